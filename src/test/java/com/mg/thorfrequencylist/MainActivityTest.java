/*
 * Starts MainActivity under Robolectric and checks its first screen: the tab bar built from custom
 * tab views, the first rows that the Thor menu puts in main_frame, and the action bar title. It
 * then selects the second tab and taps that menu's third row, which must put a FlySatFragment into
 * main_frame.
 */
package com.mg.thorfrequencylist;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.SubFragment.FlySatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** S1: four tabs with their titles, and the Thor menu in main_frame; tab 1 swaps its menu in. */
    @Test
    public void startShowsFourTabsAndThorMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so fragment transactions queued during setup
        // are done before any view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"Thor", "Websites", "Settings", "About"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText());
        }
        RecyclerView rows = activity.findViewById(R.id.main_frame).findViewById(R.id.datalist);
        // A RecyclerView creates its child rows only when it is laid out, so without measure and
        // layout getChildAt(0) and getChildAt(1) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("All list", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("satellites", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Thor Frequency List", activity.getSupportActionBar().getTitle());
        tabs.getTabAt(1).select();
        TestUtil.idle();
        // Looked up again because selecting tab 1 puts a new fragment, with its own datalist, into
        // main_frame.
        rows = activity.findViewById(R.id.main_frame).findViewById(R.id.datalist);
        TestUtil.tapRow(rows, 2);
        assertEquals(FlySatFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }
}
