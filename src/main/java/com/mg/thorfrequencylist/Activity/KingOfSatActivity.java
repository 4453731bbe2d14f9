/*
 * Hosts a three-tab KingOfSat channel screen: all channels, custom filtering and group filtering.
 * onCreate reads the titles and a type code from the intent extras, takes the channel list from
 * the shared MoveData.mKingOfSatModulList, installs the layout toolbar as the action bar with an
 * Up button, and wires the shared tab layout to a pager. Every page fragment gets the same source
 * tag, message title, "3Tabs" marker, channel list and type, differing only by position. The
 * lifecycle methods log Start and Stop analytics under the caller-supplied title.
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
import com.mg.thorfrequencylist.Fragment.KingOfSatAllFragment;
import com.mg.thorfrequencylist.Fragment.KingOfSatCustomFilteringFragment;
import com.mg.thorfrequencylist.Fragment.KingOfSatGroupFilteringFragment;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.R;

import java.util.List;

public class KingOfSatActivity extends AppCompatActivity  {
    private CallMethod callMethod = new CallMethod();
    /**
     * Set from extras in onCreate: the activity title labels the toolbar, the Firebase title names
     * the analytics events, and the message title is forwarded to each fragment.
     */
    private String mActivityTitle,mSendFirebaseTitle,mSendMessageTitle;
    private List<KingOfSatModul> mChannelTable;
    private int mType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultQuery("3Tabs");
        // getExtras() is used without a null check, so the intent must carry these extras; getInt
        // yields 0 when "type" is absent.
        Bundle bundle=getIntent().getExtras();
        mSendFirebaseTitle=bundle.getString("sendFirebaseTitle");
        mSendMessageTitle= bundle.getString("sendMessageTitle");
        // The channel list comes from shared static state rather than the intent, so the caller
        // must fill MoveData.mKingOfSatModulList before starting this activity.
        mChannelTable =MoveData.mKingOfSatModulList;
        mActivityTitle=bundle.getString("activityTitle");
        mType=bundle.getInt("type");

        //findViewByID-------------------------------------------
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        //-----------------------------------------------------
        MoveData.toolBar.setTitle(mActivityTitle);
        // The title is set on the toolbar before it becomes the support action bar, which
        // getSupportActionBar then returns below.
        setSupportActionBar(MoveData.toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }
        //TabLayout oluşturma---------------------
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.c_all_channel));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.c_custom_filtering));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.c_group_filtering));
        // Three tabs are added above and getCount returns 3; adding a tab means changing both.
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout,MoveData.viewPager);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The event name comes from the caller's extras, so each entry point is logged under its
        // own name.
        callMethod.sfm.sendFirebaseAnalytics(this,mSendFirebaseTitle,"Activity","Start");
        // Set up here and again in onResume, so a fresh start calls it twice.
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
        callMethod.sfm.sendFirebaseAnalytics(this,mSendFirebaseTitle,"Activity","Stop");
    }

    class MyAdapder extends FragmentPagerAdapter  {
        MyAdapder(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // All three pages share the same arguments except position, so they differ only in
            // which fragment class is built.
            switch (position)
            {
                case 0:return new KingOfSatAllFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 1:return new KingOfSatCustomFilteringFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
                case 2:return new KingOfSatGroupFilteringFragment().newInstance(position,"kingofsat",mSendMessageTitle,"3Tabs",mChannelTable,mType);
            }
            // Not reached in normal paging, because getCount limits positions to 0, 1 and 2.
            return null;
        }
        @Override
        public int getCount() {
            return 3;
        }
    }
}
