/*
 * Robolectric tests for ads and ad consent. They cover the consent dialog at start-up and where
 * banners and native ad rows appear in MainActivity and ThorActivity. They also check how
 * GDPR.AeAPermissions turns a consent status and the consent.eea property into the stored
 * personalised flag. The last test checks that AdmobClass builds its banner request from that
 * flag, read back through the ShadowAdView declared at the end.
 */
package com.mg.thorfrequencylist;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.ThorActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.AdmobClass;
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.GDPR;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // MoveData keeps these as static fields that survive from one test to the next, so each
        // test points them at fresh state before any activity reads them.
        MoveData.sharedPreferences = prefs;
        MoveData.interstitialAd = null;
    }

    /** S2: at start the consent form asks; choosing non-personalised ads stores the flag as false. */
    @Test
    public void consentAtStartStoresTheChoice() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestUtil.idle();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertEquals("Non-personalized ads", form.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button is the non-personalised choice. Pressing it must close the dialog
        // and store false, which is read with a default of true so that a missing key fails the
        // assertion.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.idle();
        assertFalse(form.isShowing());
        assertFalse(prefs.getBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, true));
    }

    /** A4: banners in the tabs' ads_frame, the interstitial asked for and not served, native rows hidden. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void adsRunAgainstTheStandIns() {
        // The h2000dp qualifier gives a tall screen, so rows 8 and 9 of the ThorActivity list are
        // laid out and findViewByPosition returns views for them rather than null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.idle();
        assertTrue(((ViewGroup) main.findViewById(R.id.ads_frame)).getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("INS_ADS_TAG").stream().anyMatch(l -> l.msg.equals("No ad to show.")));
        TestUtil.tapRow(main.findViewById(R.id.datalist), 0);
        assertNull(MoveData.interstitialAd);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThorActivity.class.getName(), intent.getComponent().getClassName());
        ThorActivity thor = Robolectric.buildActivity(ThorActivity.class, intent).setup().get();
        TestUtil.idle();
        RecyclerView list = thor.findViewById(R.id.datalist);
        // Position 9 is a native ad row: it holds the my_template view but is GONE, while the
        // channel row at 8 stays visible.
        View nativeRow = list.getLayoutManager().findViewByPosition(9);
        assertTrue(nativeRow.findViewById(R.id.my_template) != null && nativeRow.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(8).getVisibility());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestUtil.idle();
        assertTrue(((ViewGroup) main.findViewById(R.id.ads_frame)).getChildAt(0) instanceof AdView);
    }

    /** GDPR: the flag stored from the consent stand-in's answer, in and outside the EEA. */
    @Test
    public void gdprStoresFlagFromConsentAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Each case is {consent status, consent.eea value, expected flag}. For example,
        // NON_PERSONALIZED inside the EEA ("true") must store false, while the same status outside
        // it ("false") stores true.
        Object[][] cases = {{ConsentStatus.NON_PERSONALIZED, "true", false}, {ConsentStatus.PERSONALIZED, "true", true},
                {ConsentStatus.NON_PERSONALIZED, "false", true}};
        try {
            for (Object[] c : cases) {
                ConsentInformation.getInstance(app).setConsentStatus((ConsentStatus) c[0]);
                System.setProperty("consent.eea", (String) c[1]);
                // The flag is first written as the opposite of the expected value, so the
                // assertion passes only if AeAPermissions overwrote it.
                prefs.edit().putBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, !(Boolean) c[2]).commit();
                new GDPR().AeAPermissions(app);
                TestUtil.idle();
                // The getBoolean default is also the opposite of the expectation, so a missing key
                // fails too.
                assertEquals(c[2], prefs.getBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, !(Boolean) c[2]));
            }
        } finally {
            // Cleared in finally so that the system property does not carry into other tests, even
            // when an assertion fails.
            System.clearProperty("consent.eea");
        }
    }

    /** AdmobClass: a personalised request has no extras, a non-personalised one carries npa=1. */
    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = AdsTest.ShadowAdView.class)
    public void admobRequestFollowsStoredFlag() {
        // The class-level Config instruments the ads package and installs ShadowAdView, so loadAd
        // only records its request and the extras can be read back without a network.
        for (boolean personalized : new boolean[]{true, false}) {
            prefs.edit().putBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, personalized).commit();
            View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.data_list_view, null);
            AdView adView = new AdmobClass().newBanner(view);
            Bundle extras = ((ShadowAdView) Shadow.extract(adView)).request.getNetworkExtrasBundle(AdMobAdapter.class);
            // A personalised request has no AdMobAdapter extras bundle, which is read here as
            // null; a non-personalised one must carry npa set to "1".
            assertEquals(personalized ? null : "1", extras == null ? null : extras.getString("npa"));
        }
    }

    /** Keeps the request the app's code loads into its banner. */
    @Implements(AdView.class)
    public static class ShadowAdView extends ShadowViewGroup {
        /**
         * Holds the last AdRequest passed to loadAd; it stays null until a load happens.
         */
        AdRequest request;

        @Implementation
        protected void loadAd(AdRequest adRequest) {
            request = adRequest;
        }
    }
}
