/*
 * Shows one LyngSat channel's details as three fixed pages, and a fourth external links page when
 * MoveData.isLyngsatExLinks() is true. The code matches LyngSatChannelDetailLeftActivity apart
 * from the class name. onCreate reads the parcelable channel list from the intent, stores this
 * screen's views in MoveData's static fields, adds the tabs and installs an adapter that builds
 * each page from the list and its position. Going back by arrow or key first pops
 * MoveData.tabLayout from the left or right stack according to the parity of
 * MoveData.LeftOrRightTabStatus.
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

public class LyngSatChannelDetailRightActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    ArrayList<LyngSatModul> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);

        callMethod.sfm.iDefaultTabStatus("4Tabs");

        // The intent must carry extras with the list under "kanalDetailInfo"; a null getExtras()
        // would fail here before any view is set up.
        arrayList = this.getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");

        // Reassigning these static fields makes this screen's views the current ones for every
        // other reader of MoveData.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        // The toolbar is hidden, and the title comes from the action bar set up on the next line.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);

        callMethod.sam.createActionBar(getString(R.string.channel_details), getSupportActionBar());
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));

        // Must agree with getCount below: with the flag on there are four tabs and four pages,
        // with it off three of each.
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
                // Parity picks the stack: odd status such as 5 pops leftTablayout and becomes 4,
                // and even status such as 4 pops rightTablayout and becomes 3.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                // Because onBackPressed is invoked directly, onKeyDown does not run for this tap,
                // so only one pop happens.
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Applies the same parity-based pop for the hardware back key, then defers to the superclass
     * so the activity still goes back as usual.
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
        // Uses the same analytics name as the left-hand detail screen.
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Start");
        callMethod.sam.setAdmobInterstitialAd(LyngSatChannelDetailRightActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from onStart, so a fresh launch makes this call twice.
        callMethod.sam.setAdmobInterstitialAd(LyngSatChannelDetailRightActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatChannelDetailsActivity", "Activity", "Stop");
    }

    /**
     * Pages are created lazily by FragmentPagerAdapter, and each gets the shared channel list plus
     * its index.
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
            // Three pages by default; the external links flag adds the fourth, in step with the
            // tab added in onCreate.
            int count = 3;

            if (MoveData.isLyngsatExLinks()) {
                count = 4;
            }
            return count;
        }
    }

}
