/*
 * Fetches an image from a URL on a background thread, decodes it to a Bitmap and shows it in the
 * given TouchImageView on the main thread, falling back to the no_map drawable when nothing usable
 * arrives.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.mg.thorfrequencylist.Moduller.TouchImageView;
import com.mg.thorfrequencylist.R;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String,Void,Bitmap> {

    private TouchImageView bmImage;
    public DownloadImageTask(TouchImageView bmImage) {
        this.bmImage = bmImage;
    }
    @Override
    protected Bitmap doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given at least one URL string.
        String urldisplay = strings[0];
        Bitmap bitmap = null;
        //internetten bilgleri okur
        try {
            InputStream in = new URL(urldisplay).openStream();
            // decodeStream returns null for data it cannot decode, which onPostExecute handles the
            // same way as a failed download.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        try {
            //Bilgiyi göster
            if(result!=null)bmImage.setImageBitmap(result);
            else bmImage.setImageResource(R.drawable.no_map);
        } catch (Exception ex) {
            ex.printStackTrace();
            bmImage.setImageResource(R.drawable.no_map);
        }
    }
}
