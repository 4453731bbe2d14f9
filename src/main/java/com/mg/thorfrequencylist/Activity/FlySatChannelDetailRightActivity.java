/*
 * Shows the details of one FlySat channel as swipeable tabs, built from the parcelable list passed
 * under the "kanalDetailInfo" extra. onCreate stores the toolbar, tab layout and view pager in
 * shared MoveData fields, adds three or four tabs, and attaches an adapter whose page count uses
 * the same MoveData.isFlysatExLinks check, so tabs and pages line up. Leaving by the Up button or
 * the back key restores the previous tab layout in MoveData from one of two stacks, chosen by the
 * parity of MoveData.LeftOrRightTabStatus.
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
import com.mg.thorfrequencylist.Fragment.FlySatChannelDetailFragment;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;

public class FlySatChannelDetailRightActivity extends AppCompatActivity {
    CallMethod callMethod=new CallMethod();
    /**
     * Channel data handed to every page fragment along with the page position; it is filled in
     * onCreate before the adapter is created.
     */
    ArrayList<FlySatModul> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultTabStatus("4Tabs");
        // getExtras() is dereferenced directly, so this screen must be started with an intent that
        // carries extras.
        arrayList = getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");
        MoveData.toolBar=findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        //3 boş Toolbari Gizlemek için
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        callMethod.sam.createActionBar(getResources().getString(R.string.channel_details),getSupportActionBar());
        callMethod.sam.addTablayout(MoveData.tabLayout, 0,getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));
        // The fourth tab exists only when external links are on; getCount below makes the same
        // check, so the two must change together.
        if (MoveData.isFlysatExLinks())
            callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.external_links));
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
                // An odd counter pops leftTablayout and an even one pops rightTablayout; for
                // example, a counter of 3 restores the top of the left stack and drops to 2. Each
                // exit consumes one stack entry.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                // onBackPressed does not go through onKeyDown, so this path pops only once.
                onBackPressed();
                return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same restore as the Up button, for the hardware back key; the event is then passed
            // to the default handling, which carries out the back navigation.
            if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                MoveData.tabLayout = MoveData.leftTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            }
            else {
                MoveData.tabLayout = MoveData.rightTablayout.pop();
                MoveData.LeftOrRightTabStatus--;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this,"FlySatChannelDetailsActivity","Activity","Start");
        // The interstitial is set up here and again in onResume, so a fresh start calls it twice.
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
        callMethod.sfm.sendFirebaseAnalytics(this,"FlySatChannelDetailsActivity","Activity","Stop");
    }
    private class MyAdapder extends FragmentPagerAdapter {
        MyAdapder(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment with the whole channel list; the position passed
            // along is the tab index, 0 to 3.
            return new FlySatChannelDetailFragment().newInstance(arrayList,position);
        }
        @Override
        public int getCount() {
            return (MoveData.isFlysatExLinks())?4:3;
        }
    }
}
