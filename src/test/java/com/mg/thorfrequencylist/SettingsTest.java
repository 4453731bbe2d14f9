/*
 * Walks the Settings tab of MainActivity. Its first two rows open ThorSettingsCategory and
 * WebSettingsFragment, and each of these has a fab_button that brings SettingsFragment back. Its
 * third row opens a preference screen whose three switches are clicked in turn, and each click is
 * checked both in MoveData.sharedPreferences and in the row's summary text. Selecting tab 0
 * afterwards must take that preference screen away.
 */
package com.mg.thorfrequencylist;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Ayarlar.ThorSettingsCategory;
import com.mg.thorfrequencylist.Ayarlar.WebSettingsFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.TabFragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A1: Thor and Websites rows open their menus, whose FABs come back; External links' switches store their state. */
    @Test
    public void settingsRowsOpenMenusAndSwitchesStoreTheirState() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        TestUtil.idle();
        // datalist is searched from the activity root, so it finds whichever menu main_frame holds
        // at that moment.
        TestUtil.tapRow(activity.findViewById(R.id.datalist), 0);
        assertEquals(ThorSettingsCategory.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        activity.findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(SettingsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        TestUtil.tapRow(activity.findViewById(R.id.datalist), 1);
        assertEquals(WebSettingsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        // WebSettingsFragment is expected to have placed an AdView as the first child of
        // ads_frame.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ads_frame)).getChildAt(0) instanceof AdView);
        activity.findViewById(R.id.fab_button).performClick();
        TestUtil.idle();
        assertEquals(SettingsFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());

        TestUtil.tapRow(activity.findViewById(R.id.datalist), 2);
        // android.R.id.list is the ListView ID of a framework preference screen; the layout below
        // creates the rows that getChildAt reads.
        ListView list = activity.findViewById(android.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(list.isShown());
        String[] keys = {ConstVariable.PREF_KINGOFSAT_EXLINK, ConstVariable.PREF_LYNGSAT_EXLINK, ConstVariable.PREF_FLYSAT_EXLINK};
        String[] names = {"KingOfSat", "LyngSat", "FlySat"};
        // Row i, key i and name i line up. For example, at i = 1 the LyngSat row is clicked,
        // PREF_LYNGSAT_EXLINK must read true, and its summary must change from "LyngSat links are
        // off." to "LyngSat links open in the app.".
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i] + " links are off.", ((TextView) list.getChildAt(i).findViewById(android.R.id.summary)).getText().toString());
            list.performItemClick(list.getChildAt(i), i, i);
            TestUtil.idle();
            assertTrue(MoveData.sharedPreferences.getBoolean(keys[i], false));
            assertEquals(names[i] + " links open in the app.", ((TextView) list.getChildAt(i).findViewById(android.R.id.summary)).getText().toString());
        }
        tabs.getTabAt(0).select();
        TestUtil.idle();
        // Checked through the framework fragment manager rather than the support one used above;
        // an empty main_frame there and no list in the window show that the preference screen is
        // gone.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.main_frame));
        assertNull(activity.findViewById(android.R.id.list));
    }
}
