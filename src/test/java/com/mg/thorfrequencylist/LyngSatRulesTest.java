/*
 * Checks the LyngSat scraper and two of its lookup helpers under Robolectric. serveSite registers
 * HTML pages with LocalServers, assembled from the tp, row8 and page helpers. Each parse test then
 * starts MainActivity, runs LyngSatHtmlParse and waits for its toast. After that it reads the two
 * '#'-separated, quoted CSV files the parser writes under CallMethod.getFilePath. The last two
 * tests call LyngSatMethod directly on LyngSatModul rows built with ch and freq. getFreq reads the
 * shared static MoveData.freqTable, which that test assigns before the call.
 */
package com.mg.thorfrequencylist;

import android.app.Activity;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.LyngSatHtmlParse;
import com.mg.thorfrequencylist.Fonksiyonlar.LyngSatMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyngSatRulesTest {
    /**
     * The expected CSV rows repeat this prefix in their link columns, so page markup and
     * assertions must use the same value.
     */
    private static final String H = "https://www.lyngsat.com/";

    /** Cell 0 of a transponder row: "FREQ POL", "tp N" and the beam cell. */
    private static String tp(String freqPol, String txp, String beam) {
        // The expected frequency rows show how this cell is read: "10778 V" splits into Frequency
        // '10778' and Polarization 'V', "tp 12" gives Txp '12', and a beam cell of
        // "<a>Europe</a><br>50" gives Beam 'Europe', dBW '50' and the anchor's href as BeamLink.
        return "<td><div><div><b>" + freqPol + "</b><br><font>tp " + txp + "</font></div><div>" + beam + "</div></div></td>";
    }

    /** An 8-cell channel row with a name cell of the given style, no links and one encryption. */
    private static String row8(String style, String name) {
        // Eight cells carry no transponder or tuning cell, so the row joins the transponder above
        // it. The expected rows read the number font as '9', "SD" as the format, "1" and "eng" as
        // the next columns and "FTA" as the encryption.
        return "<tr><td><font>9</font></td><td style=\"" + style + "\"><a href=\"" + H + "tvchannels/x.html\">" + name
                + "</a></td><td></td><td>SD</td><td>1</td><td>eng</td><td><font>FTA</font></td><td></td></tr>";
    }

    /**
     * Rows sit in the 720-wide table that follows a nav table inside the 728-wide cell. The two
     * head rows and the foot row have one cell and yield no output rows. The title text before " -
     * LyngSat" supplies satellite and orbital: "Thor 7 at 0.8W" becomes 'Thor 7' and '0.8W'.
     */
    private static String page(String title, String rows) {
        return "<html><head><title>" + title + " - LyngSat</title></head><body><table class=\"bigtable\"><tr>"
                + "<td width=\"160\">side</td><td width=\"728\"><table border=\"0\"><tr><td>nav</td></tr></table>"
                + "<table width=\"720\"><tr><td>head</td></tr><tr><td>head</td></tr>" + rows
                + "<tr><td>foot</td></tr></table></td></tr></table></body></html>";
    }

    /** The stand-in site: Thor 7's page (the other three satellite pages have no table) and the package page it links. */
    static void serveSite() throws Exception {
        // These three pages have no table, so every expected row comes from Thor 7 and the package
        // page it links.
        for (String p : new String[]{"Thor-6", "Thor-5", "Intelsat-10-02"}) {
            LocalServers.page("www.lyngsat.com/" + p + ".html", "<html><body>no table</body></html>");
        }
        // Thor 7 has three transponders. 10778 V carries channels A and B and the four row8 rows.
        // 10800 H has its tuning cell styled white. 11034 H has a single row naming Pkg C,
        // followed by the row8 row F and a two-cell row. In the expected files, 10800 H and the
        // two-cell row leave no trace.
        LocalServers.page("www.lyngsat.com/Thor-7.html", page("Thor 7 at 0.8W",
                "<tr>" + tp("10778 V", "12", "<a href=\"" + H + "beams/Europe.html\">Europe</a><br>50")
                        + "<td><font>DVB-S2<br>8PSK<br>30000<br>3/4</font></td><td><img src=\"a.gif\"><font>1001</font></td>"
                        + "<td style=\"background:#ffffbb\"><a href=\"" + H + "tvchannels/a.html\">Channel A</a></td>"
                        + "<td><a href=\"https://free.example/a\"><img title=\"Free\"></a><a href=\"https://stream.example/a\"><img title=\"Stream\"></a></td>"
                        + "<td><font color=\"blue\">70-1200</font></td><td>512</td><td><font color=\"blue\">C/N 5.0</font> 650 eng</td>"
                        + "<td><font>Conax<br>Irdeto</font></td><td><font>SatFan<br>200101</font></td></tr>"
                        + "<tr><td><img src=\"b.gif\"><font>1002</font></td><td style=\"background:#ffb6c1\"><a href=\"" + H
                        + "radiochannels/b.html\">Channel B</a></td><td><a href=\"https://txt.example/b\"><img title=\"Teletext\"></a></td>"
                        + "<td>MPEG-4 HD</td><td>513</td><td>660 nor</td><td><font>Viaccess</font></td><td></td></tr>"
                        + row8("background:#ffcc99", "Channel C") + row8("background:#d0d0d0", "(Channel feed)")
                        + row8("background:#ffaaff", "Channel I") + row8("background:#abcdef", "Channel N")
                        + "<tr>" + tp("10800 H", "13", "Europe") + "<td style=\"background:white\"><font>DVB-S<br>1<br>1/2</font></td>"
                        + "<td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>"
                        + "<tr>" + tp("11034 H", "14", "Nordic") + "<td><font>DVB-S<br>27500<br>5/6</font></td><td></td>"
                        + "<td style=\"background:#ffcc99\"><a href=\"" + H + "packages/Pkg-C.html\">Pkg C</a></td>"
                        + "<td></td><td>x</td><td></td><td>y</td><td><font>Conax</font></td><td></td></tr>"
                        + row8("background:#bbffbb", "Channel F") + "<tr><td>2 cells</td><td>ignored</td></tr>"));
        // A nine-cell package row continues the transponder above it. Expected output: Channel E
        // gets '102' as the third column, '46' as the id, 'SD' as the format, and '200104' from
        // the last cell's second line.
        String nine = "<td><font>46</font></td><td><font>102</font></td><td><img></td><td style=\"background:#ffaaff\"><a href=\""
                + H + "tvchannels/e.html\">Channel E</a></td><td><a href=\"https://free.example/e\"><img title=\"free\"></a></td>"
                + "<td><font>SD</font></td><td><font>BISS</font></td><td><font>BISS</font></td><td><font>x<br>200104</font></td></tr>";
        // An eleven-cell package row follows a transponder cell. Its tuning div uses "SR" and
        // "FEC" prefixes, and its first two fonts, 45 and 101, land in the id and third columns of
        // Channel D's expected row.
        String eleven = "<td><div><span>x</span><font>DVB-S<br>SR 27500<br>FEC 5/6</font></div></td><td><font>45</font></td>"
                + "<td><font>101</font></td><td><img></td><td style=\"background:#bbffbb\"><a href=\"" + H + "tvchannels/d.html\">Channel D</a></td>"
                + "<td></td><td><font>HD<br>H.264</font></td><td><font>Conax</font></td><td><font>Conax<br>Nagra</font></td>"
                + "<td><font>src<br>200103</font></td></tr>";
        // This page lists two transponders. 11034 H matches Thor 7's second kept transponder.
        // 12000 V matches none of Thor 7's, so the expected file holds Channel D and Channel E
        // once each.
        LocalServers.page("www.lyngsat.com/packages/Pkg-C.html", page("Pkg C on Thor 7 at 0.8W",
                "<tr>" + tp("11034 H", "14", "Nordic") + eleven + "<tr>" + nine
                        + "<tr>" + tp("12000 V", "15", "Nordic") + eleven + "<tr>" + nine));
    }

    private static List<String> lines(Activity act, String file) throws Exception {
        // The file name is appended straight to getFilePath, the same way the parser's output
        // location is located in the other tests.
        return Files.readAllLines(new File(new CallMethod().getFilePath(act) + file).toPath(), StandardCharsets.UTF_8);
    }

    /** Main-page rows (10 and 8 cells, others skipped, white rows dropped, package rows give only a transponder and
     *  hand their package on) and package-page rows (11 and 9 cells, unmatched transponders dropped); colours to
     *  types (a package row's from its name cell: mend); a links cell keeping both its free-TV and its stream link
     *  (the mend). */
    @Test
    public void parsedRows() throws Exception {
        // The pages must be registered before the parser starts fetching.
        serveSite();
        Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creates the storage directory that lyngsatfreq.csv and lyngsatch.csv are written into.
        new File(new CallMethod().getFilePath(act)).mkdirs();
        new LyngSatHtmlParse(act, act, act.findViewById(R.id.main_frame)).execute();
        // The parse ends by showing a toast, so the test waits for one before reading files.
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());
        // Freq ids are renumbered over kept transponders: 10778 V is '1' and 11034 H is '2'. The
        // row for 11034 H has no beam link or dBW. Its three-line tuning cell gives Mode 'null',
        // while the four-line cell of 10778 V gives '8PSK'. Likewise OnId and Tid come from
        // "70-1200" as '70' and '1200'.
        assertEquals(Arrays.asList(
                "'FreqId'#'Txp'#'Frequency'#'Polarization'#'SymbolRate'#'Fec'#'Satellite'#'Orbital'#'Beam'#'dBW'#'System'#'Mode'#'OnId'#'Tid'#'CNLock'#'Source'#'Date'#'BeamLink'",
                "'1'#'12'#'10778'#'V'#'30000'#'3/4'#'Thor 7'#'0.8W'#'Europe'#'50'#'DVB-S2'#'8PSK'#'70'#'1200'#'C/N 5.0'#'SatFan'#'200101'#'" + H + "beams/Europe.html'",
                "'2'#'14'#'11034'#'H'#'27500'#'5/6'#'Thor 7'#'0.8W'#'Nordic'#''#'DVB-S'#'null'#''#''#'null'#''#''#''"),
                lines(act, "lyngsatfreq.csv"));
        List<String> ch = lines(act, "lyngsatch.csv");
        // The last three link columns hold the free-TV, stream and teletext links, in that order,
        // with 'null' where a row has none.
        assertTrue("mend: the free-TV link survives the stream anchor after it",
                ch.get(1).endsWith("'https://free.example/a'#'https://stream.example/a'#'null'"));
        // This is the common tail of every row8 row: its channel link, empty columns and three
        // 'null' link slots.
        String x = "'#'" + H + "tvchannels/x.html'#''#''#'null'#'null'#'null'";
        // The expected types follow the name cell's background. #ffffbb gives SD/Clear, #ffcc99
        // and #ffb6c1 give ALL/Encrypted, #d0d0d0 gives Feed, and #ffaaff gives
        // Internet/Interactive. #abcdef gives 'null'/'null', and #bbffbb gives HQ/Clear. Brackets
        // around "(Channel feed)" are dropped. Package rows D and E come last, with FreqId 2 and
        // ChannelIds restarting at 0.
        assertEquals(Arrays.asList(
                "'1'#'0'#''#'Channel A'#'TV'#''#''#''#'Conax,Irdeto'#'1001'#'512'#'650 eng'#'SD'#'Clear'#'200101'#'" + H
                        + "tvchannels/a.html'#''#''#'https://free.example/a'#'https://stream.example/a'#'null'",
                "'1'#'1'#''#'Channel B'#'RADIO'#''#''#'MPEG-4 HD'#'Viaccess'#'1002'#'513'#'660 nor'#'ALL'#'Encrypted'#''#'" + H
                        + "radiochannels/b.html'#''#''#'null'#'null'#'https://txt.example/b'",
                "'1'#'2'#''#'Channel C'#'TV'#''#''#'SD'#'FTA'#'9'#'1'#'eng'#'ALL'#'Encrypted'#'" + x,
                "'1'#'3'#''#'Channel feed'#'TV'#''#''#'SD'#'FTA'#'9'#'1'#'eng'#'Feed'#''#'" + x,
                "'1'#'4'#''#'Channel I'#'TV'#''#''#'SD'#'FTA'#'9'#'1'#'eng'#'Internet'#'Interactive'#'" + x,
                "'1'#'5'#''#'Channel N'#'TV'#''#''#'SD'#'FTA'#'9'#'1'#'eng'#'null'#'null'#'" + x,
                "'2'#'8'#''#'Channel F'#'TV'#'Pkg C'#''#'SD'#'FTA'#'9'#'1'#'eng'#'HQ'#'Clear'#''#'" + H + "tvchannels/x.html'#'" + H
                        + "packages/Pkg-C.html'#''#'null'#'null'#'null'",
                "'2'#'0'#'101'#'Channel D'#'tv'#'Pkg C'#''#'HD/H.264'#'Conax,Nagra'#'45'#''#'Conax'#'HQ'#'Clear'#'200103'#'" + H
                        + "tvchannels/d.html'#''#''#'null'#'null'#'null'",
                "'2'#'1'#'102'#'Channel E'#'tv'#'Pkg C'#''#'SD'#'BISS'#'46'#''#'BISS'#'Internet'#'Interactive'#'200104'#'" + H
                        + "tvchannels/e.html'#''#''#'https://free.example/e'#'null'#'null'"),
                ch.subList(1, ch.size()));
    }

    /** Mend: a package page naming its satellite shorter and at another orbital ("Thor" at 1W) keeps its row on
     *  Thor 7's first transponder, though a later transponder of Thor 7 follows it in the list. */
    @Test
    public void packageRowOnShorterSatelliteName() throws Exception {
        // Replaces the package page registered by serveSite with one titled "Pkg C on Thor at 1W",
        // which holds a single transponder, 10778 V.
        serveSite();
        LocalServers.page("www.lyngsat.com/packages/Pkg-C.html", page("Pkg C on Thor at 1W", "<tr>" + tp("10778 V", "12", "Europe")
                + "<td><div><span>x</span><font>DVB-S2<br>8PSK<br>SR 30000<br>FEC 3/4</font></div></td><td><font>45</font></td>"
                + "<td><font>101</font></td><td><img></td><td><a href=\"" + H + "tvchannels/d.html\">Channel D</a></td><td></td>"
                + "<td><font>HD</font></td><td><font>Conax</font></td><td><font>Conax</font></td><td></td></tr>"));
        Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        new File(new CallMethod().getFilePath(act)).mkdirs();
        new LyngSatHtmlParse(act, act, act.findViewById(R.id.main_frame)).execute();
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        List<String> ch = lines(act, "lyngsatch.csv");
        // The last channel row must attach to FreqId 1, which is Thor 7's 10778 V, with ChannelId
        // 0.
        assertTrue(ch.get(ch.size() - 1), ch.get(ch.size() - 1).startsWith("'1'#'0'#'101'#'Channel D'"));
    }

    private static LyngSatModul ch(int freqId, String pack, String enc) {
        // Only FreqId, Package and Encryption vary between calls. Name and type stay fixed at "n"
        // and "TV", and every other field is blank.
        return new LyngSatModul().ch(freqId, 0, "", "n", "TV", pack, "", "", enc, "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /** getAllCol: distinct, trimmed, sorted parts of one column, blanks dropped; "null" for no value. */
    @Test
    public void getAllCol() {
        LyngSatMethod lm = new LyngSatMethod();
        List<LyngSatModul> list = Arrays.asList(ch(3, "Viking TV/Nordic Sat", "Irdeto, Conax"), ch(1, " Nordic Sat ", ""),
                ch(3, "", "Conax"), ch(2, "Baltic", "Irdeto"));
        // Worked example: the Package values "Viking TV/Nordic Sat", " Nordic Sat ", "" and
        // "Baltic" are split on "/" and trimmed. The blank is dropped and the duplicate Nordic Sat
        // merged, then the rest is sorted to give Baltic, Nordic Sat, Viking TV.
        assertArrayEquals(new String[]{"Baltic", "Nordic Sat", "Viking TV"}, lm.getAllCol(list, "Package", "/"));
        // "Irdeto, Conax" splits on "," into "Irdeto" and " Conax", and trimming merges the latter
        // with the other "Conax".
        assertArrayEquals(new String[]{"Conax", "Irdeto"}, lm.getAllCol(list, "Encryption", ","));
        // FreqId values 3, 1, 3 and 2 come back as distinct sorted strings.
        assertArrayEquals(new String[]{"1", "2", "3"}, lm.getAllCol(list, "FreqId", "/"));
        // Both a single blank value and an empty list yield the one-element array {"null"}.
        assertArrayEquals(new String[]{"null"}, lm.getAllCol(Arrays.asList(ch(1, "", "")), "Package", "/"));
        assertArrayEquals(new String[]{"null"}, lm.getAllCol(Arrays.<LyngSatModul>asList(), "Package", "/"));
    }

    /** getFreq: the first freqTable row with the channel's FreqId, or null. */
    @Test
    public void getFreq() {
        LyngSatModul a = new LyngSatModul().freq(2, "1", "10778", "V", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        LyngSatModul b = new LyngSatModul().freq(2, "2", "11000", "H", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        // a and b share FreqId 2, so the lookup must stop at the first match in table order.
        MoveData.freqTable = Arrays.asList(new LyngSatModul().freq(1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), a, b);
        assertEquals(a, new LyngSatMethod().getFreq(ch(2, "", "")));
        assertNull(new LyngSatMethod().getFreq(ch(5, "", "")));
    }
}
