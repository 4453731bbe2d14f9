/*
 * Downloads four satellite pages from a fixed site in the background, reads each page's frequency
 * tables and their channel blocks with Jsoup, and passes every row to CsvParse writers, while a
 * dialog with two progress bars shows how far it has got. onPreExecute builds and shows the
 * dialog, doInBackground fetches the pages in turn and calls parseBody, and onPostExecute shows a
 * toast and closes the dialog. parseBody writes one frequency row through fullFreqTable, then that
 * frequency's channels through fullChTable, which sorts rows into TV, radio, data or feed writers.
 * MoveData.index is the running row index shared across pages. The ctrlConnection flag carries the
 * fetch outcome to onPostExecute.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The Integer input is the first step number to show, progress values come in pairs of value and
 * bar selector, and no result is returned.
 */
public class KingOfSatHtmlParse extends AsyncTask<Integer, Integer, Void> {

    private Context mContext;
    private Activity mActivty;
    private View mView;
    CallMethod callMethod = new CallMethod();
    private CsvParse csvParse = new CsvParse();
    private AlertDialog alertDialog;
    private View view;
    private ProgressBar pbUp, pbDown;
    private TextView tvUpText, tvDownText, tvPbUpText, tvPbDownText, tvPbUpPercentText, tvPbDownPercentText;
    /**
     * Set true after each successful fetch and false on any failure, so onPostExecute reports the
     * outcome of the last page tried.
     */
    private boolean ctrlConnection;
    /**
     * Page names are appended to the base URL and fetched in this order; the "/4" in the step text
     * matches these four entries.
     */
    private String[] mLink = new String[]{"sat-thor7.php", "sat-thor6.php", "sat-thor5.php", "sat-i1002.php"};

    //-I-//-------------------------------------------------------------------------------------------------------------
    //-I-// Constructer.
    //-I-//-------------------------------------------------------------------------------------------------------------
    KingOfSatHtmlParse(Context context, Activity activity, View view) {
        // The context supplies strings and is passed to CsvParse, the activity supplies the layout
        // inflater, and the view anchors the snackbar messages.
        this.mContext = context;
        this.mActivty = activity;
        this.mView = view;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the dialog is already showing while
        // pages load; onPostExecute dismisses it.
        alertDialog = new AlertDialog.Builder(mContext).create();
        view = mActivty.getLayoutInflater().inflate(R.layout.progressbar_two_layout, null);
        pbUp = view.findViewById(R.id.pbUp);
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        tvUpText = view.findViewById(R.id.tvUpText);
        tvPbUpText = view.findViewById(R.id.tvPbUpText);
        tvPbUpPercentText = view.findViewById(R.id.tvPbUpPercentText);
        pbDown = view.findViewById(R.id.pbDown);
        tvDownText = view.findViewById(R.id.tvDownText);
        tvPbDownText = view.findViewById(R.id.tvPbDownText);
        tvPbDownPercentText = view.findViewById(R.id.tvPbDownPercentText);
        alertDialog.setView(view);
        alertDialog.setTitle(mContext.getString(R.string.downloadFromURL));
        tvUpText.setText(mContext.getString(R.string.satellite_frequency));
        tvDownText.setText(mContext.getString(R.string.satellite_channel));
        // The "/100" labels are only initial text; parseBody and fullChTable set the real maximums
        // once the tables are counted.
        tvPbUpText.setText("0/100");
        tvPbDownText.setText("0/100");
        tvPbUpPercentText.setText("0%");
        tvPbDownPercentText.setText("0%");
        pbUp.setProgress(0);
        pbDown.setProgress(0);
        alertDialog.show();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (ctrlConnection) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else {
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);
        }

        alertDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Integer... integers) {
        // The starting step number: execute(1) shows "1. <step> 1/4" for the first page and "4.
        // <step> 4/4" for the last.
        int count = integers[0];
        for (String url : mLink) {
            try {
                String text = String.valueOf(count);
                text = text + ". " + mContext.getString(R.string.step) + " " + text + "/4";
                callMethod.sam.showSnackBarMessage(mView, text);
                // Waits up to 30000 ms for each page before an IOException is thrown.
                Document document = Jsoup.connect("https://en.kingofsat.net/" + url).timeout(30000).execute().parse();
                ctrlConnection = true;
                // The stored index is the first row number for this page; parseBody writes the
                // next free index back into MoveData.index.
                parseBody(document.body(), MoveData.index);
            } catch (IOException e) {
                ctrlConnection = false;
                Log.d("Test", "Couldn't make a successful request!");
            } catch (Exception exp) {
                ctrlConnection = false;
            }
            // Incremented on failure too, so the step number stays tied to the link's position.
            count = count + 1;
        }
        return null;
    }

    /**
     * values[1] decides which bar the value values[0] goes to: 0 is the upper frequency bar and 1
     * is the lower channel bar. Percent is value / max × 100 in the format "00.00". For example, 3
     * of 8 gives "37.50%" and 1 of 20 gives "05.00%".
     */
    @Override

    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // A second value other than 0 or 1 updates neither bar.
        if (values[1] != 0) {
            if (values[1] == 1) {
                pbDown.setProgress(values[0]);
                tvPbDownText.setText(values[0] + "/" + pbDown.getMax());
                Double d1 = (double) values[0];
                Double d2 = (double) pbDown.getMax();
                d1 = (d1 / d2) * 100;
                tvPbDownPercentText.setText(new DecimalFormat("00.00").format(d1) + "%");
            }
        } else {
            pbUp.setProgress(values[0]);
            tvPbUpText.setText(values[0] + "/" + pbUp.getMax());
            Double d1 = (double) values[0];
            Double d2 = (double) pbUp.getMax();
            d1 = (d1 / d2) * 100;
            tvPbUpPercentText.setText(new DecimalFormat("00.00").format(d1) + "%");
        }
    }

    private void parseBody(Element element, int index) {
        // Only the first w3-main div is used; if there is none, get(0) throws and doInBackground
        // catches it.
        Elements mainContent = element.select("div.w3-main"); //Sayfa içeriğini aldık.
        Elements freqTables = mainContent.get(0).select("table.frq"); //Tablo içeriklerini aldık.

        // The first table.frq is skipped by the loop below, so the bar's maximum is one less than
        // the count: 6 tables give a maximum of 5 and progress 1 to 5.
        pbUp.setMax(freqTables.size() - 1);

        // With a starting index of 10 and 3 tables, rows 10 and 11 are written and MoveData.index
        // ends at 12.
        for (int i = 1; i < freqTables.size(); i++) {
            fullFreqTable(freqTables.get(i), index);
            // The row with this index is written, so the stored index moves past it even when the
            // channel block below fails.
            MoveData.index = index + 1;
            // Frequency table i is paired with the div whose id is "m" followed by i - 1, so table
            // 1 reads block m0.
            Elements channelBlock = element.select("div#" + "m" + String.valueOf(i - 1));
            // The channel rows get the same index as the frequency row just written, which links
            // them to it.
            fullChTable(channelBlock.get(0), index);
            index = index + 1;
            publishProgress(i, 0); // ADC EKLEME PROGRESS
        }
        // Saves the next free index so the following page continues the numbering.
        MoveData.index = index;

    }

    private void fullFreqTable(Element element, int index) {
        // Fields are read by cell position 0 to 11; a missing cell or missing bold anchor throws
        // and ends this page in doInBackground.
        Elements elements = element.select("td");
        String a_country = elements.get(0).text();
        String a_flag = elements.get(1).select("a.bld").text();
        String a_frequency = elements.get(2).text();
        String a_polarization = elements.get(3).text();
        String a_satelliteName = elements.get(4).select("a.bld").text();
        String a_satelliteLink = elements.get(4).select("a.bld").get(0).attr("href");
        String a_provider = elements.get(5).select("a.bld").text();
        String a_providerLink = elements.get(5).select("a.bld").get(0).attr("href");
        String a_radioStandard = elements.get(6).text();
        String a_modulation = elements.get(7).text();
        // Symbol rate and FEC are the first two child elements of the same cell.
        String a_SR = elements.get(8).child(0).text();
        String a_FEC = elements.get(8).child(1).text();
        String a_Sid, a_credit;

        // childNodeSize counts text nodes as well as elements; when the cell has more than one
        // node its first element is the SID, and removing it leaves only the credit markup.
        if (elements.get(9).childNodeSize() > 1) {
            a_Sid = elements.get(9).child(0).text();
            elements.get(9).child(0).remove();
        } else {
            a_Sid = "";
        }

        // html() is used rather than text(), so entities such as &nbsp; stay in the string and can
        // be stripped by the replacements below.
        a_credit = elements.get(9).html();
        // The credit text is stored without &nbsp; and commas and with surrounding whitespace
        // trimmed.
        a_credit = a_credit.replace("&nbsp;", "");
        a_credit = a_credit.replace(",", "");
        a_credit = a_credit.trim();

        String a_added = elements.get(10).text();
        String a_source = elements.get(11).text();

        csvParse.kingOfSatWriterFreq(mContext,
                index,
                a_country,
                a_flag,
                a_frequency,
                a_polarization,
                a_satelliteName,
                a_satelliteLink,
                a_provider,
                a_providerLink,
                a_radioStandard,
                a_modulation,
                a_SR,
                a_FEC,
                a_Sid,
                a_credit,
                a_added,
                a_source);

    }

    private void fullChTable(Element element, int index) {
        // Rows come from the first child of the first table.fl in the block; an absent table
        // throws.
        Elements rows = element.select("table.fl").get(0).child(0).select("tr");

        int countChannel = 0;
        // The maximum counts every row while progress counts only the rows written, so a block of
        // 12 rows with 9 channel and feed rows ends at 9/12.
        pbDown.setMax(rows.size());
        // Resets the lower bar to zero for each new channel block.
        publishProgress(0, 1);

        for (Element row : rows) {
            // Rows carrying bgcolor are channel rows. A digit in cell 8, the video PID cell, marks
            // TV; otherwise a digit in cell 9, the audio cell, marks radio; otherwise the row is
            // data.
            if (row.hasAttr("bgcolor")) {
                Elements cells = row.select("td");
                if (cells.get(8).text().matches(".*[0-9].*")) {
                    tvParse(cells, index, countChannel);
                } else if (cells.get(9).text().matches(".*[0-9].*")) {
                    radioParse(cells, index, countChannel);
                } else {
                    dataParse(cells, index, countChannel);
                }
                // Numbers the written rows of this block from zero; channel and feed rows share
                // this counter.
                countChannel = countChannel + 1;
            }

            if (row.attr("class").equalsIgnoreCase("feedblock")) {
                Elements cells = row.select("td");
                nullLoad(cells, index, countChannel);
                countChannel = countChannel + 1;
            }
            publishProgress(countChannel, 1); // ADC EKLEME PROGRESS
        }
    }

    private Map<String, String> channelParse(Elements elements) {
        // The keys here are read back by tvParse, radioParse and dataParse, so they must match
        // those lookups exactly, including "encrytion".
        Map<String, String> map = new HashMap();
        String a_channelName = elements.get(2).text();
        String a_country = elements.get(3).text();
        String a_category = elements.get(4).text();
        String a_packageName = "";
        String a_packageLink = "";

        // Each line of the package cell adds its text and a " / " separator, and lines with an
        // element also add the anchor's href and " || "; two linked packages A and B give "A / B /
        // ".
        String[] aElements = elements.get(5).html().split("<br>");

        for (String ele : aElements) {
            Document segment = Jsoup.parse(ele);
            if (segment.body().children().size() > 0) {
                a_packageName = a_packageName + segment.body().select("a").text() + " / ";
                a_packageLink = a_packageLink + segment.body().select("a").attr("href") + " || ";
            } else {
                a_packageName = a_packageName + segment.body().text() + " / ";
            }
        }

        String a_encryptionSystem = elements.get(6).html();

        // Line breaks between encryption systems become "/".
        a_encryptionSystem = a_encryptionSystem.replace("<br>", "/");

        String a_sid = elements.get(7).text();
        Elements netType = elements.get(8).select("a");
        String a_networkType = "";

        // Anchor titles are joined with commas and no trailing comma; three anchors x, y, z give
        // "x,y,z".
        for (int i = 0; i < netType.size(); i++) {
            if ((i + 1) != netType.size()) {
                a_networkType = a_networkType + netType.get(i).attr("title") + ",";
            } else {
                a_networkType = a_networkType + netType.get(i).attr("title");
            }
        }

        // Removing the icon anchors leaves only the video PID markup in the cell.
        elements.get(8).children().remove();
        String a_v_pid = elements.get(8).html();

        // Each line of the audio cell becomes one entry in the JSON built by a_pid_write.
        String a_a_pid = a_pid_write(elements.get(9).html().split("<br>"));
        String a_pmt = elements.get(10).text();
        a_pmt = a_pmt.trim();
        String a_pcr = elements.get(11).text();
        a_pcr = a_pcr.trim();
        String a_txtPid = elements.get(12).text();
        a_txtPid = a_txtPid.trim();
        String a_updateStatus = "";
        String a_updateHistory = "";

        // With more than one node, the second element's href is taken as the update history; in
        // either branch child(0) throws if the cell holds no element.
        if (elements.get(13).childNodeSize() > 1) {
            a_updateStatus = elements.get(13).child(0).text();
            a_updateHistory = elements.get(13).child(1).attr("href");
        } else {
            a_updateStatus = elements.get(13).child(0).text();
        }

        map.put("name", a_channelName);
        map.put("country", a_country);
        map.put("category", a_category);
        map.put("package", a_packageName);
        map.put("packageLink", a_packageLink);
        map.put("encrytion", a_encryptionSystem);
        map.put("sid", a_sid);
        map.put("type", a_networkType);
        map.put("vpid", a_v_pid);
        map.put("apid", a_a_pid);
        map.put("pmt", a_pmt);
        map.put("pcr", a_pcr);
        map.put("txt", a_txtPid);
        map.put("update", a_updateStatus);
        map.put("history", a_updateHistory);

        return map;
    }

    /**
     * TV rows are written with every parsed field.
     */
    private void tvParse(Elements elements, int index, int count) {
        Map<String, String> map = channelParse(elements);

        csvParse.kingOfSatWriterCh(mContext,
                index,
                count,
                map.get("name"),
                map.get("country"),
                map.get("category"),
                map.get("package"),
                map.get("packageLink"),
                map.get("encrytion"),
                map.get("sid"),
                map.get("type"),
                map.get("vpid"),
                map.get("apid"),
                map.get("pmt"),
                map.get("pcr"),
                map.get("txt"),
                map.get("update"),
                map.get("history"));
    }

    /**
     * Radio rows replace the network type and video PID with the literal text "null".
     */
    private void radioParse(Elements elements, int index, int count) {
        Map<String, String> map = channelParse(elements);

        csvParse.kingOfSatWriterCh(mContext,
                index,
                count,
                map.get("name"),
                map.get("country"),
                map.get("category"),
                map.get("package"),
                map.get("packageLink"),
                map.get("encrytion"),
                map.get("sid"),
                "null",
                "null",
                map.get("apid"),
                map.get("pmt"),
                map.get("pcr"),
                map.get("txt"),
                map.get("update"),
                map.get("history"));
    }

    /**
     * Data rows replace the network type, video PID and audio PID with the literal text "null".
     */
    private void dataParse(Elements elements, int index, int count) {
        Map<String, String> map = channelParse(elements);

        csvParse.kingOfSatWriterCh(mContext,
                index,
                count,
                map.get("name"),
                map.get("country"),
                map.get("category"),
                map.get("package"),
                map.get("packageLink"),
                map.get("encrytion"),
                map.get("sid"),
                "null",
                "null",
                "null",
                map.get("pmt"),
                map.get("pcr"),
                map.get("txt"),
                map.get("update"),
                map.get("history"));
    }

    /**
     * Feed rows write the italic text in the name position and the remaining cell text in the last
     * position, with "null" for every field between them.
     */
    private void nullLoad(Elements elements, int index, int count) {

        // The italic element is read, then removed, so the text taken next excludes it.
        String a_flag = elements.get(0).select("i").get(0).text();
        elements.get(0).select("i").remove();
        String a_informations = elements.get(0).text();

        csvParse.kingOfSatWriterCh(mContext,
                index,
                count,
                a_flag,
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                "null",
                a_informations);
    }

    /**
     * Builds {"apid":[{"pid","lang","codec","uncode"}, ...]} with one object per line of the audio
     * cell, and returns the text "null" if a JSONException occurs.
     */
    private static String a_pid_write(String[] aElements) {
        String a_a_pid = "null";
        try {
            JSONArray jsonArray = new JSONArray();

            for (String ele : aElements) {
                Document segment = Jsoup.parse(ele);
                Element body = segment.body();
                Elements anchors = body.select("a");
                String a_aPid = "";
                String a_aCodec = "";
                String a_aLang = "";
                String a_aUncode = "";

                for (Element anchor : anchors) {
                    // An anchor whose first child has a src attribute supplies the codec title,
                    // and one whose first child has a color attribute supplies the language title;
                    // child(0) throws if an anchor has no child element.
                    if (anchor.child(0).hasAttr("src")) {
                        a_aCodec = anchor.attr("title");
                    }
                    if (anchor.child(0).hasAttr("color")) {
                        a_aLang = anchor.attr("title");
                    }
                }

                // Removing the anchors leaves only the PID number and any other loose characters
                // in the body text.
                anchors.remove();
                char[] chars = body.text().toCharArray();
                // Digits build the PID and all other characters, including spaces, go to uncode:
                // the text "512 x" gives pid "512" and uncode " x".
                for (char c : chars) {
                    if (String.valueOf(c).matches("[0-9]")) {
                        a_aPid = a_aPid + String.valueOf(c);
                    } else {
                        a_aUncode = a_aUncode + String.valueOf(c);
                    }
                }

                JSONObject audioPid = new JSONObject();
                audioPid.put("pid", a_aPid);
                audioPid.put("lang", a_aLang);
                audioPid.put("codec", a_aCodec);
                audioPid.put("uncode", a_aUncode);
                jsonArray.put(audioPid);
            }
            JSONObject json = new JSONObject();
            json.put("apid", jsonArray);
            a_a_pid = json.toString();
        } catch (JSONException e) {
        }

        return a_a_pid;
    }

}
