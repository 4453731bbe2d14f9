/*
 * Prepares the app's storage folder and seeds it with seven bundled CSV files. The constructor
 * first runs `bellekKontrol`, which acts only when external storage is mounted. It then sets
 * `PREF_MEMORY_PERMISSION` to true in `MoveData.sharedPreferences` and creates the folder given by
 * `CallMethod.getFilePath`. After that, if `MoveData.getVersionMemoryControl()` is true,
 * `rawToSdcard` copies the raw resources into that folder. The copy runs only when at least one of
 * the seven files is missing, and it then rewrites all of them.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.mg.thorfrequencylist.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BellekKontrol {
    CallMethod callMethod = new CallMethod();
    public BellekKontrol(Context context){
        bellekKontrol(context);
        // Order matters: the folder is created first so `FileOutputStream` can open files inside
        // it. If storage was not mounted, the folder may not exist, and the copy stops at the
        // first `IOException`.
        if(MoveData.getVersionMemoryControl()) rawToSdcard(context);
    } //bellek kontrol

    private void rawToSdcard(Context context) {
        int i;

        InputStream inputStream = null;
        OutputStream outputStream = null;

        // Entry `i` here is paired with the raw resource opened by `case i` of the switch below.
        // Adding a file means extending both the switch and every count of 7.
        String[] dosya = new String[7];

        dosya[0] = callMethod.getFilePath(context) + ConstVariable.mThorCsv;
        dosya[1] = callMethod.getFilePath(context) + ConstVariable.mKingOfSatFreqCsv;
        dosya[2] = callMethod.getFilePath(context) + ConstVariable.mKingOfSatChCsv;
        dosya[3] = callMethod.getFilePath(context) + ConstVariable.mLyngSatFreqCsv;
        dosya[4] = callMethod.getFilePath(context) + ConstVariable.mLyngSatChCsv;
        dosya[5] = callMethod.getFilePath(context) + ConstVariable.mFlySatFreqCsv;
        dosya[6] = callMethod.getFilePath(context) + ConstVariable.mFlySatChCsv;

        boolean[] dosyaVar = new boolean[7];
        dosyaVar[0] = new File(dosya[0]).exists();
        dosyaVar[1] = new File(dosya[1]).exists();
        dosyaVar[2] = new File(dosya[2]).exists();
        dosyaVar[3] = new File(dosya[3]).exists();
        dosyaVar[4] = new File(dosya[4]).exists();
        dosyaVar[5] = new File(dosya[5]).exists();
        dosyaVar[6] = new File(dosya[6]).exists();

        // A single missing file triggers the full copy. For example, if only `dosya[3]` is absent,
        // all seven files are overwritten from the raw resources.
        boolean dosyaVarmi = true;
        for(boolean x:dosyaVar) {
            if (!x) {
                dosyaVarmi = false;
                break;
            }
        }

        if(!dosyaVarmi) {
            //Copy
            for (i = 0; i < 7; i++) {
                try {
                    switch (i) {
                        case 0:
                            inputStream = context.getResources().openRawResource(R.raw.thor);
                            break;

                        case 1:
                            inputStream = context.getResources().openRawResource(R.raw.kingofsatfreq);
                            break;

                        case 2:
                            inputStream = context.getResources().openRawResource(R.raw.kingofsatch);
                            break;

                        case 3:
                            inputStream = context.getResources().openRawResource(R.raw.lyngsatfreq);
                            break;

                        case 4:
                            inputStream = context.getResources().openRawResource(R.raw.lyngsatch);
                            break;

                        case 5:
                            inputStream = context.getResources().openRawResource(R.raw.flysatfreq);
                            break;

                        case 6:
                            inputStream = context.getResources().openRawResource(R.raw.flysatch);
                            break;
                    }
                    File file = new File(dosya[i]);
                    outputStream = new FileOutputStream(file);

                    byte buffer[] = new byte[1024];
                    int length; // using length to find the end of the buffer
                    // Copies in 1 KB chunks until `read` returns -1 at the end of the resource.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    // The first failure ends the loop, so files later in the order are not written
                    // in this call. A later call finds them missing and copies all seven again.
                    break;
                }
            }
        }
    } //kopyala

    private void bellekKontrol(Context context){
        String state = Environment.getExternalStorageState();
        boolean write = Environment.MEDIA_MOUNTED.equals(state);
        if (write) {
            SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
            editor.putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true);
            editor.apply();
            File f = new File(callMethod.getFilePath(context));
            // `mkdir` creates only the last directory of the path, so its parent directories must
            // already exist.
            if (!f.exists()) f.mkdir();
        }
    }
}
