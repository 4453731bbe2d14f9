/*
 * Shows one LyngSat channel's details as three fixed pages, plus a fourth external links page when
 * MoveData.isLyngsatExLinks() returns true. onCreate reads the parcelable channel list from the
 * intent, stores this screen's toolbar, tab layout and view pager in MoveData's static fields,
 * hides the toolbar, adds the tabs and installs the adapter, which builds each page from the list
 * and its position. The back arrow and the back key both reassign MoveData.tabLayout from one of
 * two stacks, chosen by the parity of MoveData.LeftOrRightTabStatus, before the screen closes.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.LyngSatChannelDetailFragment;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;

public class LyngSatChannelDetailLeftActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    ArrayList<LyngSatModul> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);

        // "4Tabs" is passed even when the flag below leaves only three pages.
        callMethod.sfm.iDefaultTabStatus("4Tabs");

        // getExtras() must not be null: the intent has to carry the channel list under
        // "kanalDetailInfo", since every page is built from it.
        arrayList = this.getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");

        // Static fields, so they point at this screen's views until another screen assigns them or
        // the back handling below replaces tabLayout.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        callMethod.sam.createActionBar(getString(R.string.channel_details), getSupportActionBar());
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));

        // The flag is checked here and again in getCount, and both must see the same value so tabs
        // and pages match; for example true gives 4 tabs and 4 pages, false gives 3 and 3.
        if (MoveData.isLyngsatExLinks())
            callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.external_links));

        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Odd status pops the left stack, even pops the right, and the status goes down by
                // one in both cases; for example 1 pops left and becomes 0, and a later back on 0
                // pops right and becomes -1.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                // Called directly and not through a key event, so onKeyDown does not also pop a
                // stack for this tap.
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Repeats the stack pop for the hardware back key, then passes the key to the superclass so
     * the normal back handling still takes place; other keys only reach the superclass.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                MoveData.tabLayout = MoveData.leftTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            } else {
                MoveData.tabLayout = MoveData.rightTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // LyngSatChannelDetailRightActivity logs under the same name, so analytics cannot tell the
        // two screens apart.
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Start");
        callMethod.sam.setAdmobInterstitialAd(LyngSatChannelDetailLeftActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from onStart, so a fresh start makes the interstitial call twice in a row.
        callMethod.sam.setAdmobInterstitialAd(LyngSatChannelDetailLeftActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Stop");
    }

    /**
     * Every position uses the same fragment class with the same list; the position alone picks the
     * page, and position 3 exists only when the external links flag is on.
     */
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new LyngSatChannelDetailFragment().newInstance(arrayList, position);
        }

        @Override
        public int getCount() {
            // Returns 3 or 4 from the same flag used in onCreate; if the flag changed between the
            // two calls, the pager would report a different number of pages than there are tabs.
            int count = 3;

            if (MoveData.isLyngsatExLinks()) {
                count = 4;
            }
            return count;
        }
    }

}
