/*
 * Calls ThorMethod, CallMethod and CsvParse directly on hand-built ThorModul and OnlyFreqModul
 * rows, with a bare Robolectric Activity as the context for dialogs, started intents and files.
 * The column tests pass small lists to getAllCol, getWebsite and selectedColumn and compare the
 * arrays or booleans they return. The sorting tests open tpSortingDialog, click its radios and
 * boxes, and read the EditText it writes. The CSV test writes thor.csv in the folder given by
 * getFilePath and reads it back into the static MoveData.channel and MoveData.csvTitle, so it
 * depends on deleting that file first.
 */
package com.mg.thorfrequencylist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.ThorMethod;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the Thor jobs: column values, website grouping, matching, number formatting, CSV columns. */
@RunWith(RobolectricTestRunner.class)
public class ThorRulesTest {

    private final ThorMethod tm = new ThorMethod();

    /**
     * Fixes every column except satellite, TXP and link, which are the only columns these tests
     * vary.
     */
    private static ThorModul ch(String sat, String txp, String link) {
        return new ThorModul().channel(1, "N", "1", sat, "CLEAR", "MPEG-2", txp, "10.778 GHz", "V", "30 Msym/s", "3/4", link);
    }

    /** getAllCol splits on the pattern, trims, drops blanks and "null", sorts and dedups; nothing left gives {"null"}. */
    @Test
    public void getAllColSplitsTrimsAndDedups() {
        // Satellite split on "/": "THOR6 / THOR5" gives THOR6 and THOR5, the second row repeats
        // THOR5, and "null" is dropped, which leaves {THOR5, THOR6}. TXP split on ",": "12, 3",
        // "null" and "3 ," give 12 and 3, and the sort is by string, so "12" comes before "3".
        List<ThorModul> list = List.of(ch("THOR6 / THOR5", "12, 3", ""), ch("THOR5", "null", ""), ch("null", "3 ,", ""));
        assertArrayEquals(new String[]{"THOR5", "THOR6"}, tm.getAllCol(list, "Satellite", "/"));
        assertArrayEquals(new String[]{"12", "3"}, tm.getAllCol(list, "Txp", ","));
        // Nothing left after blanks are dropped, as with " , " or an empty list, gives the single
        // entry "null", not an empty array.
        assertArrayEquals(new String[]{"null"}, tm.getAllCol(List.of(ch("null", " , ", "")), "Txp", ","));
        assertArrayEquals(new String[]{"null"}, tm.getAllCol(new ArrayList<>(), "Satellite", "/"));
    }

    /** getWebsite keeps each domain once (scheme, "www." and path dropped, trimmed); none gives {"null"}. */
    @Test
    public void getWebsiteGivesDomainsOnce() {
        List<ThorModul> list = List.of(ch("", "", "https://www.b.com/x#1"), ch("", "", " http://a.org/y "),
                ch("", "", "b.com"), ch("", "", ""));
        assertArrayEquals(new String[]{"a.org", "b.com"}, tm.getWebsite(list));
        assertArrayEquals(new String[]{"null"}, tm.getWebsite(List.of(ch("", "", ""))));
    }

    /** selectedColumn: equal ignoring case, or a case-sensitive part; "" and "null" never match. */
    @Test
    public void selectedColumnMatches() {
        // "thor5" equals "THOR5" when case is ignored, and "b.com" is a part of the URL. "hd" is
        // neither equal to "DVB-S2 HD" when case is ignored nor a case-sensitive part of it.
        assertTrue(tm.selectedColumn("THOR5", "thor5"));
        assertTrue(tm.selectedColumn("https://www.b.com/x", "b.com"));
        assertFalse(tm.selectedColumn("DVB-S2 HD", "hd"));
        assertFalse(tm.selectedColumn("null", "null"));
        assertFalse(tm.selectedColumn("12", ""));
    }

    /** The sorting dialog orders by the number and, with convert on, writes the padded numbers. */
    @Test
    public void sortingDialogFormatsNumbers() {
        // The same arr and EditText are sorted twice, and each run overwrites the text. Sorting is
        // numeric: 9.75 comes before 10.95, although "10.95" would sort first as a string.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OnlyFreqModul> arr = new ArrayList<>();
        arr.add(new OnlyFreqModul().modul("10.95 GHz", "H", "27.5 Msym/s", "3/4"));
        arr.add(new OnlyFreqModul().modul("9.75 GHz", "V", "5 Msym/s", "5/6"));
        EditText text = new EditText(activity);
        // With convert on, the units are dropped and the frequency and symbol rate are padded to
        // two digits before the point and three after: 9.75 GHz becomes 09.750 and 5 Msym/s
        // becomes 05.000.
        assertEquals("000 : 09.750  V  05.000  5/6\n001 : 10.950  H  27.500  3/4\n", sort(activity, arr, text, true));
        assertEquals("000 : 9.75 GHz V 5 Msym/s  5/6\n001 : 10.95 GHz H 27.5 Msym/s  3/4\n", sort(activity, arr, text, false));
    }

    /** Sorting by symbol rate follows the number when the values have different digit counts. */
    @Test
    public void sortingDialogOrdersSymbolRatesByNumber() {
        // 8000 comes before 27500 in the ascending symbol-rate sort, where string order would put
        // "27500" first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OnlyFreqModul> arr = new ArrayList<>();
        arr.add(new OnlyFreqModul().modul("10.778", "V", "27500", "3/4"));
        arr.add(new OnlyFreqModul().modul("11.016", "H", "8000", "7/8"));
        EditText text = new EditText(activity);
        new CallMethod<OnlyFreqModul>().tpSortingDialog(activity, arr, text, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioSR).performClick();
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("000 : 11.016 H 8000  7/8\n001 : 10.778 V 27500  3/4\n", text.getText().toString());
    }

    /**
     * Opens the sorting dialog, picks frequency order, ticks the zero-padding box only when
     * convert is true, confirms with OK, and returns what the dialog wrote into text.
     */
    private static String sort(Context context, ArrayList<OnlyFreqModul> arr, EditText text, boolean convert) {
        new CallMethod<OnlyFreqModul>().tpSortingDialog(context, arr, text, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioFreq).performClick();
        if (convert) {
            dialog.findViewById(R.id.checkboxPressZero).performClick();
        }
        dialog.findViewById(R.id.okButton).performClick();
        return text.getText().toString();
    }

    /** Websites on a channel whose link is empty opens the web screen instead of crashing. */
    @Test
    public void websitesWithEmptyLinkOpensWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The negative button of this dialog is Websites. With an empty link it still starts
        // WebViewActivity.
        tm.webviewTwoButton(activity, activity, "", "Channel information", ch("THOR5", "12", ""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    /** Rows written by thorChWriter read back through thorChReader column by column. */
    @Test
    public void csvWriterAndReaderAgree() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        // mkdirs makes sure the folder exists for the writer, and the delete makes sure the reader
        // sees only the two rows written here.
        String dir = new CallMethod<>().getFilePath(context);
        new File(dir).mkdirs();
        new File(dir, "thor.csv").delete();
        CsvParse csv = new CsvParse();
        // The '#' in the name and the link checks that the character survives inside a value. The
        // null link of the second row reads back as the string "null".
        csv.thorChWriter(context, 1, "Rock#Roll", "1001", "THOR5", "CLEAR", "MPEG-4", "12", "10.778 GHz", "V", "30 Msym/s", "3/4", "https://a.org/#12");
        csv.thorChWriter(context, 2, "Radio X", "2001", "THOR6", "Conax", "audio", "3", "11.2 GHz", "H", "24.5 Msym/s", "7/8", null);
        // Fills MoveData.csvTitle with the 12 header names, quoted, and MoveData.channel with one
        // ThorModul per row, in the order they were written.
        csv.thorChReader(1, context);
        assertEquals("'Channel Name'", MoveData.csvTitle[1]);
        assertEquals(12, MoveData.csvTitle.length);
        assertEquals(2, MoveData.channel.size());
        ThorModul a = MoveData.channel.get(0), b = MoveData.channel.get(1);
        // All 12 getters, joined with spaces, must give back exactly the arguments of the first
        // thorChWriter call.
        assertEquals("1 Rock#Roll 1001 THOR5 CLEAR MPEG-4 12 10.778 GHz V 30 Msym/s 3/4 https://a.org/#12",
                String.join(" ", String.valueOf(a.getIndex()), a.getChannelName(), a.getSid(), a.getSatellite(), a.getEncryption(),
                        a.getFormat(), a.getTXP(), a.getFrequency(), a.getPolarization(), a.getSymbolRate(), a.getFEC(), a.getLink()));
        assertEquals(2, b.getIndex());
        assertEquals("null", b.getLink());
    }
}
