/*
 * Robolectric end-to-end tests of the FlySat screens, each starting from MainActivity and tapping
 * through the menus a user would use. Helpers open the source menu from the Websites tab, switch
 * pages through the shared MoveData.tabLayout and fire toolbar menu items. reset() clears the
 * static MoveData lists and the left/right tab status first, because these carry over between
 * tests. The tests cover the source menu, channel filtering and search, the info dialog and detail
 * screens, external links, the news page, the online update and the return to the default lists.
 */
package com.mg.thorfrequencylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.FlySatActivity;
import com.mg.thorfrequencylist.Activity.FlySatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.FlySatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.FlySatNewsActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Activity.SendMessageActivity;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.MutualMethod;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.TabFragment.WebsitesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mg.thorfrequencylist.TestUtil.follow;
import static com.mg.thorfrequencylist.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FlySat jobs W1-W7, each from the screen the user comes from. */
@RunWith(RobolectricTestRunner.class)
public class FlySatJobsTest {

    @Before
    public void reset() {
        // w3 checks sendlistFlySat for its exact contents, so entries left by an earlier test
        // would break it.
        MoveData.sendlistFlySat.clear();
        MoveData.LeftOrRightTabStatus = 0;
        MoveData.leftTablayout.clear();
        MoveData.rightTablayout.clear();
    }

    /**
     * commit() writes synchronously, so the preference is in place before the activity under test
     * reads it.
     */
    private static void pref(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    /** Websites tab -> FlySat row: the FlySat source menu in main_frame. */
    private static MainActivity openMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 2);
        return main;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.datalist);
    }

    /**
     * Row 1 of the source menu is "All satellites", as the list checked in w1 shows.
     */
    private static FlySatActivity openAllChannels() {
        MainActivity main = openMenu();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 1);
        return follow(main, FlySatActivity.class);
    }

    private static View page(FragmentActivity activity, int tab) {
        // MoveData.tabLayout holds the tabs of the FlySat screen that set it last, and w3 shows it
        // moving between screens. The loop below therefore searches activity's fragments for the
        // page that is now current.
        MoveData.tabLayout.getTabAt(tab).select();
        TestUtil.idle();
        // The ViewPager shows its current page's menu only.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) {
                return f.getView();
            }
        }
        // Reached when no fragment of this activity has a visible menu, for example when the
        // selected tab belongs to another screen.
        throw new AssertionError("no page " + tab);
    }

    /**
     * Runs the toolbar item through performIdentifierAction, as if it had been chosen from the
     * menu, then idles.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        TestUtil.idle();
    }

    @Test
    public void w1MenuListsNewsAllAndEachSatelliteAndFabGoesBack() {
        MainActivity main = openMenu();
        View frame = main.findViewById(R.id.main_frame);
        // The menu holds the news row, the all-satellites row and then one row per satellite;
        // index 5 is the last of these, Thor 7.
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Intelsat 10-02", "Thor 5", "Thor 6", "Thor 7"),
                texts(list(frame), R.id.tvTitle));
        TestUtil.tapRow(list(frame), 5);
        FlySatActivity thor7 = follow(main, FlySatActivity.class);
        assertEquals("Thor 7", ((Toolbar) thor7.findViewById(R.id.toolbar)).getTitle());
        // The first channel on that satellite's page 0, with its transponder line as the down
        // text.
        assertEquals(Arrays.asList("Viking History HD", "12015 H 30000 2/3"), Arrays.asList(
                texts(list(page(thor7, 0)), R.id.tvUpText).get(0), texts(list(page(thor7, 0)), R.id.tvDownText).get(0)));
        frame.findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        // The FAB inside the source menu brings WebsitesFragment back into main_frame.
        assertEquals(WebsitesFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }

    @Test
    public void w2ChannelListFiltersSearchTransponderListAndSend() {
        FlySatActivity activity = openAllChannels();
        assertEquals("All satellites", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView all = list(page(activity, 0));
        // Page 0 lists every channel, and its down text joins the transponder line and the
        // satellite name with a newline.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One -R-"),
                texts(all, R.id.tvUpText).subList(0, 4));
        assertEquals("10778 V 30000 3/4\nThor 5", texts(all, R.id.tvDownText).get(0));
        int[] icons = {R.mipmap.hd, R.mipmap.hd, R.mipmap.sd, R.mipmap.radio};
        // Each row's icon follows the channel type: the first four rows expect HD, HD, SD and
        // radio.
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = all.getLayoutManager().findViewByPosition(i).findViewById(R.id.ivlogo);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The search item is fired first so that its SearchView exists. A submitted query of
        // "nordic" then narrows the All list to the five channels whose names contain "Nordic", so
        // the match ignores case.
        menu(activity, R.id.action_search2);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search2).getActionView();
        search.setQuery("nordic", true);
        TestUtil.idle();
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Nordic EPG", "Nordic Jazz Radio -R-", "Nordic Cinema UHD"),
                texts(all, R.id.tvUpText));
        // refresh is fired while the filter is applied; row 1 reads Nordic Sport HD, as it does in
        // both the filtered and the full list.
        menu(activity, R.id.refresh);
        assertEquals("Nordic Sport HD", texts(all, R.id.tvUpText).get(1));

        View custom = page(activity, 1);
        // Page 1 builds its list from the filter dialog's boxes; ticking checkboxRDKanallar alone
        // yields the five channels marked -R-.
        custom.findViewById(R.id.button_create_filtering).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkboxRDKanallar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertEquals(Arrays.asList("Radio One -R-", "Classic Radio -R-", "Nordic Jazz Radio -R-", "Radio Nord -R-", "Danube Radio -R-"),
                texts(list(custom), R.id.tvUpText));

        View group = page(activity, 2);
        group.findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On page 2, radioPackage fills spinnerDialogList, whose fourth entry is Viking TV. With
        // sorting enabled and radioSort chosen, the result is that package's six channels ordered
        // by name.
        dialog.findViewById(R.id.radioPackage).performClick();
        Spinner packages = dialog.findViewById(R.id.spinnerDialogList);
        assertEquals("Viking TV", packages.getItemAtPosition(3));
        packages.setSelection(3);
        TestUtil.idle();
        dialog.findViewById(R.id.checkboxEnableSort).performClick();
        dialog.findViewById(R.id.radioSort).performClick();
        dialog.findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertEquals(Arrays.asList("Aurora Movies HD", "Kids Zone", "Nordic Cinema UHD", "Nordic Sport HD", "North Music TV", "Viking History HD"),
                texts(list(group), R.id.tvUpText));

        // tpList opens OnlyFreqListActivity with a four-entry "freq" list.
        menu(activity, R.id.tpList);
        Intent tp = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlyFreqListActivity.class.getName(), tp.getComponent().getClassName());
        assertEquals(4, tp.getParcelableArrayListExtra("freq").size());
        // Send opens SendMessageActivity; its "select" extra must be 3 and is read with a default
        // of 0, so a missing extra fails.
        menu(activity, R.id.Send);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(3, send.getIntExtra("select", 0));
    }

    /** Free ticked alone leaves out the free-conditional (TFTA) channels; with both, each shows once. */
    @Test
    public void freeBoxesMatchTheirOwnTypeOnly() {
        MainActivity main = openMenu();
        // Polar Weather, the one TFTA channel, joins the package Nordic Sat.
        ((FlySatModul) MoveData.channelTable.get(11)).setPackage("Nordic Sat");
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 1);
        FlySatActivity activity = follow(main, FlySatActivity.class);
        View custom = page(activity, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkboxFreeKanallar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertFalse(texts(list(custom), R.id.tvUpText).contains("Polar Weather"));

        View group = page(activity, 2);
        group.findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Spinner index 2 has to be the Nordic Sat package, because the result below holds Polar
        // Weather, which was moved there.
        dialog.findViewById(R.id.radioPackage).performClick();
        ((Spinner) dialog.findViewById(R.id.spinnerDialogList)).setSelection(2);
        TestUtil.idle();
        dialog.findViewById(R.id.checkboxFreeKanallar).performClick();
        dialog.findViewById(R.id.checkboxFreeConKanallar).performClick();
        dialog.findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertEquals(Arrays.asList("Polar Weather", "Nordic News HD"), texts(list(group), R.id.tvUpText));
    }

    /** A channel screen restored after another list was opened keeps its own list in each tab. */
    @Test
    public void restoredChannelScreenKeepsItsOwnListInEveryTab() {
        MainActivity main = openMenu();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 1);
        // The intent is kept so that the same All satellites screen can be rebuilt later from the
        // saved bundle.
        Intent allSatellites = shadowOf(main).getNextStartedActivity();
        ActivityController<FlySatActivity> first = Robolectric.buildActivity(FlySatActivity.class, allSatellites).setup();
        page(first.get(), 2);
        Bundle state = new Bundle();
        // The first screen is saved on page 2 and destroyed. A second FlySatActivity, for row 5,
        // is then opened and shown on page 2 before the first is rebuilt.
        first.saveInstanceState(state).pause().stop().destroy();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 5);
        page(follow(main, FlySatActivity.class), 2);

        FlySatActivity activity = Robolectric.buildActivity(FlySatActivity.class, allSatellites).setup(state).get();
        TestUtil.idle();
        // 29 channels and the ad rows at 9, 18 and 27.
        assertEquals(32, list(page(activity, 0)).getAdapter().getItemCount());
        View custom = page(activity, 1);
        custom.findViewById(R.id.button_create_filtering).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkboxRDKanallar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        // As in w2, the radio filter finds five channels, and the package spinner offers four
        // entries.
        assertEquals(5, texts(list(custom), R.id.tvUpText).size());
        page(activity, 2).findViewById(R.id.button_create_filtering).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioPackage).performClick();
        assertEquals(4, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerDialogList)).getCount());
    }

    /** Taps a row of the All tab and returns the channel info dialog it opens. */
    private static AlertDialog info(FlySatActivity activity, int row) {
        TestUtil.tapRow(list(page(activity, 0)), row);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void w3InfoDialogAddsRemovesAndOpensDetailsWhoseBackRestoresTheTabs() {
        FlySatActivity activity = openAllChannels();
        TabLayout tabs = MoveData.tabLayout;
        // Row 19 comes after the ad rows at 9 and 18: the 18th channel.
        String far = shadowOf((WebView) info(activity, 19).findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(far, far.contains("ChannelName</u></b></font>: Test Card 7<"));
        // The dialog hides the button that does not apply: for a channel not yet in
        // sendlistFlySat, positive is invisible and neutral adds the channel.
        AlertDialog dialog = info(activity, 1);
        assertEquals("Channel information", ((TextView) dialog.findViewById(R.id.tvCustomTitle)).getText());
        assertEquals(View.INVISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.idle();
        // Each entry is the channel name, the transponder line and a blank line.
        assertEquals(Arrays.asList("Nordic Sport HD\n10778 V 30000 3/4\n\n"), MoveData.sendlistFlySat);

        // Reopened for the same row, the dialog hides neutral, and positive removes the entry,
        // which empties the list.
        dialog = info(activity, 1);
        assertEquals(View.INVISIBLE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idle();
        assertTrue(MoveData.sendlistFlySat.isEmpty());

        // Negative opens the channel detail screen, whose three tabs then take over
        // MoveData.tabLayout.
        info(activity, 1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        FlySatChannelDetailLeftActivity detail = follow(activity, FlySatChannelDetailLeftActivity.class);
        assertEquals("Channel details", detail.getSupportActionBar().getTitle());
        TabLayout detailTabs = MoveData.tabLayout;
        assertEquals(3, detailTabs.getTabCount());
        // A row on the detail screen's third page opens its own dialog, whose negative button
        // opens the right-hand detail screen.
        TestUtil.tapRow(list(page(detail, 2)), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        FlySatChannelDetailRightActivity right = follow(detail, FlySatChannelDetailRightActivity.class);
        // Back is sent both as a key event and through onBackPressed. Afterwards the right screen
        // is finishing and MoveData.tabLayout still holds the detail screen's tabs.
        right.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        right.onBackPressed();
        assertTrue(right.isFinishing());
        assertEquals(detailTabs, MoveData.tabLayout);
        // Up on the detail screen finishes it, puts the channel list's tabs back into
        // MoveData.tabLayout and leaves LeftOrRightTabStatus at 0.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        assertEquals(tabs, MoveData.tabLayout);
        assertEquals(0, MoveData.LeftOrRightTabStatus);
    }

    @Test
    public void w4DetailTabsShowInfoSameTransponderAndExternalLinks() {
        // With PREF_FLYSAT_EXLINK on, the detail screen has a fourth tab, External links.
        pref(ConstVariable.PREF_FLYSAT_EXLINK, true);
        FlySatActivity activity = openAllChannels();
        info(activity, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        FlySatChannelDetailLeftActivity detail = follow(activity, FlySatChannelDetailLeftActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals("External links", tabs.getTabAt(3).getText());

        // Pages 0 and 1 render each field as an underlined bold label, a colon and the value.
        String general = shadowOf((WebView) page(detail, 0).findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(general, general.contains("ChannelName</u></b></font>: Nordic News HD"));
        assertTrue(general, general.contains("Apid_Lang</u></b></font>: 640 Nor,641 Eng,"));
        String technical = shadowOf((WebView) page(detail, 1).findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(technical, technical.contains("Frequency</u></b></font>: 10778"));
        // Page 2 lists the same four channels that head the All page in w2.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One -R-"),
                texts(list(page(detail, 2)), R.id.tvUpText));

        RecyclerView links = list(page(detail, 3));
        // The link rows come in a fixed order; row 2 opens WebViewActivity with the channel's page
        // address in the url extra.
        assertEquals(Arrays.asList("Package page", "Website", "FlySat page", "Beam"), texts(links, R.id.tvTitle));
        TestUtil.tapRow(links, 2);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.flysat.com/nordic-news-hd.php", web.getStringExtra("url"));
    }

    @Test
    public void w5NewsPageIsCleanedShownAndOpenedOutsideOrErrorHeading() throws Exception {
        pref(ConstVariable.PREF_FLYSAT_EXLINK, true);
        // The served page has a div of class sayfaust, an HTML comment, an onclick handler and a
        // script, and each of these must be gone from what reaches the WebView.
        LocalServers.page("www.flysat.com/news.php", "<html><body><div class='sayfaust'>AD</div><!-- note -->"
                + "<p onclick='x()'>Thor 7 moved <a href='thor7.php'>more</a></p><script>bad()</script></body></html>");
        MainActivity main = openMenu();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 0);
        FlySatNewsActivity news = follow(main, FlySatNewsActivity.class);
        assertEquals("FlySat - News", news.getSupportActionBar().getTitle());
        String html = newsHtml(news);
        // The cleaned page links the bundled stylesheet and keeps the paragraph text and the
        // anchor, without the onclick or the href.
        assertTrue(html, html.contains("flysat/tumsite.css") && html.contains("<p>Thor 7 moved <a>more</a></p>"));
        assertFalse(html, html.contains("AD") || html.contains("note") || html.contains("bad()"));
        // The FAB opens the news address itself in WebViewActivity.
        news.findViewById(R.id.fab_button).performClick();
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.flysat.com/news.php", web.getStringExtra("url"));

        // With nothing served, opening the news again must show the connection error heading
        // instead.
        LocalServers.clear();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 0);
        assertTrue(newsHtml(follow(main, FlySatNewsActivity.class)).contains("<h2>Connection error.</h2>"));
    }

    private static String newsHtml(FlySatNewsActivity news) throws InterruptedException {
        WebView web = news.findViewById(R.id.c_webview);
        // Waits until the WebView has been handed data; until then getLastLoadDataWithBaseURL
        // returns null.
        TestUtil.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Settings tab -> Websites -> FlySat: the FlySat update list; stored lists are in use (mode 1). */
    private static MainActivity openUpdateList() {
        // Mounted storage and the stored permission flag are set before MainActivity is built, so
        // they are in place when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pref(ConstVariable.PREF_MEMORY_PERMISSION, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TestUtil.idle();
        // Row 1 of the Settings tab opens WebSettingsFragment, as routed in SettingsFragment.
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 1);
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 2);
        return main;
    }

    /**
     * Switches to the Websites tab and reopens the source menu, so its rows show the lists as they
     * are now.
     */
    private static List<String> sourceMenu(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 2);
        return texts(list(main.findViewById(R.id.main_frame)), R.id.tvTitle);
    }

    @Test
    public void w6OnlineUpdateScrapesMainAndPackagePagesIntoTheStoredLists() throws Exception {
        // Serves one satellite page with one channel and a package section, plus one package page
        // with one channel.
        FlySatRulesTest.serve("Thor 5 - Thor 6@1°W", FlySatRulesTest.HEADER + FlySatRulesTest.CHANNEL + FlySatRulesTest.END
                + FlySatRulesTest.PACKAGE_HEADER + FlySatRulesTest.END);
        FlySatRulesTest.servePackage("Canal Digital", FlySatRulesTest.HEADER + FlySatRulesTest.CHANNEL + FlySatRulesTest.END);
        MainActivity main = openUpdateList();
        RecyclerView rows = list(main.findViewById(R.id.main_frame));
        assertEquals(Arrays.asList("Online update", "Return to the default list"), texts(rows, R.id.tvTitle));
        // Row 0 asks for confirmation; its neutral button starts the update, after which the
        // latest dialog is the progress dialog with pbUp.
        TestUtil.tapRow(rows, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestUtil.idle();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.pbUp));
        // Waits for the toast, then expects it to read "Done." and the progress dialog to have
        // closed.
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Thor 5 - Thor 6"), sourceMenu(main));
        assertEquals(1, MoveData.freqTable.size());
        // Two channels, one from the satellite page and one from the package page, against a
        // single frequency.
        assertEquals(2, MoveData.channelTable.size());
    }

    @Test
    public void w7ReturnToDefaultCopiesTheBundledPairOverTheStoredOne() throws Exception {
        MainActivity main = openUpdateList();
        // The stored frequency file on volume 0 is overwritten with a header-only line before the
        // return row is tapped.
        String dir = MutualMethod.getVolumesPaths(main)[0] + "/ThorFrequencyList/";
        Files.write(Paths.get(dir + "flysatfreq.csv"), "'FreqId'#'Txp'\n".getBytes());
        TestUtil.tapRow(list(main.findViewById(R.id.main_frame)), 1);
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Intelsat 10-02", "Thor 5", "Thor 6", "Thor 7"),
                sourceMenu(main));
        // After the return, the source menu lists the bundled satellites again and channelTable
        // holds 29 channels rather than the header-only file's none.
        assertEquals(29, MoveData.channelTable.size());
    }
}
