/*
 * Shows one KingOfSat channel's details in four fixed tabs: general information, technical
 * information, some transponders and coverage map. The channel data arrives as a parcelable list
 * under "kanalDetailInfo" and is passed, with the tab position, to a new
 * KingOfSatChannelDetailFragment for each page. The views are stored in shared MoveData fields.
 * Leaving by Up or the back key restores the previous tab layout from MoveData's left or right
 * stack, chosen by the parity of LeftOrRightTabStatus.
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

public class KingOfSatChannelDetailLeftActivity extends AppCompatActivity {
    CallMethod callMethod=new CallMethod();
    /**
     * Filled in onCreate before the adapter is attached, since every page receives it.
     */
    ArrayList<KingOfSatModul> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultTabStatus("4Tabs");
        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        arrayList = getIntent().getExtras().getParcelableArrayList("kanalDetailInfo");
        //findViewByID-------------------------------------------
        MoveData.toolBar = findViewById(R.id.toolbar);
        MoveData.tabLayout = findViewById(R.id.tabs);
        MoveData.viewPager = findViewById(R.id.viewpager);
        //3 boş Toolbari Gizlemek için
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        // With the layout's toolbar hidden, the title is handed to createActionBar together with
        // the default support action bar.
        callMethod.sam.createActionBar(getString(R.string.channel_details), getSupportActionBar());
        //TabLayout oluşturma---------------------
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));
        callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.channel_coverage_map));
        // Four tabs are added above and getCount returns 4, so both must change together.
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
                // Odd counter values restore from leftTablayout and even ones from rightTablayout;
                // for example, at 2 the right stack is popped and the counter becomes 1. Each exit
                // consumes exactly one entry.
                if (MoveData.LeftOrRightTabStatus % 2 != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop();
                    MoveData.LeftOrRightTabStatus--;
                }
                // onBackPressed bypasses onKeyDown, so this path pops only once.
                onBackPressed();
                return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key repeats the same restore; the event then goes to the default handling,
            // which carries out the back navigation.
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
        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatChannelDetailsActivity","Activity","Start");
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
        // Pairs with the Start event logged in onStart, under the same screen name.
        callMethod.sfm.sendFirebaseAnalytics(this,"KingOfSatChannelDetailsActivity","Activity","Stop");
    }
    private class MyAdapder extends FragmentPagerAdapter {
        MyAdapder(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment with the whole channel list and its tab index, 0 to 3.
            return new KingOfSatChannelDetailFragment().newInstance(arrayList,position);
        }
        @Override
        public int getCount() {
            return 4;
        }
    }
}
