/*
 * Hosts three tabbed fragments for one satellite's channel list: all channels, custom filtering
 * and group filtering. The toolbar, tab layout and view pager are stored in static MoveData
 * fields, so code outside this class can reach them. Each of the three fragments receives the same
 * satellite name, type and list. The list is read from MoveData.mThorModulList when the activity
 * is created. Tabs are added at indices 0 to 2, and the pager adapter returns the fragment for the
 * matching position.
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
import com.mg.thorfrequencylist.Fragment.ThorAllFragment;
import com.mg.thorfrequencylist.Fragment.ThorCustomFilteringFragment;
import com.mg.thorfrequencylist.Fragment.ThorGroupFilteringFragment;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class ThorActivity extends AppCompatActivity {

    private CallMethod callMethod = new CallMethod<>();
    private List<ThorModul> mList;
    private String mSat;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultQuery("3Tabs");
        // These static fields are overwritten each time a ThorActivity is created, so they always
        // point at the most recent instance's views.
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        // Both extras are read without checks, so an intent without extras throws here.
        mType = getIntent().getExtras().getInt("mType");
        mSat = getIntent().getExtras().getString("mSat");
        // Keeps a reference to whatever list MoveData held at this moment. A later reassignment of
        // that static field does not reach this activity.
        mList = MoveData.mThorModulList;
        MoveData.toolBar.setTitle(mSat);
        setSupportActionBar(MoveData.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Tab indices 0 to 2 line up with the adapter positions in getItem, which is what keeps
        // each tab on its matching fragment.
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_group_filtering));
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returns true so the menu is shown. Only the home item is handled in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The satellite name is passed as the second analytics argument, so start and stop events
        // are logged per satellite.
        callMethod.sfm.sendFirebaseAnalytics(this, "ThorActivity", mSat, "Start");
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
        callMethod.sfm.sendFirebaseAnalytics(this, "ThorActivity", mSat, "Stop");
    }

    /**
     * Builds each tab's fragment on demand from the activity's mSat, mList and mType, which must
     * already be set when the pager first asks for a page.
     */
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mFragment = null;
            // Each case passes its position, the strings "thor" and "3Tabs", and the same three
            // activity fields to newInstance on a fresh fragment.
            switch (position) {
                case 0:
                    mFragment = new ThorAllFragment().newInstance(position, "thor", "3Tabs", mSat, mList, mType);
                    break;
                case 1:
                    mFragment = new ThorCustomFilteringFragment().newInstance(position, "thor", "3Tabs",  mSat, mList, mType);
                    break;
                case 2:
                    mFragment = new ThorGroupFilteringFragment().newInstance(position, "thor", "3Tabs",  mSat, mList, mType);
                    break;
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            // Fixed at 3, so the pager only requests positions 0 to 2 and getItem never returns
            // null.
            return 3;
        }
    }
}
