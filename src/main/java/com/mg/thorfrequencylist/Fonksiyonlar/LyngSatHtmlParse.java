/*
 * Downloads satellite listing pages in the background, parses their channel tables with jsoup, and
 * passes each transponder and channel row to the CsvParse writers, while a dialog shows two
 * progress bars. doInBackground first fetches four fixed satellite pages and then every package
 * link gathered while parsing them. For each page, connect trims it to its section tables and sets
 * the current package, satellite and orbital from the page title, and main dispatches each row by
 * its cell count. Rows share state: the freqId set by a transponder row (10 or 11 cells) is reused
 * by the channel rows (8 or 9 cells) that follow it, and mapNameTd from the latest 10-cell row
 * feeds later 8-cell rows. onPreExecute must run first because it fills mapType and builds the
 * views that the progress updates write to.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Takes no input, publishes progress as Integer pairs (count, bar selector) and returns no result;
 * the outcome is kept in ctrlConnection.
 */
public class LyngSatHtmlParse extends AsyncTask<Void, Integer, Void> {

    /**
     * mContext supplies strings and the dialog, mActivty supplies the layout inflater, and mView
     * anchors the step snackbars.
     */
    private Context mContext;
    private Activity mActivty;
    private View mView;

    // ProgressBar's View
    private ProgressBar pbUp, pbDown;
    private TextView tvUpText, tvDownText, tvPbUpText, tvPbDownText, tvPbUpPercentText, tvPbDownPercentText;
    /**
     * Root of the inflated dialog layout; every progress widget below is looked up inside it.
     */
    private View view;
    private AlertDialog alertDialog;

    /**
     * 1-based position in mTP of the transponder that the current rows belong to; 0 means the last
     * lookup in elevenTdPacListParse found nothing, and channel rows are then dropped.
     */
    private int freqId;
    /**
     * Set by connect from each page title, so each value holds only until the next page is
     * fetched.
     */
    private String mPackage;
    private String mSatellite;
    private String mOrbital;
    /**
     * Keys of the form "freq pol sr fec orbital", with no duplicates and in insertion order; a
     * key's index plus one is its freqId.
     */
    private final List<String> mTP = new ArrayList<>();
    /**
     * Parallel to mTP: the same key with the satellite name instead of the orbital, added only
     * together with mTP so both lists share indexes.
     */
    private final List<String> mTP2Sat = new ArrayList<>();
    /**
     * Package page links found in 10-cell rows, without duplicates; doInBackground visits them
     * after the fixed pages.
     */
    private final List<String> pListLink = new ArrayList<>();
    /**
     * Label pairs of {type, encryption remark}; rows 2 and 3 hold the same pair, so two different
     * styles give the same labels.
     */
    private final String[][] sType = new String[8][2];
    /**
     * Maps the exact style attribute of a name cell to its sType pair; a style not found here
     * leaves both remarks as "null".
     */
    private final Map<String, String[]> mapType = new HashMap<>();
    /**
     * Name-cell result of the latest 10-cell row; eightTdMainListParse reads its provider and
     * package link from here, not from its own row.
     */
    private Map<String, String> mapNameTd;

    private CallMethod callMethod = new CallMethod();
    /**
     * Set true after each page is fetched and parsed, and reset to false if any exception escapes
     * doInBackground; onPostExecute picks the toast from it.
     */
    private boolean ctrlConnection;

    private CsvParse csv = new CsvParse();

    /**
     * Only stores references; the dialog and the lookup tables are built later in onPreExecute.
     */
    public LyngSatHtmlParse(Context context, Activity activity, View view) {
        mContext = context;
        mActivty = activity;
        mView = view;
    }

    /**
     * Runs on the UI thread before doInBackground, so the style table and the dialog exist before
     * any row is parsed or any progress is published.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        sType[0] = new String[]{"SD", "Clear"};
        sType[1] = new String[]{"HQ", "Clear"};
        sType[2] = new String[]{"ALL", "Encrypted"};
        sType[3] = new String[]{"ALL", "Encrypted"};
        sType[4] = new String[]{"Feed", ""};
        sType[5] = new String[]{"Internet", "Interactive"};
        sType[6] = new String[]{"Null", ""};
        sType[7] = new String[]{"NaN", ""};

        // Keys are compared by exact string equality through the map, so any extra space or
        // different casing in a cell's style misses.
        mapType.put("background:#ffffbb", sType[0]);
        mapType.put("background:#bbffbb", sType[1]);
        mapType.put("background:#ffcc99", sType[2]);
        mapType.put("background:#ffb6c1", sType[3]);
        mapType.put("background:#d0d0d0", sType[4]);
        mapType.put("background:#ffaaff", sType[5]);
        mapType.put("background:#transparent", sType[6]);
        mapType.put("background:#white", sType[7]);

        // The dialog comes from mContext while its content comes from mActivty's inflater, so both
        // must belong to the same live screen.
        alertDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater inflater = mActivty.getLayoutInflater();
        view = inflater.inflate(R.layout.progressbar_two_layout, null);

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
        // The "/100" texts are placeholders; main sets each bar's real maximum and publishes 0
        // before any row is counted.
        tvPbUpText.setText("0/100");
        tvPbDownText.setText("0/100");

        tvPbUpPercentText.setText("0%");
        tvPbDownPercentText.setText("0%");

        pbUp.setProgress(0);
        pbDown.setProgress(0);
        alertDialog.show();
    }

    /**
     * Works in two phases: fixed satellite pages, then collected package pages. Any exception
     * stops every page that remains, but records already written for earlier pages stay.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        Elements records;

        // These page names are appended to the site's base address; their names do not contain
        // "package", so connect reads their titles in the satellite form.
        String[] bas = {"Thor-7.html", "Thor-6.html", "Thor-5.html", "Intelsat-10-02.html"};

        try {
            for (int i = 0; i < bas.length; i++) {
                // Step text numbers pages from 1; for example, the second page reads "2. <step>
                // 2/4".
                callMethod.sam.showSnackBarMessage(mView, (i + 1) + ". " + mContext.getString(R.string.step) + " " + (i + 1) + "/" + bas.length);
                records = connect("https://www.lyngsat.com/" + bas[i]);
                // connect returns null for pages without the big table, and isOldParse_isNewParse
                // then skips them.
                isOldParse_isNewParse(records, bas[i]);
            }

            // The condition re-reads pListLink.size() on each pass, so links added while package
            // pages are parsed are also visited.
            for (int i = 0; i < pListLink.size(); i++) {
                callMethod.sam.showSnackBarMessage(mView, mContext.getString(R.string.c_radio_fill_package) + ": " + (i + 1) + ". " + mContext.getString(R.string.step) + " " + (i + 1) + "/" + pListLink.size());
                // The stored href is passed to connect as it is, with no base address added.
                records = connect(pListLink.get(i));
                isOldParse_isNewParse(records, pListLink.get(i));
            }

        } catch (Exception e) {
            // A single flag covers every failure: a timeout, a missing table cell or a malformed
            // title all end up showing the connection-error toast.
            ctrlConnection = false;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[1] selects the bar: 0 for the table count, 1 for the rows of the current table.
        if (values[1] == 0) {

            pbUp.setProgress(values[0]);
            tvPbUpText.setText(values[0] + "/" + pbUp.getMax());

            // The percent uses the bar's current max; for example, 3 of 8 gives 37.5, which
            // DecimalFormat "00.00" shows as "37.50%", and 5 of 100 shows as "05.00%".
            Double pbProgressPercentUp = ((double) values[0] / pbUp.getMax()) * 100;
            // Make it in a special format;
            DecimalFormat decimalFormat = new DecimalFormat("00.00");
            tvPbUpPercentText.setText(decimalFormat.format(pbProgressPercentUp) + "%");

        } else if (values[1] == 1) {

            pbDown.setProgress(values[0]);
            tvPbDownText.setText(values[0] + "/" + pbDown.getMax());

            Double pbProgressPercentDown = ((double) values[0] / pbDown.getMax()) * 100;
            // Make it in a special format;
            DecimalFormat decimalFormat = new DecimalFormat("00.00");
            tvPbDownPercentText.setText(decimalFormat.format(pbProgressPercentDown) + "%");
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (ctrlConnection) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);

        alertDialog.dismiss();
    }

    /**
     * A null result from connect means the page had no big table, so no rows are parsed and no
     * progress is published for it.
     */
    private void isOldParse_isNewParse(Elements records, String url) {
        if (records != null)
            main(records, url);
    }

    /**
     * Fetches the page with a 30-second timeout, strips the site suffix from the title, and
     * returns the section tables. Fetch failures throw IOException, which ends doInBackground's
     * loops.
     */
    private Elements connect(String url) throws IOException {
        System.out.println(url);

        Document doc = Jsoup.connect(url).timeout(30 * 1000).execute().parse();
        String title = doc.head().getElementsByTag("title").text().replace(" - LyngSat", "").trim();
        System.out.println(title);

        Element codeBody = doc.body();
        // Set before the table check, so a page that loads but has no tables still counts as a
        // successful connection.
        ctrlConnection = true;

        Elements records;

        // Inside the big table, only the 728-wide cell is kept; its border-0 tables are removed,
        // and the remaining 720-wide tables are the sections that main walks, one progress step
        // each.
        if (codeBody.getAllElements().is("table.bigtable")) {
            Element bigTable = codeBody.selectFirst("table.bigtable").selectFirst("td[width='728']");
            bigTable.select("table[border='0']").remove();
            records = bigTable.select("table[width='720']");

            // Package titles read "A on B at C", giving package A, satellite B and orbital C;
            // other titles read "B at C". A title without " at " throws an index exception, which
            // ends the whole download.
            if (url.contains("package")) {
                String[] split = title.split(" on ");
                mPackage = split[0].trim();

                split = split[1].trim().split(" at ");

                mSatellite = split[0].trim();
                mOrbital = split[1].trim();
            } else {
                String[] split = title.split(" at ");

                mSatellite = split[0].trim();
                mOrbital = split[1].trim();
            }

            return records;
        } else {
            return null;
        }
    }

    /**
     * For each section table, this sets the upper bar's max to the table count, strips header and
     * footer rows, and dispatches each remaining row by cell count, updating the lower bar per
     * row.
     */
    private void main(Elements records, String url) {

        pbUp.setMax(records.size());
        publishProgress(0, 0);

        for (int i = 0; i < records.size(); i++) {

            Elements trL = records.get(i).select("tr");

            trL.remove(0);   //ekran alıntısı başlığını temizle
            trL.remove(0);  //div başlıklarını temizle
            // The last row is dropped as well, so a table with fewer than three rows throws here
            // and ends the download.
            trL.remove(trL.size() - 1);


            // The lower bar is reset for each table, so it shows progress within the current table
            // only.
            pbDown.setMax(trL.size());
            publishProgress(0, 1);

            for (int j = 0; j < trL.size(); j++) {
                Element trTag = trL.get(j);
                // Re-serializes the row, removes "<td=\"\"" fragments, collapses "<td <td" into
                // "<td", and wraps the result in a table so jsoup rebuilds a proper tr whose
                // children are the cells counted below.
                Document trDoc = Jsoup.parse("<table>" + trTag.toString().replace("<td=\"\"", "").replace("<td <td", "<td") + "</table>");
                Element tr = trDoc.selectFirst("tr");
                System.out.println("Table: " + i + " tr: " + j + " td: " + tr.children().size());

                // A 10-cell row holds a transponder and a channel, an 8-cell row holds a channel
                // under the latest 10-cell transponder, an 11-cell row holds a transponder from a
                // package page, and a 9-cell row holds a channel under it. Other counts are
                // skipped, but they still advance the lower bar.
                switch (tr.children().size()) {
                    case 11:
                        elevenTdPacListParse(tr, j);
                        break;
                    case 9:
                        nineTdPacListParse(tr, j);
                        break;
                    case 8:
                        eightTdMainListParse(tr, j, 0);
                        break;
                    case 10:
                        tenTdMainListParse(tr, j);
                        break;
                    default:
                        break;

                }
                // Publishes j + 1 after the row, so the bar reaches trL.size() when the table is
                // done.
                publishProgress(j + 1, 1);
            }
            publishProgress(i + 1, 0);
        }
    }

    /**
     * Reads cells 0 and 1 as the transponder, registers it in mTP, writes a frequency record, and
     * may then parse cells 2 to 9 as a channel through eightTdMainListParse.
     */
    private void tenTdMainListParse(Element tr, int j) {

        Elements tds = tr.children();

        // An exact "background:white" style on the second cell skips the whole row; freqId and
        // mapNameTd keep their earlier values, so following 8-cell rows attach to the earlier
        // transponder.
        if (tds.get(1).attr("style").equals("background:white"))
            return;

        Map<String, String> tdOne = pOneTdOfMain(tds.get(0));
        String txp = tdOne.get("txp");
        String freq = tdOne.get("freq");
        String pol = tdOne.get("pol");
        String beam = tdOne.get("beam");
        String beamLink = tdOne.get("beamlink");
        String dbW = tdOne.get("dBW");

        Map<String, String> tdTwo = pTwoTdOfMain(tds.get(1));
        String sr = tdTwo.get("sr");
        String fec = tdTwo.get("fec");
        String system = tdTwo.get("system");
        String mode = tdTwo.get("mode");

        String imgLink = "null";
        if (tds.get(2).getAllElements().is("img"))
            imgLink = tds.get(2).selectFirst("img").attr("src");

        String caStatus = "null";
        if (tds.get(2).getAllElements().is("font")) {
            caStatus = tds.get(2).selectFirst("font").text();
        }

        // Stored in the field rather than a local, because the 8-cell rows after this one take
        // their provider or package from it.
        mapNameTd = pNameTd(tds.get(3));
        String channel = mapNameTd.get("name");
        String parseType = mapNameTd.get("parseType");
        String channelLink = mapNameTd.get("link");

        Map<String, String> freeStreamLink = getStreamLink(tds.get(4).select("a"));
        String free = freeStreamLink.get("free");
        String stream = freeStreamLink.get("stream");
        String teletext = freeStreamLink.get("teletext");

        Map<String, String> tdSix = pSixTdOfMain(tds.get(5));
        String onId = tdSix.get("onId");
        String tId = tdSix.get("tid");
        String codec = tdSix.get("codec");

        String freqName = tds.get(6).text();

        Map<String, String> tdEight = pEightTdOfMain(tds.get(7));
        String cnLock = tdEight.get("cnLock");
        String apid_lang = tdEight.get("apid_lang");

        String encryption = pEncryptionTd(tds.get(8)); // Encryption

        Map<String, String> srUp = pSourceUpdate(tds.get(9));
        String source = srUp.get("source");
        String update = srUp.get("update");

        String styleAttr;
        // The name cell's style chooses the labels; for example, the key mapped to sType[1] gives
        // "HQ" and "Clear", and a cell without a style looks up "null", which is not a key.
        if (tds.get(3).hasAttr("style"))
            styleAttr = tds.get(3).attr("style");
        else
            styleAttr = "null";

        String tds4Remark = "null";
        if (mapType.containsKey(styleAttr)) {
            tds4Remark = mapType.get(styleAttr)[0]; //SD or HD
        }
        String encryptionRemark = "null";
        if (mapType.containsKey(styleAttr)) {
            encryptionRemark = mapType.get(styleAttr)[1];
        }

        // Both keys share the tuning prefix; for example, freq 10778, pol V, sr 27500 and fec 3/4
        // give "10778 V 27500 3/4 " followed by the orbital or the satellite. If the frequency
        // text did not start with a digit, freq is null and the key holds the word "null".
        String keyOrb = freq + " " + pol + " " + sr + " " + fec + " " + mOrbital;
        String keySat = freq + " " + pol + " " + sr + " " + fec + " " + mSatellite;

        // freqId is 1-based
        int tpListIndexOf;
        // A new key added when mTP holds 3 entries lands at index 3, so size 4 becomes freqId 4. A
        // key already at index 1 gives freqId 2, so both paths are 1-based.
        if (!mTP.contains(keyOrb)) {
            mTP.add(keyOrb);
            mTP2Sat.add(keySat);
            tpListIndexOf = mTP.size();
            freqId = tpListIndexOf;
        } else {
            tpListIndexOf = mTP.indexOf(keyOrb);
            freqId = tpListIndexOf + 1;
        }

        // Only package links are collected, each once, for the second phase of doInBackground.
        if (parseType.equalsIgnoreCase("package"))
            if (!pListLink.contains(channelLink))
                pListLink.add(channelLink);

        // Runs for every 10-cell row that is not skipped, so a transponder seen again is written
        // again with its existing freqId.
        csv.lyngSatWriterFreq(mContext, freqId, txp, freq, pol, sr, fec,
                mSatellite, mOrbital, beam, dbW, system, mode, onId, tId, cnLock, source, update, beamLink);


        // The channel half is parsed only for tv or radio links, names containing "feed", or
        // styles not in mapType. Otherwise, for example a package row with a known style, only the
        // transponder is written.
        if (parseType.equalsIgnoreCase("tv")
                || parseType.equalsIgnoreCase("radio")
                || channel.contains("feed")
                || tds4Remark.equalsIgnoreCase("null")) {
            eightTdMainListParse(tr, j, 2);
        }
    }

    /**
     * control is a column offset: 0 for a standalone 8-cell row, 2 when called from a 10-cell row
     * so its cells 2 to 9 line up with 0 to 7. The channel record uses the current freqId.
     */
    private void eightTdMainListParse(Element tr, int j, int control) {
        Elements tds = tr.children();

        String imgLink = "null";
        if (tds.get(0 + control).getAllElements().is("img"))
            imgLink = tds.get(0 + control).selectFirst("img").attr("src");

        String caStatus = "";
        if (tds.get(0 + control).getAllElements().is("font"))
            caStatus = tds.get(0 + control).selectFirst("font").text();

        Map<String, String> tdThree = pNameTd(tds.get(1 + control));
        String channel = tdThree.get("name");
        String parseType = tdThree.get("parseType");
        String channelLink = tdThree.get("link");


        Map<String, String> freeStreamLink = getStreamLink(tds.get(2 + control).select("a"));
        String free = freeStreamLink.get("free");
        String stream = freeStreamLink.get("stream");
        String teletext = freeStreamLink.get("teletext");

        Map<String, String> tdSix = pSixTdOfMain(tds.get(3 + control));
        String onId = tdSix.get("onId");
        String tId = tdSix.get("tid");
        String codec = tdSix.get("codec");

        String freqName = tds.get(4 + control).text();

        Map<String, String> tdEight = pEightTdOfMain(tds.get(5 + control));
        String cnLock = tdEight.get("cnLock");
        String apid_lang = tdEight.get("apid_lang");

        String encryption = pEncryptionTd(tds.get(6 + control)); // Encryption

        Map<String, String> srUp = pSourceUpdate(tds.get(7 + control));
        String source = srUp.get("source");
        String update = srUp.get("update");

        String propLink = "", propName = "";
        // Both checks read mapNameTd, the name cell of the latest 10-cell row, so a standalone
        // 8-cell row inherits its provider or package from the transponder row above it.
        if (mapNameTd.get("parseType").equalsIgnoreCase("provider")) {
            propLink = mapNameTd.get("link");
            propName = mapNameTd.get("name");
        }

        String pacName = "", pacLink = "";
        if (mapNameTd.get("parseType").equalsIgnoreCase("package")) {
            pacLink = mapNameTd.get("link");
            pacName = mapNameTd.get("name");
        }

        String styleAttr;
        if (tds.get(1 + control).hasAttr("style"))
            styleAttr = tds.get(1 + control).attr("style");
        else
            styleAttr = "null";

        String tds4Remark = "null";
        if (mapType.containsKey(styleAttr)) {
            tds4Remark = mapType.get(styleAttr)[0]; //SD or HD
        }
        String encryptionRemark = "null";
        if (mapType.containsKey(styleAttr)) {
            encryptionRemark = mapType.get(styleAttr)[1];
        }

        // Only this writer call upper-cases parseType; the package-page rows pass it as parsed.
        csv.lyngSatWriterCh(mContext, freqId, j, "", channel, parseType.toUpperCase(), pacName, propName, codec,
                encryption, caStatus, freqName, apid_lang, tds4Remark, encryptionRemark, update,
                channelLink, pacLink, propLink, free, stream, teletext);

    }

    /**
     * Parses a package-page transponder row. Unlike the 10-cell path, it never adds to mTP; it
     * only looks up a transponder that a satellite page registered earlier and writes the channel
     * only when one is found.
     */
    private void elevenTdPacListParse(Element tr, int j) {
        Elements tds = tr.children();

        Map<String, String> tdOne = pOneTdOfMain(tds.get(0));
        String txp = tdOne.get("txp");
        String freq = tdOne.get("freq");
        String pol = tdOne.get("pol");
        String beam = tdOne.get("beam");
        String beamLink = tdOne.get("beamlink");
        String dbW = tdOne.get("dBW");

        Map<String, String> tdTwo = pTwoTdOfPac(tds.get(1));
        String sr = tdTwo.get("sr");
        String fec = tdTwo.get("fec");
        String system = tdTwo.get("system");
        String mode = tdTwo.get("mode");

        // Look the transponder up by orbital, then by satellite name, then by a partial satellite name
        freqId = mTP.indexOf(freq + " " + pol + " " + sr + " " + fec + " " + mOrbital) + 1;
        if (freqId == 0) {
            freqId = mTP2Sat.indexOf(freq + " " + pol + " " + sr + " " + fec + " " + mSatellite) + 1;
            if (freqId == 0) {
                // Last lookup: stripping the "freq pol sr fec " prefix from an entry leaves only
                // its satellite name; entries with other tuning values are skipped. If either name
                // contains the other, freqId is recomputed from that entry. Every entry passing
                // either check overwrites freqId, so the last one decides.
                for (String s : mTP2Sat) {
                    if (!s.startsWith(freq + " " + pol + " " + sr + " " + fec + " "))
                        continue;
                    String remove = s.replace(freq + " " + pol + " " + sr + " " + fec + " ", "");
                    if (mSatellite.contains(remove))
                        freqId = mTP2Sat.indexOf(freq + " " + pol + " " + sr + " " + fec + " " + remove) + 1;
                    if (remove.contains(mSatellite))
                        freqId = mTP2Sat.indexOf(freq + " " + pol + " " + sr + " " + fec + " " + remove) + 1;
                }
            }
        }

        // When every lookup fails, freqId stays 0, so this row and the 9-cell rows after it
        // (checked in nineTdPacListParse) are not written.
        if (freqId > 0) {
            String power = "";
            if (tds.get(2).getAllElements().is("font"))
                power = tds.get(2).selectFirst("font").text();

            // Power and polarisation notes come from the first font element of cells 2 and 3;
            // without one, each stays empty.
            String polSpec = "";
            if (tds.get(3).getAllElements().is("font"))
                polSpec = tds.get(3).selectFirst("font").text();

            if (tds.get(4).getAllElements().is("img"))
                tds.get(4).selectFirst("img").attr("src");

            Map<String, String> tdName = pNameTd(tds.get(5));
            String channel = tdName.get("name");
            String parseType = tdName.get("parseType");
            String channelLink = tdName.get("link");

            Map<String, String> freeStreamLink = getStreamLink(tds.get(6).select("a"));
            String free = freeStreamLink.get("free");
            String stream = freeStreamLink.get("stream");
            String teletext = freeStreamLink.get("teletext");

            String pacCodec = pCodecTd(tds.get(7));

            String pacEnc = pEncryptionTd(tds.get(8)); // Encryption

            String chanEnc = pEncryptionTd(tds.get(9)); // Encryption

            Map<String, String> srUp = pSourceUpdate(tds.get(10));
            String source = srUp.get("source");
            String update = srUp.get("update");

            String styleAttr;
            if (tds.get(5).hasAttr("style"))
                styleAttr = tds.get(5).attr("style");
            else
                styleAttr = "null";

            String tds4Remark = "null";
            if (mapType.containsKey(styleAttr)) {
                tds4Remark = mapType.get(styleAttr)[0]; //SD or HD
            }
            String encryptionRemark = "null";
            if (mapType.containsKey(styleAttr)) {
                encryptionRemark = mapType.get(styleAttr)[1];
            }

            // Same channel writer as the 8-cell rows, but the package name comes from mPackage
            // (the page title), the provider is left empty, and two encryption values are passed:
            // the package's and the channel's.
            csv.lyngSatWriterCh(mContext, freqId, j, polSpec, channel, parseType, mPackage, "",
                    pacCodec, chanEnc, power, "",
                    pacEnc, tds4Remark, encryptionRemark, update, channelLink, "",
                    "", free, stream, teletext);
        }

    }

    /**
     * Parses a package-page channel row whose cells match cells 2 to 10 of the 11-cell row, and
     * attaches it to the freqId left by the latest transponder lookup.
     */
    private void nineTdPacListParse(Element tr, int j) {
        if (freqId > 0) {
            Elements tds = tr.children();

            String power = "";
            if (tds.get(0).getAllElements().is("font"))
                power = tds.get(0).selectFirst("font").text();

            String polSpec = "";
            if (tds.get(1).getAllElements().is("font"))
                polSpec = tds.get(1).selectFirst("font").text();

            if (tds.get(2).getAllElements().is("img"))
                tds.get(2).selectFirst("img").attr("src");

            Map<String, String> tdName = pNameTd(tds.get(3));
            String channel = tdName.get("name");
            String parseType = tdName.get("parseType");
            String channelLink = tdName.get("link");

            Map<String, String> freeStreamLink = getStreamLink(tds.get(4).select("a"));
            String free = freeStreamLink.get("free");
            String stream = freeStreamLink.get("stream");
            String teletext = freeStreamLink.get("teletext");

            String pacCodec = pCodecTd(tds.get(5));

            String pacEnc = pEncryptionTd(tds.get(6)); // Encryption

            String chanEnc = pEncryptionTd(tds.get(7)); // Encryption

            Map<String, String> srUp = pSourceUpdate(tds.get(8));
            String source = srUp.get("source");
            String update = srUp.get("update");

            String styleAttr;
            if (tds.get(3).hasAttr("style"))
                styleAttr = tds.get(3).attr("style");
            else
                styleAttr = "null";

            String tds4Remark = "null";
            if (mapType.containsKey(styleAttr)) {
                tds4Remark = mapType.get(styleAttr)[0]; //SD or HD
            }
            String encryptionRemark = "null";
            if (mapType.containsKey(styleAttr)) {
                encryptionRemark = mapType.get(styleAttr)[1];
            }

            csv.lyngSatWriterCh(mContext, freqId, j, polSpec, channel, parseType, mPackage, "",
                    pacCodec, chanEnc, power, "",
                    pacEnc, tds4Remark, encryptionRemark, update, channelLink, "",
                    "", free, stream, teletext);
        }
    }

    /**
     * Writes package and provider details to standard output, then calls printlnMThree for the
     * type labels.
     */
    private void printlnM6(String prLink, String prName, String pacName, String pacLink, String tds4Remark, String encryptionState) {

        System.out.println("prLink: " + prLink);
        System.out.println("prName: " + prName);
        System.out.println("pacName: " + pacName);
        System.out.println("pacLink: " + pacLink);

        printlnMThree(tds4Remark, encryptionState);
    }

    private void printlnMThree(String tds4Remark, String encryptionState) {
        // Prints the field freqId as it stands at the time of the call, not a value passed in.
        System.out.println("freqId: " + freqId);
        System.out.println("type: " + tds4Remark);
        System.out.println("type2: " + encryptionState);
    }

    /**
     * Expects cell > child > child to hold the frequency line at child 0 and an optional
     * transponder font at child 2, and cell > child 1 to hold the beam. Missing children throw.
     */
    private Map<String, String> pOneTdOfMain(Element one) {
        Map<String, String> oneTd = new HashMap<>();

        Element child = one.child(0).child(0);

        // *********************************** Transponder *************************************** //
        String txpContent = "";

        // The transponder is the second space-separated word of child 2; for example, "Tp 12"
        // gives "12".
        if (child.children().is("font"))
            txpContent = child.child(2).text().split(" ")[1];

        oneTd.put("txp", txpContent);
        // *************************************************************************************** //

        //Frequency
        String freqContent = null;
        // Text such as "10778 V" gives freq "10778" and pol "V"; text that does not start with a
        // digit is stored whole as pol, and freq is never put, so get("freq") returns null.
        if (child.child(0).text().matches("[0-9].*")) {
            freqContent = child.child(0).text().split(" ")[0];
            oneTd.put("freq", freqContent);
            oneTd.put("pol", child.child(0).text().split(" ")[1]);
        } else {
            freqContent = child.child(0).text();
            oneTd.put("pol", freqContent);
        }

        // ************************************* Status ************************************** //
        Element status = one.child(0).child(1);
        String statusLinkContent = "";
        if (status.children().is("a"))
            statusLinkContent = status.child(0).attr("href");
        oneTd.put("beamlink", statusLinkContent);

        String beamContent = "";
        // With a br, the first word is the beam and the second is dBW only when there are exactly
        // two words; for example, "Europe 52" gives Europe and 52, while three words leave dBW
        // empty.
        if (status.children().is("br")) {
            beamContent = status.text().split(" ")[0];
            oneTd.put("beam", beamContent);

            beamContent = status.text().split(" ").length == 2 ? status.text().split(" ")[1] : "";
            oneTd.put("dBW", beamContent);
        } else {
            beamContent = status.text();
            oneTd.put("beam", beamContent);

            oneTd.put("dBW", "");
        }

        // *************************************************************************************** //


        return oneTd;
    }

    /**
     * Splits the first child's inner HTML on "<br>". Four parts are system, mode, sr and fec;
     * three parts have no mode, stored as "null". Any other count classifies each of the first
     * four parts by content, and keys that never match stay absent.
     */
    private Map<String, String> pTwoTdOfMain(Element two) {

        Map<String, String> twoTd = new HashMap<>();

        String srNotEmptyTest = two.child(0).html();
        String[] split = srNotEmptyTest.contains("<br>") ? srNotEmptyTest.split("<br>") : new String[]{two.child(0).text()};
        switch (split.length) {
            case 4: //DVB-S2, QPSK, 6300, 5/6
                twoTd.put("system", split[0]);
                twoTd.put("mode", split[1]);
                twoTd.put("sr", split[2]);
                twoTd.put("fec", split[3]);
                break;
            case 3: //DVB-S2, 6300, 5/6
                twoTd.put("system", split[0]);
                twoTd.put("mode", "null");
                twoTd.put("sr", split[1]);
                twoTd.put("fec", split[2]);
                break;
            default:
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (i < 4) {
                        if (s.contains("-"))
                            twoTd.put("system", s);

                        if (s.contains("PSK"))
                            twoTd.put("mode", s);

                        // "[0-9]*" also matches an empty part, so an empty segment sets sr to "".
                        if (s.matches("[0-9]*"))
                            twoTd.put("sr", s);

                        if (s.contains("/"))
                            twoTd.put("fec", s);
                    }
                }
        }

        return twoTd;
    }

    /**
     * The first matching substring wins, so a link containing both "packages" and "tv" is a
     * package; the "null" placeholder link matches none and stays "null".
     */
    private String getType(String link) {
        String type = "null";
        if (link.contains("packages"))
            type = "package";
        else if (link.contains("providers"))
            type = "provider";
        else if (link.contains("tv"))
            type = "tv";
        else if (link.contains("radio"))
            type = "radio";
        return type;
    }

    /**
     * Takes the first anchor's href as the link (or "null" without one) and the cell text as the
     * name; only a lowercase "feed" name has its parentheses removed, for example "(feed)" becomes
     * "feed".
     */
    private Map<String, String> pNameTd(Element nameTd) {

        Map<String, String> pName = new HashMap<>();

        String channelLink = "null";
        if (nameTd.getAllElements().is("a"))
            // Program linki
            channelLink = nameTd.select("a").first().attr("href");

        pName.put("link", channelLink);
        pName.put("parseType", getType(channelLink));

        // Program Name
        String channel = nameTd.text();
        if (nameTd.text().contains("feed"))
            channel = nameTd.text().replace("(", "").replace(")", "");
        else
            channel = nameTd.text();

        pName.put("name", channel);

        return pName;
    }


    /**
     * Each key is matched in the title of the anchor's first child, with only the first letter
     * case-insensitive: "Free" or "free", but not "FREE". A key is set to "null" only while no
     * earlier anchor has set it, so a later anchor does not wipe an earlier one's link.
     */
    private Map<String, String> getStreamLink(Elements link) {
        Map<String, String> freeStreamLink = new HashMap<>();

        // An empty anchor list skips the loop and leaves the map empty, so callers get null for
        // all three keys rather than "null".
        if (link != null) {
            for (Element linkContent : link) {
                // Free
                if (linkContent.child(0).attr("title").contains("Free") || linkContent.child(0).attr("title").contains("free")) {
                    freeStreamLink.put("free", linkContent.attr("href"));
                } else if (!freeStreamLink.containsKey("free")) {
                    freeStreamLink.put("free", "null");
                }
                // Stream
                if (linkContent.child(0).attr("title").contains("Stream") || linkContent.child(0).attr("title").contains("stream")) {
                    freeStreamLink.put("stream", linkContent.attr("href"));
                } else if (!freeStreamLink.containsKey("stream")) {
                    freeStreamLink.put("stream", "null");
                }
                // Teletext
                if (linkContent.child(0).attr("title").contains("Teletext") || linkContent.child(0).attr("title").contains("teletext")) {
                    freeStreamLink.put("teletext", linkContent.attr("href"));
                } else if (!freeStreamLink.containsKey("teletext")) {
                    freeStreamLink.put("teletext", "null");
                }
            }
        } else {
            freeStreamLink.put("free", "null");
            freeStreamLink.put("stream", "null");
            freeStreamLink.put("teletext", "null");
        }

        return freeStreamLink;
    }

    /**
     * Blue font text such as "70-1000" gives onId 70 and tid 1000 with an empty codec; text
     * without "-" throws an index exception. Without a blue font, the whole cell text is the
     * codec.
     */
    private Map<String, String> pSixTdOfMain(Element sixTd) {

        Map<String, String> sixTdMap = new HashMap<>();
        // *************************************** onId - tId ******************************************** //
        String idContent;

        if (sixTd.getAllElements().is("font[color='blue']")) {
            idContent = sixTd.selectFirst("font[color='blue']").text();
            String[] onId_tId = idContent.split("-");
            sixTdMap.put("onId", onId_tId[0]);
            sixTdMap.put("tid", onId_tId[1]);
            sixTdMap.put("codec", "");
        } else {
            idContent = sixTd.text();
            sixTdMap.put("onId", "");
            sixTdMap.put("tid", "");
            sixTdMap.put("codec", idContent);
        }

        return sixTdMap;
    }

    private Map<String, String> pEightTdOfMain(Element eightTd) {

        Map<String, String> eightTdMap = new HashMap<>();
        // *************************************** cnLock - apid_lang ******************************************** //
        String cnLock;
        String apidLang;

        if (eightTd.getAllElements().is("font[color='blue']")) {
            cnLock = eightTd.selectFirst("font[color='blue']").text();
            eightTdMap.put("cnLock", cnLock);
            // Removing the font changes the parsed row itself, so the following text() yields only
            // the audio and language part; the row was re-parsed in main, so the page document is
            // unaffected.
            eightTd.selectFirst("font[color='blue']").remove();
            apidLang = eightTd.text();
            eightTdMap.put("apid_lang", apidLang);
        } else {
            cnLock = "null";
            eightTdMap.put("cnLock", cnLock);
            apidLang = eightTd.text();
            eightTdMap.put("apid_lang", apidLang);
        }

        return eightTdMap;
    }

    /**
     * With a br, the first child's raw HTML is returned with each "<br>" turned into a comma, for
     * example "A<br>B" becomes "A,B"; otherwise its plain text is returned.
     */
    private String pEncryptionTd(Element encryptionTd) {

        String contentText = encryptionTd.child(0).html();
        if (contentText.contains("<br>"))
            contentText = contentText.replace("<br>", ",");
        else {
            contentText = encryptionTd.child(0).text();
        }

        return contentText;
    }

    /**
     * Same as pEncryptionTd but joins parts with "/", so "A<br>B" becomes "A/B".
     */
    private String pCodecTd(Element codecTd) {

        String contentText = codecTd.child(0).html();
        if (contentText.contains("<br>"))
            contentText = contentText.replace("<br>", "/");
        else {
            contentText = codecTd.child(0).text();
        }

        return contentText;
    }

    private Map<String, String> pSourceUpdate(Element updateTd) {

        Map<String, String> updateSource = new HashMap<>();
        // *************************************** source - update ******************************************** //
        String updateText;
        List<String> sourceList;

        String updateTxt = "";

        // The br check searches the whole cell, but only the first child's HTML is split; a cell
        // without any br yields empty source and update.
        if (updateTd.select("br").size() > 0) {
            updateText = updateTd.child(0).html();
            String[] split = updateText.split("<br>");
            sourceList = new ArrayList<>();

            // Parts containing "new" or made only of digits become the update, with the last such
            // part winning; the others are joined with ", ", so "A<br>B<br>new" gives source "A,
            // B" and update "new".
            for (String s : split) {
                if (s.contains("new") || s.matches("[0-9]*"))
                    updateTxt = s;
                else
                    sourceList.add(s);
            }

            updateSource.put("update", updateTxt);
            updateSource.put("source", TextUtils.join(", ", sourceList));
        } else {
            updateSource.put("update", "");
            updateSource.put("source", "");
        }

        return updateSource;
    }

    /**
     * Reads the second child of the cell's first child and strips "SR " and "FEC " prefixes; for
     * example, "DVB-S2<br>8PSK<br>SR 30000<br>FEC 3/4" gives DVB-S2, 8PSK, 30000 and 3/4.
     */
    private Map<String, String> pTwoTdOfPac(Element two) {
        Map<String, String> twoTd = new HashMap<>();
        String srNotEmptyTest = two.child(0).child(1).html();
        String[] spl = srNotEmptyTest.split("<br>");
        switch (spl.length) {
            case 4:
                //DVB-S2, QPSK, 6300, 5/6
                twoTd.put("system", spl[0]);
                twoTd.put("mode", spl[1]);
                twoTd.put("sr", spl[2].replace("SR ", ""));
                twoTd.put("fec", spl[3].replace("FEC ", ""));
                break;
            case 3:
                //DVB-S2, 6300, 5/6
                twoTd.put("system", spl[0]);
                twoTd.put("mode", "null");
                twoTd.put("sr", spl[1].replace("SR ", ""));
                twoTd.put("fec", spl[2].replace("FEC ", ""));
                break;
            default:
                // Unlike pTwoTdOfMain, this fallback checks every part, not just the first four,
                // so a later part can overwrite an earlier match.
                for (int i = 0; i < spl.length; i++) {
                    String s = spl[i];

                    if (s.contains("-"))
                        twoTd.put("system", s);

                    if (s.contains("PSK"))
                        twoTd.put("mode", s);

                    if (s.replace("SR ", "").matches("[0-9]*"))
                        twoTd.put("sr", s.replace("SR ", ""));

                    if (s.replace("FEC ", "").contains("/"))
                        twoTd.put("fec", s.replace("FEC ", ""));
                }
                break;
        }

        return twoTd;
    }

}
