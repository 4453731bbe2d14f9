/*
 * Shows details of one FlySat channel as three or four tabs: general info, technical info, other
 * transponders, and external links when MoveData.isFlysatExLinks() is true. Each tab is a
 * FlySatChannelDetailFragment built from a parcelable list passed in the intent. Like the other
 * screens, it stores its toolbar, tab layout and pager in static MoveData fields. Going back, by
 * the up arrow or the hardware key, restores MoveData.tabLayout by popping one of two shared
 * stacks chosen by the parity of MoveData.LeftOrRightTabStatus, then decrements that counter.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fragment.FlySatChannelDetailFragment;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;

public class FlySatChannelDetailLeftActivity extends AppCompatActivity {

    CallMethod callMethod = new CallMethod();
    ArrayList<FlySatModul> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        callMethod.sfm.iDefaultTabStatus("4Tabs");
        Bundle bundle = this.getIntent().getExtras();
        // The intent must carry the kanalDetailInfo list; the whole list, not one item, goes to
        // every tab's fragment together with the tab position.
        arrayList = bundle.getParcelableArrayList("kanalDetailInfo");

        MoveData.toolBar = this.findViewById(R.id.toolbar);
        MoveData.tabLayout = this.findViewById(R.id.tabs);
        MoveData.viewPager = this.findViewById(R.id.viewpager);

        // GONE overrides the INVISIBLE set just before, so the layout's toolbar takes no space;
        // the title is instead handed to createActionBar together with the support action bar.
        MoveData.toolBar.setVisibility(View.INVISIBLE);
        MoveData.toolBar.setVisibility(View.GONE);
        callMethod.sam.createActionBar(getString(R.string.channel_details), getSupportActionBar());
        callMethod.sam.addTablayout(MoveData.tabLayout, 0, getString(R.string.channel_general_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 1, getString(R.string.channel_techical_info));
        callMethod.sam.addTablayout(MoveData.tabLayout, 2, getString(R.string.channel_some_txp));
        // The fourth tab is added under the same condition that getCount uses, so the number of
        // tabs and the number of pages agree.
        if (MoveData.isFlysatExLinks()) {
            callMethod.sam.addTablayout(MoveData.tabLayout, 3, getString(R.string.external_links));
        }
        MoveData.viewPager.setAdapter(new MyAdapder(getSupportFragmentManager()));
        callMethod.sam.setupTabOnViewPager(MoveData.tabLayout, MoveData.viewPager);
    }

    private class MyAdapder extends FragmentPagerAdapter {

        MyAdapder(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position uses the same fragment class and the same list; only the position
            // argument differs between pages.
            return new FlySatChannelDetailFragment().newInstance(arrayList, position);
        }

        @Override
        public int getCount() {
            return MoveData.isFlysatExLinks() ? 4 : 3;
        }

    }

    /* MENU DUZENLEME */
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
                // An odd counter pops the left stack and an even one the right. For example, with
                // the counter at 3 this pops left and leaves 2, and the next back pops right and
                // leaves 1.
                if ((MoveData.LeftOrRightTabStatus % 2) != 0) {
                    MoveData.tabLayout = MoveData.leftTablayout.pop(); // Left
                    MoveData.LeftOrRightTabStatus--;
                } else {
                    MoveData.tabLayout = MoveData.rightTablayout.pop(); // Right
                    MoveData.LeftOrRightTabStatus--;
                }
                // The pop is done before onBackPressed, so the restored tab layout is already in
                // MoveData when the screen closes; onBackPressed itself does not go through
                // onKeyDown, so this path pops once.
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key does the same parity-based pop and decrement as the up arrow,
            // then passes the key on to the superclass for normal back handling.
            if ((MoveData.LeftOrRightTabStatus % 2) != 0) {
                MoveData.tabLayout = MoveData.leftTablayout.pop(); // Left
                MoveData.LeftOrRightTabStatus--;
            } else {
                MoveData.tabLayout = MoveData.rightTablayout.pop(); // Right
                MoveData.LeftOrRightTabStatus--;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /* Durum Metodları */
    @Override
    public void onStart() {
        super.onStart();
        // Unlike FlySatActivity, analytics here use a fixed screen name rather than one taken from
        // the intent.
        callMethod.sfm.sendFirebaseAnalytics(this, "FlySatChannelDetailsActivity", "Activity", "Start");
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
        callMethod.sfm.sendFirebaseAnalytics(this, "FlySatChannelDetailsActivity", "Activity", "Stop");
    }
}
