/*
 * Shows a LyngSat channel table as three pages with tabs for all channels, custom filtering and
 * group filtering. onCreate reads titles and a type from the intent extras and takes the channel
 * list from the static MoveData.mLygnSatModulList instead of from the intent. The visible toolbar
 * becomes the support action bar with an up arrow. The pager adapter hands every page the same
 * list, type, message title, the source name "lyngsat" and the "3Tabs" label, plus its own
 * position, and analytics start and stop events use the Firebase title taken from the intent.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.LyngSatAllFragment;
import com.mg.thorfrequencylist.Fragment.LyngSatCustomFilteringFragment;
import com.mg.thorfrequencylist.Fragment.LyngSatGroupFilteringFragment;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class LyngSatActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the extras: mSendFirebaseTitle names the analytics events,
     * mSendMessageTitle is passed to each page and mActivityTitle becomes the toolbar title.
     */
    String mSendFirebaseTitle, mSendMessageTitle,mActivityTitle;
    /**
     * Holds the same list object as MoveData.mLygnSatModulList, not a copy, so that list must be
     * filled before this activity starts, and all three pages work on the one shared list.
     */
    List<LyngSatModul> mChannelTable;
    int mType;
    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_layout);

        callMethod.sfm.iDefaultQuery("3Tabs");

        // getExtras() must not be null; a missing key yields a null string, or 0 for "type", and
        // those values are passed on unchanged to the pages and analytics.
        Bundle bundle = getIntent().getExtras();
        mSendFirebaseTitle = bundle.getString("sendFirebaseTitle");
        mSendMessageTitle = bundle.getString("sendMessageTitle");
        mChannelTable = MoveData.mLygnSatModulList;
        mActivityTitle=bundle.getString("activityTitle");
        mType=bundle.getInt("type");


        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        // Unlike the detail screens, this toolbar stays visible and is installed as the support
        // action bar.
        MoveData.toolBar.setTitle(mActivityTitle);
        setSupportActionBar(MoveData.toolBar);

        // The null check skips the setup if no action bar is present; otherwise the up arrow is
        // shown, and a tap on it reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_group_filtering));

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
                // This screen does not touch MoveData's tab layout stacks or
                // MoveData.LeftOrRightTabStatus when going back.
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the intent carried no "sendFirebaseTitle", null is passed as the event name here and
        // in onStop.
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Start");
        callMethod.sam.setAdmobInterstitialAd(LyngSatActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from onStart, so a fresh launch makes this call twice in a row.
        callMethod.sam.setAdmobInterstitialAd(LyngSatActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Stop");
    }

    class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // Positions 0 to 2 each get a different fragment class but the same arguments apart
            // from the index; any other position would return null, but a getCount of 3 means the
            // pager never asks for one.
            switch (position) {
                case 0:
                    fragment = new LyngSatAllFragment().newInstance(0, "lyngsat", mSendMessageTitle, "3Tabs",mChannelTable,mType);
                    break;
                case 1:
                    fragment = new LyngSatCustomFilteringFragment().newInstance(1, "lyngsat", mSendMessageTitle, "3Tabs",mChannelTable,mType);
                    break;
                case 2:
                    fragment = new LyngSatGroupFilteringFragment().newInstance(2, "lyngsat", mSendMessageTitle, "3Tabs",mChannelTable,mType);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
