/*
 * Tests the Thor list updates reached from Settings, Thor, against servers run inside the test. An
 * online update reads a dataset name and URL from the JSON file named by the
 * firebase.database.file property, then imports the CSV served at that URL. An offline update
 * reads a version file from a FakeFtpServer and downloads thor.csv from it. setUp starts
 * MainActivity with storage already allowed; the helpers switch tabs, open the two menus, lay out
 * the current list to read its row titles and tap rows. Results are read from toasts, dialog
 * texts, files in StorageTest.dir() and MoveData's static state.
 */
package com.mg.thorfrequencylist;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Ayarlar.ThorSettingsCategory;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.ListOfVersiyonKontrol;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.ThorConverter;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.TabFragment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T9-T12 and the back FABs: Settings tab > Thor > online / offline update, with a local FTP server and database file. */
@RunWith(RobolectricTestRunner.class)
public class StorageThorUpdateTest {
    /**
     * The quoted, '#'-separated header of a stored Thor list, the same start that StorageTest
     * checks after a refresh.
     */
    static final String HEAD = "'Index'#'Channel Name'#'Service ID'#'Satellite'#'Encryption'#'Format'#'Txp'#'Frequency'"
            + "#'Polarization'#'Symbol Rate'#'FEC'#'Website'\n";
    /**
     * One channel on the satellite THOR TEST. It is served as thor.csv by FTP and written directly
     * in memoryCardAndDefaultList, so "THOR TEST" in the satellite list shows that a stored file
     * was read.
     */
    static final String STORED = HEAD + "'1'#'Test One'#'7'#'THOR TEST'#'CLEAR'#'MPEG-4'#'1'#'10.7 GHz'#'V'#'30 Msym/s'#'3/4'#''\n";
    /**
     * Semicolon-separated header of the online dataset; each test row fills these 11 columns, and
     * ThorConverter turns the Service Type Number and TXP columns into a format and a link.
     */
    static final String CSV_HEAD = "Counter;Service Name;SID;Satellite;Free CA mode;Service Type Number;TXP;Frequency;Pol;Symbol Rate;FEC\n";

    MainActivity activity;
    FakeFtpServer ftp;

    @Before
    public void setUp() {
        // A later start after storage was allowed: the lists are copied, no info dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit writes synchronously, so both flags are stored before buildActivity reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true).putBoolean(ConstVariable.PREF_UPDATE_INFO, false).commit();
        MoveData.successftpkontrol = true;
        // Cleared so that a test has no database file unless it calls database();
        // onlineUpdateErrors relies on this to get "Connection error." first.
        System.clearProperty("firebase.database.file");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only the tests that call ftp() set this field; stopping the server frees port 21 for the
        // next test.
        if (ftp != null) ftp.stop();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.main_frame).findViewById(R.id.datalist);
    }

    private List<String> rows() {
        RecyclerView list = list();
        TestUtil.idle();
        // The width is exactly 1080, and the height may grow to 20000 with AT_MOST, so every row
        // of the list is created and not only those that fit a screen; layout then uses the
        // measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return rows;
    }

    private void tab(int index) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        TestUtil.idle();
    }

    /** Settings tab > Thor, then row (0 online, 1 offline). */
    private void thorSettings(int row) {
        tab(2);
        // Row 0 of the Settings menu opens the Thor menu, and the second tap picks online (0) or
        // offline (1) in it.
        TestUtil.tapRow(list(), 0);
        TestUtil.tapRow(list(), row);
    }

    /** The satellites the Thor tab's "satellites" row lists. */
    private List<String> thorSatellites() {
        tab(0);
        // Row 1 of the Thor menu is the "satellites" row that MainActivityTest also checks.
        TestUtil.tapRow(list(), 1);
        return rows();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void database(String json) throws Exception {
        // A new temporary file for each call; pointing the property at it chooses the JSON that
        // the online update reads.
        File db = File.createTempFile("database", ".json");
        Files.write(db.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", db.getPath());
    }

    private void ftp(String version) throws Exception {
        // Listens on the address the hosts file gives the FTP host names (3.1.0 has no setter for it).
        InetAddress address = InetAddress.getByName("ftp.server.example");
        ftp = new FakeFtpServer() {{
            // An instance initializer of an anonymous subclass sets the inherited socket factory,
            // so the server binds to that address with a backlog of 50.
            serverSocketFactory = port -> new ServerSocket(port, 50, address);
        }};
        // The standard FTP control port, the same one versionCheckRunsOffTheUiThread binds
        // directly.
        ftp.setServerControlPort(21);
        ftp.addUserAccount(new UserAccount("FTP_USERNAME_1", "FTP_PASSWORD_1", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        // The version file holds the given text plus a newline; ftp("15") serves "15\n".
        files.add(new FileEntry("/public_ftp/android/thor.txt", version + "\n"));
        files.add(new FileEntry("/public_ftp/android/thor.csv", STORED));
        ftp.setFileSystem(files);
        ftp.start();
        while (!ftp.isStarted()) Thread.sleep(10);
    }

    @Test
    public void onlineUpdateImportsDatabaseList() throws Exception {
        // The dataset name given here must appear in the dialog as "DT: thor_dataset".
        database("{\"Thor\": {\"Name\": \"thor_dataset\", \"Url\": \"https://data.server.example/thor_dataset.csv\"}}");
        LocalServers.page("data.server.example/thor_dataset.csv", CSV_HEAD + "1;NRK1;'1001;THOR5;CLEAR;0x16;12;10.778 GHz;V;30 Msym/s;3/4\n");
        thorSettings(0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StorageTest.shown(ask).contains("DT: thor_dataset"));
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        // The import must not leave the downloaded dataset as a file in the list folder.
        assertFalse(new File(StorageTest.dir(), "thor_dataset.csv").exists());
        // THOR5 is the satellite of the only served row, so it becomes the only satellite listed.
        assertEquals(Arrays.asList("THOR5"), thorSatellites());
    }

    @Test
    public void onlineUpdateErrors() throws Exception {
        // With no database file set, the first tap already shows "Connection error." in a dialog.
        thorSettings(0);
        assertTrue(StorageTest.shown(ShadowDialog.getLatestDialog()).contains("Connection error."));
        database("{\"Thor\": {\"Name\": \"thor_dataset\", \"Url\": \"https://data.server.example/missing.csv\"}}");
        // The Thor update menu is still shown, so row 0 is online update again; a URL with no page
        // gives the same text as a toast.
        TestUtil.tapRow(list(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.waitFor(() -> "Connection error.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** ThorConverter: service type numbers become formats, THOR<digit> satellites get their telenorsat link. */
    @Test
    public void converterMapsServiceTypesAndLinks() throws Exception {
        database("{\"Thor\": {\"Name\": \"rules\", \"Url\": \"https://data.server.example/rules.csv\"}}");
        // Six rows trace the rules. 0x16 and 0x19 give MPEG-4, 0x01 gives MPEG-2, and 0x02 and
        // 0x0A give audio, while lower-case 0x0a is expected as the text "null". THOR5 with TXP 12
        // gives the thor-5 link ending #12 and THOR7 with TXP 7 ends #7; "THOR 7", THORX and
        // IS10-02 get an empty link.
        LocalServers.page("data.server.example/rules.csv", CSV_HEAD
                + "1;A;1;THOR5;CLEAR;0x16;12;1;V;1;1\n2;B;2;THOR6;CLEAR;0x19;3;1;V;1;1\n3;C;3;THOR 7;CLEAR;0x01;4;1;V;1;1\n"
                + "4;D;4;IS10-02;CLEAR;0x02;5;1;V;1;1\n5;E;5;THORX;CLEAR;0x0A;6;1;V;1;1\n6;F;6;THOR7;CLEAR;0x0a;7;1;V;1;1\n");
        // Deleted so that the channels thorChReader reads afterwards come from this conversion
        // alone.
        new File(StorageTest.dir(), "thor.csv").delete();
        new ThorConverter().verCtrl(activity, 1);
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        new CsvParse().thorChReader(1, activity);
        List<String> formats = new ArrayList<>(), links = new ArrayList<>();
        // The lists follow MoveData.channel's order, which the assertions expect to be rows 1 to
        // 6.
        for (ThorModul channel : MoveData.channel) {
            formats.add(channel.getFormat());
            links.add(channel.getLink());
        }
        assertEquals(Arrays.asList("MPEG-4", "MPEG-4", "MPEG-2", "audio", "audio", "null"), formats);
        assertEquals(Arrays.asList("https://www.telenorsat.com/satellites-and-support/thor-5-service-info/#12",
                "https://www.telenorsat.com/satellites-and-support/thor-6-service-info/#3", "", "", "",
                "https://www.telenorsat.com/satellites-and-support/thor-7-service-info/#7"), links);
    }

    /** A list the converter can't read (an open quote runs past the reader's column limit) gives the error toast. */
    @Test
    public void unreadableDatabaseListShowsError() throws Exception {
        database("{\"Thor\": {\"Name\": \"broken\", \"Url\": \"https://data.server.example/broken.csv\"}}");
        // The first row opens a double quote that is never closed; after it come 2000 rows of 60
        // characters, so 120,000 characters follow the open quote.
        LocalServers.page("data.server.example/broken.csv", CSV_HEAD + "1;\"NRK1;'1001;THOR5;CLEAR;0x16;12;10.778 GHz;V;30 Msym/s;3/4\n"
                + "2;NRK2;'1002;THOR5;CLEAR;0x16;12;10.778 GHz;V;30 Msym/s;3/4\n".repeat(2000));
        new ThorConverter().verCtrl(activity, 1);
        // Waits for any toast, then requires the error text rather than "Done.".
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection error.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineUpdateDownloadsNewerListByFtp() throws Exception {
        ftp("15");
        thorSettings(1);
        assertEquals("Select a server", activity.getSupportActionBar().getTitle());
        // check() taps the first server row; version 15 leads to a progress dialog that must reach
        // 100 before "Done.".
        ProgressDialog progress = (ProgressDialog) check();
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, progress.getProgress());
        // The comparison drops carriage returns, so line endings written by the download do not
        // matter.
        assertEquals(STORED, read(new File(StorageTest.dir(), "thor.csv")).replace("\r", ""));
        assertEquals("15", MoveData.getVersionCodes());
        assertTrue(MoveData.getAllowReaderSdCard());

        // A second check against the same version 15 finds nothing new; once the server is
        // stopped, the check fails.
        assertTrue(StorageTest.shown(check()).contains("There is no new channel list."));

        ftp.stop();
        assertTrue(StorageTest.shown(check()).contains("The version check failed."));
    }

    /** Files missing on the server are failures: no thor.csv gives no success toast, no thor.txt the version error. */
    @Test
    public void missingFilesOnServerReportFailure() throws Exception {
        ftp("15");
        // Only thor.csv is removed, so the version check still passes and the download starts.
        ftp.getFileSystem().delete("/public_ftp/android/thor.csv");
        thorSettings(1);
        ProgressDialog progress = (ProgressDialog) check();
        // Waits for the progress dialog to close; no "Done." toast may follow.
        TestUtil.waitFor(() -> !progress.isShowing());
        assertNotEquals("Done.", ShadowToast.getTextOfLatestToast());
        // The next tap is expected to report a failed version check, and so is the one after
        // thor.txt is removed too.
        assertTrue(StorageTest.shown(check()).contains("The version check failed."));

        ftp.getFileSystem().delete("/public_ftp/android/thor.txt");
        assertTrue(StorageTest.shown(check()).contains("The version check failed."));
    }

    /** Taps the first server row and waits for the first dialog that the version check shows. */
    private Dialog check() throws InterruptedException {
        // Counting the dialogs before the tap makes get(before) the first dialog shown after it,
        // even when more dialogs follow.
        int before = ShadowDialog.getShownDialogs().size();
        TestUtil.tapRow(list(), 0);
        TestUtil.waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
        return ShadowDialog.getShownDialogs().get(before);
    }

    /** The version check leaves the screen free: the tap returns while the server has not answered yet. */
    @Test
    public void versionCheckRunsOffTheUiThread() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean waited = new AtomicBoolean();
        // A bare socket on the FTP port accepts the app's connection and never answers. The thread
        // holds the connection until the latch is released or 5 seconds pass, and sets waited only
        // on a timeout, which is what happens if the tap blocks until the server gives up.
        try (ServerSocket slow = new ServerSocket(21, 50, InetAddress.getByName("ftp.server.example"))) {
            new Thread(() -> {
                try (Socket client = slow.accept()) {
                    waited.set(!answer.await(5, TimeUnit.SECONDS));
                } catch (IOException | InterruptedException ignored) {
                }
            }).start();
            thorSettings(1);
            int before = ShadowDialog.getShownDialogs().size();
            TestUtil.tapRow(list(), 0);
            assertFalse("the tap waited for the server", waited.get());
            // Releasing the latch closes the connection, so the check ends and shows its failure
            // dialog.
            answer.countDown();
            TestUtil.waitFor(() -> ShadowDialog.getShownDialogs().size() > before);
            assertTrue(StorageTest.shown(ShadowDialog.getShownDialogs().get(before)).contains("The version check failed."));
        }
    }

    /** ListOfVersiyonKontrol compares the versions as numbers: 9 is not above 14, 100 is. */
    @Test
    public void versionCheckComparesNumbers() throws Exception {
        ftp("9");
        // ListOfVersiyonKontrol is called directly here, so MoveData gets the connection details
        // by hand instead of from a server row.
        MoveData.hostname = "ftp.server.example";
        MoveData.port = 21;
        MoveData.username = "FTP_USERNAME_1";
        MoveData.password = "FTP_PASSWORD_1";
        MoveData.path[0] = "public_ftp/android/thor";
        // The stored version is 14. As numbers 9 is below 14, so no update is found and the
        // version stays "14"; as strings "9" would sort above "14". Then 100 is above 14 and is
        // stored, though as strings "100" sorts below "14".
        assertFalse(new ListOfVersiyonKontrol().verKontrol(activity));
        assertEquals("14", MoveData.getVersionCodes());
        ((FileEntry) ftp.getFileSystem().getEntry("/public_ftp/android/thor.txt")).setContents("100\n");
        assertTrue(new ListOfVersiyonKontrol().verKontrol(activity));
        assertEquals("100", MoveData.getVersionCodes());
    }

    /** A version line with spaces is still its number; a line of text gives the version error instead of a crash. */
    @Test
    public void versionCheckReadsSpacedNumberAndRejectsText() throws Exception {
        // " 16 " must be read as 16: a progress dialog follows, and the stored version becomes
        // "16".
        ftp(" 16 ");
        thorSettings(1);
        assertTrue(check() instanceof ProgressDialog);
        TestUtil.waitFor(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("16", MoveData.getVersionCodes());
        ((FileEntry) ftp.getFileSystem().getEntry("/public_ftp/android/thor.txt")).setContents("new list\n");
        assertTrue(StorageTest.shown(check()).contains("The version check failed."));
    }

    /** T11 and T12 in the five-row list (a stored thor.csv exists); the Thor lists follow the choice. */
    @Test
    public void memoryCardAndDefaultList() throws Exception {
        // A stored thor.csv, stored version "20" and SD-card reading off give the offline menu its
        // five-row form.
        Files.write(new File(StorageTest.dir(), "thor.csv").toPath(), STORED.getBytes(StandardCharsets.UTF_8));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(ConstVariable.PREF_ALLOW_SDCARD, false)
                .putString(ConstVariable.PREF_UPDATE_VERSION, "20").putBoolean(ConstVariable.PREF_UPDATE_INFO, false).commit();
        thorSettings(1);
        assertEquals(5, rows().size());
        // Row 3 loads the stored file: SD-card reading turns on and the only satellite is THOR
        // TEST.
        TestUtil.tapRow(list(), 3);
        assertTrue(StorageTest.shown(ShadowDialog.getLatestDialog()).contains("The list was loaded from the SD card."));
        assertTrue(MoveData.getAllowReaderSdCard());
        assertEquals(Arrays.asList("THOR TEST"), thorSatellites());

        thorSettings(1);
        // Row 4 restores the default list: SD-card reading off, version back to 14, update info
        // on, and the satellites of the bundled list.
        TestUtil.tapRow(list(), 4);
        assertTrue(StorageTest.shown(ShadowDialog.getLatestDialog()).contains("The default list is back."));
        assertFalse(MoveData.getAllowReaderSdCard());
        assertEquals("14", MoveData.getVersionCodes());
        assertTrue(MoveData.getUpdateInfoCodes());
        assertEquals(Arrays.asList("IS10-02", "THOR5", "THOR6", "THOR7"), thorSatellites());
    }

    /** OfflineUpdateFragment without a stored thor.csv: four rows, position 3 is "return to default". */
    @Test
    public void fourRowListMapsLastRowToDefault() {
        // Without a stored thor.csv the menu has four rows, and index 3 is the default-list row
        // instead of the SD-card row.
        new File(StorageTest.dir(), "thor.csv").delete();
        thorSettings(1);
        assertEquals(Arrays.asList("İxirhost", "Byethost", "000webhost", "Return to the default list"), rows());
        TestUtil.tapRow(list(), 3);
        assertTrue(StorageTest.shown(ShadowDialog.getLatestDialog()).contains("The default list is back."));
        assertFalse(MoveData.getAllowReaderSdCard());
    }

    @Test
    public void backButtonsLeadToUpdateMenuAndSettings() {
        thorSettings(1);
        // The button is looked up inside main_frame, so it is the offline menu's own button. The
        // first click returns to the Thor update menu, whose action bar title replaces "Select a
        // server", and the second returns to SettingsFragment.
        activity.findViewById(R.id.main_frame).findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(ThorSettingsCategory.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        assertEquals("Thor Frequency List", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Online update", "Offline update"), rows());
        activity.findViewById(R.id.main_frame).findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(SettingsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }
}
