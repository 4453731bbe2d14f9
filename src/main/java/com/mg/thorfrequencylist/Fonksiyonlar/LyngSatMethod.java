/*
 * Builds the screens for the satellite channel tables held in MoveData. It covers filter values,
 * channel dialogs and the frequency-only list, and most methods read or change that shared static
 * state. getAllCol turns a list of LyngSatModul rows into the sorted, distinct tokens of one
 * column. webviewThreeCustomDialog adds or removes a channel's text line in
 * MoveData.sendlistLygnSat, or opens a detail screen. dataSendActivity reduces channels to their
 * distinct frequencies with getFreq, which looks each one up in MoveData.freqTable. The two ask
 * dialogs delete both LyngSat CSV files before starting a new LyngSatHtmlParse.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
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

import com.mg.thorfrequencylist.Activity.LyngSatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.LyngSatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LyngSatMethod {

    /**
     * Returns true only when selectedColName is neither empty nor the text "null" (any case), and
     * nowColumn either equals it ignoring case or contains it as a case-sensitive substring. For
     * example, "HD" matches "HD" and "UHD", but "hd" does not match "UHD".
     */
    public boolean selectedColumn(String nowColumn, String selectedColName){
        return  (!"".equalsIgnoreCase(selectedColName) && !selectedColName.equalsIgnoreCase("null")) && (selectedColName.equalsIgnoreCase(nowColumn) || nowColumn.contains(selectedColName));
    }

    /**
     * Returns the sorted, distinct, trimmed tokens found in column title across all rows,
     * splitting each value with delimeter as a String.split regular expression. For example, the
     * values "A, B" and "B" with delimeter "," give {"A","B"}. If no token survives, it returns
     * the one-element array {"null"}.
     */
    public String[] getAllCol(List<LyngSatModul> dataTable, String title, String delimeter){
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> row;
        // Copies each row into a map keyed by column name, so that title can pick any of these
        // column names as a string.
        for (LyngSatModul lygnSatModul : dataTable){
            row= new HashMap<>();
            row.put("FreqId",String.valueOf(lygnSatModul.getFreqId()));
            row.put("ChannelId",String.valueOf(lygnSatModul.getChannelId()));
            row.put("ChNo",lygnSatModul.getChNo());
            row.put("ChannelName",lygnSatModul.getChannelName());
            row.put("ServiceType",lygnSatModul.getServiceType());
            row.put("Package",lygnSatModul.getPackage());
            row.put("Provider",lygnSatModul.getProvider());
            row.put("Resolution",lygnSatModul.getResolution());
            row.put("Encryption",lygnSatModul.getEncryption());
            row.put("Sid",lygnSatModul.getSid());
            row.put("Vpid",lygnSatModul.getV_pid());
            row.put("Apid_Lang",lygnSatModul.getApid_lang());
            row.put("Type",lygnSatModul.getType());
            row.put("Type2",lygnSatModul.getType2());
            row.put("PackageLink",lygnSatModul.getPackageLink());
            row.put("ProviderLink",lygnSatModul.getProviderLink());
            row.put("FreeTvAndRadio",lygnSatModul.getFreeTvAndRadio());
            row.put("StreamTvAndRadio",lygnSatModul.getStreamTvAndRadio());
            row.put("Teletext",lygnSatModul.getTeletext());
            row.put("Beam",lygnSatModul.getBeam());
            row.put("Satellite",lygnSatModul.getSatellite());

            data.add(row);
        }

        List<String> group = new ArrayList<>();
        List<String> groupList = new ArrayList<>();

        // adding distinct values of the column to the group list
        if(data.size()>0) {
            // Collects each distinct cell value of the chosen column once, in first-seen order,
            // and then sorts them.
            group.add(data.get(0).get(title));
            for (int i = 1; i < data.size(); i++) {
                if (!group.contains(data.get(i).get(title))){
                    group.add(data.get(i).get(title));
                }
            }
            Collections.sort(group);
        }

        List <String> list = new ArrayList<>();
        String[] arr;
        String s;
        //group
        if(group.size()>0) {
            // The first group's tokens are added here and again by the loop below; the later
            // distinct pass removes the repeats.
            String[] groupText = group.get(0).split(delimeter);
            for (String part : groupText) {
                s = part.trim();
                if (!" ".equals(s) && !"".equals(s)) {
                    list.add(s);
                }
            }
            // childs
            for (String sGroup : group) {
                arr = sGroup.split(delimeter);
                for (String string : arr) {
                    s = string.trim();
                    if (!s.equals(" ") && !"".equals(s)) {
                        list.add(s.trim());
                    }
                }
            }
            // Sorting before the distinct pass means that the returned array is in ascending
            // order.
            if(list.size() > 0)
                Collections.sort(list);
        }
        // list
        if(list.size() > 0) {
            // Keeps the first copy of each token, so a token shared by several values appears
            // once.
            groupList.add(list.get(0));
            for (int i = 1; i < list.size(); i++) {
                if (!groupList.contains(list.get(i))){
                    groupList.add(list.get(i));
                }
            }
            return groupList.toArray(new String[groupList.size()]);
        }

        // Callers get a one-element array instead of an empty one when the column has no usable
        // tokens.
        return new String[]{"null"};
    }

    /**
     * Shows a dialog with title and data rendered into its WebView, plus three buttons tied to
     * this channel's text line (rowText). Add puts the line into MoveData.sendlistLygnSat, Remove
     * takes it out, and Details opens a channel detail screen. Only one of Add and Remove is shown
     * at a time, chosen by whether the line is already in the list.
     */
    public void webviewThreeCustomDialog(final Context context, final Activity activity, String data, String title, final LyngSatModul lyngModul, final LyngSatModul freq) {
        final AlertDialog.Builder build = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = build.create();

        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_alertdialog_layout, null);

        final WebView webViewData = dialogView.findViewById(R.id.c_webview);
        ImageView imgClose = dialogView.findViewById(R.id.imageView_close);
        TextView tvTitle = dialogView.findViewById(R.id.tvCustomTitle);
        tvTitle.setText(title);

        new SpecialFragmentMethods().writeAdvancedData(webViewData, data);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.setView(dialogView);

        // This text is the key for adding to and removing from MoveData.sendlistLygnSat, and for
        // the button check after show(). All three must use the same string. "&amp;" becomes "&",
        // and " Mbps" is cut from the symbol rate, e.g. "27500 Mbps" -> "27500".
        final String rowText = lyngModul.getChannelName().replace("&amp;", "&")  + "\n" +
                freq.getFrequency() + " " + freq.getPolarization() + " " + freq.getSymbolRate().replace(" Mbps", "") + " " + freq.getFEC() + " " +freq.getOrbitalPosition() + "\n\n";
        // Each press appends rowText again, since the list is not checked here; the visibility
        // check after show() hides this button once the line is present.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MoveData.sendlistLygnSat.add(rowText);
            }
        });

        // Opens the left or right detail screen by turns. Before starting it, the current
        // MoveData.tabLayout is pushed on the matching stack and the shared counter is increased.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.adc_details), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // The parity of the shared counter picks the side. For example, 0 opens the left
                // screen and becomes 1, so the next Details press opens the right screen and makes
                // it 2.
                if(MoveData.LeftOrRightTabStatus % 2 == 0){
                    //Tab Layout Left
                    MoveData.leftTablayout.push(MoveData.tabLayout);
                    intent = new Intent(activity, LyngSatChannelDetailLeftActivity.class);
                    MoveData.LeftOrRightTabStatus++;
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context, "LyngSatKanalDetailFragment_tp_left", "list", freq.getTXP() + " - " + MoveData.LeftOrRightTabStatus);
                }else{
                    //Tab Layout Right
                    MoveData.rightTablayout.push(MoveData.tabLayout);
                    intent = new Intent(activity, LyngSatChannelDetailRightActivity.class);
                    MoveData.LeftOrRightTabStatus++;
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context, "LyngSatKanalDetailFragment_tp_right", "list", freq.getTXP() + " - " + MoveData.LeftOrRightTabStatus);
                }

                // The detail screens receive only this channel, as a one-item parcelable list
                // under "kanalDetailInfo".
                ArrayList<LyngSatModul> lyngSatModuls = new ArrayList<LyngSatModul>();
                lyngSatModuls.add(lyngModul);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("kanalDetailInfo", lyngSatModuls);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // List.remove(Object) takes out only the first equal string, so a line added twice needs
        // two removals.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_remove), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MoveData.sendlistLygnSat.remove(rowText);
            }
        });

        // show() must come first because AlertDialog.getButton returns null until the dialog has
        // been created.
        alertDialog.show();
        // An already listed line shows only Remove, and a new one shows only Add. Buttons are made
        // INVISIBLE rather than GONE, so the button layout keeps its place.
        if(MoveData.sendlistLygnSat.contains(rowText)){
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.INVISIBLE);
        }else{
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the user, in a plain text dialog, whether to reload the data. Yes deletes both cached
     * LyngSat CSV files and starts a new LyngSatHtmlParse for view; No just closes the dialog.
     */
    public void textViewOnlineAskButton(final Context context, final Activity activity, final View view, String data, String title){
        TextView tvCustomView = new TextView(context);
        tvCustomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tvCustomView.setTextSize(14.f);
        tvCustomView.setPadding(50, 10, 10, 10);
        tvCustomView.setText(data);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(tvCustomView);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CallMethod callMethod = new CallMethod();
                // Both cached CSV files are deleted before the parse starts, so it begins with no
                // cached copy to read.
                callMethod.isFileDelete(context, ConstVariable.mLyngSatFreqCsv);
                callMethod.isFileDelete(context,ConstVariable.mLyngSatChCsv);
                new LyngSatHtmlParse(context, activity, view).execute();

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();


    }

    /**
     * Does the same as textViewOnlineAskButton, but renders data into a WebView through
     * writeAdvancedData instead of a plain TextView.
     */
    public void webviewOnlineAskButton(final Context context, final Activity activity, final View view, String data, String title){
        WebView webData = new WebView(context);
        new SpecialFragmentMethods().writeAdvancedData(webData, data);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(webData);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CallMethod callMethod = new CallMethod();
                callMethod.isFileDelete(context, ConstVariable.mLyngSatFreqCsv);
                callMethod.isFileDelete(context,ConstVariable.mLyngSatChCsv);
                new LyngSatHtmlParse(context, activity, view).execute();

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * A null or empty list shows a warning dialog instead of opening the frequency screen.
     */
    public void dataSendActivity(List<LyngSatModul> mLygnSatModulList, Activity activity, String satellite, Context context ){
        if(mLygnSatModulList!=null && !mLygnSatModulList.isEmpty()){
            data_send(mLygnSatModulList, satellite, activity);
        }else{
            SpecialActivityMethods specialActivityMethods = new SpecialActivityMethods();
            specialActivityMethods.webviewOneButton(context,context.getString(R.string.no_list), context.getString(R.string.action_warning));
        }
    }

    /**
     * Passes the distinct frequencies under "freq", the satellite name under "sat" and the flag
     * "isKing" set to true to OnlyFreqListActivity.
     */
    private void data_send(List<LyngSatModul> mLygnSatModulList, String sat, Activity activity) {
        ArrayList<OnlyFreqModul> list = onlyListFrequency(mLygnSatModulList);
        Intent intent = new Intent(activity, OnlyFreqListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("freq",list);
        bundle.putString("sat", sat);
        bundle.putBoolean("isKing", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    /**
     * Maps each channel to its frequency row and keeps the first row for each distinct frequency,
     * polarization, symbol rate and FEC, in input order. For example, two channels on 11766 H
     * 27500 3/4 yield one entry.
     */
    private ArrayList<OnlyFreqModul> onlyListFrequency(List<LyngSatModul> mLygnSatModulList){
        LyngSatModul freq;
        OnlyFreqModul onlyFreqModul;
        List<String> stringList = new ArrayList<>();
        String frq;
        ArrayList<OnlyFreqModul> onlyFreqModuls = new ArrayList<>();
        for (LyngSatModul lyngSatModul : mLygnSatModulList){
            freq = getFreq(lyngSatModul);
            onlyFreqModul = new OnlyFreqModul().modul(freq.getFrequency(), freq.getPolarization(), freq.getSymbolRate(), freq.getFEC());

            // The key leaves out orbital position and keeps the symbol rate text unchanged, unlike
            // rowText in the dialog.
            frq = freq.getFrequency() + " " + freq.getPolarization() + " " + freq.getSymbolRate() + " " + freq.getFEC();
            if(!stringList.contains(frq)){
                stringList.add(frq);
                onlyFreqModuls.add(onlyFreqModul);
            }
        }
        return onlyFreqModuls;
    }


    /**
     * Walks MoveData.freqTable in order, treating each element as a LyngSatModul, and returns the
     * first row whose FreqId equals m's under ==, or null when none does.
     */
    public LyngSatModul getFreq(LyngSatModul m){
        for (Object o : MoveData.freqTable){
            LyngSatModul f = (LyngSatModul) o;
            if(f.getFreqId() == m.getFreqId()){
                return f;
            }
        }
        return null;
    }

}
