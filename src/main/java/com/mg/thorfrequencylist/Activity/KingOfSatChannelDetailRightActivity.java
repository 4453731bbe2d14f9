/*
 * Shows one KingOfSat channel's details as four swipeable pages, each with a tab whose title comes
 * from a string resource. onCreate reads the parcelable channel list from the launching intent and
 * stores this screen's toolbar, tab layout and view pager in MoveData's static fields. It then
 * adds the four tabs and installs the inner pager adapter, which builds every page from that same
 * list plus its position. The back arrow and the hardware back key both first reassign
 * MoveData.tabLayout from one of MoveData's two tab layout stacks, chosen by the parity of
 * MoveData.LeftOrRightTabStatus, and only then let the screen close.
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
import com.mg.thorfrequencylist.Fragment.KingOfSatChannelDetailFragment;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;

public class KingOfSatChannelDetailRightActivity extends AppCompatActivity {

    /**
     * Gives access to the sfm and sam helpers that this activity calls for tab status, the action
     * bar, tabs, analytics and ads.
     */
    CallMethod callMethod = new CallMethod();
    ArrayList<KingOfSatModul> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);

        callMethod.sfm.iDefaultTabStatus("4Tabs");

        // getExtras() must not be null here: the activity has to be started with an intent
        // carrying the list under "kanalDetailInfo", and every page later reads from this list.
        arrayList = this.getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");

        // These fields are static, so from here on they point at this screen's views, and any
        // other code reading MoveData.tabLayout or viewPager sees them until they are reassigned.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);

        callMethod.sam.createActionBar(getResources().getString(R.string.channel_details), getSupportActionBar());
        // Tab indexes 0 to 3 line up with adapter positions 0 to 3, so each tab selects the page
        // built for the same index.
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));
        callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.channel_coverage_map));
        // The adapter is set before the tab layout and pager are linked, so the pager already
        // reports its four pages when the link is made.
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
                // Odd status pops the left stack and even pops the right one, and the status drops
                // by one either way; for example 3 pops left and becomes 2, and a following back
                // on 2 pops right and becomes 1.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                // onBackPressed is called directly and not through a key event, so onKeyDown does
                // not run on this path and the stack is popped only once.
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Does the same stack pop as the home arrow for the hardware back key, then hands the key to
     * the superclass so the usual back handling still closes the activity; other keys go straight
     * to the superclass.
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
        // The analytics label is "KingOfSatChannelDetailsActivity", not the class name, so start
        // and stop events are grouped under that name.
        callMethod.sfm.sendFirebaseAnalytics(this, "KingOfSatChannelDetailsActivity", "Activity", "Start");
        // The interstitial call runs here and again in onResume, so a fresh start makes it twice
        // in a row, while coming back from a pause makes it once.
        callMethod.sam.setAdmobInterstitialAd(KingOfSatChannelDetailRightActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callMethod.sam.setAdmobInterstitialAd(KingOfSatChannelDetailRightActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "KingOfSatChannelDetailsActivity", "Activity", "Stop");
    }

    /**
     * FragmentPagerAdapter asks getItem for a position only when that page has no fragment yet;
     * getCount must stay at 4 to match the four tabs added in onCreate.
     */
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new KingOfSatChannelDetailFragment().newInstance(arrayList, position);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

}
