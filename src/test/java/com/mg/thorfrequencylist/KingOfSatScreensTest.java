/*
 * Drives the KingOfSat screens end to end under Robolectric, starting from the source menu that
 * setUp opens in MainActivity. Lists come from the bundled data, and beam and news pages are
 * served by LocalServers. next() follows each started intent into a real activity, tab() selects a
 * pager tab and returns its visible fragment, and menu() and choose() build and fire the options
 * menu as the framework would. MoveData's send list, tab stacks and LeftOrRightTabStatus are
 * static, so setUp resets them and the tests check how the screens set and restore them.
 */
package com.mg.thorfrequencylist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.KingOfSatActivity;
import com.mg.thorfrequencylist.Activity.KingOfSatChannelDetailLeftActivity;
import com.mg.thorfrequencylist.Activity.KingOfSatChannelDetailRightActivity;
import com.mg.thorfrequencylist.Activity.KingOfSatNewsActivity;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Activity.SendMessageActivity;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import static com.mg.thorfrequencylist.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KingOfSat W1-W5: source menu, channel lists, channel info and details, coverage map, news. */
@RunWith(RobolectricTestRunner.class)
public class KingOfSatScreensTest {
    /**
     * The KingOfSat host without a scheme, as LocalServers keys its pages. The app requests the
     * same paths over http or https, as the links asserted below show.
     */
    private static final String HOST = "en.kingofsat.net/";
    private MainActivity main;

    @Before
    public void setUp() {
        // Written before MainActivity is built, so that start-up reads the false value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConstVariable.PREF_UPDATE_INFO, false).commit();
        // Clears pages and static MoveData state left by earlier tests; a stale send list or tab
        // stack would change what the assertions see.
        LocalServers.clear();
        MoveData.sendlistKinq.clear();
        MoveData.LeftOrRightTabStatus = 0;
        MoveData.leftTablayout.clear();
        MoveData.rightTablayout.clear();
        // Tab 1, row 0 opens the KingOfSat source menu in main_frame, so every test starts on the
        // list that W1 checks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        TestUtil.tapRow(mainList(), 0);
    }

    /**
     * Looked up again on each call, because tapping a row or the FAB replaces the fragment in
     * main_frame.
     */
    private RecyclerView mainList() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.datalist);
    }

    /**
     * Returns the resource id the row's logo drawable was created from. The row must already be
     * laid out, since findViewByPosition returns null for rows that are not.
     */
    static int icon(RecyclerView list, int position) {
        ImageView logo = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.ivlogo);
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    /**
     * Consumes the next started intent, checks its target class, and builds that activity with the
     * same intent so it runs with the extras it was given.
     */
    private <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Relies on the pager marking only the current page's fragment as menu-visible; if none is,
     * the requested tab never came up.
     */
    private static Fragment tab(AppCompatActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        TestUtil.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** The options menu as the activity and its visible tab build it. */
    private static Menu menu(AppCompatActivity activity) {
        // Calling onCreatePanelMenu lets both the activity and its visible fragment add their
        // items, as on a real device.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private static void choose(AppCompatActivity activity, Menu menu, int id) {
        // Goes through onMenuItemSelected, as the framework does, so fragments also get the item.
        // The idle lets any started work or dialog settle.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        TestUtil.idle();
    }

    /** Clicks a button of the latest dialog and lets its handler run. */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TestUtil.idle();
    }

    /** W1: the source menu lists news, all satellites and each satellite of the bundled list; the FAB goes back. */
    @Test
    public void sourceMenuListsSatellitesAndGoesBack() {
        // Row order is news, all satellites, then the satellites of the bundled list in
        // alphabetical order, which is why tapping row 1 opens "All satellites" and row 3 opens
        // Thor 5.
        assertEquals(Arrays.asList("Latest changes", "All satellites", "Intelsat 10-02", "Thor 5", "Thor 6", "Thor 7"),
                texts(mainList(), R.id.tvTitle));
        main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(WebsitesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }

    /** W1: a double tap on the FAB, the second before the first replace is done, goes back all the same. */
    @Test
    public void doubleTapOnTheFabGoesBack() {
        // The second click lands before the first fragment replace has run; the screen must still
        // end on WebsitesFragment without failing.
        View fab = main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.fab_button);
        fab.performClick();
        fab.performClick();
        TestUtil.idle();
        assertEquals(WebsitesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }

    /** W2: all channels with type icons, search and refresh, transponder list, send, custom and group filters. */
    @Test
    public void channelListsFilterSearchAndSend() {
        TestUtil.tapRow(mainList(), 1);
        KingOfSatActivity kos = next(main, KingOfSatActivity.class);
        assertEquals("KingOfSat - All satellites", kos.getSupportActionBar().getTitle());
        RecyclerView all = tab(kos, 0).getView().findViewById(R.id.datalist);
        List<String> names = texts(all, R.id.tvUpText);
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One"), names.subList(0, 4));
        // The lower text reads "frequency polarization symbol-rate FEC", then the satellite on a
        // second line.
        assertEquals("10778.00 V 30000 3/4\nThor 5", texts(all, R.id.tvDownText).get(0));
        assertEquals(Arrays.asList(R.mipmap.hd, R.mipmap.sd, R.mipmap.radio),
                Arrays.asList(icon(all, 0), icon(all, 2), icon(all, 3)));
        assertEquals(R.mipmap.data, icon(all, 7));

        Menu menu = menu(kos);
        choose(kos, menu, R.id.action_search2);
        ((SearchView) menu.findItem(R.id.action_search2).getActionView()).setQuery("nordic s", true);
        assertEquals(Arrays.asList("Nordic Sport HD"), texts(all, R.id.tvUpText));
        choose(kos, menu, R.id.refresh);
        assertEquals(names, texts(all, R.id.tvUpText));
        choose(kos, menu, R.id.tpList);
        Intent tp = shadowOf(kos).getNextStartedActivity();
        assertEquals(OnlyFreqListActivity.class.getName(), tp.getComponent().getClassName());
        assertTrue(tp.getBooleanExtra("isKing", false));
        TextView tpText = Robolectric.buildActivity(OnlyFreqListActivity.class, tp).setup().get().findViewById(R.id.etMessage);
        // Each transponder line is numbered with three digits and a colon, starting at 000.
        assertTrue(tpText.getText().toString().startsWith("000 : 10778.00 V 30000 3/4\n001 : 11016.00 H 24500 7/8\n"));
        choose(kos, menu, R.id.Send);
        Intent send = shadowOf(kos).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("select", -1));

        View custom = tab(kos, 1).getView();
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxRDKanallar)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        // Radio plus free gives the four radio channels of all satellites.
        assertEquals(Arrays.asList("Radio One", "Classic Radio", "Radio Nord", "Danube Radio"),
                texts(custom.findViewById(R.id.datalist), R.id.tvUpText));

        View group = tab(kos, 2).getView();
        group.findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioCountry).performClick();
        Spinner spinner = dialog.findViewById(R.id.spinnerDialogList);
        // Assumes the spinner lists these three countries in this order, so Denmark is position 2.
        // The recreate test looks the position up in the adapter instead.
        spinner.setSelection(Arrays.asList("Croatia", "Czech Republic", "Denmark").indexOf("Denmark"));
        // Lets the spinner's selection handler run before OK reads the choice.
        TestUtil.idle();
        ((CheckBox) dialog.findViewById(R.id.checkboxSDKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(Arrays.asList("Kids Zone", "North Music TV"), texts(group.findViewById(R.id.datalist), R.id.tvUpText));

        // Free UHD channels: there are none, and the ticked sort keeps the empty result.
        custom.findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        for (int box : new int[]{R.id.checkboxUHDKanallar, R.id.checkboxFreeKanallar, R.id.checkboxEnableSort}) {
            ((CheckBox) dialog.findViewById(box)).setChecked(true);
        }
        dialog.findViewById(R.id.okButton).performClick();
        // A sort ticked on an empty result must leave the list empty rather than failing.
        assertEquals(0, ((RecyclerView) custom.findViewById(R.id.datalist)).getAdapter().getItemCount());
    }

    /** W2: a list screen recreated after another one was opened (each with its three tabs laid out) keeps its own channels. */
    @Test
    public void recreatedListScreenKeepsItsOwnChannels() {
        TestUtil.tapRow(mainList(), 3);
        // Thor 5 is opened first and its custom tab laid out. Then All satellites is opened and
        // laid out, and only after that is the Thor 5 screen recreated.
        ActivityController<KingOfSatActivity> thor5 = Robolectric.buildActivity(KingOfSatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        tab(thor5.get(), 1);
        TestUtil.tapRow(mainList(), 1);
        tab(next(main, KingOfSatActivity.class), 1);
        KingOfSatActivity kos = thor5.recreate().get();
        // These eight are Thor 5's channels. All satellites begins with the same four names but
        // goes on past them, so this checks the rest of the list as well.
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One", "Aurora Movies HD", "Kids Zone",
                "Classic Radio", "Nordic EPG"), texts(tab(kos, 0).getView().findViewById(R.id.datalist), R.id.tvUpText));

        View custom = tab(kos, 1).getView();
        custom.findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxRDKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        // Thor 5 has two radio channels, against four for all satellites in the test above.
        assertEquals(Arrays.asList("Radio One", "Classic Radio"), texts(custom.findViewById(R.id.datalist), R.id.tvUpText));

        View group = tab(kos, 2).getView();
        group.findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioCountry).performClick();
        Spinner spinner = dialog.findViewById(R.id.spinnerDialogList);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition("Denmark"));
        TestUtil.idle();
        ((CheckBox) dialog.findViewById(R.id.checkboxSDKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(Arrays.asList("Kids Zone"), texts(group.findViewById(R.id.datalist), R.id.tvUpText));
    }

    /** W3: the info dialog, Add / Remove and Send, Details alternating left and right (no beam page: no_map), Back restoring the tabs. */
    @Test
    public void channelInfoAddRemoveAndDetails() throws Exception {
        TestUtil.tapRow(mainList(), 3);
        KingOfSatActivity kos = next(main, KingOfSatActivity.class);
        // Each screen stores its own TabLayout in MoveData.tabLayout, so the list screen's value
        // is kept here to check that going back restores it.
        TabLayout kosTabs = MoveData.tabLayout;
        RecyclerView list = tab(kos, 0).getView().findViewById(R.id.datalist);
        assertEquals("10778.00 V 30000 3/4", texts(list, R.id.tvDownText).get(0));
        TestUtil.tapRow(list, 0);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Channel information", ((TextView) info.findViewById(R.id.tvCustomTitle)).getText().toString());
        String html = shadowOf((WebView) info.findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("ChannelName</u></b></font>: Nordic News HD"));
        assertTrue(html, html.contains("Package</u></b></font>: Nordic Sat"));
        assertTrue(html, html.contains("Beam</u></b></font>: Nordic"));
        // Remove (positive) is hidden while the channel is not in the send list. Add (neutral)
        // then appends "name, newline, frequency line and beam, blank line".
        assertEquals(View.INVISIBLE, info.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Nordic News HD\n10778.00 V 30000 3/4 Nordic\n\n"), MoveData.sendlistKinq);
        choose(kos, menu(kos), R.id.Send);
        assertEquals(MoveData.sendlistKinq.get(0), next(kos, SendMessageActivity.class).<TextView>findViewById(R.id.etMessage).getText().toString());
        TestUtil.tapRow(list, 0);
        info = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once the channel is in the send list the buttons swap: Add is hidden and Remove takes it
        // out again.
        assertEquals(View.INVISIBLE, info.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MoveData.sendlistKinq.isEmpty());

        TestUtil.tapRow(list, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        KingOfSatChannelDetailLeftActivity left = next(kos, KingOfSatChannelDetailLeftActivity.class);
        TabLayout leftTabs = MoveData.tabLayout;
        // Tab 2 lists the channels on the same transponder. Opening a detail screen from a left
        // screen starts the right one, and LeftOrRightTabStatus is then 2.
        RecyclerView same = tab(left, 2).getView().findViewById(R.id.datalist);
        TestUtil.tapRow(same, 1);
        press(AlertDialog.BUTTON_NEGATIVE);
        KingOfSatChannelDetailRightActivity right = next(left, KingOfSatChannelDetailRightActivity.class);
        assertEquals(2, MoveData.LeftOrRightTabStatus);
        // setUp served no beam page, so the map tab falls back to the no_map drawable.
        ImageView map = tab(right, 3).getView().findViewById(R.id.c_imageview);
        TestUtil.waitFor(() -> map.getDrawable() != null);
        assertEquals(R.drawable.no_map, shadowOf(map.getDrawable()).getCreatedFromResId());
        // Back on the right screen restores the left screen's tabs, and Home on the left screen
        // restores the list's tabs and sets the status back to 0.
        right.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(leftTabs, MoveData.tabLayout);
        left.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(kosTabs, MoveData.tabLayout);
        assertEquals(0, MoveData.LeftOrRightTabStatus);
    }

    /** W4: general and technical info, channels on the same transponder with their menu, and the coverage map. */
    @Test
    public void detailTabsShowInfoSameTransponderAndMap() throws Exception {
        // A 3×2 PNG served as the map. Its width of 3 checks later that this image was decoded.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // The first image sits inside a link on another host. KingOfSatBeam takes the first
        // root-relative path, /maps/thor5.png.
        LocalServers.page(HOST + "beams.php?s=thor5&b=nordic", "<html><body><a href='x'><img src='http://ads.example/a.png'></a>"
                + "<img src='/maps/thor5.png'></body></html>");
        LocalServers.bytes(HOST + "maps/thor5.png", png.toByteArray());
        TestUtil.tapRow(mainList(), 3);
        KingOfSatActivity kos = next(main, KingOfSatActivity.class);
        TestUtil.tapRow(tab(kos, 0).getView().findViewById(R.id.datalist), 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        KingOfSatChannelDetailLeftActivity detail = next(kos, KingOfSatChannelDetailLeftActivity.class);
        assertEquals("Channel details", detail.getSupportActionBar().getTitle());

        String general = shadowOf((WebView) tab(detail, 0).getView().findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        // Audio tracks are shown as "pid: language codec", joined by ", ", as convertStringApid
        // formats them.
        assertTrue(general, general.contains("Apid</u></b></font>: 640: Norwegian MPEG Audio , 641: English Dolby Digital "));
        assertTrue(general, general.contains("Package</u></b></font>: Nordic Sat<"));
        assertEquals("http://en.kingofsat.net/history.php?cid=1101", MoveData.link[0]);
        String technical = shadowOf((WebView) tab(detail, 1).getView().findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(technical, technical.contains("Frequency</u></b></font>: 10778.00<"));
        assertTrue(technical, technical.contains("Bitrate</u></b></font>: 58.8 Mb/s<"));

        // Tab 2 lays out the map page; its beam lookup is held until the tab has shown, so the
        // main thread must not wait for it.
        CountDownLatch shown = new CountDownLatch(1);
        AtomicBoolean waited = new AtomicBoolean();
        // Each AsyncTask runs on its own thread, which first waits up to 5 s for the latch. If
        // tab() blocked the main thread on that task, the latch would only open after tab()
        // returned, the wait would time out, and waited would be set.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                if (!shown.await(5, TimeUnit.SECONDS)) {
                    waited.set(true);
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            task.run();
        }).start());
        Fragment sameTab = tab(detail, 2);
        shown.countDown();
        assertEquals(Arrays.asList("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One"),
                texts(sameTab.getView().findViewById(R.id.datalist), R.id.tvUpText));
        Menu menu = menu(detail);
        // On the detail screen the menu offers the transponder list but hides refresh.
        assertTrue(menu.findItem(R.id.tpList).isVisible());
        assertFalse(menu.findItem(R.id.refresh).isVisible());
        choose(detail, menu, R.id.tpList);
        // The transponder list from a detail screen carries just this channel's one frequency in
        // "freq".
        assertEquals(1, shadowOf(detail).getNextStartedActivity().getParcelableArrayListExtra("freq").size());

        ImageView map = tab(detail, 3).getView().findViewById(R.id.c_imageview);
        TestUtil.waitFor(() -> map.getDrawable() != null);
        assertEquals(3, ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth());
        assertFalse("the main thread waited for the beam page", waited.get());
        // The beam page was registered without a scheme, yet the stored link is the https URL.
        assertEquals("https://en.kingofsat.net/beams.php?s=thor5&b=nordic", MoveData.link[3]);
    }

    /** W5: three news tabs fetch and clean their pages; an unreachable page shows the error; the FAB opens the page. */
    @Test
    public void newsTabsLoadCleanedPages() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean(ConstVariable.PREF_KINGOFSAT_EXLINK, true).commit();
        // Template for a news page. %s fills the first section's link text, and every part named
        // in the loop below must be removed from the result.
        String page = "<html><body><div class='cc_banner-wrapper'>cookies</div><table class='menu'><tr><td>site menu</td></tr></table>"
                + "<div class='w3-main'><div class='satlist'>satellite list</div><p>intro</p><div id='header'>page header</div>"
                + "<h4>Today</h4><div class='section'><a href='/ch.php'>New %s</a><img src='/logo.png'></div>"
                + "<h4>Old</h4><div class='section'>old news</div><center>pages</center><p>footer</p></div></body></html>";
        // The radio news page is not served, so tab 1 shows the error text.
        LocalServers.page(HOST + "news.php?pos=0.8W", String.format(page, "TV channel"));
        LocalServers.page(HOST + "datanews.php?pos=0.8W", String.format(page, "data service"));
        TestUtil.tapRow(mainList(), 0);
        KingOfSatNewsActivity news = next(main, KingOfSatNewsActivity.class);
        assertEquals("KingOfSat - News", news.getSupportActionBar().getTitle());

        View tv = tab(news, 0).getView();
        WebView tvWeb = tv.findViewById(R.id.c_webview);
        TestUtil.waitFor(() -> shadowOf(tvWeb).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(tvWeb).getLastLoadDataWithBaseURL().data;
        // Links lose their href, image sources become absolute https URLs on the host, and the
        // bundled stylesheet asset is referenced.
        assertTrue(html, html.contains("<a>New TV channel</a><img src=\"https://en.kingofsat.net/logo.png\""));
        assertTrue(html, html.contains("file:///android_asset/kingofsat/kos_202006.css"));
        for (String gone : new String[]{"cookies", "site menu", "satellite list", "intro", "page header", "old news", "pages", "footer"}) {
            assertFalse(gone, html.contains(gone));
        }
        WebView radioWeb = tab(news, 1).getView().findViewById(R.id.c_webview);
        TestUtil.waitFor(() -> shadowOf(radioWeb).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h2>Connection error.</h2>", shadowOf(radioWeb).getLastLoadDataWithBaseURL().data);
        View data = tab(news, 2).getView();
        WebView dataWeb = data.findViewById(R.id.c_webview);
        TestUtil.waitFor(() -> shadowOf(dataWeb).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(dataWeb).getLastLoadDataWithBaseURL().data.contains("New data service"));

        data.findViewById(R.id.fab_button).performClick();
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The FAB opens the URL of the page its own tab shows.
        assertEquals("https://en.kingofsat.net/datanews.php?pos=0.8W", web.getStringExtra("url"));

        // Back on the TV tab, its new view shows the page read before, though the site now answers nothing.
        LocalServers.clear();
        WebView tvAgain = tab(news, 0).getView().findViewById(R.id.c_webview);
        assertNotSame(tvWeb, tvAgain);
        TestUtil.waitFor(() -> shadowOf(tvAgain).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(tvAgain).getLastLoadDataWithBaseURL().data.contains("New TV channel"));
    }

    /** W5: a news page without its main part (e.g. a notice page) shows the error; one without headings drops its last section. */
    @Test
    public void newsPagesOfAnotherLayoutShowTheErrorOrThePage() throws Exception {
        // A page without the w3-main part gives the error text. The radio page has w3-main but no
        // h4 headings, and its last section is dropped.
        LocalServers.page(HOST + "news.php?pos=0.8W", "<html><body><p>Please wait</p></body></html>");
        LocalServers.page(HOST + "radionews.php?pos=0.8W", "<html><body><div class='w3-main'><div class='section'>New radio</div>"
                + "<div class='section'>old news</div></div></body></html>");
        TestUtil.tapRow(mainList(), 0);
        KingOfSatNewsActivity news = next(main, KingOfSatNewsActivity.class);
        WebView tv = tab(news, 0).getView().findViewById(R.id.c_webview);
        TestUtil.waitFor(() -> shadowOf(tv).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h2>Connection error.</h2>", shadowOf(tv).getLastLoadDataWithBaseURL().data);
        WebView radio = tab(news, 1).getView().findViewById(R.id.c_webview);
        TestUtil.waitFor(() -> shadowOf(radio).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(radio).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("New radio") && !html.contains("old news"));
    }
}
