/*
 * Drives MainActivity's storage handling with external storage reported as mounted. The steps are
 * the permission request at start, the grant or refusal callback, the copy of seven bundled CSV
 * lists into a ThorFrequencyList folder on the first volume path, and the information dialog after
 * the first copy. dir() and shown() are static and package-visible, so StorageThorUpdateTest uses
 * them to find the list folder and read dialog texts. One test calls BellekKontrol directly on a
 * folder prepared by hand.
 */
package com.mg.thorfrequencylist;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Fonksiyonlar.BellekKontrol;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.MutualMethod;
import com.mg.thorfrequencylist.TabFragment.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S3: storage permission, copy of the bundled lists, update-information dialog, refresh after an app update. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * Kept in alphabetical order because the first test sorts the folder listing and compares it
     * element by element; any extra file in the folder, or a missing one, fails that comparison.
     */
    static final String[] LISTS = {"flysatch.csv", "flysatfreq.csv", "kingofsatch.csv", "kingofsatfreq.csv",
            "lyngsatch.csv", "lyngsatfreq.csv", "thor.csv"};
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        // Runs before every test, so the app's storage checks always see a mounted volume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static File dir() {
        // The folder sits on the first path that MutualMethod.getVolumesPaths returns; the tests
        // read, write and delete the lists there.
        return new File(MutualMethod.getVolumesPaths(RuntimeEnvironment.getApplication())[0] + "/ThorFrequencyList/");
    }

    /** Every text a dialog shows: its TextViews and the HTML of its WebViews. */
    static String shown(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // The WebView shadow keeps the data last passed to loadDataWithBaseURL; its HTML is
        // appended with its tags, so contains() still finds a sentence inside the markup.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
            texts.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).append('\n');
        // Each text is ended by a newline, so the texts of two neighbouring views cannot join into
        // a false match.
        if (view instanceof TextView)
            texts.append(((TextView) view).getText()).append('\n');
        // WebView is itself a ViewGroup, so the walk also visits its children after taking its
        // HTML.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void grantedPermissionCopiesListsAndShowsUpdateInfo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup alone must already have asked for WRITE_EXTERNAL_STORAGE; the activity shadow
        // records that request.
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers a permission request, so the permission is granted on the
        // shadow and the callback is then called by hand with request code 64; the grant comes
        // first so that a permission check inside the callback agrees with the result array.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(64, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestUtil.idle();

        String[] stored = dir().list();
        Arrays.sort(stored);
        // After the first copy the folder holds exactly the seven lists and nothing else;
        // update.txt does not exist yet.
        assertEquals(Arrays.asList(LISTS), Arrays.asList(stored));
        assertTrue(MoveData.getVersionMemoryControl());
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Channel lists can be updated in Settings.", ((TextView) info.findViewById(R.id.tvInfo)).getText().toString());
        // The checkbox label must use the same text size as the info text, within 0.01.
        assertEquals(((CheckBox) info.findViewById(R.id.checkboxUpdateInfo)).getTextSize(), ((TextView) info.findViewById(R.id.tvInfo)).getTextSize(), 0.01f);
        ((CheckBox) info.findViewById(R.id.checkboxUpdateInfo)).performClick();
        // Clicking the checkbox turns the stored update-info flag off.
        assertFalse(MoveData.getUpdateInfoCodes());
        // The neutral button must lead to tab 2 with SettingsFragment in main_frame.
        info.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.idle();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals(SettingsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());

        // Next start: the stored lists are refreshed once (update.txt says 19), later starts keep them.
        File thor = new File(dir(), "thor.csv");
        // "changed" replaces the copied list, so the next start shows whether it copies again.
        Files.write(thor.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("19", new String(Files.readAllBytes(new File(dir(), "update.txt").toPath()), StandardCharsets.UTF_8));
        // The refreshed file starts with the quoted, '#'-separated header of the bundled list
        // instead of "changed".
        assertTrue(new String(Files.readAllBytes(thor.toPath()), StandardCharsets.UTF_8).startsWith("'Index'#"));
        Files.write(thor.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("changed", new String(Files.readAllBytes(thor.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void permissionGrantedBeforeStartCopiesLists() {
        // Granted before the activity exists, so setup alone copies the lists without any callback
        // being called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MoveData.getVersionMemoryControl());
        for (String name : LISTS)
            assertTrue(name, new File(dir(), name).length() > 100);
    }

    @Test
    public void refusedPermissionShowsPermissionDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A refusal leads to a dialog whose text may sit in a WebView or a TextView, which is why
        // shown() reads both; the list folder must not be created.
        activity.onRequestPermissionsResult(64, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        TestUtil.idle();
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains("The app needs storage permission to keep its lists."));
        assertFalse(dir().exists());
    }

    /** BellekKontrol copies all seven bundled lists again when one is missing, and none when all are there. */
    @Test
    public void copiesAllListsWhenOneIsMissing() throws Exception {
        // BellekKontrol runs here without MainActivity, so the preferences that MoveData uses are
        // set by hand first.
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        dir().mkdirs();
        // Each list becomes the three bytes "old"; flysatch.csv still reading "old" after the
        // first run shows that nothing is copied while all seven files exist.
        for (String name : LISTS) Files.write(new File(dir(), name).toPath(), "old".getBytes(StandardCharsets.UTF_8));
        new BellekKontrol(RuntimeEnvironment.getApplication());
        assertEquals("old", new String(Files.readAllBytes(new File(dir(), "flysatch.csv").toPath()), StandardCharsets.UTF_8));
        new File(dir(), "lyngsatch.csv").delete();
        // After lyngsatch.csv is deleted, every list must be longer than 100 bytes, so the six
        // "old" files are overwritten too, not only the missing one.
        new BellekKontrol(RuntimeEnvironment.getApplication());
        for (String name : LISTS)
            assertTrue(name, new File(dir(), name).length() > 100);
    }
}
