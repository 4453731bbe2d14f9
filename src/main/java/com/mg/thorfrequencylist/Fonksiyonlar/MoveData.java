/*
 * Holds process-wide static state shared by the app's screens: preference readers, tab stacks,
 * per-source channel lists, filter buckets and the text lines queued for sending. Nothing here is
 * synchronized or reset, so values last until code elsewhere changes them.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.SharedPreferences;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MoveData {


    /**
     * Must be assigned before any getter below is called, since each getter reads it directly.
     */
    public static SharedPreferences sharedPreferences;

    public static Boolean getVersionMemoryControl() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_MEMORY_PERMISSION, false);
    }
    public static boolean getAllowReaderSdCard() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_ALLOW_SDCARD, true);
    }
    public static String getVersionCodes() {
        // Returns "14" when no stored value exists for PREF_UPDATE_VERSION.
        return sharedPreferences.getString(ConstVariable.PREF_UPDATE_VERSION,"14");
    }
    public static boolean getUpdateInfoCodes() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_UPDATE_INFO, true);
    }
    public static boolean isPersonalized() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, true);
    }
    public static boolean isKingofsatExLinks() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_KINGOFSAT_EXLINK, false);
    }
    public static boolean isLyngsatExLinks() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_LYNGSAT_EXLINK, false);
    }
    public static boolean isFlysatExLinks() {
        return sharedPreferences.getBoolean(ConstVariable.PREF_FLYSAT_EXLINK, false);
    }

    public static InterstitialAd interstitialAd;
    /**
     * LyngSatMethod pushes the current tabLayout onto one of these stacks each time it opens a
     * left or right detail screen.
     */
    public static Stack<TabLayout> leftTablayout = new Stack<>();
    public static Stack<TabLayout> rightTablayout = new Stack<>();
    /**
     * Only its parity is read, to alternate between left and right detail screens, and each
     * opening increases it by one.
     */
    public static int LeftOrRightTabStatus = 0;

    public static List<ThorModul> mThorModulList = new ArrayList<>();
    public static List<KingOfSatModul> mKingOfSatModulList = new ArrayList<>();
    public static List<FlySatModul> mFlySatModulList = new ArrayList<>();
    public static List<LyngSatModul> mLygnSatModulList = new ArrayList<>();

    /**
     * Raw list; LyngSatMethod.getFreq casts each element to LyngSatModul.
     */
    public static List freqTable = new ArrayList();
    public static List channelTable = new ArrayList();

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static ActionBar actionBar;
    public static Toolbar toolBar;
    public static int index;

    public static List<String> sendlistThor = new ArrayList<>();
    public static List<String> sendlistKinq = new ArrayList<>();
    /**
     * Holds the rowText lines added in LyngSatMethod's channel dialog. Its contains check decides
     * which of Add and Remove is shown.
     */
    public static List<String> sendlistLygnSat = new ArrayList<>();
    public static List<String> sendlistFlySat = new ArrayList<>();


    public static List<ThorModul> channel = new ArrayList<>();
    public static List tv_channel = new ArrayList();
    public static List radio_channel = new ArrayList();

    public static List sd_channel = new ArrayList();
    public static List hd_channel = new ArrayList();
    public static List uhd_channel = new ArrayList();
    public static List o3d_channel = new ArrayList();
    public static List mltres_channel = new ArrayList();
    public static List hq_channel = new ArrayList();
    public static List data_channel = new ArrayList();
    public static List feed_channel = new ArrayList();
    public static List test_channel = new ArrayList();
    public static List Intrac_channel = new ArrayList();
    public static List analog_channel = new ArrayList();
    public static List null_channel = new ArrayList();
    public static List temp_channel = new ArrayList();
    public static List temp_channel_2 = new ArrayList();

    public static List custom_filtering = new ArrayList();
    public static List group_filtering = new ArrayList();

    public static List temp_channel_tv = new ArrayList();
    public static List temp_channel_custom = new ArrayList();
    public static List temp_channel_group = new ArrayList();



    public static String username;
    public static String password;
    public static String hostname;
    public static int port;

    public static String[] csvTitle;
    public static String[] csvTitleFreq;
    public static String[] csvTitleCh;

    /**
     * Starts at 1.
     */
    public static int countOfInterstitial = 1;

    /**
     * Fixed-size arrays: path has one slot and link has four, so index past those sizes throws.
     */
    public static String[] path = new String[1];

    public static String[] link = new String[4];

    public static boolean successftpkontrol = true;


}
