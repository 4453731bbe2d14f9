package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.mg.thorfrequencylist.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Downloads a CSV over FTP into the app's file path while a progress dialog is shown. The task
 * returns nothing. Success is carried in MoveData.successftpkontrol, which is read again in
 * onPostExecute.
 */
public class DownloadFileLink extends AsyncTask<Void, Integer, Void> {
    private ProgressDialog pDialog;
    protected Context context;
    //Call Method
    CallMethod callMethod = new CallMethod<>();
    public DownloadFileLink(Context context){
        this.context=context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // İndirme Yapılıyor Text Set
        pDialog = new SpecialActivityMethods().createDialog(1,context);
        pDialog.show();
    }

    /**
     * Runs off the UI thread. Progress is published only while successftpkontrol is true, so a
     * flag that is already false shows no steps.
     */
    @Override
    protected Void doInBackground(Void... params) {
        //Silme  ilk önce silme işlemi olmalı
        callMethod.isFileDelete(context,ConstVariable.mThorCsv);
        // The local file is deleted before any network step, so its previous copy is gone even
        // when the transfer fails.
        FTPClient client = new FTPClient();

        // Progress steps: 5 before connect, 25 after login, 50 after passive mode, 85 after
        // retrieve, and 100 after disconnect.
        try {
            //ftp Bağlantısı Başlamış
            if(MoveData.successftpkontrol)publishProgress(5);

            //FTP Bağlantı
            client.connect(MoveData.hostname,MoveData.port);

            //Giriş Yapıyoruz
            if (!client.login(MoveData.username,MoveData.password)) {
                //Başarısız olursa ftp kapatıyoruz
                client.logout();
            }
            //ftp Bağlami Başarılı
            if(MoveData.successftpkontrol)publishProgress(25);
                // Ftp Kontrolu
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                //Başarısız
                client.disconnect();
            }

            //Pasif moda geç
            client.enterLocalPassiveMode();

            //Download link Başarılı Bağlantı
            if(MoveData.successftpkontrol)publishProgress(50);

            //Dosya Yolu
            OutputStream outputStream = new FileOutputStream(callMethod.getFilePath(context) + ConstVariable.mThorCsv);
            //Dosyaya yazıyoruz host > to bilgisayar
            // A missing or refused file gives false without an exception and clears the flag too.
            if(!client.retrieveFile( MoveData.path[0]+".csv",outputStream))MoveData.successftpkontrol=false;

            //Dosya download  Başarılı
            if(MoveData.successftpkontrol)publishProgress(85);

            outputStream.close();

            //İşlem bitti
            client.logout();
            client.disconnect();

            //Tamamladı
            if(MoveData.successftpkontrol)publishProgress(100);

        } catch (IOException e) {
            // Any IOException clears the flag, which stops later progress and the success toast.
            e.printStackTrace();
            MoveData.successftpkontrol=false;
        }
        return null;
    }

    /**
     * values[0] is one of the step percentages published in doInBackground.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        //Progressbar Güncelle
        pDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // This preference is set true after every run, whether or not the download succeeded.
        SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
        editor.putBoolean(ConstVariable.PREF_ALLOW_SDCARD, true);
        editor.apply();
        //Close
        if (pDialog.isShowing())
            pDialog.dismiss();

        if(MoveData.successftpkontrol){
            //bilgilendiriyoruz
            callMethod.sam.showToastMessage(context.getString(R.string.adc_success),context);
        }
    }
}
