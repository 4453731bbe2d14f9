/*
 * Builds the app's main screen: a tab layout of four custom tabs (satellite list, websites,
 * settings, about) whose selection swaps the fragment shown in R.id.main_frame. onCreate first
 * runs Initialize, which sets up analytics, stores the default shared preferences in MoveData,
 * runs the GDPR helper, checks the storage permission and creates the tabs. It then runs
 * dataLoadInToolbox, which may run a post-update list step and only then attaches the selection
 * listener. Once write permission for storage is available, BellekKontrol is constructed, and
 * update information is shown if MoveData.getUpdateInfoCodes() returns true.
 */
package com.mg.thorfrequencylist;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.thorfrequencylist.Fonksiyonlar.BellekKontrol;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.GDPR;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.TabFragment.AboutFragment;
import com.mg.thorfrequencylist.TabFragment.SettingsFragment;
import com.mg.thorfrequencylist.TabFragment.ThorFragment;
import com.mg.thorfrequencylist.TabFragment.WebsitesFragment;

public class MainActivity extends AppCompatActivity {

    TabLayout mTabLayout;
    CallMethod callMethod = new CallMethod();

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Initialize();
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        // The post-update list step runs only when MoveData.getVersionMemoryControl() returns
        // true.
        if (MoveData.getVersionMemoryControl()) {
            callMethod.updatingAppsAfterCopyOfList(this);
        }
        // The listener is added after Initialize has already selected tab 0, so that first
        // selection never reaches it; Initialize calls getTab4Index(0) itself instead. Later
        // selections pass the tab position to getTab4Index.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getTab4Index(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setActionBar(String activityTitle) {
        // Keeps the support action bar in the shared MoveData.actionBar; the theme must supply an
        // action bar here, as the title is set on it directly.
        MoveData.actionBar = getSupportActionBar();
        getSupportActionBar().setTitle(activityTitle);
    }

    private void getTab4Index(int position) {
        // Only position 0 resets the action bar title and calls iDefaultQuery("3Tabs") before
        // showing ThorFragment; the other tabs keep whatever title was last set. Positions outside
        // 0 to 3 change nothing.
        switch (position) {
            case 0:
                setActionBar(getString(R.string.app_name));
                callMethod.sfm.iDefaultQuery("3Tabs");
                callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.main_frame, new ThorFragment());
                break;
            case 1:
                callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.main_frame, new WebsitesFragment());
                break;
            case 2:
                callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.main_frame, new SettingsFragment());
                break;
            case 3:
                callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.main_frame, new AboutFragment());
                break;

        }
    }

    private void four_add_tab() {
        int sayac;
        // Each tab is added before getTabAt reads it back at the same index, so indices 0 to 3
        // here line up with the title and icon arrays in getTabView.
        mTabLayout.addTab(mTabLayout.newTab());
        sayac = 0;
        mTabLayout.getTabAt(sayac).setCustomView(getTabView(sayac));
        mTabLayout.addTab(mTabLayout.newTab());
        sayac = 1;
        mTabLayout.getTabAt(sayac).setCustomView(getTabView(sayac));
        mTabLayout.addTab(mTabLayout.newTab());
        sayac = 2;
        mTabLayout.getTabAt(sayac).setCustomView(getTabView(sayac));
        mTabLayout.addTab(mTabLayout.newTab());
        sayac = 3;
        mTabLayout.getTabAt(sayac).setCustomView(getTabView(sayac));

    }

    public View getTabView(int position) {
        // The two arrays are parallel and indexed by position, so position must be 0 to 3, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        String img_title[] = {getResources().getString(R.string.action_thor), getResources().getString(R.string.action_websites),
                getResources().getString(R.string.action_settings), getResources().getString(R.string.action_about_help)};
        int tab_img_id[] = {R.drawable.ic_satellite_selector, R.drawable.ic_website_selector,
                R.drawable.ic_settings_selector, R.drawable.ic_about_selector};
        // Inflated with no parent, the view carries no layout params of its own; the params set
        // below give it a width from sam.getWidth, computed from the titles and this position, and
        // a height that wraps its content.
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setText(img_title[position]);

        ImageView img = v.findViewById(R.id.icon);
        img.setImageResource(tab_img_id[position]);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(callMethod.sam.getWidth(this, img_title, position), ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return v;
    }

    private void Initialize() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MoveData.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        new GDPR().AeAPermissions(MainActivity.this);
        mTabLayout = findViewById(R.id.tab_layout);

        // Called from onCreate on the UI thread, runOnUiThread runs the action at once rather than
        // queueing it, so the permission check happens before the tabs are built.
        this.runOnUiThread(() -> permissionAndUpdate());

        four_add_tab();
        // Selecting and loading tab 0 explicitly shows ThorFragment and sets the title at startup,
        // since no selection listener exists yet.
        mTabLayout.getTabAt(0).select();
        getTab4Index(0);
    }

    private void permissionAndUpdate() {
        // From API 23, storage permission is granted at run time and must be checked; on older
        // versions it is granted at install, so the storage and update steps run directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IzinKontroEt();
        } else {
            new BellekKontrol(this);
            if (MoveData.getUpdateInfoCodes()) {
                callMethod.sam.updateInformation(this, this, mTabLayout);
            }
        }
    }

    private void IzinKontroEt() {
        // requestPermissions exists only from API 23, which the inner version check also guards.
        String[] izinler = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, izinler[0]) == PackageManager.PERMISSION_GRANTED) {
                new BellekKontrol(this);
                if (MoveData.getUpdateInfoCodes()) {
                    callMethod.sam.updateInformation(this, this, mTabLayout);
                }
            } else {
                // Request code 64 is the value onRequestPermissionsResult matches; the storage and
                // update steps then continue there once the user answers.
                requestPermissions(izinler, 64);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 64) {
            // grantResults can be empty when the request is interrupted, hence the length check;
            // on denial, a one-button dialog explains the permission instead of running the
            // storage steps.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new BellekKontrol(this);
                if (MoveData.getUpdateInfoCodes()) {
                    callMethod.sam.updateInformation(this, this, mTabLayout);
                }
            } else {
                callMethod.sam.webviewOneButton(this, getString(R.string.adc_permission), getString(R.string.adc_info));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString("Activity", "Start");
        // Logs directly to FirebaseAnalytics, with event name MainActivity and an Activity
        // parameter of Start or Stop, where the other screens go through
        // sfm.sendFirebaseAnalytics.
        mFirebaseAnalytics.logEvent("MainActivity", bundle);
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
        Bundle bundle = new Bundle();
        bundle.putString("Activity", "Stop");
        mFirebaseAnalytics.logEvent("MainActivity", bundle);
    }
}
