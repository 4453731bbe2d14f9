/*
 * Drives the LyngSat screens under Robolectric the way a user would. Tests open MainActivity's
 * tabs, tap RecyclerView rows, follow started activities with TestUtil.follow and press dialog
 * buttons. They then compare visible texts, icons, WebView content and stored CSV files. Screen
 * state shared across activities lives in static MoveData fields, such as the send list, tab
 * layouts and left/right status, so reset clears them and LocalServers before every test. List
 * assertions use the bundled lists, while onlineUpdate scrapes pages served by
 * LyngSatRulesTest.serveSite.
 */
package com.mg.thorfrequencylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.LyngSatActivity;
import com.mg.thorfrequencylist.Activity.LyngSatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.LyngSatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.LyngSatNewsActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Activity.SendMessageActivity;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.SubFragment.LyngSatFragment;
import com.mg.thorfrequencylist.TabFragment.WebsitesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mg.thorfrequencylist.TestUtil.follow;
import static com.mg.thorfrequencylist.TestUtil.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyngSatScreensTest {
    /**
     * Set by openMenu and openUpdateList; later taps and follow calls start from this activity.
     */
    private MainActivity main;

    @Before
    public void reset() {
        // MoveData fields are static, so without clearing them a send list or tab layout left by
        // one test would change the next.
        MoveData.sendlistLygnSat.clear();
        MoveData.LeftOrRightTabStatus = 0;
        MoveData.leftTablayout.clear();
        MoveData.rightTablayout.clear();
        // With no pages registered, any page fetch finds nothing until a test serves one; the news
        // test relies on this.
        LocalServers.clear();
    }

    /** Opens MainActivity, the Websites tab and its LyngSat row; returns the source menu. */
    private RecyclerView openMenu() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        // The tap replaces the fragment in main_frame, so datalist is looked up again to get the
        // new source menu.
        TestUtil.tapRow(main.findViewById(R.id.main_frame).findViewById(R.id.datalist), 1);
        return main.findViewById(R.id.main_frame).findViewById(R.id.datalist);
    }

    /** W1: the source menu lists news, all satellites and the four bundled satellites; the FAB goes back. */
    @Test
    public void sourceMenu() {
        RecyclerView menu = openMenu();
        // Menu positions used by other tests follow from this order: 0 news, 1 all satellites, 3
        // Thor 5.
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Intelsat 10-02", "Thor 5", "Thor 6", "Thor 7"),
                texts(menu, R.id.tvTitle));
        assertEquals(LyngSatFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        // The FAB pops back to WebsitesFragment.
        main.findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(WebsitesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }

    /** Picks a menu item of the list screen's toolbar as the user does. */
    private static void menu(Activity act, int id) {
        ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Lets work posted by the menu action run before the caller asserts.
        TestUtil.idle();
    }

    /** W2: a satellite's channels with icons; custom and group filters; search, refresh; transponder list. */
    @Test
    public void channelList() {
        // Position 3 of the source menu is Thor 5.
        TestUtil.tapRow(openMenu(), 3);
        LyngSatActivity act = follow(main, LyngSatActivity.class);
        RecyclerView all = act.findViewById(R.id.viewpager).findViewById(R.id.datalist);
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One",
                "Aurora Movies HD", "Kids Zone", "Classic Radio", "Nordic Interactive"), texts(all, R.id.tvUpText));
        // The lower text joins frequency, polarization, symbol rate and FEC.
        assertEquals("10778 V 30000 3/4", texts(all, R.id.tvDownText).get(0));
        // Expected icon per row in list order: names with HD get hd, the two radio channels get
        // radio, Nordic Interactive gets interactive, and the others get sd.
        int[] icons = {R.mipmap.hd, R.mipmap.hd, R.mipmap.sd, R.mipmap.radio, R.mipmap.hd, R.mipmap.sd, R.mipmap.radio, R.mipmap.interactive};
        for (int i = 0; i < icons.length; i++) {
            ImageView logo = all.getChildAt(i).findViewById(R.id.ivlogo);
            assertEquals(icons[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        menu(act, R.id.action_search2);
        ((SearchView) ((Toolbar) act.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search2).getActionView()).setQuery("nordic", true);
        // "nordic" matches names containing "Nordic", so the search ignores case.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Nordic Interactive"), texts(all, R.id.tvUpText));
        menu(act, R.id.refresh);
        // Refresh brings back all eight channels after the search.
        assertEquals(8, texts(all, R.id.tvUpText).size());
        menu(act, R.id.tpList);
        TextView tps = follow(act, OnlyFreqListActivity.class).findViewById(R.id.etMessage);
        // Each transponder line starts with a three-digit index, 000 and 001, then the same
        // frequency text as the list.
        assertEquals("000 : 10778 V 30000 3/4\n001 : 11016 H 24500 7/8", tps.getText().toString().trim());

        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is the custom filter page; page idles first so the selected tab's fragment has a
        // view.
        View custom = page(act, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkboxHDKanallar)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        d.findViewById(R.id.okButton).performClick();
        // HD together with Free leaves one channel on Thor 5.
        assertEquals(Arrays.asList("Nordic News HD"), texts(custom.findViewById(R.id.datalist), R.id.tvUpText));

        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(2).select();
        View group = page(act, 2);
        group.findViewById(R.id.button_create_filtering).performClick();
        d = ShadowDialog.getLatestDialog();
        // Choosing the package radio fills the spinner with Thor 5's packages, with Viking TV at
        // position 1.
        d.findViewById(R.id.radioPackage).performClick();
        Spinner packages = d.findViewById(R.id.spinnerDialogList);
        assertEquals("Viking TV", packages.getItemAtPosition(1));
        packages.setSelection(1);
        TestUtil.idle();
        ((CheckBox) d.findViewById(R.id.checkboxHDKanallar)).setChecked(true);
        d.findViewById(R.id.okButton).performClick();
        // Package Viking TV combined with HD leaves two channels.
        assertEquals(Arrays.asList("Nordic Sport HD", "Aurora Movies HD"), texts(group.findViewById(R.id.datalist), R.id.tvUpText));
    }

    /** Opens Thor 5's channel list and taps its first channel, Nordic News HD; returns the popup. */
    private AlertDialog tapFirstChannel(LyngSatActivity[] act) {
        // Row 0 of Thor 5's first tab is Nordic News HD.
        TestUtil.tapRow(openMenu(), 3);
        act[0] = follow(main, LyngSatActivity.class);
        TestUtil.tapRow(act[0].findViewById(R.id.viewpager).findViewById(R.id.datalist), 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** W3: the channel popup adds to and removes from the send list (Send shows it); Details opens the
     *  left, then from its transponder tab the right detail screen; Back restores the tab layout. */
    @Test
    public void channelPopup() {
        LyngSatActivity[] act = new LyngSatActivity[1];
        AlertDialog popup = tapFirstChannel(act);
        assertEquals("Channel information", ((TextView) popup.findViewById(R.id.tvCustomTitle)).getText());
        // Before the channel is added, the positive (remove) button is hidden; the neutral button
        // adds it.
        assertEquals(View.INVISIBLE, popup.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        click(popup, AlertDialog.BUTTON_NEUTRAL);
        // Reopening the popup after adding shows the neutral (add) button hidden instead.
        TestUtil.tapRow(act[0].findViewById(R.id.viewpager).findViewById(R.id.datalist), 0);
        popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, popup.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        menu(act[0], R.id.Send);
        // The send text is the channel name, then frequency, polarization, symbol rate, FEC and
        // orbital.
        assertEquals("Nordic News HD\n10778 V 30000 3/4 1.0°W",
                ((TextView) follow(act[0], SendMessageActivity.class).findViewById(R.id.etMessage)).getText().toString().trim());
        click(popup, AlertDialog.BUTTON_POSITIVE);
        // Positive removes the channel, emptying the send list.
        assertEquals(0, MoveData.sendlistLygnSat.size());

        // Each screen overwrites MoveData.tabLayout, so the list's layout is captured before the
        // details open.
        TabLayout listTabs = MoveData.tabLayout;
        click(popup, AlertDialog.BUTTON_NEGATIVE);
        LyngSatChannelDetailLeftActivity left = follow(act[0], LyngSatChannelDetailLeftActivity.class);
        assertEquals("Channel details", left.getSupportActionBar().getTitle());
        // Tab 2 of the left detail screen lists the channels on the same transponder; row 1 opens
        // its popup, whose negative button opens the right screen.
        MoveData.tabLayout.getTabAt(2).select();
        TabLayout leftTabs = MoveData.tabLayout;
        TestUtil.tapRow(page(left, 2).findViewById(R.id.datalist), 1);
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        LyngSatChannelDetailRightActivity right = follow(left, LyngSatChannelDetailRightActivity.class);
        right.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home on the right screen puts back the left screen's tab layout.
        assertEquals(leftTabs, MoveData.tabLayout);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the left screen puts back the list screen's tab layout.
        assertEquals(listTabs, MoveData.tabLayout);
    }

    /** W4: with the external-links switch on, the detail screen's four tabs; a link row opens WebViewActivity. */
    @Test
    public void detailTabs() throws InterruptedException {
        // The external-links preference adds the fourth tab.
        prefs().putBoolean(ConstVariable.PREF_LYNGSAT_EXLINK, true).commit();
        LyngSatActivity[] act = new LyngSatActivity[1];
        click(tapFirstChannel(act), AlertDialog.BUTTON_NEGATIVE);
        LyngSatChannelDetailLeftActivity left = follow(act[0], LyngSatChannelDetailLeftActivity.class);
        assertEquals(4, MoveData.tabLayout.getTabCount());
        assertEquals("External links", MoveData.tabLayout.getTabAt(3).getText());
        assertTrue(shown(page(left, 0)).contains("ChannelName</u></b></font>: Nordic News HD<br>"));
        MoveData.tabLayout.getTabAt(1).select();
        assertTrue(shown(page(left, 1)).contains("Frequency</u></b></font>: 10778<br>"));
        MoveData.tabLayout.getTabAt(2).select();
        // Tab 2 lists the four bundled channels sharing Nordic News HD's transponder, 10778 V.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One"),
                texts(page(left, 2).findViewById(R.id.datalist), R.id.tvUpText));
        MoveData.tabLayout.getTabAt(3).select();
        RecyclerView links = page(left, 3).findViewById(R.id.datalist);
        assertEquals(Arrays.asList("Package page", "Teletext", "Free TV and radio", "Stream TV and radio", "Provider", "Beam"),
                texts(links, R.id.tvTitle));
        // Row 2 is "Free TV and radio", whose URL is passed to WebViewActivity as the "url" extra.
        TestUtil.tapRow(links, 2);
        assertEquals("https://www.example.com/free/nordic-news",
                follow(left, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    /** W5: the news row's screen shows the error heading while the site is unreachable and (mend) for a page without
     *  the headlines table, then the cleaned headlines; with the external-links switch on, its FAB opens the page in
     *  WebViewActivity. */
    @Test
    public void news() throws Exception {
        prefs().putBoolean(ConstVariable.PREF_LYNGSAT_EXLINK, true).commit();
        TestUtil.tapRow(openMenu(), 0);
        // The same intent is reused to build the news screen three times as the served page
        // changes.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // No page has been served yet, so the screen shows the error heading.
        assertEquals("<h2>Connection error.</h2>", shown(Robolectric.buildActivity(LyngSatNewsActivity.class, intent).setup().get()));
        LocalServers.page("www.lyngsat.com/headlines.html", "<html><body><p>moved</p></body></html>");
        // A page without the headlines table also gives the error heading.
        assertEquals("<h2>Connection error.</h2>", shown(Robolectric.buildActivity(LyngSatNewsActivity.class, intent).setup().get()));
        // From this page the cleaned result keeps the h1 and the Thor 7 paragraph with the
        // anchor's href removed. It drops the desktab banner, the menu paragraph, the nested
        // table, the comment and the iframe.
        LocalServers.page("www.lyngsat.com/headlines.html", "<html><body><table class=\"bigtable\"><tr><td width=\"160\">side</td>"
                + "<td width=\"728\"><div class=\"desktab\">banner</div><h1>Latest changes</h1><p>menu</p>"
                + "<p><a href=\"Thor-7.html\">Thor 7</a>: new channel</p><table width=\"720\"><tr><td>record</td></tr></table>"
                + "<!-- note --><iframe></iframe></td></tr></table></body></html>");
        LyngSatNewsActivity news = Robolectric.buildActivity(LyngSatNewsActivity.class, intent).setup().get();
        String page = shown(news);
        assertTrue(page, page.contains("<h1>Latest changes</h1>") && page.contains("<p><a>Thor 7</a>: new channel</p>"));
        for (String gone : new String[]{"banner", "menu", "record", "note", "iframe", "Thor-7.html"}) {
            assertFalse(gone, page.contains(gone));
        }
        // With the preference on, the FAB opens the headlines page URL.
        news.findViewById(R.id.fab_button).performClick();
        assertEquals("https://www.lyngsat.com/headlines.html", follow(news, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    /** The page the WebView in this screen or tab shows, once loaded. */
    private static String shown(Activity act) throws InterruptedException {
        // Searches from the activity's content root.
        return shown(act.findViewById(android.R.id.content));
    }

    private static String shown(View view) throws InterruptedException {
        WebView web = view.findViewById(R.id.c_webview);
        // The WebView may receive its data after setup, so this polls until loadDataWithBaseURL
        // has been called and returns that data.
        TestUtil.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Opens Settings, Websites, LyngSat: the update list. */
    private RecyclerView openUpdateList() {
        // The memory-permission preference is set before MainActivity starts.
        prefs().putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TestUtil.idle();
        TestUtil.tapRow(main.findViewById(R.id.main_frame).findViewById(R.id.datalist), 1);
        TestUtil.tapRow(main.findViewById(R.id.main_frame).findViewById(R.id.datalist), 1);
        return main.findViewById(R.id.main_frame).findViewById(R.id.datalist);
    }

    private static File stored(String name) {
        // Builds the path the same way the app's storage directory is built, so tests can seed and
        // read stored CSVs.
        return new File(new CallMethod().getFilePath(RuntimeEnvironment.getApplication()) + name);
    }

    /** W6: online update, confirmed, scrapes the stand-in site with the progress dialog; the toast reports it and
     *  the source menu then lists the scraped satellite. */
    @Test
    public void onlineUpdate() throws Exception {
        LyngSatRulesTest.serveSite();
        TestUtil.tapRow(openUpdateList(), 0);
        // The stored channel file is overwritten with junk before confirming, so the later lists
        // can only come from a fresh scrape.
        Files.write(stored("lyngsatch.csv").toPath(), "old".getBytes());
        // The neutral button confirms the online update and brings up the progress dialog.
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Satellite frequencies", ((TextView) progress.findViewById(R.id.tvUpText)).getText());
        TestUtil.waitFor(() -> !progress.isShowing());
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());
        // The progress text reads 1/1 when the run finishes.
        assertEquals("1/1", ((TextView) progress.findViewById(R.id.tvPbUpText)).getText());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        TestUtil.tapRow(main.findViewById(R.id.main_frame).findViewById(R.id.datalist), 1);
        RecyclerView menu = main.findViewById(R.id.main_frame).findViewById(R.id.datalist);
        // Only Thor 7 yields rows from the served pages, so it is the only satellite listed after
        // the fixed rows.
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Thor 7"), texts(menu, R.id.tvTitle));
        TestUtil.tapRow(menu, 1);
        RecyclerView all = follow(main, LyngSatActivity.class).findViewById(R.id.viewpager).findViewById(R.id.datalist);
        assertEquals(Arrays.asList("Channel A", "Channel B", "Channel C", "Channel feed", "Channel I", "Channel N",
                "Channel F", "Channel D", "Channel E"), texts(all, R.id.tvUpText));
        // In the all-satellites list, the lower text adds the satellite name on a second line.
        assertEquals("10778 V 30000 3/4\nThor 7", texts(all, R.id.tvDownText).get(0));
    }

    /** W7: return to default copies the bundled pair over the stored one. */
    @Test
    public void returnToDefault() throws Exception {
        RecyclerView rows = openUpdateList();
        Files.write(stored("lyngsatfreq.csv").toPath(), "old".getBytes());
        // Row 1 of the update list returns to the default lists; both stored files must then match
        // the raw resources byte for byte.
        TestUtil.tapRow(rows, 1);
        Resources res = main.getResources();
        for (Object[] f : new Object[][]{{"lyngsatfreq.csv", R.raw.lyngsatfreq}, {"lyngsatch.csv", R.raw.lyngsatch}}) {
            try (InputStream in = res.openRawResource((Integer) f[1])) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(stored((String) f[0]).toPath()));
            }
        }
    }

    /** Mend: in the custom filter, 3D with Free on a satellite without 3D channels lists nothing (not every free channel). */
    @Test
    public void custom3DWithFree() {
        TestUtil.tapRow(openMenu(), 3);
        LyngSatActivity act = follow(main, LyngSatActivity.class);
        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(1).select();
        View custom = page(act, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkbox3DKanallar)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        d.findViewById(R.id.okButton).performClick();
        // The count is read from the adapter, so ad rows or leftover rows would also fail the
        // check.
        assertEquals(0, ((RecyclerView) custom.findViewById(R.id.datalist)).getAdapter().getItemCount());
    }

    /** Row taps past the ad rows at 9 and 18: in all satellites' custom list (CI and Free), the row at position 19
     *  opens its own channel, which Add puts on the send list. */
    @Test
    public void customRowPastAds() {
        TestUtil.tapRow(openMenu(), 1);
        LyngSatActivity act = follow(main, LyngSatActivity.class);
        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(1).select();
        View custom = page(act, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkboxCIKanallar)).setChecked(true);
        ((CheckBox) d.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        // CI plus Free over all satellites yields enough channels to reach past two ad rows.
        d.findViewById(R.id.okButton).performClick();
        RecyclerView list = custom.findViewById(R.id.datalist);
        // With ads at positions 9 and 18, adapter position 19 holds the 18th channel, which is
        // index 17 among the channel texts.
        String name = texts(list, R.id.tvUpText).get(17);
        TestUtil.tapRow(list, 19);
        // Neutral adds the channel, and the send entry starts with its name followed by a newline.
        click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(MoveData.sendlistLygnSat.get(0).startsWith(name + "\n"));
    }

    /** Mend: a stored list with a row whose id is not a number shows the error toast and is replaced by the bundled
     *  list, for the frequency and the channel file, instead of crashing every time the source menu opens. */
    @Test
    public void badStoredList() throws Exception {
        prefs().putBoolean(ConstVariable.PREF_MEMORY_PERMISSION, true).commit();
        // Creates the storage directory so the test can write into it before the menu reads it.
        stored("").mkdirs();
        openMenu();
        Object[][] files = {{"lyngsatfreq.csv", R.raw.lyngsatfreq}, {"lyngsatch.csv", R.raw.lyngsatch}};
        for (Object[] f : files) {
            // A header plus one row whose FreqId is 'x', which is not a number.
            Files.write(stored((String) f[0]).toPath(), "'FreqId'#'ChannelId'\n'x'#'1'\n".getBytes());
            openMenu();
            // Reopening the menu reads the bad file, shows R.string.toast_error and writes the
            // bundled file back in its place.
            assertEquals(main.getString(R.string.toast_error), ShadowToast.getTextOfLatestToast());
            try (InputStream in = main.getResources().openRawResource((Integer) f[1])) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(stored((String) f[0]).toPath()));
            }
        }
    }

    /** Mend: each tab keeps its own list, also when the screen is recreated after all satellites' tabs opened:
     *  Thor 5's all, custom and group tabs list Thor 5's channels, not every satellite's. */
    @Test
    public void recreatedListKeepsItsChannels() {
        RecyclerView menu = openMenu();
        TestUtil.tapRow(menu, 3);
        // Thor 5's intent is built into its own controller so the same screen can be recreated
        // later.
        Intent thor5 = shadowOf(main).getNextStartedActivity();
        ActivityController<LyngSatActivity> c = Robolectric.buildActivity(LyngSatActivity.class, thor5).setup();
        ((TabLayout) c.get().findViewById(R.id.tabs)).getTabAt(1).select();
        TestUtil.idle();
        // All satellites' screen is opened and switched to its group tab between creating and
        // recreating Thor 5's screen.
        TestUtil.tapRow(menu, 1);
        ((TabLayout) follow(main, LyngSatActivity.class).findViewById(R.id.tabs)).getTabAt(2).select();
        TestUtil.idle();
        LyngSatActivity act = c.recreate().get();
        // After recreation, the all tab must still list Thor 5's eight channels.
        assertEquals(8, texts(page(act, 0).findViewById(R.id.datalist), R.id.tvUpText).size());
        View custom = page(act, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.checkboxHDKanallar)).setChecked(true);
        d.findViewById(R.id.okButton).performClick();
        // HD alone gives Thor 5's three HD channels.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Aurora Movies HD"),
                texts(custom.findViewById(R.id.datalist), R.id.tvUpText));
        View group = page(act, 2);
        group.findViewById(R.id.button_create_filtering).performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.radioPackage).performClick();
        // The package spinner must hold two entries, Thor 5's own list, not one built from every
        // satellite.
        assertEquals(2, ((Spinner) d.findViewById(R.id.spinnerDialogList)).getCount());
    }

    private static SharedPreferences.Editor prefs() {
        // Callers chain a put and commit, so the value is written before the activity reads it.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets work posted by the button handler run before the caller asserts.
        TestUtil.idle();
    }

    private static View page(Activity act, int i) {
        // Runs pending work so the fragment of a just-selected tab is attached. The tag has the
        // android:switcher:<pager id>:<position> form that FragmentPagerAdapter gives its
        // fragments.
        TestUtil.idle();
        return ((androidx.appcompat.app.AppCompatActivity) act).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }
}
