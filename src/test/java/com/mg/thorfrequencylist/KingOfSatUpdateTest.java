/*
 * Robolectric tests of the KingOfSat online update and of the return to the bundled list, checked
 * both on screen and through the CSV pair that the update stores. Pages must be registered with
 * LocalServers before an update runs. The update starts either by tapping through the Settings tab
 * or by calling KingOfSatMethod directly. Either way, the dialog's neutral button is pressed and
 * the test waits for the "Done." toast. Only then does CsvParse read the stored pair into the
 * static lists of MoveData, which the parser tests inspect.
 */
package com.mg.thorfrequencylist;

import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.KingOfSatActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.KingOfSatMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.MutualMethod;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** KingOfSat W6 (online update from stand-in satellite pages), W7 (return to default) and the page parser's rules. */
@RunWith(RobolectricTestRunner.class)
public class KingOfSatUpdateTest {
    /**
     * Rebuilt in setUp for every test, so tabs, fragments and dialogs always start from their
     * defaults.
     */
    private MainActivity main;
    /**
     * Folder on the first storage volume that holds the KingOfSat frequency and channel CSV files;
     * some tests write or check these files directly.
     */
    private File dir;

    @Before
    public void setUp() {
        // commit writes both flags synchronously, so they are stored before MainActivity is built
        // two lines below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConstVariable.PREF_UPDATE_INFO, false).putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true).commit();
        // Pages registered by an earlier test would otherwise still be served, so every test
        // starts with each request answered 404.
        LocalServers.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The folder is created here so that the return-to-default test can write its "old" files
        // before any update has run.
        dir = new File(MutualMethod.getVolumesPaths(main)[0] + ConstVariable.mSdcardForlder);
        dir.mkdirs();
    }

    private RecyclerView mainList() {
        // Lets queued main-thread work finish, so the fragment found in main_frame is the one the
        // last tap switched to.
        TestUtil.idle();
        // Looked up again on every call because each tap replaces the fragment, and its list with
        // it.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.datalist);
    }

    /** Settings tab, Websites, KingOfSat: the update list. */
    private RecyclerView updateList() {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Row 1 is Websites; row 0 of the list that replaces it is KingOfSat.
        TestUtil.tapRow(mainList(), 1);
        TestUtil.tapRow(mainList(), 0);
        return mainList();
    }

    /**
     * The parser test expects these cells back as fields: "1.0&deg;W" becomes "1.0°W", and txp
     * gives both the TXP and the link "tp.php?tp=55". The last link cell splits into provider
     * "Viking" and bitrate "52.3Mb/s", the &nbsp; dropped.
     */
    private static String freqTable(String satellite, String txp) {
        return "<table class='frq'><tr><td>1.0&deg;W</td><td><a class='bld'>" + satellite + "</a></td><td>12015.00</td><td>H</td>"
                + "<td><a class='bld' href='tp.php?tp=" + txp + "'>" + txp + "</a></td><td><a class='bld' href='beams.php?b=" + txp + "'>Nordic</a></td>"
                + "<td>DVB-S2</td><td>8PSK</td><td><a>30000</a><a>2/3</a></td><td><a>Viking</a> 52.3&nbsp;Mb/s</td><td>72</td><td>3101</td></tr></table>";
    }

    /**
     * In the expected rows, the package cell reads "Nordic Sat / Free / " with link "pack-n.php",
     * and "Conax<br>Viaccess" becomes "Conax/Viaccess". The last cell gives both the update text
     * and a history link built from sid.
     */
    private static String channel(String name, String sid, String video, String audio) {
        return "<tr bgcolor='#eee'><td></td><td></td><td>" + name + "</td><td>Norway</td><td>News</td>"
                + "<td><a href='pack-n.php'>Nordic Sat</a><br>Free</td><td>Conax<br>Viaccess</td><td>" + sid + "</td><td>" + video + "</td>"
                + "<td>" + audio + "</td><td>100</td><td>512</td><td></td><td><span>2024-05-12</span><a href='history.php?cid=" + sid + "'>h</a></td></tr>";
    }

    /**
     * The leading 'frq' table holds only a legend and yields no frequency: two served pages give
     * exactly two frequencies in the parser test.
     */
    private static String page(String tables) {
        return "<html><body><div class='w3-main'><table class='frq'><tr><td>legend</td></tr></table>" + tables + "</div></body></html>";
    }

    /** sat-thor7: TV, radio, data and feed rows; sat-thor6: no frequency table; sat-thor5: missing; sat-i1002: one TV row. */
    static void servePages() throws Exception {
        // Video cell: the icon title becomes the type "High Definition" and the trailing number
        // becomes the V pid "512".
        String hd = "<a title='High Definition'><img src='/hd.png'></a>512";
        // Audio cell with two pids split by <br>. 640 takes lang "Norwegian" and codec "MPEG
        // Audio". 641 has neither, and its " (AD)" goes to uncode.
        String audio = "<a title='MPEG Audio'><img src='/a.png'></a><a title='Norwegian'><font color='red'>nor</font></a>640<br>641 (AD)";
        // One transponder with four row kinds: a TV row with HD video, a radio row with audio
        // only, a data row with neither, and a feedblock row. In the feedblock row, the italic
        // text becomes the name and the remaining "Oslo - Bergen" lands in the history field.
        LocalServers.page("en.kingofsat.net/sat-thor7.php", page(freqTable("Thor 7", "55") + "<div id='m0'><table class='fl'><tr><th>Name</th></tr>"
                + channel("Nordic One", "7001", hd, audio) + channel("Nordic Radio", "7002", "", "<a title='MPEG Audio'><img src='/a.png'></a>670")
                + channel("Nordic Guide", "7003", "", "") + "<tr class='feedblock'><td><i>Football feed</i> Oslo - Bergen</td></tr></table></div>"));
        // A page with only the legend table; it adds no frequency and no satellite to the source
        // menu, yet the update still ends with "Done.".
        LocalServers.page("en.kingofsat.net/sat-thor6.php", page(""));
        // Second page parsed, so its frequency gets id 2 and its channel numbering restarts at 0.
        LocalServers.page("en.kingofsat.net/sat-i1002.php", page(freqTable("Intelsat 10-02", "83")
                + "<div id='m0'><table class='fl'>" + channel("Danube One", "8001", hd, audio) + "</table></div>"));
    }

    /** W6: confirm, two-bar progress, success toast; the source menu then lists the scraped satellites and rows. */
    @Test
    public void onlineUpdateScrapesPagesIntoTheSourceMenu() throws Exception {
        servePages();
        RecyclerView list = updateList();
        // Index 0 starts the update; index 1 is the return to default that the W7 test taps.
        assertEquals(Arrays.asList("Online update", "Return to the default list"), TestUtil.texts(list, R.id.tvTitle));
        TestUtil.tapRow(list, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", shadowOf(ask).getTitle().toString());
        // Confirms the warning; the dialog shown after it is the progress dialog, read back as the
        // latest dialog.
        KingOfSatScreensTest.press(AlertDialog.BUTTON_NEUTRAL);
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.pbDown));
        // The update finishes asynchronously, so the test polls for the success toast instead of
        // idling once.
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1/1", ((TextView) progress.findViewById(R.id.tvPbUpText)).getText().toString());

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.tapRow(mainList(), 0);
        // Thor 6 is absent because its page had no frequency table.
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Intelsat 10-02", "Thor 7"), TestUtil.texts(mainList(), R.id.tvTitle));
        // Row 3 is Thor 7. Robolectric only records the started intent, so the next line builds
        // KingOfSatActivity from it by hand.
        TestUtil.tapRow(mainList(), 3);
        KingOfSatActivity kos = Robolectric.buildActivity(KingOfSatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = kos.findViewById(R.id.datalist);
        assertEquals(Arrays.asList("Nordic One", "Nordic Radio", "Nordic Guide", "Football feed"), TestUtil.texts(rows, R.id.tvUpText));
        // One icon per row kind, in row order: HD video, radio, data, and television for the feed.
        assertEquals(Arrays.asList(R.mipmap.hd, R.mipmap.radio, R.mipmap.data, R.mipmap.television), Arrays.asList(
                KingOfSatScreensTest.icon(rows, 0), KingOfSatScreensTest.icon(rows, 1), KingOfSatScreensTest.icon(rows, 2), KingOfSatScreensTest.icon(rows, 3)));
    }

    /** W7: the bundled pair is copied over the stored one. */
    @Test
    public void returnToDefaultCopiesTheBundledPair() throws Exception {
        RecyclerView list = updateList();
        File freq = new File(dir, ConstVariable.mKingOfSatFreqCsv), ch = new File(dir, ConstVariable.mKingOfSatChCsv);
        // Placeholder content that differs from the bundled files, so a passing comparison proves
        // the files were overwritten.
        Files.write(freq.toPath(), "old".getBytes());
        Files.write(ch.toPath(), "old".getBytes());
        // Checked right after the tap with no wait, so the copy is expected to be done on the main
        // thread.
        TestUtil.tapRow(list, 1);
        try (InputStream f = main.getResources().openRawResource(R.raw.kingofsatfreq);
             InputStream c = main.getResources().openRawResource(R.raw.kingofsatch)) {
            assertArrayEquals(f.readAllBytes(), Files.readAllBytes(freq.toPath()));
            assertArrayEquals(c.readAllBytes(), Files.readAllBytes(ch.toPath()));
        }
    }

    /** The parser's channel, radio, data and feed rows, a page without a frequency table, and unreachable pages. */
    @Test
    public void parserWritesEachRowKindAndReportsUnreachablePages() throws Exception {
        servePages();
        updateAndLoad();
        // Filled by the CsvParse readers in updateAndLoad, not by the update itself.
        List<KingOfSatModul> freqs = MoveData.freqTable, channels = MoveData.channelTable;
        assertEquals(2, freqs.size());
        KingOfSatModul f = freqs.get(0);
        // Every frequency column in getter order; freqId starts at 1.
        assertEquals(Arrays.asList(1, "1.0°W", "Thor 7", "12015.00", "H", "55", "tp.php?tp=55", "Nordic", "beams.php?b=55", "DVB-S2", "8PSK",
                "30000", "2/3", "Viking", "52.3Mb/s", "72", "3101"), Arrays.asList(f.getFreqId(), f.getOrbitalPosition(), f.getSatellite(),
                f.getFrequency(), f.getPolarization(), f.getTXP(), f.getTransponderLink(), f.getBeam(), f.getBeamLink(), f.getStandart(),
                f.getModulation(), f.getSymbolRate(), f.getFEC(), f.getProvider(), f.getBitrate(), f.getNetworkId(), f.getTransponderId()));
        assertEquals(2, freqs.get(1).getFreqId());
        assertEquals("Intelsat 10-02", freqs.get(1).getSatellite());

        // Audio pids stored as JSON, one object per pid in page order.
        String apid = "{\"apid\":[{\"pid\":\"640\",\"lang\":\"Norwegian\",\"codec\":\"MPEG Audio\",\"uncode\":\"\"},"
                + "{\"pid\":\"641\",\"lang\":\"\",\"codec\":\"\",\"uncode\":\" (AD)\"}]}";
        // Channel ids restart at 0 for each frequency, while freqId links each channel to its
        // frequency. The feed row keeps only name and history; every other field is null.
        assertEquals(Arrays.asList("1 0 Nordic One Norway News|Nordic Sat / Free / |pack-n.php || |Conax/Viaccess|7001|High Definition|512|" + apid
                        + "|100|512||2024-05-12|history.php?cid=7001",
                "1 1 Nordic Radio Norway News|Nordic Sat / Free / |pack-n.php || |Conax/Viaccess|7002|null|null|"
                        + "{\"apid\":[{\"pid\":\"670\",\"lang\":\"\",\"codec\":\"MPEG Audio\",\"uncode\":\"\"}]}|100|512||2024-05-12|history.php?cid=7002",
                "1 2 Nordic Guide Norway News|Nordic Sat / Free / |pack-n.php || |Conax/Viaccess|7003|null|null|null|100|512||2024-05-12|history.php?cid=7003",
                "1 3 Football feed null null|null|null|null|null|null|null|null|null|null|null|null|Oslo - Bergen",
                "2 0 Danube One Norway News|Nordic Sat / Free / |pack-n.php || |Conax/Viaccess|8001|High Definition|512|" + apid
                        + "|100|512||2024-05-12|history.php?cid=8001"), rows(channels));

        // With every page forgotten, each request gets 404. The channel CSV that the first update
        // wrote in this test must be gone after the failed run.
        LocalServers.clear();
        new KingOfSatMethod().textViewOnlineAskButton(main, main, main.findViewById(R.id.main_frame), "", "");
        KingOfSatScreensTest.press(AlertDialog.BUTTON_NEUTRAL);
        TestUtil.waitFor(() -> "Connection error.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(dir, ConstVariable.mKingOfSatChCsv).exists());
    }

    /** A page whose second channel block is missing keeps what it wrote, and the next page numbers its frequencies on after it. */
    @Test
    public void pageFailingMidwayKeepsTheFrequencyNumbering() throws Exception {
        // Thor 7 gets a second frequency table (txp 57) but no channel block for it.
        LocalServers.page("en.kingofsat.net/sat-thor7.php", page(freqTable("Thor 7", "55") + "<div id='m0'><table class='fl'>"
                + channel("Nordic One", "7001", "", "") + "</table></div>" + freqTable("Thor 7", "57")));
        LocalServers.page("en.kingofsat.net/sat-i1002.php", page(freqTable("Intelsat 10-02", "83")
                + "<div id='m0'><table class='fl'>" + channel("Danube One", "8001", "", "") + "</table></div>"));
        updateAndLoad();
        List<KingOfSatModul> freqs = MoveData.freqTable, channels = MoveData.channelTable;
        // The frequency written before the failure stays as id 2, and Intelsat continues at 3
        // instead of reusing 2.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(freqs.get(0).getFreqId(), freqs.get(1).getFreqId(), freqs.get(2).getFreqId()));
        assertEquals("Intelsat 10-02", freqs.get(2).getSatellite());
        assertEquals(Arrays.asList("Nordic One", "Danube One"), Arrays.asList(channels.get(0).getChannelName(), channels.get(1).getChannelName()));
        // Danube One points at frequency 3, so channel ids follow the continued numbering.
        assertEquals(3, channels.get(1).getFreqId());
    }

    /** Runs the online update to "Done." and loads the stored pair into MoveData. */
    private void updateAndLoad() throws InterruptedException {
        new KingOfSatMethod().textViewOnlineAskButton(main, main, main.findViewById(R.id.main_frame), "", "");
        KingOfSatScreensTest.press(AlertDialog.BUTTON_NEUTRAL);
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        // Read only after "Done.", when the update has finished writing both files.
        new CsvParse().kingOfSatReaderFreq(1, main);
        new CsvParse().kingOfSatReaderCh(1, main);
    }

    /**
     * Flattens each channel into one string so a single assertEquals compares every field. The
     * first five fields are joined with spaces and the rest with "|". A null getter shows as
     * "null", since both concatenation and String.join print it that way.
     */
    private static List<String> rows(List<KingOfSatModul> channels) {
        String[] out = new String[channels.size()];
        for (int i = 0; i < out.length; i++) {
            KingOfSatModul c = channels.get(i);
            out[i] = String.join("|", c.getFreqId() + " " + c.getChannelId() + " " + c.getChannelName() + " " + c.getCountry() + " " + c.getCategory(),
                    c.getPackage(), c.getPackageLink(), c.getEncryption(), c.getSid(), c.getType(), c.getV_pid(), c.getA_pid(),
                    c.getPMT(), c.getPCR(), c.getTXT(), c.getUpdate(), c.getHistory());
        }
        return Arrays.asList(out);
    }
}
