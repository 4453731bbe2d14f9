/*
 * Wraps Google Mobile Ads to load an interstitial, a fixed or adaptive banner, or a native ad.
 * Each loader first calls `adsInitialize`, then chooses a personalized or non-personalized request
 * from `MoveData.isPersonalized()`. A loaded interstitial is handed over through the static
 * `MoveData.interstitialAd`, which is cleared on load failure and once shown. Banners are added to
 * the `ads_frame` FrameLayout inside the given view and returned to the caller. Native ads are
 * rendered into a `TemplateView`, which is hidden together with its view when loading fails.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class AdmobClass {
    /**
     * Returns a new list on each call; these IDs are passed to `RequestConfiguration` so that
     * matching devices receive test ads.
     */
    private List<String> getTestDevices(){
        List<String> testDevices = new ArrayList<>();
        testDevices.add("YOUR_TEST_DEVICE_ID_1");
        testDevices.add("YOUR_TEST_DEVICE_ID_2");

        return testDevices;
    }

    /**
     * Runs at the start of every loader method, so initialization and the test device
     * configuration are applied again on each ad request.
     */
    private void adsInitialize(Context context){
        //SETTING TESTING ID
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(getTestDevices())
                .build();
        MobileAds.initialize(context);
        MobileAds.setRequestConfiguration(configuration);
    }

    public void newInterstitialAd(Context context) {
        //INITIALIZING GOOGLE ADS
        adsInitialize(context);

        AdRequest adRequest;
        if(MoveData.isPersonalized()) adRequest = personalized();
        else adRequest = nonpersonalized();

        // `load` is asynchronous: the callback below sets `MoveData.interstitialAd` later. The
        // null check after this call runs as soon as `load` returns, so it sees the field as left
        // by an earlier load.
        InterstitialAd.load(context, ConstVariable.AdmobInterstitialAds, adRequest,
                new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("INS_ADS_TAG", "Ad was loaded.");
                        // Stored in the shared static field, from where other code can show it.
                        MoveData.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("INS_ADS_TAG", loadAdError.getMessage());
                        // Cleared so that no earlier ad remains in the field after a failed load.
                        MoveData.interstitialAd = null;
                    }
                });

        if (MoveData.interstitialAd != null) {
            MoveData.interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback(){
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d("INS_ADS_TAG", "Ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Log.d("INS_ADS_TAG", "Ad showed fullscreen content.");
                        // An interstitial object is shown once, so the field is cleared as soon as
                        // it appears and a new load is needed for the next one.
                        MoveData.interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("INS_ADS_TAG", "Ad was dismissed.");
                    }
                });
        }
    }

    /**
     * Uses the fixed `AdSize.BANNER` (320x50 dp). The view must contain a FrameLayout with id
     * `ads_frame`; each call adds another `AdView` to it.
     */
    public AdView newBanner(View view){
        //INITIALIZING GOOGLE ADS
        adsInitialize(view.getContext());

        //BANNER FRAME
        FrameLayout adContainerView = view.findViewById(R.id.ads_frame);

        //AD VIEW
        AdView mAdView = new AdView(view.getContext());
        mAdView.setAdUnitId(ConstVariable.AdmobBannerAds);
        mAdView.setAdSize(AdSize.BANNER);
        adContainerView.addView(mAdView);

        AdRequest adRequest;
        if(MoveData.isPersonalized()) adRequest = personalized();
        else adRequest =  nonpersonalized();
        mAdView.loadAd(adRequest);

        return mAdView;
    }

    public AdView newBanner(View view, Activity activity){
        //INITIALIZING GOOGLE ADS
        adsInitialize(view.getContext());

        //BANNER FRAME
        FrameLayout adContainerView = view.findViewById(R.id.ads_frame);

        //AD VIEW
        AdView mAdView = new AdView(view.getContext());
        mAdView.setAdUnitId(ConstVariable.AdmobBannerAds);
        // Sizes the banner adaptively to the screen width instead of the fixed size used by the
        // one-argument version.
        mAdView.setAdSize(getAdSize(adContainerView, activity));
        adContainerView.addView(mAdView);

        AdRequest adRequest;
        if(MoveData.isPersonalized()) adRequest = personalized();
        else adRequest = nonpersonalized();
        mAdView.loadAd(adRequest);

        return mAdView;
    }

    /**
     * Converts the display width from pixels to dp, as the adaptive size API expects. For example,
     * 1080 px at density 2.75 gives 392.7, truncated by the cast to 392 dp. It uses the whole
     * display width, not the container's.
     */
    private AdSize getAdSize(FrameLayout adContainerView, Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                adContainerView.getContext(), adWidth);
    }

    /**
     * Loads a unified native ad into `templateView` with a white main background. On failure it
     * hides both the template and the given view.
     */
    protected void newNativeAds(TemplateView templateView, View view){
        //INITIALIZING GOOGLE ADS
        adsInitialize(view.getContext());

        AdLoader adLoader = new AdLoader.Builder(view.getContext(), ConstVariable.AdmobNativeAds)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                    ColorDrawable colorDrawable = new ColorDrawable(view.getResources()
                            .getColor(R.color.white));
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                    templateView.setStyles(styles);

                    templateView.setNativeAd(unifiedNativeAd);
                    }
                }).withAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    // INVISIBLE followed by GONE leaves both views GONE, so they no longer take
                    // layout space.
                    view.setVisibility(View.INVISIBLE);
                    view.setVisibility(View.GONE);
                    templateView.setVisibility(View.INVISIBLE);
                    templateView.setVisibility(View.GONE);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        AdRequest adRequest;
        if(MoveData.isPersonalized()) adRequest = personalized();
        else adRequest = nonpersonalized();
        adLoader.loadAd(adRequest);
    }

    private AdRequest personalized(){
        // Adds no extras, so the default personalized ads are requested.
        return new AdRequest.Builder().build();
    }

    private AdRequest nonpersonalized(){
        Bundle extras = new Bundle();
        // The AdMob adapter's "npa" extra set to "1" requests non-personalized ads.
        extras.putString("npa", "1");
        return new AdRequest
                .Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }
}
