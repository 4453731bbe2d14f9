/*
 * Collects helpers for lists of KingOfSatModul channel rows: sorted distinct values of one column
 * or of the audio-language JSON, display formatting of separated strings and audio-PID JSON, and
 * the dialogs and intents that open other screens. The class keeps no fields; shared state lives
 * in static MoveData fields. getFreq and the frequency-only list read MoveData.freqTable. The
 * channel dialog adds to and removes from MoveData.sendlistKinq. MoveData.index,
 * LeftOrRightTabStatus and the left and right tab stacks are set before a re-download or a detail
 * screen starts.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.Activity.KingOfSatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.KingOfSatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KingOfSatMethod {

    //Genel Fonksyionlar
    public String[] Apid(List<KingOfSatModul> kingofsatModullist){
        // Collects each distinct non-empty "lang" value from the "apid" arrays of all rows, in
        // first-seen order, and skips rows whose A_pid is the text "null". A single malformed JSON
        // row makes the whole result null, not a partial array.
        String[] apid=null;
        try {
            ArrayList<String> apidlist = new ArrayList<>();
            for (KingOfSatModul mModul : kingofsatModullist) {
                if(!"null".equalsIgnoreCase(mModul.getA_pid())){
                    JSONObject json = new JSONObject(mModul.getA_pid());
                    //Json Dizi içerisindeki Jsonlara teker teker ayırma
                    JSONArray apidDizi = json.getJSONArray("apid");

                    for (int i = 0; i < apidDizi.length(); i++) {
                        JSONObject jsonh = apidDizi.getJSONObject(i);

                        // Example: rows with langs "tur", "eng" and then "tur", "" give {"tur",
                        // "eng"}.
                        if(! apidlist.contains(jsonh.getString("lang")) && ! jsonh.getString("lang").equals("")){
                            apidlist.add(jsonh.getString("lang"));
                        }
                    }
                }
            }
            apid = new String[apidlist.size()];
            apidlist.toArray(apid);
        } catch (JSONException e) {
            apid=null;
        }
        return apid;
    }

    /**
     * Returns the sorted distinct pieces of one column. tableName picks the map key, for example
     * "Category", and ayrac is a regex passed to String.split. Pieces are trimmed, and empty or
     * "null" pieces are dropped. If nothing is left, the one-element array {"null"} is returned
     * instead of an empty array.
     */
    public String[] getAllCol(List<KingOfSatModul> kingofsatlistModul, String tableName, String ayrac){
        ArrayList<Map<String, String>> kingofsatList = new ArrayList<>();

        Map<String, String> mNLE;

        // Each row is copied into a map so the column can be chosen by name; FreqId and ChannelId
        // are turned into text with String.valueOf.
        for(KingOfSatModul mKing : kingofsatlistModul){
            mNLE = new HashMap<>();
            mNLE.put("FreqId", String.valueOf(mKing.getFreqId()));
            mNLE.put("ChannelId", String.valueOf(mKing.getChannelId()));
            mNLE.put("ChannelName", mKing.getChannelName());
            mNLE.put("Country", mKing.getCountry());
            mNLE.put("Category", mKing.getCategory());
            mNLE.put("Package", mKing.getPackage());
            mNLE.put("PackageLink", mKing.getPackageLink());
            mNLE.put("Encryption", mKing.getEncryption());
            mNLE.put("Sid", mKing.getSid());
            mNLE.put("Type", mKing.getType());
            mNLE.put("Vpid", mKing.getV_pid());
            mNLE.put("Apid", mKing.getA_pid());
            mNLE.put("Pmt", mKing.getPMT());
            mNLE.put("Pcr", mKing.getPCR());
            mNLE.put("Txt", mKing.getTXT());
            mNLE.put("Update", mKing.getUpdate());
            mNLE.put("History", mKing.getHistory());
            mNLE.put("Satellite", mKing.getSatellite());
            kingofsatList.add(mNLE);
        }
        //Baslık Sutunu
        ArrayList<String> kingofsatlist = new ArrayList<>();
        // First pass: distinct whole column values, sorted, before they are split.
        if (kingofsatList.size() > 0) {
            kingofsatlist.add(kingofsatList.get(0).get(tableName));
            for(int i = 1; i < kingofsatList.size(); i++){
                if(!kingofsatlist.contains(kingofsatList.get(i).get(tableName))){
                    kingofsatlist.add(kingofsatList.get(i).get(tableName));
                }
            }
            Collections.sort(kingofsatlist);
        }

        ArrayList<String> AbolList = new ArrayList<>();
        if (kingofsatlist.size() > 0) {

            // The first value's pieces are added here and again by the loop below. The final
            // de-duplication removes the repeats, so the result does not change.
            String[] tmpABlist = kingofsatlist.get(0).split(ayrac);
            for(String list : tmpABlist){
                list = list.trim();
                if( ! list.equals(" ") && !"".equals(list) && !list.equals("null")) {
                    AbolList.add(list);
                }
            }

            for (String listBlist : kingofsatlist) {
                String[] Blist  = listBlist.split(ayrac);
                for(String list : Blist) {
                    list = list.trim();
                    if(! list.equals(" ") && !"".equals(list) && !list.equals("null")) {
                       AbolList.add(list);
                    }
                }
            }
           // Sorting first puts equal pieces side by side. Example with ayrac ",": values "News,
           // Sport" and "Sport" give News, Sport, Sport, which the next block reduces to {"News",
           // "Sport"}.
           if(AbolList.size() > 0){ Collections.sort(AbolList); }
        }

        //Sıralı sutunu
        ArrayList<String> kingofsatCollist = new ArrayList<>();
        if(AbolList.size() > 0){
            kingofsatCollist.add(AbolList.get(0));
            for(int i = 1; i < AbolList.size(); i++){
                if(!kingofsatCollist.contains(AbolList.get(i))){
                    kingofsatCollist.add(AbolList.get(i));
                }
            }
            return kingofsatCollist.toArray(new String[kingofsatCollist.size()]);
        }
        return new String[]{"null"};
    }

    //Seçilen Sutuna Göre Seçicz
    public boolean selectedColumn(String apidJson, String check){

        // An empty or "null" check never matches. Otherwise the result is true for a
        // case-insensitive equal string or for a case-sensitive substring, so "tur" matches an
        // apid JSON that contains "tur" anywhere.
        if("".equalsIgnoreCase(check) || check.equalsIgnoreCase("null")){
            return false;
        }else if(check.equalsIgnoreCase(apidJson) || apidJson.contains(check)){
            return true;
        }
        return false;
    }

    //Gelen Stringeri Listeye Çeviriyor ve Listeye Göre Virgül Koyuyor
    public String editString(String data, String ayrac, String text){

        // split treats ayrac as a regex and drops trailing empty strings, so "a,b," becomes
        // {"a","b"}.
        String[] valueList = data.split(ayrac);
        String liste = "";
        for(int i = 0; i < valueList.length; i++) {
            // No separator follows the last piece, or a piece followed only by a blank last piece.
            // Example: "a, b, " split on "," gives {"a"," b"," "}, and with text "; " the result
            // is "a; b".
            if(i+1 == valueList.length || (i+2 == valueList.length && valueList[i+1].trim().isEmpty())) {
                liste += valueList[i].trim();
            }else {
                liste += valueList[i].trim() + text;
            }
        }

        return liste.trim();
    }

    public String convertStringApid(String str){
        String duzenliDeger = "";
        try {
            // The text "null" yields an empty string.
            if (!str.equalsIgnoreCase("null")) {

                JSONObject json = new JSONObject(str);
                //Json Dizi içerisindeki Jsonlara teker teker ayırma
                JSONArray apidDizi = json.getJSONArray("apid");
                //listedeki elemanlara ulaşmak için
                for (int i = 0; i < apidDizi.length(); i++) {
                    JSONObject jsonh = apidDizi.getJSONObject(i);
                    String pid = jsonh.getString("pid");
                    String lang = jsonh.getString("lang");
                    String codec = jsonh.getString("codec");
                    String uncode = jsonh.getString("uncode");
                    int yeniIntver = i + 1;
                    // Entries are joined with ", " and nothing trails the last one. Example: two
                    // entries give "pid1: lang1 codec1 uncode1, pid2: lang2 codec2 uncode2".
                    if (yeniIntver != apidDizi.length()) {
                        duzenliDeger += pid + ": " + lang + " " + codec + " " + uncode + ", ";
                    } else {
                        duzenliDeger += pid + ": " + lang + " " + codec + " " + uncode;
                    }

                }
            }
        } catch (JSONException e) {
            // On a JSON error, whatever was built before the failing entry is returned.
            e.printStackTrace();
        }
        return duzenliDeger;
    }

    public void dataSendActivity(List<KingOfSatModul> kingofsatListModuls, Activity activityKanal, String satName, Context context) {
        // A null or empty list only shows the warning dialog; no screen is opened.
        if (kingofsatListModuls == null || kingofsatListModuls.isEmpty()) {
            new SpecialActivityMethods().webviewOneButton(context, context.getString(R.string.no_list),
                    context.getString(R.string.action_warning));
        } else {
            data_send(kingofsatListModuls, satName, activityKanal);
        }
    }

    private void data_send(List<KingOfSatModul> kingofsatModulList, String satName, Activity activityKanal) {

        // OnlyFreqListActivity receives the de-duplicated frequencies under "freq", the satellite
        // name under "sat" and "isKing" set to true.
        ArrayList<OnlyFreqModul> onlyFreqModuls = onlyListFrequency(kingofsatModulList);
        Intent mIntent = new Intent(activityKanal, OnlyFreqListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelableArrayList("freq", onlyFreqModuls);
        mBundle.putString("sat", satName);
        mBundle.putBoolean("isKing", true);
        mIntent.putExtras(mBundle);
        activityKanal.startActivity(mIntent);
    }
    /**
     * Maps each channel row to its frequency row through getFreq. Each frequency, polarization,
     * symbol rate and FEC combination is kept once, in first-seen order.
     */
    private ArrayList<OnlyFreqModul> onlyListFrequency(List<KingOfSatModul> kingofsatList) {

        KingOfSatModul mModul;
        OnlyFreqModul mOnlyModul;
        ArrayList<String> kingofsatCollist = new ArrayList<>();
        ArrayList<OnlyFreqModul> mList = new ArrayList<>();
        for (KingOfSatModul kList : kingofsatList) {

            mModul = getFreq(kList);
            mOnlyModul = new OnlyFreqModul().modul(mModul.getFrequency(), mModul.getPolarization(), mModul.getSymbolRate(), mModul.getFEC());

            String onlylist = mModul.getFrequency() + " " + mModul.getPolarization() + " " + mModul.getSymbolRate() + " " + mModul.getFEC();

            // Example: two channels on the same transponder build the same text key, such as
            // "11054 H 30000 5/6", so only the first adds an OnlyFreqModul.
            if (!kingofsatCollist.contains(onlylist)) {
                kingofsatCollist.add(onlylist);
                mList.add(mOnlyModul);
            }
        }
        return mList;
    }
    public KingOfSatModul getFreq(KingOfSatModul king){
        KingOfSatModul freq = null;
        // Linear scan over every entry. The last entry with the same FreqId wins, and null is
        // returned when none matches.
        for(Object o: MoveData.freqTable){
            KingOfSatModul kingods = (KingOfSatModul) o;
            if(kingods.getFreqId() == king.getFreqId()){
                freq = kingods;
            }
        }
        return freq;
    }
    /**
     * Shows plain text with two buttons. The neutral button, labelled adc_yes, starts a fresh
     * download; the positive button, labelled adc_no, only closes the dialog.
     */
    public void textViewOnlineAskButton(final Context context, Activity activity, View rootView, String data, String title){

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(14);
        textView.setPadding(50, 10, 10, 10);
        textView.setText(data);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(textView);

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CallMethod callMethod = new CallMethod();
                // Both cached CSV files are deleted before the parse starts.
                callMethod.isFileDelete(context, ConstVariable.mKingOfSatFreqCsv);
                callMethod.isFileDelete(context, ConstVariable.mKingOfSatChCsv);

                // MoveData.index is reset to 1 before the parse is started with the argument 1.
                MoveData.index = 1;
                new KingOfSatHtmlParse(context, activity, rootView)
                        .execute(1);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Same flow as textViewOnlineAskButton, but the text is rendered by writeAdvancedData into a
     * WebView.
     */
    public void webviewOnlineAskButton(Context context, Activity activity,View rootView, String data, String title){

        WebView webView = new WebView(context);

        new SpecialFragmentMethods().writeAdvancedData(webView, data);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(webView);

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CallMethod callMethod = new CallMethod();
                callMethod.isFileDelete(context, ConstVariable.mKingOfSatFreqCsv);
                callMethod.isFileDelete(context, ConstVariable.mKingOfSatChCsv);

                MoveData.index = 1;
                new KingOfSatHtmlParse(context, activity, rootView)
                        .execute(1);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Channel dialog with a close icon. Its add and remove buttons keep MoveData.sendlistKinq in
     * step, and the details button opens a detail screen for king.
     */
    public void webviewThreeCustomDialog(Context context, Activity activity, String data, String title, KingOfSatModul king, KingOfSatModul freq){

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_alertdialog_layout, null);

        WebView mwebView = dialogView.findViewById(R.id.c_webview);
        ImageView imageView_Close = dialogView.findViewById(R.id.imageView_close);
        TextView tvCustomTitle = dialogView.findViewById(R.id.tvCustomTitle);
        tvCustomTitle.setText(title);

        new SpecialFragmentMethods().writeAdvancedData(mwebView, data);

        imageView_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        alertDialog.setView(dialogView);

        // The summary is the key for both add and remove, so it must be built identically each
        // time. It holds the channel name with "&amp;" turned back into "&", then the frequency,
        // polarization, symbol rate without " Mbps", FEC and beam.
        String summary =  king.getChannelName().replace("&amp;","&") +"\n" +freq.getFrequency() +" "+ freq.getPolarization() +" "+  freq.getSymbolRate().replace(" Mbps", "") +" "+  freq.getFEC()+" "+freq.getBeam()+"\n\n";
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // No duplicate check is made here; the button is only offered while the summary is
                // absent from the list.
                MoveData.sendlistKinq.add(summary);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.adc_details), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent mIntent;

                // Even counts open the left activity and odd counts open the right one; the
                // counter is raised either way. Example: 0 opens left and becomes 1, and the next
                // tap opens right and becomes 2.
                if((MoveData.LeftOrRightTabStatus % 2) == 0){
                    MoveData.leftTablayout.push(MoveData.tabLayout);
                    mIntent = new Intent(activity, KingOfSatChannelDetailLeftActivity.class);
                    MoveData.LeftOrRightTabStatus = MoveData.LeftOrRightTabStatus + 1;
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context, "KingOfSatKanalDetailFragment_tp_left", "list", freq.getTXP()+ " - "+MoveData.LeftOrRightTabStatus);
                }else{
                    MoveData.rightTablayout.push(MoveData.tabLayout);
                    mIntent = new Intent(activity, KingOfSatChannelDetailRightActivity.class);
                    MoveData.LeftOrRightTabStatus = MoveData.LeftOrRightTabStatus + 1;
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context, "KingOfSatKanalDetailFragment_tp_right", "list", freq.getTXP()+ " - "+MoveData.LeftOrRightTabStatus);
                }

                // Only this one channel is passed, wrapped in a list under "kanalDetailInfo".
                ArrayList<KingOfSatModul> liste = new ArrayList<>();
                liste.add(king);
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("kanalDetailInfo", liste);
                mIntent.putExtras(mBundle);
                activity.startActivity(mIntent);

            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MoveData.sendlistKinq.remove(summary);
            }
        });

        alertDialog.show();
        // AlertDialog returns its buttons only after show(), so visibility is set here. When the
        // summary is already in the list, only remove is visible; otherwise only add is visible.
        if(MoveData.sendlistKinq.contains(summary)){
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.INVISIBLE);
        }else{
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);

            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(true);
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        }

    }
}
