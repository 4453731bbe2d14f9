/*
 * Downloads satellite transponder pages from flysat.com with Jsoup on a background thread, turns
 * each transponder group into one frequency record plus channel records, and hands them to the
 * CsvParse writers while a dialog with two progress bars tracks groups and channels. onPreExecute
 * builds the colour lookup and shows the dialog; doInBackground runs mainParse on each path in
 * mLink and then pacPArse, which follows package links found in those groups and runs mainParse
 * again in package mode. mainParse splits the page table into groups and sends each to
 * multiRowParse or singlerowparse. These share mArr for frequency numbering, the header values
 * mSatellite, mOrbital, mPaket and mPlink, and the isMultiStream flag, so the groups must be
 * handled in page order. onPostExecute reads ctrlConnection, which the most recent connection
 * attempt set, to choose the toast text.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * The Integer parameter is the step number the first link is shown as; progress values arrive in
 * pairs of (value, bar index).
 */
class FlySatHtmlParse extends AsyncTask<Integer, Integer, Void> {

    private Context mContext;
    private Activity mActivty;
    private View mView;
    private View viewDailo;
    private ProgressBar pbUp;
    private ProgressBar pbDown;
    private TextView tvUpText, tvPbUpText, tvPbUpPercentText;
    private TextView tvDownText, tvPbDownText, tvPbDownPercentText;
    private AlertDialog alertDialog;
    private CallMethod callMethod = new CallMethod();
    private CsvParse csv = new CsvParse();
    /**
     * Keys of the frequencies already written, in insertion order; a key's index plus one is the
     * frequency number that its channel records refer to.
     */
    private ArrayList<String> mArr;
    /**
     * Set only from the main page header (text before and after "@"); package pages reuse the
     * values from the main page.
     */
    private String mSatellite, mOrbital;
    /**
     * Package name and package page URL, set by pacPArse just before mainParse runs in package
     * mode; multiRowParse copies them into the channel records.
     */
    private String mPaket, mPlink;
    /**
     * Set by a one-cell row whose text contains "Multistream", then cleared by the next channel
     * record written, which gets " (multistream)" appended, even if that record is in a later
     * group.
     */
    private boolean isMultiStream = false;
    /**
     * Each pair is (type, scrambling), read by index 0 and 1 when channel records are written.
     */
    private String[][] sType = new String[13][2];
    private Map<String, String[]> map = new HashMap<String, String[]>();
    /**
     * Overwritten on every fetch: true after a page loads, false on a failure. A success after an
     * earlier failure therefore still reports success.
     */
    private boolean ctrlConnection;
    /**
     * Paths relative to the site root; the count of entries is also the denominator of the step
     * message.
     */
    private String[] mLink = {"1west.php"
    };

    /**
     * mContext supplies strings and the CSV writer context, mActivty the layout inflater, and
     * mView the anchor for step messages.
     */
    FlySatHtmlParse(Context mContext, Activity mActivty, View mView) {
        this.mContext = mContext;
        this.mActivty = mActivty;
        this.mView = mView;
        mArr = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //<editor-fold desc="sType aktarım">
        sType[0] = new String[]{"FTA", "MPEG-2"};     // #b9dcff
        sType[1] = new String[]{"FTA", "MPEG-4"};     // #55ccff
        sType[2] = new String[]{"FTA", "HEVC"};       // #11ffff
        sType[3] = new String[]{"FTA", "HD/UHD"};     // #ccffff

        sType[4] = new String[]{"TFTA", ""};          // #ffff98
        sType[5] = new String[]{"Encrypted", "SD"};   // #40e0d0
        sType[6] = new String[]{"Encrypted", "HD/UHD"}; // #99ffcc

        sType[7] = new String[]{"Data", ""};          // #ffc0c0
        sType[8] = new String[]{"Feed", ""};          // #c9c9c9
        sType[9] = new String[]{"Test", ""};          // #79bcff
        sType[10] = new String[]{"Null", ""};          // #e4e4cd
        sType[11] = new String[]{"Stream", ""};        // #ffffff
        sType[12] = new String[]{"Null", ""};          // #fffff0

        // Keys are lower-case hex because both parse methods lower-case the bgcolor before lookup;
        // any colour a row can carry needs an entry here, since the [0] and [1] reads use the
        // result directly.
        map.put("#b9dcff", sType[0]);
        map.put("#55ccff", sType[1]);
        // Several shades map to the same pair, so they become the same type in the CSV.
        map.put("#00bfff", sType[1]);
        map.put("#f5deb3", sType[1]);
        map.put("#00bbff", sType[1]);
        map.put("#11ffff", sType[2]);
        map.put("#ccffff", sType[3]);

        map.put("#ffff98", sType[4]);
        map.put("#40e0d0", sType[5]);
        map.put("#99ffcc", sType[6]);

        map.put("#ffc0c0", sType[7]);
        map.put("#ffa0c0", sType[7]);
        map.put("#c9c9c9", sType[8]);
        map.put("#79bcff", sType[9]);
        map.put("#e4e4cd", sType[10]);
        map.put("#ffffff", sType[11]);
        map.put("#fffff0", sType[12]);
        //</editor-fold>

        alertDialog = new AlertDialog.Builder(mContext).create();
        viewDailo = mActivty.getLayoutInflater().inflate(R.layout.progressbar_two_layout, null);

        pbUp = viewDailo.findViewById(R.id.pbUp);
        tvUpText = viewDailo.findViewById(R.id.tvUpText);
        tvPbUpText = viewDailo.findViewById(R.id.tvPbUpText);
        tvUpText = viewDailo.findViewById(R.id.tvUpText);
        tvPbUpText = viewDailo.findViewById(R.id.tvPbUpText);
        tvPbUpPercentText = viewDailo.findViewById(R.id.tvPbUpPercentText);
        pbDown = viewDailo.findViewById(R.id.pbDown);
        tvDownText = viewDailo.findViewById(R.id.tvDownText);
        tvPbDownText = viewDailo.findViewById(R.id.tvPbDownText);
        tvPbDownPercentText = viewDailo.findViewById(R.id.tvPbDownPercentText);

        alertDialog.setView(viewDailo);
        alertDialog.setTitle(mContext.getString(R.string.downloadFromURL));
        tvUpText.setText(mContext.getString(R.string.satellite_frequency));
        tvDownText.setText(mContext.getString(R.string.satellite_channel));
        // The "/100" text is only a placeholder; the real maximums are set later by mainParse
        // (groups) and by the parse methods (channels).
        tvPbUpText.setText("0/" + 100);
        tvPbDownText.setText("0/" + 100);
        tvPbUpPercentText.setText("0" + "%");
        tvPbDownPercentText.setText("0" + "%");
        pbUp.setProgress(0);
        pbDown.setProgress(0);
        alertDialog.show();
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Chooses the success or connection-error string depending on the last value written to
        // ctrlConnection.
        if (ctrlConnection) {
            callMethod.sam.showToastMessage(mContext.getString(R.string.adc_success), mContext);
        } else {
            callMethod.sam.showToastMessage(mContext.getString(R.string.error_connection), mContext);
        }
        alertDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // Increases once per link, so a start value of 1 with the single path gives the message
        // "1. <step text> 1/1".
        int i = params[0];
        for (String dClink : mLink) {
            try {
                String baseUrl = "https://www.flysat.com/" + dClink;
                String text = String.valueOf(i);
                String stepMessage = text + ". " + mContext.getString(R.string.step) + " " +
                        text + "/" +
                        mLink.length;
                callMethod.sam.showSnackBarMessage(mView, stepMessage);

                // mainParse returns null on an IOException; pacPArse then fails while iterating,
                // and the catch below records that as a connection failure.
                pacPArse(mainParse(baseUrl, false));

            } catch (Exception e) {
                ctrlConnection = false;
            }
            i++;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[1] selects the bar: 0 is the group bar and 1 is the channel bar. Progress 3 of max
        // 8 shows "3/8" and "37.50%"; 1 of 40 shows "02.50%" because of the "00.00" pattern.
        switch (values[1]) {
            case 0:
                pbUp.setProgress(values[0]);
                tvPbUpText.setText(values[0] + "/" + pbUp.getMax());
                Double upPercent = (values[0].doubleValue() / pbUp.getMax()) * 100;
                tvPbUpPercentText.setText(new DecimalFormat("00.00").format(upPercent) + "%");
                break;
            case 1:
                pbDown.setProgress(values[0]);
                tvPbDownText.setText(values[0] + "/" + pbDown.getMax());
                Double downPercent = (values[0].doubleValue() / pbDown.getMax()) * 100;
                tvPbDownPercentText.setText(new DecimalFormat("00.00").format(downPercent) + "%");
                break;
        }
    }

    /**
     * Fetches adres, strips comments, reads the satellite header in main-page mode, groups the
     * rows of the channel table, and parses each group. It returns the group HTML strings for
     * pacPArse.
     */
    private ArrayList<String> mainParse(String adres, Boolean paketlink) {
        String header = "";
        try {
            Connection url = Jsoup.connect(adres).timeout(30 * 1000);
            Document document = url.execute().parse();
            // Done before any toString or html() call, so comment markup never reaches the group
            // strings or the <br> splits.
            removeComments(document);
            Element body = document.body();
            ctrlConnection = true;

            if (!paketlink) {
                // Takes the first dark-blue font inside the light-blue header table. A header of
                // the form "A@B" gives mSatellite "A" and mOrbital "B".
                header = body.select("table[bgcolor='#b9dcff']").select("font[color='#000099']").get(0).text();
                mSatellite = header.split("@")[0];
                mOrbital = header.split("@")[1];
            }

            Elements first = body.select("table[bordercolor='#3366cc']");

            // Each removal shifts the rows up, so child(0) hits the next row each time. This drops
            // the first three rows and the last two rows, and the loop below sees neither.
            first.get(0).child(0).child(0).remove();
            first.get(0).child(0).child(0).remove();
            first.get(0).child(0).child(0).remove();
            first.get(0).child(0).children().last().remove();
            first.get(0).child(0).children().last().remove();

            Elements children = first.get(0).child(0).children();
            ArrayList<String> output = new ArrayList<String>();

            // Collect the rows of each group; a coloured row spanning 10 columns closes the current group
            String txt = "";
            for (Element element : children) {
                // renk: a bgcolor other than #ffffff (any case); colspam: first cell spans 10
                // columns; bgcolor: the attribute is present at all.
                boolean renk = !element.attr("bgcolor").equalsIgnoreCase("#ffffff") && element.hasAttr("bgcolor");
                boolean colspam = element.child(0).attr("colspan").equals("10");
                boolean bgcolor = element.hasAttr("bgcolor");

                // Trace: a #79bcff row is appended to txt. A following #ffffff row spanning 10
                // columns, with txt non-empty, flushes txt into output as one group. A #ffffff row
                // without that span is appended, and a row without bgcolor is dropped. A group is
                // emitted only when such a separator row follows it.
                if (renk) {
                    txt = txt + element.toString();

                } else if (bgcolor) {
                    if (colspam && !"".equalsIgnoreCase(txt)) {
                        output.add(txt);
                        txt = "";
                    } else {
                        txt = txt + element.toString();
                    }
                }
            }
            // One step per group on the upper bar.
            pbUp.setMax(output.size());
            Document paketICerik;
            Elements selectMatch;

            for (int i = 0; i < output.size(); i++) {
                // Wrapping in <table> keeps the tr elements when parsed. Jsoup inserts a tbody, so
                // body().child(0).child(0) is the tbody and its children are the group's rows.
                paketICerik = Jsoup.parse("<table>" + output.get(i) + "</table>");
                selectMatch = paketICerik.body().child(0).child(0).children();

                // A group with more than one row has a transponder row followed by channel or
                // marker rows; a single row holds the transponder and its one channel together.
                if (selectMatch.size() > 1) {
                    multiRowParse(paketICerik, paketlink);

                } else {
                    singlerowparse(paketICerik);
                }
                // Sent after the group is parsed with its zero-based index, so five groups end the
                // bar at 4/5.
                publishProgress(i, 0);
            }
            return output;
        } catch (IOException ex) {
            ctrlConnection = false;
            Logger.getLogger(FlySatHtmlParse.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Collects distinct package page links from the groups of a main page, then fetches each one,
     * sets mPaket and mPlink from it, and parses it with mainParse in package mode.
     */
    private void pacPArse(ArrayList<String> listesi) {
        String packageLink;
        ArrayList<String> pLink = new ArrayList<>();
        Document paketICerik;
        Elements selectPacket;

        for (String listesiDegeri : listesi) {
            paketICerik = Jsoup.parse("<table>" + listesiDegeri + "</table>");
            selectPacket = paketICerik.select("tr[bgcolor='#79bcff']");

            // getAllElements includes the cell and all its descendants, so any anchor in the
            // fourth cell counts; the first anchor's href is used.
            if (selectPacket.get(0).child(3).getAllElements().is("a")) {
                packageLink = selectPacket.get(0).child(3).select("a").get(0).attr("href");
            } else {
                packageLink = "";
            }

            // matches needs the whole string to fit, so "x.php" is kept while "x.php?id=1" and ""
            // are rejected; contains drops duplicates.
            if (packageLink.matches(".*php") && !pLink.contains(packageLink)) {
                pLink.add(packageLink);
            }
        }

        Connection.Response response;
        Document document;
        Element body;
        for (String pLinkCeviri : pLink) {
            try {
                String baseUrl = "https://www.flysat.com/" + pLinkCeviri;
                Connection url = Jsoup.connect(baseUrl).timeout(30 * 1000);
                response = url.execute();
                document = response.parse();
                body = document.body();
                // Must be set before mainParse below, because multiRowParse copies mPaket into
                // each channel record in package mode.
                mPaket = body.select("table[bgcolor='#b9dcff']").select("font[color='#000099']").get(0).text();
                mPlink = baseUrl;
                mainParse(baseUrl, true);
            } catch (IOException ex) {
                ctrlConnection = false;
                Logger.getLogger(FlySatHtmlParse.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reads the transponder fields from the #79bcff row, writes the frequency once per key, then
     * writes one channel record per channel row. Single-cell rows in between only set
     * isMultiStream.
     */
    private void multiRowParse(Document paketIcerik, Boolean paketLink) {
        Elements selectWithTree = paketIcerik.select("tr[bgcolor='#79bcff']");

        // The second child of the first cell's inner element holds lines separated by <br>; the
        // last line is kept as the frequency.
        String[] frequency = selectWithTree.get(0).child(0).child(0).child(1).html().split("<br>");
        String frequency2 = frequency[frequency.length - 1];
        // The regex dots match any character, so every run of two digits, one character, two
        // digits, one character and four digits is removed.
        String textPackeIcerik = selectWithTree.get(0).child(0).child(0).child(1).text().replaceAll("[0-9]{2}.[0-9]{2}.[0-9]{4}", "");
        // Removing that element leaves only the package text in the inner element for the next
        // line.
        selectWithTree.get(0).child(0).child(0).child(1).remove();
        String textPackage = selectWithTree.get(0).child(0).child(0).text();
        String satellite = selectWithTree.get(0).child(1).child(0).child(2).text();
        // After the satellite element is removed, the remaining text is split on spaces: first
        // token polarity, second symbol rate (empty if absent).
        selectWithTree.get(0).child(1).child(0).child(2).remove();
        String[] pol_sym = selectWithTree.get(0).child(1).child(0).text().split(" ");
        String polarity = pol_sym[0];
        String symbolReat = "";
        if (pol_sym.length > 1) {
            symbolReat = pol_sym[1];
        }

        String[] codec_mod = selectWithTree.get(0).child(2).child(0).text().split(" ");
        String codec = codec_mod[0];
        String modulation = "";
        if (codec_mod.length > 1) {
            modulation = codec_mod[1];
        }
        String packet = "";
        String paketlink = "";
        // In package mode the package page name and URL are used. Otherwise the fourth cell's text
        // is used, or empty when it holds a link, because pacPArse follows those links separately.
        if (paketLink) {
            packet = mPaket;
            paketlink = mPlink;
        } else {
            if (selectWithTree.get(0).child(3).getAllElements().is("a")) {
                packet = "";
            } else {
                packet = selectWithTree.get(0).child(3).text();
            }
        }
        String serviceProvider = "";
        String mail = "";
        // Rows with more than 8 cells carry the provider and mail link in cell 8; shorter rows
        // carry them in cell 6. mail is the first anchor's href.
        if (selectWithTree.get(0).children().size() > 8) {
            serviceProvider = selectWithTree.get(0).child(8).text();
        } else {
            serviceProvider = selectWithTree.get(0).child(6).text();
        }
        if (selectWithTree.get(0).children().size() > 8) {
            if (selectWithTree.get(0).child(8).getAllElements().is("a")) {
                mail = selectWithTree.get(0).child(8).select("a").get(0).attr("href");
            } else {
                mail = "";
            }
        } else {
            if (selectWithTree.get(0).child(6).getAllElements().is("a")) {
                mail = selectWithTree.get(0).child(6).select("a").get(0).attr("href");
            } else {
                mail = "";
            }
        }
        String dateFind = "";
        // Exactly 9 cells: date from cell 8 (the provider cell); 10 or more: cell 9; 8 or fewer:
        // cell 7.
        if (selectWithTree.get(0).children().size() == 9) {
            dateFind = selectWithTree.get(0).child(8).text();
        } else {
            if (selectWithTree.get(0).children().size() > 8) {
                dateFind = selectWithTree.get(0).child(9).text();
            } else {

                dateFind = selectWithTree.get(0).child(7).text();
            }
        }
        // The key leaves out the frequency text. Two transponders with the same polarity, symbol
        // rate, codec, modulation and orbital share one frequency record, and later channels
        // attach to the first one's number.
        String bulunanFrekans = polarity + " " + symbolReat + " " + codec + " " + modulation + " " + mOrbital;
        if (!mArr.contains(bulunanFrekans)) {
            mArr.add(bulunanFrekans);
            // mArr.size() right after adding is the new frequency's number; with two keys stored,
            // a new key is written as 3.
            csv.FlySatWriterFreq(mContext, mArr.size(), textPackage, polarity, symbolReat, codec, modulation, mSatellite, mOrbital, serviceProvider, satellite, frequency2, textPackeIcerik, dateFind, mail);
        }
        int mArrIndexof = mArr.indexOf(bulunanFrekans) + 1;
        // Channels
        Elements select = paketIcerik.body().child(0).child(0).children();
        // The maximum counts the transponder row too, which the loop skips by starting at 1.
        pbDown.setMax(select.size());
        publishProgress(0, 1);

        for (int i = 1; i < select.size(); i++) {

            // Rows with a single cell are markers rather than channels.
            if (select.get(i).children().size() > 1) {

                // Full rows use cell 0 for the name, cell 1 for links, cell 2 for the network,
                // cell 3 for the HD markup and cell 4 for the info lines.
                if (select.get(i).children().size() > 3) {
                    String channel = select.get(i).child(0).text();
                    String rgb = select.get(i).attr("bgcolor");
                    String network = select.get(i).child(2).text();
                    String hd = select.get(i).child(3).html();
                    String caIds = "";
                    String prividers = "";
                    String status = "";
                    String[] ttAb = {""};
                    if (select.get(i).child(4).children().size() > 0) {
                        // Splits the info cell's first child on <br>. All-digit lines become CA
                        // ids, lines with "/" or ":" become status, and the rest become providers.
                        ttAb = select.get(i).child(4).child(0).html().split("<br>");
                    }
                    for (String ali : ttAb) {
                        // [0-9]* also matches the empty string, so a row without info lines still
                        // yields a caIds of " ".
                        if (ali.matches("[0-9]*")) {
                            caIds = caIds + ali + " ";
                        } else if (ali.contains("/") || ali.contains(":")) {
                            status = status + ali + " ";
                        } else {
                            prividers = prividers + ali.replace("&nbsp;", "") + " ";
                        }
                    }
                    String website = "";
                    String flySatPage = "";

                    // An href containing "http" counts as the website and any other href as the
                    // FlySat page; with several links the last of each kind wins.
                    for (Element links : select.get(i).child(1).select("a")) {
                        if (links.attr("href").contains("http")) {
                            website = links.attr("href");
                        } else {
                            flySatPage = links.attr("href");
                        }
                    }
                    // The row's colour decides type and scrambling through map; mixed-case colours
                    // work because of toLowerCase.
                    String type = map.get(rgb.toLowerCase())[0];
                    String scrambling = map.get(rgb.toLowerCase())[1];

                    if (isMultiStream) {
                        channel = channel + " (multistream)";
                        isMultiStream = false;
                    }
                    // Passes the frequency number and the row index i as the channel's position
                    // within the group.
                    csv.FlySatWriterCh(mContext, mArrIndexof, i, channel, network, hd, packet, caIds, type, scrambling, prividers, status, paketlink, website, flySatPage);

                    publishProgress(i, 1);
                } else {

                    // Short rows of 2 or 3 cells still read cell 2. Its markup goes in the slot
                    // the full row uses for HD, and the network, CA, type, scrambling, provider
                    // and status slots stay empty.
                    String channel = select.get(i).child(0).text();
                    String network = select.get(i).child(2).html();
                    String website = "";
                    String flySatPage = "";
                    for (Element link : select.get(i).child(1).select("a")) {
                        if (link.attr("href").contains("http")) {
                            website = link.attr("href");
                        } else {
                            flySatPage = link.attr("href");
                        }
                    }
                    if (isMultiStream) {
                        channel = channel + " (multistream)";
                        isMultiStream = false;
                    }
                    csv.FlySatWriterCh(mContext, mArrIndexof, i, channel,
                            "", network, packet, "",
                            "", "", "", "", paketlink,
                            website, flySatPage);
                    publishProgress(i, 1);
                }

            } else {
                if (select.get(i).children().text().contains("Multistream")) {
                    isMultiStream = true;
                }
            }
        }
    }

    /**
     * Handles a group whose single #79bcff row carries both the transponder and its one channel.
     * Rows whose fourth cell holds a link are skipped, since pacPArse fetches them as package
     * pages.
     */
    private void singlerowparse(Document paketIcerik) {
        Elements selectWithTree = paketIcerik.select("tr[bgcolor='#79bcff']");
        pbDown.setMax(1);
        publishProgress(0, 1);
        if (selectWithTree.get(0).children().size() > 1) {
            if (!selectWithTree.get(0).child(3).getAllElements().is("a")) {
                // Cells 0 to 2 are read as in multiRowParse; cell 3 gives the channel name and
                // colour, and cells 4 to 9 give links, network, HD, info, provider and date.
                String[] frequency = selectWithTree.get(0).child(0).child(0).child(1).html().split("<br>");
                String frequency2 = frequency[frequency.length - 1];
                String textPackeIcerik = selectWithTree.get(0).child(0).child(0).child(1).text().replaceAll("[0-9]{2}.[0-9]{2}.[0-9]{4}", "");
                selectWithTree.get(0).child(0).child(0).child(1).remove();
                String textPackage = selectWithTree.get(0).child(0).child(0).text();
                String satellite = selectWithTree.get(0).child(1).child(0).child(2).text();
                selectWithTree.get(0).child(1).child(0).child(2).remove();
                String[] pol_sym = selectWithTree.get(0).child(1).child(0).text().split(" ");
                String polarity = pol_sym[0];
                String symbolReat = "";
                if (pol_sym.length > 1) {
                    symbolReat = pol_sym[1];
                }
                String[] codec_mod = selectWithTree.get(0).child(2).child(0).text().split(" ");
                String codec = codec_mod[0];
                String modulation = "";
                if (codec_mod.length > 1) {
                    modulation = codec_mod[1];
                }
                String channel = selectWithTree.get(0).child(3).text();
                // Here the type comes from the bgcolor of the channel cell, not the row.
                String type = selectWithTree.get(0).child(3).attr("bgcolor");
                String website = "";
                String flySatPage = "";
                for (Element links : selectWithTree.get(0).child(4).select("a")) {
                    if (links.attr("href").contains("http")) {
                        website = links.attr("href");
                    } else {
                        flySatPage = links.attr("href");
                    }
                }
                String network = selectWithTree.get(0).child(5).text();
                String hd = selectWithTree.get(0).child(6).html();
                String caIds = "";
                String prividers = "";
                String status = "";
                String[] ttAb = {""};
                if (selectWithTree.get(0).child(7).children().size() > 0) {
                    ttAb = selectWithTree.get(0).child(7).child(0).html().split("<br>");
                }
                // Unlike multiRowParse, only "/" sends a line to status, ":" lines go to
                // providers, and &nbsp; is left in place.
                for (String ali : ttAb) {
                    if (ali.matches("[0-9]*")) {
                        caIds = caIds + ali + " ";
                    } else if (ali.contains("/")) {
                        status = status + ali + " ";
                    } else {
                        prividers = prividers + ali + " ";
                    }
                }
                String serviceProvider = selectWithTree.get(0).child(8).text();
                String mail = "";
                if (selectWithTree.get(0).child(8).getAllElements().is("a")) {
                    mail = selectWithTree.get(0).child(8).select("a").get(0).attr("href");
                } else {
                    mail = "";
                }
                String dateFind = selectWithTree.get(0).child(9).text();
                String type2 = map.get(type.toLowerCase())[0];
                String scrambling = map.get(type.toLowerCase())[1];

                String bulunanFrekans = polarity + " " + symbolReat + " " + codec + " " + modulation + " " + mOrbital;
                if (!mArr.contains(bulunanFrekans)) {
                    mArr.add(bulunanFrekans);
                    csv.FlySatWriterFreq(mContext, mArr.size(), textPackage, polarity, symbolReat, codec, modulation, mSatellite, mOrbital, serviceProvider, satellite, frequency2, textPackeIcerik, dateFind, mail);
                }
                int mArrIndexof = mArr.indexOf(bulunanFrekans) + 1;
                if (isMultiStream) {
                    channel = channel + " (multistream)";
                    isMultiStream = false;
                }
                // The channel is always written as position 1, with empty package and package link
                // fields.
                csv.FlySatWriterCh(mContext, mArrIndexof, 1, channel, network, hd, "", caIds, type2, scrambling, prividers, status, "", website, flySatPage);
            }
        } else {
            // Marks the next channel written, which can be in the following group.
            if (selectWithTree.get(0).children().text().contains("Multistream")) {
                isMultiStream = true;
            }
        }
        // Completes the lower bar at 1/1 whether or not a record was written.
        publishProgress(1, 1);
    }

    /**
     * Removes comment nodes from the whole subtree. The index advances only when the child is
     * kept, because a removal shifts the next sibling into position i.
     */
    private void removeComments(Node node) {
        for (int i = 0; i < node.childNodeSize(); ) {
            Node child = node.childNode(i);
            if (child.nodeName().equals("#comment")) {
                child.remove();
            } else {
                removeComments(child);
                i++;
            }
        }
    }
}
