/*
 * Checks for a newer app version. It downloads a text file over FTP into local storage, using the
 * host, port and credentials from MoveData. It reads the first line as an integer version code and
 * compares it with MoveData.getVersionCodes(). When the remote code is higher, it stores that code
 * under PREF_UPDATE_VERSION and returns true. On IO or number errors it shows an error dialog and
 * returns false.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.mg.thorfrequencylist.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class ListOfVersiyonKontrol {

    public boolean verKontrol(Context context) {

        boolean versionsGuncellemeVarmi = false;

        MutualMethod<?> mutualMethod = new MutualMethod<>();
        String filepath = mutualMethod.getFilePath(context);
        String fileName = ConstVariable.mThorTxt;
        String localFile = filepath+fileName;

        try {
             // On SDK levels up to FROYO no check runs and false is returned.
             if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
                 // permitAll lifts StrictMode's block on network and disk access for the current
                 // thread.
                 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                 StrictMode.setThreadPolicy(policy);

                FTPClient f = new FTPClient();
                f.connect(MoveData.hostname, MoveData.port);
                if (!f.login(MoveData.username, MoveData.password)) {
                    f.logout();
                }
                int reply = f.getReplyCode();
                if (!FTPReply.isPositiveCompletion(reply)) {
                    f.disconnect();
                }

                f.enterLocalPassiveMode();
                OutputStream output = new FileOutputStream(localFile);
                // The remote name is the first MoveData.path entry plus ".txt".
                String ftpfilename = MoveData.path[0]+".txt";
                // A missing or refused file gives false without an exception; the caller then shows the error.
                if (!f.retrieveFile(ftpfilename, output)) MoveData.successftpkontrol = false;
                output.close();
                f.logout();
                f.disconnect();

                FileInputStream fileInputStream  = new FileInputStream(localFile);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Only the first line is read; a null or empty line leaves the result false.
                String okunan = bufferedReader.readLine();
                bufferedReader.close();

                 if(!"".equals(okunan) && okunan != null){
                     //android:versionCode="Bizim version kodumuz"
                     String yenigelenversiyonkodu = okunan.trim();
                     // Example: installed "41" and remote "42" store "42" and return true. Equal
                     // or lower codes return false, and non-numeric text throws
                     // NumberFormatException, which is caught below.
                     if(Integer.parseInt(MoveData.getVersionCodes()) < Integer.parseInt(yenigelenversiyonkodu)) {
                         SharedPreferences.Editor mPreferences = MoveData.sharedPreferences.edit();
                         mPreferences.putString(ConstVariable.PREF_UPDATE_VERSION, yenigelenversiyonkodu);
                         mPreferences.apply();
                         versionsGuncellemeVarmi = true;
                    }

                 }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            // The check runs off the UI thread, so the dialog is shown on it.
            new Handler(Looper.getMainLooper()).post(() -> new SpecialActivityMethods().webviewOneButton(context,context.getString(R.string.adc_verKontrol_error_message) , context.getString(R.string.adc_error)));

        }

        return versionsGuncellemeVarmi;
    }
}
