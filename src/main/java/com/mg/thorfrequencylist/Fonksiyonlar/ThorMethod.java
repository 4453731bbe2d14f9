/*
 * Works on lists of ThorModul channel records for the filter and detail screens. It builds sorted
 * distinct filter values for a column, lists distinct website hosts, and tests whether a record
 * value matches a chosen filter, with the single-entry array {"null"} meaning nothing to offer.
 * The channel detail dialog adds or removes a channel line in the shared MoveData.sendlistThor and
 * can open the channel's website. The two ask dialogs delete the stored CSV and start a fresh
 * import through ThorConverter.verCtrl(context,1). dataSendActivity reduces a list to distinct
 * transponders and sends them to OnlyFreqListActivity.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThorMethod {

    //İnteger Get All Cloumn
    public String[] getAllCol(List<ThorModul> list, String columnName, String pattern) {
        ArrayList<String> column;

        // Each record becomes a map keyed by column name. columnName must be one of these keys,
        // otherwise every lookup returns null.
        List<Map<String,String>> all_row=new ArrayList<>();

        for (ThorModul thorModul:list) {
            Map<String,String> row=new HashMap<>();

            row.put("Index",String.valueOf(thorModul.getIndex()));
            row.put("ChannelName",thorModul.getChannelName());
            row.put("Sid",thorModul.getSid());
            row.put("Satellite",thorModul.getSatellite());
            row.put("Encryption",thorModul.getEncryption());
            row.put("Format",thorModul.getFormat());
            row.put("Txp",thorModul.getTXP());
            row.put("Frequency",thorModul.getFrequency());
            row.put("Polarization",thorModul.getPolarization());
            row.put("SymbolRate",thorModul.getSymbolRate());
            row.put("FEC",thorModul.getFEC());
            row.put("Link",thorModul.getLink());

            all_row.add(row);
        }

        ArrayList<String> colList=new ArrayList<>();

        // First pass: the distinct raw column values, sorted.
        if (all_row.size()>0) {
            colList.add(all_row.get(0).get(columnName));

            for (int i = 1; i < all_row.size(); i++) {
                if (!colList.contains(all_row.get(i).get(columnName))) {
                    colList.add(all_row.get(i).get(columnName));
                }
            }
            Collections.sort(colList);//alfabetik olarak sırala
        }

        column= new ArrayList<>();
        if (colList.size()>0) {
            // pattern is a regular expression, as String.split expects. The first value's parts
            // are added here and again by the loop below, and the deduplication after sorting
            // drops the repeats.
            String[] iCol=colList.get(0).split(pattern);
            for (String s:iCol) {
                s=s.trim();
                // Parts that are empty or the text "null" are dropped, so placeholder values never
                // become filter options.
                if (!s.equals(" ") && !"".equals(s) && !s.equals("null")) {
                    column.add(s);
                }
            }

            for (String s : colList) {
                iCol=s.split(pattern);
                for (String part:iCol) {
                    part=part.trim();
                    if (!part.equals(" ") && !"".equals(part) && !part.equals("null")) {
                        column.add(part);
                    }
                }
            }

            if (column.size() > 0) {
                Collections.sort(column);//alfabetik olarak sırala
            }
        }

        // Builds the sorted unique list. For example, with pattern "\\|" and values "A|B", "B" and
        // "null", the parts are A, B, B, which gives {"A","B"}.
        ArrayList<String> iList=new ArrayList<>();
        if (column.size()>0){
            iList.add(column.get(0));

            for (int i=1;i<column.size();i++) {
                if (!iList.contains(column.get(i))) {
                    iList.add(column.get(i));
                }
            }
        }else{
            // The {"null"} sentinel is the value selectedColumn refuses to match.
            return new String[]{"null"};
        }

        String[] tempList=new String[iList.size()];
        for (int i=0;i<iList.size();i++){
            tempList[i]=iList.get(i);
        }

        return tempList;
    }

    //Get All Websites
    public String[] getWebsite(List<ThorModul> list){
        ArrayList<String> websiteList= new ArrayList<>();

        for (ThorModul thorModul:list) {
            String link=thorModul.getLink();
            link = link.replace("http://", "");
            link = link.replace("https://", "");
            link = link.replace("www.", "").trim();
            String website=link.split("/")[0].trim();//0. index'i yani domain adını almak için
            if (!websiteList.contains(website) && !"".equalsIgnoreCase(website)) {
                websiteList.add(website);
            }
        }
        Collections.sort(websiteList);//alfabetik olarak sırala

        if (websiteList.size()>0) {
            String[] tempList=new String[websiteList.size()];
            for (int i=0;i<websiteList.size();i++){
                tempList[i]=websiteList.get(i);
            }
            return  tempList;
        }else{
            // Same {"null"} sentinel as getAllCol when no record has a non-empty host.
            return new String[]{"null"};
        }
    }

    //Selected Column Search
    public boolean selectedColumn(String db_data, String list_item){
        boolean isTrue=false;
        // An empty or "null" filter item, in any case, never matches, so the sentinel selects
        // nothing.
        if (!"".equalsIgnoreCase(list_item) && !list_item.equalsIgnoreCase("null")) {
            // Equality ignores case but contains does not. For db_data "DVB-S2 HD", the item "HD"
            // matches while "hd" does not.
            isTrue = list_item.equalsIgnoreCase(db_data) || db_data.contains(list_item);
        }
        return isTrue;
    }

    //CustomeActivity View 2 Button WebView
    public void webviewTwoButton(final Context context, final Activity activity, String data, String title, final ThorModul thorModul){
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();

        LayoutInflater li= activity.getLayoutInflater();
        View promptsView=li.inflate(R.layout.custom_alertdialog_layout, null);

        WebView webView=promptsView.findViewById(R.id.c_webview);
        ImageView imageViewCancel=promptsView.findViewById(R.id.imageView_close);
        TextView tvTitle=promptsView.findViewById(R.id.tvCustomTitle);
        tvTitle.setText(title);
        SpecialFragmentMethods specialFragmentMethods=new SpecialFragmentMethods();
        // The details HTML is shown with every anchor's href removed.
        specialFragmentMethods.writeAdvancedData(webView,data);

        //İşlemler
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog.setView(promptsView);

        // The add, remove and membership checks all use this exact string, so its format must stay
        // identical for all three. A frequency of "10.778 GHz" is stored as "10.778", and the line
        // ends with a blank line.
        final String channel = thorModul.getChannelName()+"\n"+thorModul.getFrequency().replace(" GHz","")+" "+
                thorModul.getPolarization()+" "+thorModul.getSymbolRate().replace(" Msym/s","")+" "+
                thorModul.getSatellite()+"\n\n";

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_add),
                (dialog, which) -> MoveData.sendlistThor.add(channel));

        // The website button exists only above API 18.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.action_websites),
                    (dialog, which) -> {
                Intent intent=new Intent(activity, WebViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("url",
                        thorModul.getLink().contains("http")?
                                linkEdit(thorModul) : checkwww("http://".concat(thorModul.getLink())));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            });
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_remove),
                (dialog, which) -> MoveData.sendlistThor.remove(channel));

        // AlertDialog creates its buttons when shown, so getButton is only used after show().
        alertDialog.show();

        //İşlemler
        if (MoveData.sendlistThor.contains(channel)) {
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
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
    }

    //Check WWW
    private String checkwww(String link){
        String returnLink=link;
        if (!returnLink.contains("www")){
            String[] targets=returnLink.split("://", -1);

            targets[1]="www.".concat(targets[1]);

            returnLink=targets[0].concat("://".concat(targets[1]));
        }
        return returnLink;
    }

    //Edit Link
    private String linkEdit(ThorModul thorModul){
        String link= thorModul.getLink();

        if (link.contains("https")){
            String[] targets=link.split("https://");

            link="https://".concat(targets[targets.length-1]);
        }else {
            String[] targets=link.split("http://");

            link="http://".concat(targets[targets.length-1]);
        }

        return checkwww(link);
    }

    //CustomeActivity View 2 Button TextView
    public void textViewOnlineAskButton(final Context context, String data, String title){
        TextView textView=new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(14);
        textView.setPadding(50,10,10,10);
        textView.setText(data);
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(textView);

        // Yes deletes the stored CSV, then registers a new Firebase listener in mode 1, which
        // downloads and imports the current dataset.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), (dialog, which) -> {
            CallMethod csm=new CallMethod();

            csm.isFileDelete(context,ConstVariable.mThorCsv);
            new ThorConverter().verCtrl(context,1);
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_no), (dialog, which) -> alertDialog.cancel());
        alertDialog.show();
    }

    //Alert Dialog Change Version Data
    public void webviewOnlineAskButton(final Context context, String data, String title){
        WebView webView=new WebView(context);
        SpecialFragmentMethods sfm=new SpecialFragmentMethods();
        // Same confirm flow as textViewOnlineAskButton, but the message is HTML shown with links
        // disabled.
        sfm.writeAdvancedData(webView,data);

        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(webView);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), (dialog, which) -> {
            CallMethod csm=new CallMethod();
            csm.isFileDelete(context,ConstVariable.mThorCsv);
            new ThorConverter().verCtrl(context,1);
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_no), (dialog, which) -> alertDialog.cancel());
        alertDialog.show();
    }

    //Only Freq Activity
    public void dataSendActivity(List<ThorModul> list, Activity activity,String list_name, Context context){
        // A null or empty list shows a warning dialog instead of opening the activity.
        if (list != null && !list.isEmpty()){
            data_send(list,activity,list_name);
        }else{
            String mesaj=context.getString(R.string.no_list);
            new SpecialActivityMethods().webviewOneButton(context,mesaj,context.getString(R.string.action_warning));
        }
    }

    private void data_send(List<ThorModul> list, Activity activity, String list_name){
        ArrayList<OnlyFreqModul> onlyFreqModuls= onlyListFrequency(list);

        //Go activity
        Intent intent=new Intent(activity, OnlyFreqListActivity.class);
        Bundle bundle=new Bundle();
        // The extras keys "freq", "sat" and "isKing" are what the receiving activity reads, and
        // isKing is always false from here.
        bundle.putParcelableArrayList("freq",onlyFreqModuls);
        bundle.putString("sat",list_name);
        bundle.putBoolean("isKing",false);//Kingofsat bilgi gönderiyor
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    //İnteger Get Only Freq Data
    private ArrayList<OnlyFreqModul> onlyListFrequency(List<ThorModul> list){
        ArrayList<String> onlyFreq = new ArrayList<>();
        ArrayList<OnlyFreqModul> onlyFreqModuls= new ArrayList<>();

        for (ThorModul thorModul:list) {
            OnlyFreqModul onlyFreqModul=new OnlyFreqModul().modul(
                    thorModul.getFrequency(),thorModul.getPolarization(),
                    thorModul.getSymbolRate(),thorModul.getFEC());

            // Records sharing frequency, polarization, symbol rate and FEC count as one
            // transponder. Only the first is kept, and list order is preserved.
            String transponder=thorModul.getFrequency()+" "+thorModul.getPolarization()+" "+thorModul.getSymbolRate()+" "+thorModul.getFEC();
            if (!onlyFreq.contains(transponder)) {
                onlyFreq.add(transponder);
                onlyFreqModuls.add(onlyFreqModul);
            }
        }

        return onlyFreqModuls;
    }
}
