/*
 * Shows KingOfSat news as three swipeable pages, each with a tab whose title comes from a string
 * resource. onCreate stores this screen's toolbar, tab layout and view pager in MoveData's static
 * fields, hides the toolbar, sets the action bar title through the helper, adds the three tabs and
 * installs an adapter that creates each page from its position alone. The back arrow only calls
 * onBackPressed and leaves MoveData's tab layout stacks alone.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.KingOfSatNewsFragment;
import com.mg.thorfrequencylist.R;

public class KingOfSatNewsActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);

        // The "3Tabs" label matches the three pages returned by the adapter's getCount.
        callMethod.sfm.iDefaultQuery("3Tabs");

        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);

        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        // The title is the fixed prefix "KingOfSat - " followed by the localized news label.
        callMethod.sam.createActionBar("KingOfSat - " + getString(R.string.action_news), getSupportActionBar());
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_tv_news));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_radio_news));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_data_news));

        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Unlike the channel detail screens, nothing is popped from MoveData here, so
            // MoveData.tabLayout keeps pointing at this screen's tab layout after it closes.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this, "KingOfSatNewsActivity", "Activity", "Start");
        callMethod.sam.setAdmobInterstitialAd(KingOfSatNewsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from onStart, so a fresh launch makes this call twice.
        callMethod.sam.setAdmobInterstitialAd(KingOfSatNewsActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "KingOfSatNewsActivity", "Activity", "Stop");
    }

    /**
     * Three pages match tabs 0 to 2; the position is the only argument each KingOfSatNewsFragment
     * receives, so it alone tells the pages apart.
     */
    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new KingOfSatNewsFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
