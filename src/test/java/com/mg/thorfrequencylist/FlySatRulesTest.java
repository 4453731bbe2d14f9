/*
 * Runs the FlySat online update against locally served HTML pages and checks what the parser
 * stores, then unit-checks several FlySatMethod helpers directly. serve and servePackage register
 * pages wrapped by page(). update() starts MainActivity, presses the update dialog's neutral
 * button, waits for the closing toast, and reloads the stored list 1 into MoveData.freqTable and
 * MoveData.channelTable. freq(i) and channel(i) flatten those rows into fixed-order lists. Because
 * the tables and LocalServers are shared static state, each test serves its pages first and only
 * then calls update().
 */
package com.mg.thorfrequencylist;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.FlySatMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.MutualMethod;
import com.mg.thorfrequencylist.Moduller.FlySatModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the FlySat jobs rest on: the site parser's rows, colours and package pages; FlySatMethod. */
@RunWith(RobolectricTestRunner.class)
public class FlySatRulesTest {
    /** A 10-cell frequency header row: TP 1, 10717 H 27500 3/4, package Allente. */
    static final String HEADER = "<tr bgcolor='#79bcff'><td><b>TP 1<br><font>nordic.example<br>01.02.2020</font></b></td>"
            + "<td><b>10717 H<br><br><i>DVB-S2 8PSK</i></b></td><td><b>27500 3/4</b></td><td>Allente</td>"
            + "<td></td><td></td><td></td><td></td><td><a href='https://www.flysat.com/beam.php'>Nordic</a></td><td>new</td></tr>";
    static final String CHANNEL = "<tr bgcolor='#40E0D0'><td>Kanal 5</td>"
            + "<td><a href='https://kanal5.example/'>w</a><a href='kanal5.php'>f</a></td><td>512</td>"
            + "<td><font>1235 <b>nor</b><br>1236 <b>eng</b></font></td><td><font>401<br>Conax<br>16:9</font></td></tr>";
    /** A header linking the package page pack/canal.php; alone in its group it writes nothing itself. */
    static final String PACKAGE_HEADER = HEADER.replace("Allente", "<a href='pack/canal.php'>Canal</a>");
    /** The white 10-column row that closes a group. */
    static final String END = "<tr bgcolor='#ffffff'><td colspan='10'></td></tr>";

    /**
     * Wraps rows in the page shape the parser reads: a title table, then a bordered table with
     * three rows before the given rows and a grey row and a plain row after them. The counts
     * asserted in the tests show that none of these framing rows reach the tables.
     */
    private static String page(String title, String rows) {
        return "<html><body><table bgcolor='#b9dcff'><tr><td><font color='#000099'>" + title + "</font></td></tr></table>"
                + "<table bordercolor='#3366cc'><tr><td>a</td></tr><tr><td>b</td></tr><tr><td>c</td></tr>" + rows
                + "<tr bgcolor='#c9c9c9'><td>y</td></tr><tr><td>z</td></tr></table></body></html>";
    }

    /** Serves the satellite page the parser reads first; title is "satellite@orbital". */
    static void serve(String title, String rows) throws Exception {
        // The title is split at "@" into satellite and orbital position, trimmed: "Thor 5 - Thor 6
        // @ 1°W" gives "Thor 5 - Thor 6" and "1°W".
        LocalServers.page("www.flysat.com/1west.php", page(title, rows));
    }

    /** Serves the package page pack/canal.php named name. */
    static void servePackage(String name, String rows) throws Exception {
        // The title given here becomes the Package of every channel read from this page, e.g.
        // "Canal Digital".
        LocalServers.page("www.flysat.com/pack/canal.php", page(name, rows));
    }

    /** Runs the online update as the FlySat update list does, loads the stored pair, returns the toast. */
    private static String update() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        // The update stores its result under ThorFrequencyList on the first volume path, so that
        // folder is created before the update runs.
        new File(MutualMethod.getVolumesPaths(activity)[0] + "/ThorFrequencyList/").mkdirs();
        new FlySatMethod().textViewOnlineAskButton(activity, activity, activity.findViewById(R.id.main_frame), "?", "!");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Returns on the first toast of any text, so a test that calls update() twice must clear
        // the earlier "Done." first, as the colour test does.
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Reads the stored frequency rows and then the channel rows of list 1 back into MoveData,
        // which freq() and channel() then index.
        new CsvParse().flySatReaderFreq(1, activity);
        new CsvParse().flySatReaderCh(1, activity);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Index order: 0 FreqId, 1 TXP, 2 frequency, 3 polarization, 4 symbol rate, 5 FEC, 6
     * satellite, 7 orbital, 8 footprint, 9 modulation, 10 date, 11 source, 12 comments, 13 beam
     * link.
     */
    private static List<String> freq(int i) {
        FlySatModul f = (FlySatModul) MoveData.freqTable.get(i);
        return Arrays.asList(f.getFreqId() + "", f.getTXP(), f.getFrequency(), f.getPolarization(), f.getSymbolRate(), f.getFEC(),
                f.getSatellite(), f.getOrbitalPosition(), f.getFootPrints(), f.getModulation(), f.getDate(), f.getSource(),
                f.getComments(), f.getBeam());
    }

    /**
     * Index order: 5 Package, 6 Sid, 7 Type, 8 Type2, 9 CaType, 10 Resolution, 11 PackageLink, 12
     * Website, 13 FSatPg.
     */
    private static List<String> channel(int i) {
        FlySatModul c = (FlySatModul) MoveData.channelTable.get(i);
        return Arrays.asList(c.getFreqId() + "", c.getChannelId() + "", c.getChannelName(), c.getV_pid(), c.getApid_lang(),
                c.getPackage(), c.getSid(), c.getType(), c.getType2(), c.getCaType(), c.getResolution(), c.getPackageLink(),
                c.getWebsite(), c.getFSatPg());
    }

    @Test
    public void groupHeaderRowsGiveTheFrequencyColumnsAndShareIdsByKey() throws Exception {
        String nineCells = HEADER.replace("<td>new</td>", "").replace("10717 H", "11000 V");
        String eightCells = "<tr bgcolor='#79bcff'><td><b>TP 2<br><font>x<br>03.04.2021</font></b></td>"
                + "<td><b>12000 V<br><br><i>DVB-S</i></b></td><td><b>30000 5/6</b></td><td>P</td><td></td><td></td>"
                + "<td><a href='https://b.example/'>Europe</a></td><td>old</td></tr>";
        // The page holds five header groups and a row with no bgcolor. The fourth group repeats
        // the first header, so it adds no frequency and its channel takes FreqId 1. The fifth
        // group has no closing END row and stores nothing. That gives 3 frequencies and 4 channels
        // with ids 1, 2, 3, 1.
        serve("Thor 5 - Thor 6 @ 1°W", HEADER + CHANNEL + END + "<tr><td>no bgcolor</td></tr>" + nineCells + CHANNEL + END
                + eightCells + CHANNEL + END + HEADER + CHANNEL + END + HEADER + CHANNEL);
        assertEquals("Done.", update());
        assertEquals(3, MoveData.freqTable.size());
        // "10717 H" splits into frequency and polarization, and "27500 3/4" into symbol rate and
        // FEC. The TP cell gives TXP, source and date, and the italic text gives modulation.
        assertEquals(Arrays.asList("1", "TP 1", "10717", "H", "27500", "3/4", "Thor 5 - Thor 6", "1°W", "Nordic", "DVB-S2 8PSK",
                "01.02.2020", "nordic.example", "new", "https://www.flysat.com/beam.php"), freq(0));
        assertEquals(Arrays.asList("11000", "V", "Nordic", "Nordic"),
                Arrays.asList(freq(1).get(2), freq(1).get(3), freq(1).get(8), freq(1).get(12)));
        assertEquals(Arrays.asList("TP 2", "Europe", "old", "https://b.example/"),
                Arrays.asList(freq(2).get(1), freq(2).get(8), freq(2).get(12), freq(2).get(13)));
        assertEquals(4, MoveData.channelTable.size());
        assertEquals(Arrays.asList(1, 2, 3, 1), Arrays.asList(ids(0), ids(1), ids(2), ids(3)));
    }

    private static int ids(int i) {
        return ((FlySatModul) MoveData.channelTable.get(i)).getFreqId();
    }

    @Test
    public void channelRowsFillTheChannelColumnsByCellCount() throws Exception {
        // A three-cell row puts its mailto link into FSatPg (index 13), not Website, and leaves
        // PID, SID, types, CA and resolution empty.
        String threeCells = "<tr bgcolor='#b9dcff'><td>Radio 3</td><td><a href='mailto:r@example'>m</a></td>"
                + "<td><font>1300 <b>swe</b></font></td></tr>";
        // A header whose package cell is itself coloured carries a channel inside the header row.
        // It keeps FreqId 1 because its frequency matches the first header, its Package is "", and
        // its type comes from #11ffff.
        String single = HEADER.replace("<td>Allente</td>", "<td bgcolor='#11ffff'>Solo UHD</td>")
                .replace("<td></td><td></td><td></td><td></td>", "<td><a href='https://solo.example/'>w</a></td>"
                        + "<td>600</td><td><font>601 <b>fin</b></font></td><td><font>9001<br>Irdeto<br>3840/2160</font></td>");
        // The Multistream row stores no channel (the table ends up with three), yet the next
        // channel gets ChannelId 3 rather than 2 and has " (multistream)" appended to its name.
        serve("Thor 7@0.8°W", HEADER + CHANNEL + "<tr bgcolor='#ccffff'><td>Multistream 1</td></tr>" + threeCells + END
                + single + END);
        assertEquals("Done.", update());
        assertEquals(Arrays.asList("1", "1", "Kanal 5", "512", "<font>1235 <b>nor</b><br>1236 <b>eng</b></font>", "Allente",
                "401", "Encrypted", "SD", "Conax", "16:9", "", "https://kanal5.example/", "kanal5.php"), channel(0));
        assertEquals(Arrays.asList("1", "3", "Radio 3 (multistream)", "", "<font>1300 <b>swe</b></font>", "Allente",
                "", "", "", "", "", "", "", "mailto:r@example"), channel(1));
        assertEquals(Arrays.asList("1", "1", "Solo UHD", "600", "<font>601 <b>fin</b></font>", "", "9001", "FTA", "HEVC",
                "Irdeto", "3840/2160", "", "https://solo.example/", ""), channel(2));
        assertEquals(3, MoveData.channelTable.size());
    }

    @Test
    public void rowColoursGiveTheTypesAndAnUnknownColourFailsTheUpdate() throws Exception {
        // Each entry is a row colour, the Type it must yield and the Type2 it must yield.
        String[][] colours = {{"#b9dcff", "FTA", "MPEG-2"}, {"#00BFFF", "FTA", "MPEG-4"}, {"#11ffff", "FTA", "HEVC"},
                {"#ccffff", "FTA", "HD/UHD"}, {"#ffff98", "TFTA", ""}, {"#40e0d0", "Encrypted", "SD"},
                {"#99ffcc", "Encrypted", "HD/UHD"}, {"#ffa0c0", "Data", ""}, {"#c9c9c9", "Feed", ""},
                {"#79bcff", "Test", ""}, {"#e4e4cd", "Null", ""}, {"#fffff0", "Null", ""}};
        StringBuilder rows = new StringBuilder(HEADER);
        for (String[] c : colours) {
            // Channel i carries colour i, so channel(i).subList(7, 9) is checked against that
            // colour's Type and Type2.
            rows.append(CHANNEL.replace("#40E0D0", c[0]));
        }
        serve("Thor 7@0.8°W", rows + END);
        assertEquals("Done.", update());
        for (int i = 0; i < colours.length; i++) {
            assertEquals(colours[i][0], Arrays.asList(colours[i][1], colours[i][2]), channel(i).subList(7, 9));
        }

        // A single row with a colour missing from the table above fails the whole update, which
        // ends in "Connection error.". The toast is reset so waitFor does not stop on the earlier
        // "Done.".
        serve("Thor 7@0.8°W", HEADER + CHANNEL.replace("#40E0D0", "#123456") + END);
        ShadowToast.reset();
        assertEquals("Connection error.", update());
    }

    @Test
    public void groupsCountOnTheUpperBarAndChannelsOnTheLowerBar() throws Exception {
        // Three groups holding one, two and one channels. The progress dialog's upper text counts
        // groups and its lower text counts channels; both are read after the run ends.
        serve("Thor 7@0.8°W", HEADER + CHANNEL + END + HEADER.replace("10717", "10800") + CHANNEL + CHANNEL + END
                + HEADER.replace("10717", "10900") + CHANNEL + END);
        assertEquals("Done.", update());
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("2/3", "1/2"), Arrays.asList(
                ((TextView) progress.findViewById(R.id.tvPbUpText)).getText().toString(),
                ((TextView) progress.findViewById(R.id.tvPbDownText)).getText().toString()));
    }

    @Test
    public void packagePagesAreReadOnceEachAndNameTheirChannels() throws Exception {
        // Two headers link pack/canal.php and one links pack/canal.htm, but only the served
        // package page's single group reaches the tables. Its channel is named after that page's
        // title and gets the absolute page URL as PackageLink.
        serve("Thor 6@1°W", PACKAGE_HEADER + END + PACKAGE_HEADER.replace("10717", "10800") + END
                + HEADER.replace("Allente", "<a href='pack/canal.htm'>x</a>") + END);
        servePackage("Canal Digital", HEADER + CHANNEL + END);
        assertEquals("Done.", update());
        assertEquals(1, MoveData.freqTable.size());
        assertEquals(1, MoveData.channelTable.size());
        assertEquals(Arrays.asList("Canal Digital", "https://www.flysat.com/pack/canal.php"),
                Arrays.asList(channel(0).get(5), channel(0).get(11)));
    }

    @Test
    public void missingPackagePageEndsInTheConnectionError() throws Exception {
        // The first group is valid, but the package page is never served, so the update as a whole
        // ends in "Connection error.".
        LocalServers.clear();
        serve("Thor 6@1°W", HEADER + CHANNEL + END + PACKAGE_HEADER + END);
        assertEquals("Connection error.", update());
    }

    @Test
    public void getAllColGivesTheSortedDistinctTrimmedParts() {
        List<FlySatModul> rows = new ArrayList<>();
        // Package values are split on "/", trimmed, emptied parts dropped, then deduplicated and
        // sorted. A column where every value is empty gives {"null"}, and so does an empty list.
        for (String p : new String[]{"Viking TV", "Canal / Allente", "", "Allente/Viking TV "}) {
            rows.add(new FlySatModul().ch(1, 1, "c", "", "", p, "", "", "", "", "", "", "", ""));
        }
        FlySatMethod fm = new FlySatMethod();
        assertArrayEquals(new String[]{"Allente", "Canal", "Viking TV"}, fm.getAllCol(rows, "Package", "/"));
        assertArrayEquals(new String[]{"null"}, fm.getAllCol(rows, "CaType", "/"));
        assertArrayEquals(new String[]{"null"}, fm.getAllCol(new ArrayList<>(), "Package", "/"));
    }

    @Test
    public void fontJoinsTheFontLinesWithCommas() {
        FlySatMethod fm = new FlySatMethod();
        // Each line inside a font element, split at <br> and stripped of inner tags, is followed
        // by a comma. Nested or sibling fonts each add their own text, and text outside any font
        // gives "".
        assertEquals("1235 nor,1236 eng,", fm.font("<font>1235 <b>nor</b><br>1236 <b>eng</b></font>"));
        assertEquals("640 Nor,641 Eng,", fm.font("<font>640 Nor</font><br><font>641 Eng</font>"));
        assertEquals("A,B,", fm.font("<font>A<font>B</font></font>"));
        assertEquals("2112 swe,2113 nor,2114 fin,",
                fm.font("<font>2112 <b>swe</b><br>2113 <b>nor</b></font><font>2114 fin</font>"));
        assertEquals("", fm.font("1300 swe"));
    }

    @Test
    public void getFreqFindsTheFrequencyRowOfTheChannelsId() {
        // freqTable is static and shared with the update tests, so it is cleared before building
        // ids 1 and 2. A channel with FreqId 2 finds "11002", and FreqId 3 finds nothing.
        MoveData.freqTable.clear();
        for (int id = 1; id <= 2; id++) {
            MoveData.freqTable.add(new FlySatModul().freq(id, "T" + id, "1100" + id, "H", "27500", "3/4", "S", "1W", "", "", "", "", "", ""));
        }
        FlySatMethod fm = new FlySatMethod();
        assertEquals("11002", fm.getFreq(new FlySatModul().ch(2, 1, "c", "", "", "", "", "", "", "", "", "", "", "")).getFrequency());
        assertNull(fm.getFreq(new FlySatModul().ch(3, 1, "c", "", "", "", "", "", "", "", "", "", "", "")));
    }
}
