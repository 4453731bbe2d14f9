/*
 * Shows a FlySat channel list as three swipeable tabs: all channels, custom filtering and group
 * filtering. Each tab is a fragment built over the same channel list. onCreate reads titles and a
 * type from the launching intent's extras and takes the list from the static
 * MoveData.mFlySatModulList. It also publishes its toolbar, tab layout and view pager into static
 * MoveData fields, replacing whatever a previous screen stored there. The pager adapter then
 * creates one fragment per tab on demand, and lifecycle hooks report start and stop to Firebase
 * Analytics under the title from the extras.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.FlySatAllFragment;
import com.mg.thorfrequencylist.Fragment.FlySatCustomFilteringFragment;
import com.mg.thorfrequencylist.Fragment.FlySatGroupFilteringFragment;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class FlySatActivity extends AppCompatActivity {

    int mType;
    String mActivityTitle, mSendFirebaseTitle, mSendMessageTitle;
    /**
     * Refers to the same list object as MoveData.mFlySatModulList and is handed to every tab's
     * fragment, so that static list must be filled before this activity starts.
     */
    List<FlySatModul> mChannelTable;
    CallMethod callMethod = new CallMethod();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultQuery("3Tabs");

        // The launching intent must carry extras with sendFirebaseTitle, sendMessageTitle,
        // activityTitle and type; getString yields null for a missing key and getInt yields 0.
        Bundle paket = getIntent().getExtras();
        this.mSendFirebaseTitle = paket.getString("sendFirebaseTitle");
        this.mSendMessageTitle = paket.getString("sendMessageTitle");
        this.mChannelTable = MoveData.mFlySatModulList;
        this.mActivityTitle = paket.getString("activityTitle");
        this.mType = paket.getInt("type");

        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        MoveData.toolBar.setTitle(mActivityTitle);
        setSupportActionBar(MoveData.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }
        // Tab indices 0 to 2 here must match the positions handled in MyAdapder.getItem, so the
        // all-channels tab shows FlySatAllFragment, the custom filtering tab the custom fragment,
        // and so on.
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_group_filtering));
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);
    }

    /**
     * Builds a fragment only when the pager first asks for a position; all three receive the same
     * arguments apart from their position, with "flysat" and "3Tabs" passed as fixed strings.
     */
    class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FlySatAllFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
                    break;
                case 1:
                    fragment = new FlySatCustomFilteringFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
                    break;
                case 2:
                    fragment = new FlySatGroupFilteringFragment().newInstance(position, "flysat", mSendMessageTitle, "3Tabs", mChannelTable, mType);
                    break;
            }
            // Positions other than 0, 1 and 2 leave fragment null; getCount returning 3 keeps the
            // pager within that range.
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /* Menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the system back key and closes this screen;
                // any other item is left unhandled by returning false.
                onBackPressed();
                return true;
        }
        return false;
    }

    /* Durum Metodları */
    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and onResume call setAdmobInterstitialAd, so a fresh launch, which runs
        // both hooks, calls it twice.
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Start");
        callMethod.sam.setAdmobInterstitialAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callMethod.sam.setAdmobInterstitialAd(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, mSendFirebaseTitle, "Activity", "Stop");
    }

}
