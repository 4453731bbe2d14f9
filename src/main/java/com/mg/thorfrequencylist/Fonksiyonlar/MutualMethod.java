/*
 * Shared helpers for the channel and transponder screens, generic over T so search and sort can
 * read channel name, frequency, polarization, symbol rate and FEC from any
 * EncapsulateFieldsMethods row. A search submit filters a channel list by case-insensitive name
 * prefix into MoveData.temp_channel_2, then copies it into one of three per-list holders and
 * attaches a new DataListAdapter. The sorting dialog sorts a transponder list in place and
 * rewrites an EditText through writeOnlyFreqEdittext. Both rely on convertDecimal to turn
 * frequency and symbol-rate text into fixed-width numbers that compare correctly as strings. The
 * file helpers resolve paths from the first entry of getVolumesPaths plus
 * ConstVariable.mSdcardForlder, and updatingAppsAfterCopyOfList uses a version marker file there
 * to decide when to delete and rebuild the CSV lists.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Activity.SendMessageActivity;
import com.mg.thorfrequencylist.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MutualMethod<T extends EncapsulateFieldsMethods> {
    /**
     * Helper objects created once per instance; sam supplies the HTML dialog used for empty search
     * results and the about box, and sfm supplies the analytics call made by the sorting dialog.
     */
    public ThorMethod tm = new ThorMethod();
    public KingOfSatMethod km = new KingOfSatMethod();
    public LyngSatMethod lm = new LyngSatMethod();
    public FlySatMethod fm = new FlySatMethod();
    public SpecialFragmentMethods sfm = new SpecialFragmentMethods();
    public SpecialActivityMethods sam = new SpecialActivityMethods();

    // INTERSTITIAL AD SHOW
    public void interstitialAd(Activity activity) {
        // The ad is held in shared MoveData state and may not be loaded yet; when it is null
        // nothing is shown and the caller goes on normally.
        if (MoveData.interstitialAd != null) {
            // Show interstitial ad
            MoveData.interstitialAd.show(activity);
        }
    }

    // SEND MESSAGE ACTIVITYY
    public void SendMessageActivity(Activity activity, int selectPosition) {
        // The chosen position travels as the "select" extra, and the interstitial is requested
        // only after the activity start has been requested.
        Intent intent = new Intent(activity, SendMessageActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("select", selectPosition);
        intent.putExtras(extras);
        activity.startActivity(intent);
        // Open interstitial ad
        interstitialAd(activity);
    }

    // SEARCH VIEW - SEARCH CHANNEL
    public void searchChannel(SearchView searchView, RecyclerView datalist, final List<T> channel, Context context, String LOG_KEY,
                              int SELECT_LIST, int QUERY_TYPE, AdapterView.OnItemClickListener onItemClickListener) {
        final SearchView finalSearchView = searchView;
        // Only submit is handled; onQueryTextChange returns false, so typing does not filter and
        // the list changes only when the query is submitted.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                try {
                    int searchQueryLenght = finalSearchView.getQuery().length();
                    int temp2_index = 0;
                    // temp_channel_2 is shared state reused by every search, so it is emptied
                    // first; temp2_index appends matches in their original list order.
                    MoveData.temp_channel_2.clear();

                    // Each name is cut to at most the query length and compared ignoring case,
                    // which amounts to a prefix test: query "tr" matches "TRT 1" through "TR",
                    // while a name shorter than the query, such as "T", stays whole and cannot
                    // match. An empty query matches every channel.
                    for (int i = 0; i < channel.size(); i++) {
                        int channelNameLenght_char = channel.get(i).getChannelName().length();
                        String temp2_channel_name = "";

                        if (channelNameLenght_char <= searchQueryLenght)
                            temp2_channel_name = channel.get(i).getChannelName().substring(0, channelNameLenght_char);
                        else
                            temp2_channel_name = channel.get(i).getChannelName().substring(0, searchQueryLenght);

                        if (finalSearchView.getQuery().toString().equalsIgnoreCase(temp2_channel_name)) {
                            MoveData.temp_channel_2.add(temp2_index, channel.get(i));
                            temp2_index++;
                        }
                    }

                    // With no matches the empty list is still written so the old results
                    // disappear, focus is dropped, and a one-button dialog explains the empty
                    // result.
                    if (MoveData.temp_channel_2.isEmpty()) {
                        searchView.clearFocus();

                        searchChannelWriteList(datalist, MoveData.temp_channel_2, context,
                                LOG_KEY, SELECT_LIST, QUERY_TYPE, onItemClickListener);

                        sam.webviewOneButton(context, context.getString(R.string.adc_search_result_message),
                                context.getString(R.string.adc_search_result));

                    } else {
                        searchChannelWriteList(datalist, MoveData.temp_channel_2, context,
                                LOG_KEY, SELECT_LIST, QUERY_TYPE, onItemClickListener);
                    }
                } catch (Exception e) {
                    // Any exception, for instance a null channel name, is only logged, and the
                    // submit still counts as handled.
                    e.printStackTrace();
                }

                // Returning true tells SearchView the submit was handled, so it takes no default
                // action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    // SEARCH CHANNEL IN LIST3
    private void searchChannelWriteList(RecyclerView datalist, List<T> searchChannel, Context context, String log_key,
                                        int select_list, int query_type, AdapterView.OnItemClickListener onItemClickListener) {

        // SELECT 0: selectedList, 1: customList, 2: groupList
        switch (select_list) {
            // Each case empties its own MoveData holder and refills it, so the adapter gets a list
            // apart from temp_channel_2, which the next submit clears; a select_list other than 0,
            // 1 or 2 leaves the current adapter in place.
            case 0:
                MoveData.temp_channel_tv.clear();
                MoveData.temp_channel_tv.addAll(searchChannel);
                datalist.setAdapter(new DataListAdapter<>(MoveData.temp_channel_tv, log_key, query_type, onItemClickListener));
                break;

            case 1:
                MoveData.temp_channel_custom.clear();
                MoveData.temp_channel_custom.addAll(searchChannel);
                datalist.setAdapter(new DataListAdapter<>(MoveData.temp_channel_custom, log_key, query_type, onItemClickListener));
                break;

            case 2:
                MoveData.temp_channel_group.clear();
                MoveData.temp_channel_group.addAll(searchChannel);
                datalist.setAdapter(new DataListAdapter<>(MoveData.temp_channel_group, log_key, query_type, onItemClickListener));
                break;
        }
    }

    // TP SORTING DIALOG
    public void tpSortingDialog(final Context context, final ArrayList<T> arr, final EditText etFreq, final boolean isKing) {
        // Sorts arr in place and rewrites etFreq; isKing picks the number pattern convertDecimal
        // uses both for comparing and for padded output.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_layout_only_freq);
        dialog.setTitle(R.string.sorting);
        final RadioButton radioFreq = dialog.findViewById(R.id.radioFreq);
        final RadioButton radioPol = dialog.findViewById(R.id.radioPol);
        final RadioButton radioSr = dialog.findViewById(R.id.radioSR);
        final RadioButton radioFec = dialog.findViewById(R.id.radioFEC);
        final Button butonOK = dialog.findViewById(R.id.okButton);
        final Button butonIptal = dialog.findViewById(R.id.cancelButton);
        final CheckBox ckbTers = dialog.findViewById(R.id.checkboxReverse);
        final CheckBox ckbKonver = dialog.findViewById(R.id.checkboxPressZero);
        // A one-element array lets the anonymous listeners change the analytics key, which a
        // captured local could not be; it stays "" until OK finds a checked option.
        final String[] LOG_KEY_BUTON = {""};

        // Reverse and padding start disabled, and each of the four sort options re-enables both
        // when tapped.
        ckbTers.setEnabled(false);
        ckbKonver.setEnabled(false);
        // Sadece frekansa gore siralama yapilir.
        radioFreq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbTers.setEnabled(true);
                ckbKonver.setEnabled(true);
            }
        });

        // Kutuplamalar alfebetik olarak siralanir.
        radioPol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbTers.setEnabled(true);
                ckbKonver.setEnabled(true);
            }
        });

        // Sembol oranlarina gore siralama yapilir.
        radioSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbTers.setEnabled(true);
                ckbKonver.setEnabled(true);
            }
        });

        // FEC alfebetik olarak siralanir.
        radioFec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckbTers.setEnabled(true);
                ckbKonver.setEnabled(true);
            }
        });

        // Yapilan degisiklikler kabul edilir.
        butonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option is tested on its own and sorts arr before writing; if none is
                // checked, arr and etFreq stay unchanged and the analytics event is sent with an
                // empty key.
                if (radioFreq.isChecked()) {

                    LOG_KEY_BUTON[0] = "SortFreq";
                    // GHz icindeki ingilizce virgulleri degistirmek/kaldirmak lazim
                    Collections.sort(arr, new Comparator<T>() {
                        @Override
                        public int compare(final T object1, final T object2) {
                            // convertDecimal pads to a fixed integer width, so string order
                            // matches numeric order: without isKing "9.5 GHz" becomes 09.500
                            // (decimal sign from the default locale), which sorts before 10.806.
                            // An unparsable value becomes " ", and a space sorts before every
                            // digit, so such rows come first.
                            return convertDecimal(object1.getFrequency(), isKing).
                                    compareToIgnoreCase(convertDecimal(object2.getFrequency(), isKing));
                        }
                    });
                    // Tersten sirala
                    if (ckbTers.isChecked())
                        Collections.reverse(arr);

                    // The padding checkbox chooses between convertDecimal output and the raw field
                    // text.
                    writeOnlyFreqEdittext(arr, etFreq, ckbKonver.isChecked(), isKing);

                }
                if (radioPol.isChecked()) {
                    LOG_KEY_BUTON[0] = "SortPol";
                    Collections.sort(arr, new Comparator<T>() {
                        @Override
                        public int compare(final T object1, final T object2) {
                            // Polarization and FEC are case-insensitive text compares, so "h" and
                            // "H" count as equal and keep their prior order, since
                            // Collections.sort is stable.
                            return object1.getPolarization().compareToIgnoreCase(object2.getPolarization());
                        }
                    });
                    // Tersten sirala
                    if (ckbTers.isChecked())
                        Collections.reverse(arr);

                    writeOnlyFreqEdittext(arr, etFreq, ckbKonver.isChecked(), isKing);
                }
                if (radioSr.isChecked()) {
                    LOG_KEY_BUTON[0] = "SortSR";
                    Collections.sort(arr, new Comparator<T>() {
                        @Override
                        public int compare(final T object1, final T object2) {
                            // Symbol rates can have more integer digits than the pattern pads
                            // ("27500" and "8000" without isKing), so both are right-aligned to one
                            // width first: " 8000.000" sorts before "27500.000".
                            return String.format("%12s", convertDecimal(object1.getSymbolRate(), isKing)).
                                    compareToIgnoreCase(String.format("%12s", convertDecimal(object2.getSymbolRate(), isKing)));
                        }
                    });

                    // Tersten sirala
                    if (ckbTers.isChecked())
                        Collections.reverse(arr);

                    writeOnlyFreqEdittext(arr, etFreq, ckbKonver.isChecked(), isKing);
                }
                if (radioFec.isChecked()) {
                    LOG_KEY_BUTON[0] = "SortFEC";
                    Collections.sort(arr, new Comparator<T>() {
                        @Override
                        public int compare(final T object1, final T object2) {
                            return object1.getFEC().compareToIgnoreCase(object2.getFEC());
                        }
                    });
                    // Tersten sirala
                    if (ckbTers.isChecked())
                        Collections.reverse(arr);

                    writeOnlyFreqEdittext(arr, etFreq, ckbKonver.isChecked(), isKing);
                }
                // Log gonder, after the chosen sort has set the key
                sfm.sendFirebaseAnalytics(context, LOG_KEY_BUTON[0], "button", "ok");
                dialog.dismiss();
            }
        });

        // Yapilan degisiklikler iptal edilir.
        butonIptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log gonder
                sfm.sendFirebaseAnalytics(context, LOG_KEY_BUTON[0], "button", "cancel");
                dialog.cancel();

            }
        });
        dialog.show();
    }

    // FREKANS DEGERINDE BULUNAN gHz  DEGERI YUKARI COL FORMATINA GORE CEVIRIR.
    private String convertDecimal(String text, boolean isKing) {
        //noktadan sonra eger 3 basamak yapilacaksa mantik 00.000 sonrasi ekleniyor.
        String temp = "";
        // Commas are dropped and the GHz and Msym/s suffixes removed before parsing: with isKing
        // "11,727" gives 11727, formatted by 00000.00 as 11727.00; without it "10.806 GHz" gives
        // 10.806 under 00.000. The patterns set only a minimum number of integer digits, so a
        // longer integer part is printed in full. A null text throws NullPointerException, which
        // the NumberFormatException handler does not catch.
        try {
            if (isKing)
                temp = new DecimalFormat("00000.00").format(Double.parseDouble(text.replace(",", "").replace("GHz", "").replace("Msym/s", "").trim()));
            else
                temp = new DecimalFormat("00.000").format(Double.parseDouble(text.replace(",", "").replace("GHz", "").replace("Msym/s", "").trim()));

        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A single space stands for an unparsable value so sorting and output still go on.
            return " ";
        }
        return temp;
    }

    // ABOUT DIALOG
    public void aboutFonks(Context context) {
        // The about text is inline HTML font markup, rendered by the WebView inside
        // webviewOneButton under the about title.
        sam.webviewOneButton(context,
                "<font face='verdana' size='3'><b>Thor Frequency List v0.5.0</b></font>" +
                        "<br/><br/>" +
                        "<font face='verdana' size='2'>Copyright \u00a9 2017 <b>Jane Doe </b></font>" +
                        "<br/><br/>" +
                        "<font face='verdana' size='1'>developer@mail.example" +
                        "<br/>" +
                        "developer2@mail.example" +
                        "</font>",
                context.getString(R.string.about));
    }

    // TUM FREKANSLARI SADECE FREKANS BILGISI OLACAK SEKILDE WRITE EDITTIX'E YAZMAKTA
    private void writeOnlyFreqEdittext(ArrayList<T> getNeedField, EditText etSendMessage, boolean padWithZeros, boolean isKing) {
        // Each item adds one line numbered from 000 by %03d, which grows to four digits past 999.
        // With padWithZeros, frequency and symbol rate go through convertDecimal and fields are
        // split by two spaces; otherwise the raw strings are used with single spaces. The text is
        // built by concatenation and set once at the end.
        String itemText = "";
        int indexTransponder = 0;
        for (T item : getNeedField) {
            if (padWithZeros)
                itemText = itemText + String.format("%03d", indexTransponder++) + " : " +
									convertDecimal(item.getFrequency(), isKing) + "  "
								+item.getPolarization() + "  "
								+convertDecimal(item.getSymbolRate(), isKing) +"  "
								+item.getFEC() + "\n";
            else
                itemText = itemText + String.format("%03d", indexTransponder++) + " : " +
									item.getFrequency() + " "
									+item.getPolarization() + " "
									+item.getSymbolRate() + "  "
									+item.getFEC() + "\n";
        }
        // Yazildiktan sonra ekrana EditText'e yazdirilir.
        etSendMessage.setText(itemText, TextView.BufferType.EDITABLE);
    }

    // CREATE TODAY AFTER UPDATING DATE
    public void updatingAppsAfterCopyOfList(Context context) {
        // The first line of the marker file ConstVariable.mUpdateTxt holds the last applied list
        // version. When that file is missing or the value is below 19, the seven CSV lists are
        // deleted, BellekKontrol is constructed and the marker is rewritten as 19, so the work
        // runs once until that constant changes.
        try {
            SharedPreferences.Editor mPrefsEditor = MoveData.sharedPreferences.edit();
            String filePath = getFilePath(context) + ConstVariable.mUpdateTxt;
            File newTxt = new File(filePath);

            if (newTxt.exists()) {
                BufferedReader txtReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
                // readLine returns null on an empty file, and parseInt then throws
                // NumberFormatException, which neither catch clause handles.
                int txtVersion = Integer.parseInt(txtReader.readLine());
                txtReader.close();

                if (19 > txtVersion) {
                    isFileDelete(context, ConstVariable.mThorCsv);
                    isFileDelete(context, ConstVariable.mKingOfSatChCsv);
                    isFileDelete(context, ConstVariable.mKingOfSatFreqCsv);
                    isFileDelete(context, ConstVariable.mFlySatChCsv);
                    isFileDelete(context, ConstVariable.mFlySatFreqCsv);
                    isFileDelete(context, ConstVariable.mLyngSatChCsv);
                    isFileDelete(context, ConstVariable.mLyngSatFreqCsv);

                    // Yeniden kopyalama islemi
                    new BellekKontrol(context);

                    // The preference receives "14", a value separate from the marker's 19; both
                    // are written after the deletions and BellekKontrol.
                    fileWrite(String.valueOf(19), newTxt);
                    mPrefsEditor.putString(ConstVariable.PREF_UPDATE_VERSION, "14");
                    mPrefsEditor.apply();
                }
            } else {
                //var olmayan dosyayi silmis olmak icin
                isFileDelete(context, ConstVariable.mThorCsv);
                isFileDelete(context, ConstVariable.mKingOfSatChCsv);
                isFileDelete(context, ConstVariable.mKingOfSatFreqCsv);
                isFileDelete(context, ConstVariable.mFlySatChCsv);
                isFileDelete(context, ConstVariable.mFlySatFreqCsv);
                isFileDelete(context, ConstVariable.mLyngSatChCsv);
                isFileDelete(context, ConstVariable.mLyngSatFreqCsv);

                new BellekKontrol(context);

                fileWrite(String.valueOf(19), newTxt);
                mPrefsEditor.putString(ConstVariable.PREF_UPDATE_VERSION, "14");
                mPrefsEditor.apply();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // EXTERNAL MEMORY DOSYA VARLIK KONTROL
    public boolean isFileExists(Context context, String fileName) {
        // MEMORY 1'E ERISMEK ICIN DIZININ 0. ARRAYI KULLANILIR.
        String fullPath =ConstVariable.mSdcardForlder + fileName;
        String filePath = MutualMethod.getVolumesPaths(context)[0] + fullPath;
        File mFile = new File(filePath);

        return mFile.exists();
    }

    /**
     * File.delete returns false when the file does not exist, so deleting lists that were never
     * created does nothing.
     */
    public boolean isFileDelete(Context context, String fileName) {
        // MEMORY 1'E ERISMEK ICIN DIZININ 0. ARRAYI KULLANILIR.
        String fullPath = ConstVariable.mSdcardForlder + fileName;
        String filePath = MutualMethod.getVolumesPaths(context)[0] + fullPath;
        File mFile = new File(filePath);

        return mFile.delete();
    }

    public String getFilePath(Context context) {
        // MEMORY 1'E ERISMEK ICIN DIZININ 0. ARRAYI KULLANILIR.
        return MutualMethod.getVolumesPaths(context)[0] + ConstVariable.mSdcardForlder;
    }

    /**
     * Callers pass the whole content; closing right after the write flushes the buffer to the
     * file.
     */
    public void fileWrite(String value, File file) throws IOException {
        // BufferedWriter for performance, false to overwrite the file
        BufferedWriter buf = new BufferedWriter(new FileWriter(file, false));
        buf.write(value);
        buf.close();
    }

    /**
     * Creates the app folder on the first volume when MoveData.getVersionMemoryControl allows it;
     * mkdir creates only the last path element, so its parent must already exist, and an existing
     * folder is left as it is.
     */
    public void isMemoryControlAndFolderControlOrCreate(Context context) {
        if (MoveData.getVersionMemoryControl()) {
            // MEMORY 1'E ERISMEK ICIN DIZININ 0. ARRAYI KULLANILIR.
            String volumePath = MutualMethod.getVolumesPaths(context)[0];
            File newFolder = new File(volumePath + ConstVariable.mSdcardForlder);
            if (!newFolder.exists())
                newFolder.mkdir();
        }
    }

    /**
     * Returns one path per external files directory the platform reports. From API 28 each entry
     * is the app's Documents directory plus a trailing slash. On API 23 to 27 each path is cut
     * before "Android", so /storage/emulated/0/Android/data/<package>/files becomes
     * /storage/emulated/0/, and below 23 only the primary volume is listed, cut the same way.
     * Entry 0 is the primary volume, the one every caller here uses.
     */
    public static String[] getVolumesPaths(Context context) {
        List<String> result = new ArrayList<>();
        // Android versiyon APIL23 kontrolu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android versiyonu APIL28 kontrolu
            File[] dirs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                    context.getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS) : context.getExternalFilesDirs(null);
            for (File file : dirs) {
                // Android versiyonu APIL28 kontrolu
                String adress = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        file.getAbsolutePath() + "/" : file.getAbsolutePath().split("Android")[0];
                result.add(adress);
            }
        } else {
            String sdCardDirectory = context.getExternalFilesDir(null).getAbsolutePath().split("Android")[0];
            result.add(sdCardDirectory);
        }

        return result.toArray(new String[result.size()]);
    }

    //FIT IN RECYCLER VIEW'S GRID CELLS
    public int calculateNoOfColumns(Context context) {
        // Converts the screen width to dp and returns 720 once the width reaches 360 dp (2 *
        // dpWidth >= 720), otherwise the dp width truncated: 411 dp gives 720 and 320 dp gives
        // 320.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        float dpWidth = widthPixels / density;

        return (int) ((2 * dpWidth >= 720) ? 720 : dpWidth);
    }

    // INITLIATE RECYCLER VIEW
    public void InitRecylerView(RecyclerView rView, Context context) {
        // use a grid layout manager
        rView.setHasFixedSize(true);
        // The value from calculateNoOfColumns is recomputed from the current display on each call
        // and passed as the layout manager's second argument.
        rView.setLayoutManager(new AutoFitGridLayoutManager(context, calculateNoOfColumns(context)));
        // Inset for children views
        rView.addItemDecoration(new GridItemDecoration(context, R.dimen.fab_margin));
    }



}
