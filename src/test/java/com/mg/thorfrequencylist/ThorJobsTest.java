/*
 * Drives the Thor tab of MainActivity the way a user would, under Robolectric. Each test taps a
 * row of the main menu list, builds the ThorActivity that the tap starts from its intent, selects
 * one of its three tabs, and then works the filter, search, info and sort dialogs before checking
 * the names and texts the lists show. The tests share two static values: MoveData.sendlistThor,
 * which is cleared before each test, and MoveData.toolBar, which supplies the title and the menu
 * actions. Because of this, openThor has to run before menu or search can reach a toolbar. The
 * list helpers lay each RecyclerView out at a fixed size, so that findViewByPosition and
 * getChildAt can see rows far down the list.
 */
package com.mg.thorfrequencylist;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.OnlyFreqListActivity;
import com.mg.thorfrequencylist.Activity.SendMessageActivity;
import com.mg.thorfrequencylist.Activity.ThorActivity;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.ThorAllFragment;
import com.mg.thorfrequencylist.Fragment.ThorCustomFilteringFragment;
import com.mg.thorfrequencylist.Fragment.ThorGroupFilteringFragment;
import com.mg.thorfrequencylist.SubFragment.ThorListFragment;
import com.mg.thorfrequencylist.TabFragment.ThorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Thor jobs T1-T8 on the bundled thor list, from the Thor tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThorJobsTest {

    /**
     * Rebuilt before every test, so each test starts from a fresh main screen showing the Thor
     * menu.
     */
    private MainActivity main;

    /**
     * Runs before each test, so the static send list and the main activity never carry over from
     * an earlier test.
     */
    @Before
    public void start() {
        // sendlistThor is static and outlives the activities, and T6 and T8 assert its exact
        // contents, so it has to start empty.
        MoveData.sendlistThor.clear();
        // setup() runs the activity through create, start and resume, and the idle that follows
        // flushes posted work so the menu rows exist before the first tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
    }

    /**
     * Searches inside main_frame, so the result is whichever list that container holds at the
     * moment: the Thor menu at first, and the satellite picker after the Satellites row is tapped.
     */
    private RecyclerView mainRows() {
        return main.findViewById(R.id.main_frame).findViewById(R.id.datalist);
    }

    /** Taps a Thor menu row and builds the ThorActivity it starts. */
    private ThorActivity openThor(RecyclerView rows, int row, String title) {
        // The tap only records an intent under Robolectric, so the helper reads that intent back
        // and builds the ThorActivity from it, which keeps its extras.
        TestUtil.tapRow(rows, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThorActivity.class.getName(), intent.getComponent().getClassName());
        ThorActivity thor = Robolectric.buildActivity(ThorActivity.class, intent).setup().get();
        TestUtil.idle();
        // The title is read from the static MoveData.toolBar, not from thor's own action bar, so
        // this also checks that the new screen has taken that toolbar over.
        assertEquals(title, MoveData.toolBar.getTitle());
        return thor;
    }

    /**
     * Selects the tab, idles so the pager can attach its fragment, and then returns the first
     * fragment of type cls. If none is found, it fails with an AssertionError that names the
     * class.
     */
    private static <F extends Fragment> F tab(ThorActivity thor, int index, Class<F> cls) {
        ((TabLayout) thor.findViewById(R.id.tabs)).getTabAt(index).select();
        TestUtil.idle();
        for (Fragment f : thor.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Always re-lays the list out first, so rows changed by a filter or a search are bound before
     * the test reads them.
     */
    private static RecyclerView list(Fragment f) {
        return laidOut(f.getView().findViewById(R.id.datalist));
    }

    /**
     * A RecyclerView only creates child views for rows inside its laid-out height. An exact height
     * of 20000 px gives every row a view, including the last adapter position, 22, of the full
     * list.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The channel names a list shows, in order, native ad rows left out. */
    private static List<String> names(Fragment f) {
        // Rows without a tvUpText, such as the native ad rows, are skipped. For the full list that
        // turns 23 adapter items into 21 names.
        RecyclerView list = list(f);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvUpText);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * The position is an adapter position, so it counts the ad rows, unlike an index into names().
     */
    private static View row(Fragment f, int position) {
        return list(f).getLayoutManager().findViewByPosition(position);
    }

    /**
     * performIdentifierAction runs the handler of the menu item on the shared toolbar, and the
     * idle lets any work it posts finish.
     */
    private static void menu(int id) {
        MoveData.toolBar.getMenu().performIdentifierAction(id, 0);
        TestUtil.idle();
    }

    /** T1: "All list" opens every channel with its line, satellite and format icon. */
    @Test
    public void allListShowsEveryChannel() {
        // Row 0 of the Thor menu is "All satellites".
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorAllFragment all = tab(thor, 0, ThorAllFragment.class);
        // 21 channels and the native ad rows at 9 and 18 (no ad is served).
        assertEquals(23, list(all).getAdapter().getItemCount());
        // Ad rows are left out of names, so subList(0, 9) covers adapter positions 0 to 8, ahead
        // of the first ad, and names.get(20), the 21st channel, is adapter position 22.
        List<String> names = names(all);
        assertEquals(List.of("Nordic News HD", "Nordic Sport HD", "Fjord TV", "Radio One", "Aurora Movies HD",
                "Kids Zone", "Classic Radio", "Baltic Info", "Baltic Sport HD"), names.subList(0, 9));
        assertEquals("Adriatic TV", names.get(20));
        View row = row(all, 0);
        // In the full list, the second text holds the frequency, polarisation, symbol rate and
        // FEC, with the satellite on a second line.
        assertEquals("10.778 V 30 3/4\nTHOR5", ((TextView) row.findViewById(R.id.tvDownText)).getText().toString());
        // Checks the format icons of the first four rows through the resource id that
        // Robolectric's drawable shadow records.
        int[] icons = {R.mipmap.hq, R.mipmap.hq, R.mipmap.sd, R.mipmap.radio};
        for (int i = 0; i < 4; i++) {
            ImageView logo = row(all, i).findViewById(R.id.ivlogo);
            assertEquals(icons[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        // "EPG Data Service" (format null) sits at position 12 after the ad row at 9.
        ImageView other = row(all, 12).findViewById(R.id.ivlogo);
        assertEquals(R.mipmap.television, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    /** T2: "Satellites" lists one row per satellite; a row opens only its channels; the FAB goes back. */
    @Test
    public void satellitesOpenOneSatellite() {
        // Row 1 does not start an activity. It swaps the satellite picker into main_frame.
        TestUtil.tapRow(mainRows(), 1);
        Fragment picker = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(picker instanceof ThorListFragment);
        // mainRows now returns the picker's list, which is laid out again before its four
        // satellite rows are read in order.
        RecyclerView rows = laidOut(mainRows());
        String[] sats = {"IS10-02", "THOR5", "THOR6", "THOR7"};
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(sats[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
        // Row 2 is THOR6, and the new screen takes that satellite's name as its title.
        ThorActivity thor = openThor(rows, 2, "THOR6");
        ThorAllFragment all = tab(thor, 0, ThorAllFragment.class);
        assertEquals(5, names(all).size());
        // In a single-satellite screen the second text has no satellite line, unlike row 0 of the
        // all-satellites list.
        assertEquals("11.229 V 25 7/8", ((TextView) row(all, 0).findViewById(R.id.tvDownText)).getText().toString());

        // The picker's FAB puts ThorFragment back into main_frame and restores the main title.
        picker.getView().findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ThorFragment);
        assertEquals("Thor Frequency List", main.getSupportActionBar().getTitle());
    }

    /** T3: the custom filter dialog shows the ticked formats, free only, Z-A; Cancel leaves the list. */
    @Test
    public void customFilteringFiltersAndSorts() {
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorCustomFilteringFragment custom = tab(thor, 1, ThorCustomFilteringFragment.class);
        custom.getView().findViewById(R.id.button_create_filtering).performClick();
        // getLatestDialog returns the dialog shown most recently, which is the filter dialog that
        // the button has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxSDKanallar)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.checkboxRDKanallar)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.checkboxEnableSort)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.radioReverseSort)).setChecked(true);
        // With SD, radio and free-only ticked and reverse sort chosen, OK leaves seven channels in
        // Z to A order.
        dialog.findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        List<String> expected = List.of("Radio One", "Radio Nord", "Lakeside Shopping", "Danube Radio",
                "Classic Radio", "Central Europe News", "Baltic Info");
        assertEquals(expected, names(custom));

        // Reopens the dialog, ticks HQ and then cancels. The list must stay as the last OK left
        // it, so a cancelled tick has no effect.
        custom.getView().findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxHQKanallar)).setChecked(true);
        dialog.findViewById(R.id.cancelButton).performClick();
        TestUtil.idle();
        assertFalse(dialog.isShowing());
        assertEquals(expected, names(custom));
    }

    /** T4: the group filter dialog groups by TXP or website; OK shows the matching channels. */
    @Test
    public void groupFilteringByTxpAndWebsite() {
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorGroupFilteringFragment group = tab(thor, 2, ThorGroupFilteringFragment.class);
        group.getView().findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checkbox group stays hidden until a grouping is chosen.
        View boxes = dialog.findViewById(R.id.checkboxGroup);
        assertEquals(View.GONE, boxes.getVisibility());
        // Choosing TXP fills the spinner with seven TXP values, and "12" is the first.
        dialog.findViewById(R.id.radioTxp).performClick();
        assertEquals(View.VISIBLE, boxes.getVisibility());
        Spinner spinner = dialog.findViewById(R.id.spinnerDialogList);
        assertEquals("12", spinner.getAdapter().getItem(0));
        assertEquals(7, spinner.getAdapter().getCount());
        // TXP "12" together with the CI box leaves two channels.
        spinner.setSelection(0);
        TestUtil.idle();
        ((CheckBox) dialog.findViewById(R.id.checkboxCIKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertEquals(List.of("Nordic Sport HD", "Fjord TV"), names(group));

        group.getView().findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Choosing website refills the same spinner with domains, listed from example.com.
        dialog.findViewById(R.id.radioWebsite).performClick();
        spinner = dialog.findViewById(R.id.spinnerDialogList);
        assertEquals("example.com", spinner.getAdapter().getItem(0));
        assertEquals("telenorsat.com", spinner.getAdapter().getItem(1));
        // The example.com group, sorted A to Z, gives four channels.
        spinner.setSelection(0);
        TestUtil.idle();
        ((CheckBox) dialog.findViewById(R.id.checkboxEnableSort)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.radioSort)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        TestUtil.idle();
        assertEquals(List.of("Adriatic TV", "Central Europe News", "Danube Radio", "Euro Sport Extra HD"), names(group));
    }

    /** T5: search by name prefix in each tab, "no result" dialog, Refresh brings the tab's list back. */
    @Test
    public void searchAndRefreshInEachTab() {
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorAllFragment all = tab(thor, 0, ThorAllFragment.class);
        // The lowercase query still finds the "Nordic" names, including one that lies beyond the
        // first nine rows.
        search("nordic");
        assertEquals(List.of("Nordic News HD", "Nordic Sport HD", "Nordic Jazz Radio"), names(all));
        // A search with no match empties the list and opens an AlertDialog titled "Search". The
        // dialog shows its message in a WebView placed in the custom view slot, and the text is
        // read back from the last loadDataWithBaseURL call.
        search("zzz");
        assertEquals(List.of(), names(all));
        AlertDialog none = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        assertEquals("Search", shadowOf(none).getTitle());
        WebView message = (WebView) ((ViewGroup) none.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("No channel matches the search.", shadowOf(message).getLastLoadDataWithBaseURL().data);
        // Refresh brings back the full 23 items of this tab.
        menu(R.id.refresh);
        assertEquals(23, list(all).getAdapter().getItemCount());
        assertEquals("Nordic News HD", names(all).get(0));

        // In the custom tab, the free-only filter leaves ten channels. The uppercase "RADIO"
        // matches two of them, and Refresh returns to the ten filtered channels, not to the full
        // list.
        ThorCustomFilteringFragment custom = tab(thor, 1, ThorCustomFilteringFragment.class);
        custom.getView().findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(10, names(custom).size());
        search("RADIO");
        assertEquals(List.of("Radio One", "Radio Nord"), names(custom));
        menu(R.id.refresh);
        assertEquals(10, names(custom).size());

        // TXP grouping with the spinner left unchanged gives four channels. "Fj" narrows them to
        // one, and Refresh restores the four.
        ThorGroupFilteringFragment group = tab(thor, 2, ThorGroupFilteringFragment.class);
        group.getView().findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioTxp).performClick();
        TestUtil.idle();
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(4, names(group).size());
        search("Fj");
        assertEquals(List.of("Fjord TV"), names(group));
        menu(R.id.refresh);
        assertEquals(4, names(group).size());
    }

    /**
     * The action view of the search item is fetched only after the item is triggered. setQuery
     * with submit set to true fires the query-submit path, the same as pressing enter.
     */
    private static void search(String query) {
        menu(R.id.action_search2);
        SearchView search = (SearchView) MoveData.toolBar.getMenu().findItem(R.id.action_search2).getActionView();
        search.setQuery(query, true);
        TestUtil.idle();
    }

    /** T6: a tap opens the channel info dialog; Add puts it in the send list, then Remove; Websites opens the link. */
    @Test
    public void channelInfoAddRemoveWebsites() {
        // Row 1 is "Nordic Sport HD". Its info dialog shows Add (neutral) and hides Remove
        // (positive) while the channel is not yet in the send list.
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorAllFragment all = tab(thor, 0, ThorAllFragment.class);
        TestUtil.tapRow(list(all), 1);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Channel information", ((TextView) info.findViewById(R.id.tvCustomTitle)).getText());
        String html = shadowOf((WebView) info.findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Channel Name</u></b></font>: Nordic Sport HD") && html.contains("Conax"));
        Button add = info.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.INVISIBLE, info.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // Add appends the name, then the frequency line with the satellite and without the FEC,
        // then a blank line: "10.778 V 30 THOR5", where the row itself shows "10.778 V 30 3/4".
        add.performClick();
        TestUtil.idle();
        assertEquals(List.of("Nordic Sport HD\n10.778 V 30 THOR5\n\n"), MoveData.sendlistThor);

        // After Add, tapping the same row swaps the buttons, because the channel is now in the
        // send list.
        TestUtil.tapRow(list(all), 1);
        info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, info.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.VISIBLE, info.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // The negative button is Websites. It starts WebViewActivity, whose WebView loads the
        // channel's link.
        info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        Intent intent = shadowOf(thor).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://www.telenorsat.com/satellites-and-support/thor-5-service-info/#12",
                shadowOf((WebView) web.findViewById(R.id.c_webview)).getLastLoadedUrl());
    }

    /** A second channel screen leaves the first one's tabs on their own list: a late row, filters and groups. */
    @Test
    public void eachScreenKeepsItsOwnList() {
        // Opens the all-satellites screen and a THOR6 screen, each on its group tab, and then goes
        // back to the first screen.
        ThorActivity first = openThor(mainRows(), 0, "All satellites");
        tab(first, 2, ThorGroupFilteringFragment.class);
        TestUtil.tapRow(mainRows(), 1);
        tab(openThor(laidOut(mainRows()), 2, "THOR6"), 2, ThorGroupFilteringFragment.class);

        // Adapter position 22 exists only in the 21-channel list plus its ads, not in THOR6's five
        // channels, so the tap proves the first screen still shows its own list.
        TestUtil.tapRow(list(tab(first, 0, ThorAllFragment.class)), 22);
        Dialog info = ShadowDialog.getLatestDialog();
        String html = shadowOf((WebView) info.findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Channel Name</u></b></font>: Adriatic TV"));
        ThorCustomFilteringFragment custom = tab(first, 1, ThorCustomFilteringFragment.class);
        custom.getView().findViewById(R.id.button_create_filtering).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkboxFreeKanallar)).setChecked(true);
        dialog.findViewById(R.id.okButton).performClick();
        // The free-only count of 10 and the seven TXP values in the spinner match T5 and T4 on the
        // full list, so the second screen left neither of them changed.
        assertEquals(10, names(custom).size());
        tab(first, 2, ThorGroupFilteringFragment.class).getView().findViewById(R.id.button_create_filtering).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioTxp).performClick();
        assertEquals(7, ((Spinner) dialog.findViewById(R.id.spinnerDialogList)).getAdapter().getCount());
    }

    /** T7: the transponder list screen with numbered lines, sorting dialog, Delete, Send and About. */
    @Test
    public void transponderListScreen() {
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        tab(thor, 0, ThorAllFragment.class);
        // The tpList item starts OnlyFreqListActivity, which lists seven numbered transponder
        // lines, each starting with a three-digit index.
        menu(R.id.tpList);
        Intent intent = shadowOf(thor).getNextStartedActivity();
        OnlyFreqListActivity freq = Robolectric.buildActivity(OnlyFreqListActivity.class, intent).setup().get();
        TestUtil.idle();
        assertEquals("All satellites Transponder list", ((TextView) freq.findViewById(R.id.tvTitle)).getText().toString());
        EditText text = freq.findViewById(R.id.etMessage);
        String[] lines = text.getText().toString().split("\n");
        assertEquals(7, lines.length);
        assertEquals("000 : 10.778 GHz V 30 Msym/s 3/4", lines[0]);

        // Frequency sort with reverse ticked puts the highest frequency first. The lines it writes
        // carry two spaces before the FEC, where the first listing had one.
        freq.findViewById(R.id.fab_button).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.radioFreq).performClick();
        sort.findViewById(R.id.checkboxReverse).performClick();
        sort.findViewById(R.id.okButton).performClick();
        assertFalse(sort.isShowing());
        assertEquals("000 : 12.092 GHz V 30 Msym/s  3/4", text.getText().toString().split("\n")[0]);

        // Send wraps an ACTION_SEND intent in a chooser, and the intent's text must equal the
        // EditText.
        shadowOf(freq).clickMenuItem(R.id.bSend);
        Intent chooser = shadowOf(freq).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Delete clears the EditText, and the About item (id hakkinda) opens a dialog titled
        // "About".
        shadowOf(freq).clickMenuItem(R.id.bDelete);
        assertEquals("", text.getText().toString());
        shadowOf(freq).clickMenuItem(R.id.hakkinda);
        assertEquals("About", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    /** T8: the send screen shows the added channels; Delete empties the list; Send shares the text. */
    @Test
    public void sendScreen() {
        ThorActivity thor = openThor(mainRows(), 0, "All satellites");
        ThorAllFragment all = tab(thor, 0, ThorAllFragment.class);
        // Row 2 is "Fjord TV", which is added to the send list through the neutral Add button.
        TestUtil.tapRow(list(all), 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The Send item starts SendMessageActivity, which shows the send list as text.
        menu(R.id.Send);
        Intent intent = shadowOf(thor).getNextStartedActivity();
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
        EditText text = send.findViewById(R.id.etMessage);
        assertEquals("Fjord TV\n10.778 V 30 THOR5\n\n", text.getText().toString());
        assertEquals("Send a message", send.getSupportActionBar().getTitle());
        shadowOf(send).clickMenuItem(R.id.bSend);
        Intent share = shadowOf(send).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Fjord TV\n10.778 V 30 THOR5\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
        // Delete clears the text on screen and also the static sendlistThor.
        shadowOf(send).clickMenuItem(R.id.bDelete);
        assertEquals("", text.getText().toString());
        assertTrue(MoveData.sendlistThor.isEmpty());
    }
}
