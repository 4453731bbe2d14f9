/*
 * Supports the FlySat channel screens. It checks filter selections against column text and turns
 * one column of channel rows into a sorted array of distinct tokens. It also flattens font-tagged
 * HTML into comma-separated text and builds the channel and reload dialogs. The channel dialog
 * keeps a selection in the static MoveData.sendlistFlySat, keyed by a summary string, and it
 * alternates between left and right detail activities through the parity of
 * MoveData.LeftOrRightTabStatus. dataSendActivity maps each channel row to its entry in
 * MoveData.freqTable, keeps one row per distinct frequency tuple and opens OnlyFreqListActivity
 * with them.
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

import com.mg.thorfrequencylist.Activity.FlySatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.FlySatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class FlySatMethod
{
    /**
     * Returns true only when selData is not empty, is not the text "null" in any case, and either
     * equals data ignoring case or occurs inside data. The containment test is case sensitive, so
     * data "HD, SD" matches "SD" but not "sd". Both strings are dereferenced, so neither may be
     * null.
     */
    public boolean selectedColumn(String data,String selData)
    {
        return !"".equalsIgnoreCase(selData) && !selData.equalsIgnoreCase("null") && (selData.equalsIgnoreCase(data) || data.contains(selData));
    }

    /**
     * Builds a sorted array of the distinct tokens in column col. Each row becomes a map of named
     * fields, and the column's distinct values are sorted. Each value is then split with the
     * regular expression parse, tokens are trimmed and blanks dropped, and the sorted tokens are
     * deduplicated. With parse ",", values "SD, HD" and "HD" return {"HD", "SD"}. An empty list,
     * or only blank tokens, gives the one-element array {"null"}.
     */
    public String[] getAllCol(List<FlySatModul> listtable, String col,String parse)
    {
        //listtable tablodaki verilerin olduğu liste
        //col, arama yapılacak sütun veri hangi sütunda
        //parse, kelimelerin nereden ayrılacağı
        //Arama Değişkenler
        ArrayList<Map<String,String>> searchlisttable = new ArrayList<>();
        for (FlySatModul c : listtable)
        {
            // The keys put here are the names a caller can pass as col; a col matching none yields
            // null values, which the split below cannot take.
            Map<String,String> list = new HashMap<>();
            list.put("FreqId",String.valueOf(c.getFreqId()));
            list.put("ChannelId",String.valueOf(c.getChannelId()));
            list.put("ChannelName",c.getChannelName());
            list.put("Vpid",c.getV_pid());
            list.put("Apid_Lang",c.getApid_lang());
            list.put("Package",c.getPackage());
            list.put("Sid",c.getSid());
            list.put("Encryption",c.getEncryption());
            list.put("Type",c.getType());
            list.put("CaType",c.getCaType());
            list.put("Resolution",c.getResolution());
            list.put("PackageLink",c.getPackageLink());
            list.put("Website",c.getWebsite());
            list.put("FlySatPage",c.getFSatPg());
            list.put("FootPrints",c.getFootPrints());
            list.put("Satellite",c.getSatellite());
            searchlisttable.add(list);
        }
        //sütundaki tekrar etmeyen değerler
        ArrayList<String> columnValues = new ArrayList<>();
        ArrayList<String> returnsearch = new ArrayList<>();
        String[] returns;
        //öncelikle arama yapmak istediğimiz tablodaki varibale atama yapıyoruz
        if (searchlisttable.size()>0)
        {
            // The first value is seeded before the loop, and contains is checked before each later
            // add, so every value appears once before sorting.
            columnValues.add(searchlisttable.get(0).get(col));
            for (int s=1;s<searchlisttable.size();s++)
                if (!columnValues.contains(searchlisttable.get(s).get(col)))
                    columnValues.add(searchlisttable.get(s).get(col));
            Collections.sort(columnValues);
        }
        //burada önceki tablodaki verileri ayırarak, aranacak alana atıyoruz
        ArrayList<String> Alldata = new ArrayList<>();
        if (columnValues.size()>0)
        {
            // Tokens of the first value are collected here and again by the loop below; the
            // repeats vanish in the distinct pass further down.
            String[] firstParts = columnValues.get(0).split(parse);
            for (String part : firstParts)
            {
                part = part.trim();
                // Trim runs first, so whitespace-only pieces become "" and are skipped.
                if (!(" ".equals(part)) && !("".equals(part)))
                    Alldata.add(part);
            }

            for (String value : columnValues)
            {
                String[] parts = value.split(parse);
                for (String part : parts)
                {
                    part = part.trim();
                    if (!(part.equals(" ")) && !("".equals(part)))
                        Alldata.add(part);
                }
            }
            // Sorting puts equal tokens side by side and gives the returned array its alphabetical
            // order, which the distinct pass keeps.
            if (Alldata.size()>0)
                Collections.sort(Alldata);
        }
        //burada artık aranacak alana göre, ayrılmış verileri arama yapacak alana atıyoruz
        if (Alldata.size() > 0)
        {
            //arama yapmak istediğimiz tabloda arayacağımız sütunun ilk değerini alıyoruz
            returnsearch.add(Alldata.get(0));
            //bir sonraki değerden başlıyoruz, yoksa 2. kere daha addediyoruz
            for (int i=1;i<Alldata.size();i++)
            {
                //bu da tekrar eden erişimleri almamak için
                if (!returnsearch.contains(Alldata.get(i)))
                    returnsearch.add(Alldata.get(i));
            }
            //sultki değişkene dönüştürüp, string dizisine atıyoruz
            returns = returnsearch.toArray(new String[returnsearch.size()]);
        }
        else
            //yoksa durun dizi nul yapıyoruz
            returns = new String[]{"null"};
        return returns;
    }

    /**
     * Flattens font-tagged HTML into one comma-separated string. Font elements are visited from
     * last to first, and each one's inner HTML is pushed on a stack. Before the earlier element is
     * read, the font elements inside its children are removed. Popping then gives the first
     * element's text first. Bold tags are stripped, and each piece between "<br>" tags is appended
     * with a trailing comma. Input with no font tags returns "".
     */
    public String font(String data)
    {
        //document oluşturuyoruz
        Document document = Jsoup.parse(data);
        //body içindeki bütün font etiketlerini alıyoruz
        Elements element = document.body().select("font");
        //burada sondan başlamasına neden oluyor
        int s=element.size()-1;
        //stack yukarıda atılan fontları sıraya koymak için
        Stack<String> st = new Stack<>();
        //burada adı üstünde s değeri sıfır olana kadar
        while (s>=0)
        {
            //bu değeri stack e atıyoruz başta en alttakini atıyor
            st.push(element.get(s).html());
            // The removal must come after the current element is pushed and before the previous
            // one is read on the next pass; at s 0 there is no previous element.
            if (s>0)
                //bir önceki fontun iç içe font çocuklarını siliyoruz
                element.get(s-1).children().select("font").remove();
            s--;
        }
        String result="";
        //burada peek değeri dönüyor, ama eleman silmiyor,stackten silmek için pop olayı var
        while (st.size()>0)
        {
            //stack i stringe atıyoruz
            String html=st.peek();
            //kalın yazı etiketlerini siliyoruz
            html=html.replace("<b>","");
            // Bold tags are stripped as literal text, so a tag carrying attributes is left in
            // place.
            html = html.replace("</b>","");

            //<br> ile ayırıp virgülle birleştiriyoruz
            String[] lines = html.split("<br>");
            // Each piece gets a comma, so "A<br>B" adds "A,B,", and the result ends with a comma
            // whenever any font was found.
            for (String line : lines)
                result += line + ",";
            // pop removes the entry just read by peek, so the loop ends once the stack is empty.
            st.pop();
        }
        return result;
    }

    /**
     * Shows a channel dialog from a custom layout, with a title, HTML content rendered by
     * writeAdvancedData and a close icon. It has Add, Details and Remove buttons. Add and Remove
     * put or take a summary string in MoveData.sendlistFlySat, and only the one that fits the
     * current membership is shown. Details opens a channel detail activity with channeldetailinfo,
     * while freqtableinfo supplies the summary's frequency fields and the analytics label.
     */
    public void webviewThreeCustomDialog(final Context context, final Activity activity, String data, String titleText, final FlySatModul channeldetailinfo, final FlySatModul freqtableinfo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog cardialog = builder.create();
        LayoutInflater li = activity.getLayoutInflater();
        final View inflateview = li.inflate(R.layout.custom_alertdialog_layout, null);

        final WebView webView = inflateview.findViewById(R.id.c_webview);
        final ImageView imageView  = inflateview.findViewById(R.id.imageView_close);
        final TextView textViewTitle = inflateview.findViewById(R.id.tvCustomTitle);

        textViewTitle.setText(titleText);
        new SpecialFragmentMethods().writeAdvancedData(webView,data);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // cancel closes the dialog without running any of the three button listeners.
                cardialog.cancel();
            }
        });
        cardialog.setView(inflateview);

        // Add and Remove both match this exact string, so every part must be built the same way
        // each time. Example: name "A &amp; B", frequency 11012, polarization H, symbol rate
        // "27500 Mbps", FEC 5/6 gives "A & B\n11012 H 27500 5/6\n\n".
        final String summary = channeldetailinfo.getChannelName().replace("&amp;", "&") + "\n" +
                freqtableinfo.getFrequency() + " " + freqtableinfo.getPolarization() + " " +
                freqtableinfo.getSymbolRate().replace(" Mbps","") + " " + freqtableinfo.getFEC() + "\n\n";

        cardialog.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.adc_add), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Add is visible only when summary was absent from the list when the dialog was
                // shown.
                MoveData.sendlistFlySat.add(summary);
            }
        });

        cardialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.adc_details), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent;
                // Parity picks the side: a counter of 0 opens the left activity and becomes 1, the
                // next tap opens the right one and makes it 2. The current MoveData.tabLayout is
                // pushed on the chosen side's stack.
                if (MoveData.LeftOrRightTabStatus % 2 == 0)
                {
                    MoveData.leftTablayout.push(MoveData.tabLayout);
                    intent = new Intent(activity, FlySatChannelDetailLeftActivity.class);
                    MoveData.LeftOrRightTabStatus++;
                    // The analytics value joins the TXP value and the counter after the increment,
                    // so the first left opening sends the TXP text followed by " - 1".
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context,"FlySatKanalDetailFragment_tp_left", "list", freqtableinfo.getTXP() + " - " +  MoveData.LeftOrRightTabStatus);
                }
                else
                {
                    MoveData.rightTablayout.push(MoveData.tabLayout);
                    intent = new Intent(activity, FlySatChannelDetailRightActivity.class);
                    MoveData.LeftOrRightTabStatus++;
                    new SpecialFragmentMethods().sendFirebaseAnalytics(context,"FlySatKanalDetailFragment_tp_right", "list",  freqtableinfo.getTXP() + " - " +  MoveData.LeftOrRightTabStatus);
                }

                // The detail activity receives the channel as a one-element Parcelable list under
                // the key "kanalDetailInfo".
                ArrayList<FlySatModul> arrayListalldetail = new ArrayList<>();
                arrayListalldetail.add(channeldetailinfo);
                Bundle arraybucket = new Bundle();
                arraybucket.putParcelableArrayList("kanalDetailInfo",arrayListalldetail);
                intent.putExtras(arraybucket);
                activity.startActivity(intent);
            }
        });

        cardialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.adc_remove), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                MoveData.sendlistFlySat.remove(summary);
            }
        });

        // show must come before getButton, because AlertDialog creates its buttons only when shown
        // and getButton returns null before that.
        cardialog.show();

        // A listed summary shows Remove and hides Add, and an unlisted one does the reverse;
        // INVISIBLE keeps the hidden button's layout space.
        if (MoveData.sendlistFlySat.contains(summary))
        {
            cardialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            cardialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            cardialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
            cardialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.INVISIBLE);
        }
        else
        {
            cardialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            cardialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
            cardialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(true);
            cardialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Asks the user to confirm a reload, with data shown as plain 14sp text. Yes deletes the
     * cached FlySat frequency and channel CSV files and starts FlySatHtmlParse with argument 1 on
     * the given view; No just cancels. Yes sits in the neutral slot and No in the positive slot.
     */
    public void textViewOnlineAskButton(final Context context, final Activity activity, final View view, String data, String titleText)
    {
        final TextView textViewContent = new TextView(context);
        textViewContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textViewContent.setTextSize(14);
        textViewContent.setPadding(50, 10, 10, 10);
        textViewContent.setText(data);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(titleText);

        alertDialog.setView(textViewContent);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // eski csv dosyalarını silip veriyi yeniden indir
                CallMethod checkExistFile = new CallMethod();

                // Both files are deleted before the task is started; the dialog closes by itself
                // after the click.
                checkExistFile.isFileDelete(context, ConstVariable.mFlySatFreqCsv);
                checkExistFile.isFileDelete(context, ConstVariable.mFlySatChCsv);
                new FlySatHtmlParse(context, activity, view).execute(1);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Same confirmation flow as textViewOnlineAskButton, but data is rendered as HTML in a WebView
     * through writeAdvancedData rather than as plain text.
     */
    public void webviewOnlineAskButton(final Context context, final Activity activity, final View view, String data, String titleText)
    {
        final WebView webView = new WebView(context);
        new SpecialFragmentMethods().writeAdvancedData(webView,data);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(titleText);

        alertDialog.setView(webView);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                CallMethod callMethod = new CallMethod();

                callMethod.isFileDelete(context, ConstVariable.mFlySatFreqCsv);
                callMethod.isFileDelete(context, ConstVariable.mFlySatChCsv);

                new FlySatHtmlParse(context, activity, view).execute(1);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the frequency-only list when freqtable has rows; a null or empty list shows a warning
     * dialog instead.
     */
    public void dataSendActivity(List<FlySatModul> freqtable, Activity activity, String SATNAME, Context context)
    {
        {
            if (freqtable != null && !freqtable.isEmpty())
                data_send(freqtable,SATNAME,activity);
            else
                new SpecialActivityMethods().webviewOneButton(context,context.getString(R.string.no_list),context.getString(R.string.action_warning));
        }
    }

    /**
     * Sends the distinct frequencies under "freq", the satellite name under "sat" and "isKing" as
     * true to OnlyFreqListActivity.
     */
    private void data_send(List<FlySatModul> channeldetail,String satname,Activity activity)
    {
        ArrayList<OnlyFreqModul> freqtableonly = onlyListFrequency(channeldetail);
        Intent intent = new Intent(activity, OnlyFreqListActivity.class);
        Bundle bsend = new Bundle();
        bsend.putParcelableArrayList("freq",freqtableonly);
        bsend.putString("sat",satname);
        bsend.putBoolean("isKing",true);
        intent.putExtras(bsend);
        activity.startActivity(intent);
    }

    /**
     * Keeps one OnlyFreqModul per distinct tuple of frequency, polarization, symbol rate and FEC,
     * in first-seen order. Two channels on 11012 H 27500 5/6 give one entry. Each row's FreqId
     * must be present in MoveData.freqTable, because the looked-up entry is dereferenced.
     */
    private ArrayList<OnlyFreqModul> onlyListFrequency(List<FlySatModul> listtable)
    {
        ArrayList<String> checkfreq = new ArrayList<>();
        ArrayList<OnlyFreqModul> onlylistsfreq = new ArrayList<>();
        for (FlySatModul hold : listtable)
        {
            FlySatModul freq = getFreq(hold);

            OnlyFreqModul holdfreq = new OnlyFreqModul().modul(freq.getFrequency(),freq.getPolarization(),freq.getSymbolRate(),freq.getFEC());

            String checkf = freq.getFrequency() + " " +
                    freq.getPolarization() + " " +
                    freq.getSymbolRate() + " " +
                    freq.getFEC();
            // The key joins the four fields with spaces, so rows differing in any one field stay
            // separate.
            if (!checkfreq.contains(checkf))
            {
                checkfreq.add(checkf);
                onlylistsfreq.add(holdfreq);
            }
        }
        return onlylistsfreq;
    }

    /**
     * Scans MoveData.freqTable for the first entry whose FreqId equals hold's, compared with ==,
     * and returns null when none matches. Every element is cast to FlySatModul, so the table must
     * hold only that type.
     */
    public FlySatModul getFreq(FlySatModul hold)
    {
        FlySatModul found = null;
        for (Object o : MoveData.freqTable)
        {
            FlySatModul freqtb = (FlySatModul) o;
            if (freqtb.getFreqId() == hold.getFreqId())
            {
                found = freqtb;
                break;
            }
        }
        return found;
    }
}
