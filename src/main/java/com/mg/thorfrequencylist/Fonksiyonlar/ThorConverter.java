/*
 * Fetches the current dataset name and CSV URL from the Firebase "Thor" node, then either asks the
 * user to update or downloads and imports the file. In the ask path, the dialog from
 * textViewOnlineAskButton calls verCtrl(context,1) on a new ThorConverter when the user confirms.
 * The import path runs DownloadToConvert: it shows a progress dialog, downloads the CSV into the
 * app file path, and converts each row into a record through the inherited thorChWriter. It then
 * deletes the CSV and reports success or failure with a toast. mContext is set only in verCtrl and
 * is read by download, convert and the task, so verCtrl must run before any of them.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.csvreader.CsvReader;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mg.thorfrequencylist.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ThorConverter extends CsvParse {
    /**
     * Supplies the dialog and toast helpers (sam, tm), the file path and file deletion used
     * throughout.
     */
    private CallMethod callMethod=new CallMethod();
    /**
     * Assigned in verCtrl. The background task and convert depend on it being set.
     */
    private Context mContext;

    /**
     * mode = 0 asks the user with the dataset name shown; mode = 1 downloads and imports; other values
     * do nothing. The listener stays registered, so it also fires on every later change under
     * "Thor".
     */
    public void verCtrl(final Context context, final int mode){
        mContext=context;
        FirebaseDatabase database= FirebaseDatabase.getInstance();
        DatabaseReference myRef=database.getReference("Thor");

        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue() is null when the child is missing, and toString() on it then throws.
                String dt_name=dataSnapshot.child("Name").getValue().toString();
                String dt_url=dataSnapshot.child("Url").getValue().toString();

                switch (mode){
                    case 0:String mesaj=context.getString(R.string.adc_long_process)+"\n\nDT: "+dt_name;
                        callMethod.tm.textViewOnlineAskButton(context,mesaj,context.getString(R.string.adc_warning));
                        break;
                    // The pair travels as the single varargs element, so doInBackground reads the
                    // URL at [0][0] and the file name at [0][1]. For example, the name "X" gives
                    // the file "X.csv".
                    case 1:String[] urlAndFileName={dt_url,dt_name+".csv"};
                        new DownloadToConvert().execute(urlAndFileName);
                        break;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                String mesaj=context.getString(R.string.error_connection);
                callMethod.sam.webviewOneButton(context,mesaj,context.getString(R.string.adc_error));
            }
        });
    }

    //İndirme İşlemi
    private void download(URL u, String fileName,Context context) {
        try {
            // Reads the whole response into memory in 1024-byte chunks, then writes it in one go
            // to the app file path plus fileName, the same path convert reads from.
            InputStream ins = new BufferedInputStream(u.openStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte b[] = new byte[1024];
            int len = 0;
            while (-1 != (len = ins.read(b))) {
                baos.write(b, 0, len);
            }
            baos.close();
            ins.close();
            byte buffer[] = baos.toByteArray();
            FileOutputStream fos = new FileOutputStream(callMethod.getFilePath(context)+fileName);
            fos.write(buffer);
            fos.close();
            convert(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            String mesaj=mContext.getString(R.string.error_connection);
            callMethod.sam.showToastMessage(mesaj,context);
        }
    }

    //Csv to Database
    private void convert(String e_file_name){
        // Maps the hexadecimal service type code to a format label. For example, "0x16" gives
        // "MPEG-4". Codes not listed give a null format.
        Map<String,String> servis_type= new HashMap<String,String>();
        servis_type.put("0x16","MPEG-4");
        servis_type.put("0x19","MPEG-4");
        servis_type.put("0x01","MPEG-2");
        servis_type.put("0x02","audio");
        servis_type.put("0x0A","audio");

        CsvReader products;
        try {
            // Semicolon-delimited UTF-8. readHeaders must come first so that the get calls below
            // can look fields up by column name.
            products = new CsvReader(callMethod.getFilePath(mContext)+e_file_name,';', Charset.forName("UTF-8"));
            products.readHeaders();

            while (products.readRecord()){
                // A Counter that isn't an integer throws NumberFormatException, which escapes as
                // an unchecked exception like the rethrows below.
                int count=Integer.parseInt(products.get("Counter"));
                String chName=products.get("Service Name");
                // Apostrophes are stripped, so "'123" is stored as "123".
                String sid=products.get("SID").replace("'","");
                String sat=products.get("Satellite");
                String enc=products.get("Free CA mode");
                String format=servis_type.get(products.get("Service Type Number"));
                String txp=products.get("TXP");
                String freq=products.get("Frequency");
                String pol=products.get("Pol");
                String symRate=products.get("Symbol Rate");
                String fec=products.get("FEC");

                //link
                String link="";
                // Only satellite names that start with THOR followed by a digit get a page link.
                // For sat "THOR7" and txp "12", the path uses "thor-7-service-info" with fragment
                // "#12". Every other satellite keeps an empty link.
                if (sat.matches("^THOR[0-9].*")){
                    link="https://www.telenorsat.com/satellites-and-support/thor-"+sat.replace("THOR","")+"-service-info/#"+txp;
                }

                //Kaydet
                thorChWriter(mContext,count,chName,sid,sat,enc,format,txp,freq,pol,symRate,fec,link);
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
            // Unchecked, so it passes download's catch and doInBackground reports failure.
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            Logger.getLogger(CsvParse.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }

    //Download
    private class DownloadToConvert extends AsyncTask<String[], Void, Boolean>{
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = callMethod.sam.createDialog(0,mContext);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String[]... strings) {
            boolean result=false;

            try {
                URL url=new URL(strings[0][0]);
                download(url,strings[0][1],mContext);
                // The CSV is removed once its rows have been written.
                callMethod.isFileDelete(mContext,strings[0][1]);
                result=true;
            }catch (Exception e){
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean sonuc) {
            super.onPostExecute(sonuc);

            // Checked before dismissing so that a dialog already closed is not dismissed again.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            if (sonuc){
                callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success),mContext);

            }else {
                callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection),mContext);

            }
        }
    }
}
