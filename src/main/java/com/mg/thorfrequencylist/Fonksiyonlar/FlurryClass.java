/*
 * Wires the Flurry SDK into the app: Init starts the analytics agent, setNativeAd fills an
 * inflated native-ad layout, and setInterstitialAd fetches and shows a full-screen ad. setNativeAd
 * binds the layout's views into the shared fields, hides them all and starts an asynchronous
 * fetch. When the ad arrives, parseAssets reveals and fills only the views whose asset the ad
 * carries. Each setNativeAd call replaces the fields, so a fetch that completes later writes into
 * the views bound by the most recent call.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.mg.thorfrequencylist.R;

public class FlurryClass {
    /**
     * Views of the current ad layout; setNativeAd assigns them and parseAssets writes into them
     * once the fetch succeeds.
     */
    private ImageView ivlogo,ivSlogo,ivRating;
    private TextView tvUpText,tvDownText,tvSumText,tvCategory;
    private Button bCta;
    private LinearLayout container;
    public void Init(Context context)
    {
        // Builds and starts the agent with verbose logging and uncaught-exception capture; a
        // session continues instead of restarting if the app returns within 1000 ms.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(1000)
                .withLogLevel(Log.VERBOSE)
                .build(context, ConstVariable.AdsFlurryKey);
    }
    public View setNativeAd(View v)
    {

        // Every id must exist in the inflated layout, since a missing one gives null and the
        // visibility calls below would throw.
        container = v.findViewById(R.id.adContainerLayout);
        ivlogo = v.findViewById(R.id.ivlogo);
        ivSlogo = v.findViewById(R.id.ivSponsorlogo);
        ivRating = v.findViewById(R.id.ivRating);
        tvUpText = v.findViewById(R.id.tvUpText);
        tvDownText = v.findViewById(R.id.tvDownText);
        tvSumText = v.findViewById(R.id.tvSumText);
        tvCategory = v.findViewById(R.id.tvCategory);
        bCta = v.findViewById(R.id.bCTA);
        //Remove Views
        ivlogo.setVisibility(View.INVISIBLE);ivlogo.setVisibility(View.GONE);
        ivSlogo.setVisibility(View.INVISIBLE);ivSlogo.setVisibility(View.GONE);
        ivRating.setVisibility(View.INVISIBLE);ivRating.setVisibility(View.GONE);
        tvUpText.setVisibility(View.INVISIBLE);tvUpText.setVisibility(View.GONE);
        tvSumText.setVisibility(View.INVISIBLE);tvSumText.setVisibility(View.GONE);
        tvDownText.setVisibility(View.INVISIBLE);tvDownText.setVisibility(View.GONE);
        tvCategory.setVisibility(View.INVISIBLE);tvCategory.setVisibility(View.GONE);
        bCta.setVisibility(View.INVISIBLE);bCta.setVisibility(View.GONE);

        // The native ad uses the view's context and the configured ad space; results come back
        // through the listener below, not from fetchAd itself.
        FlurryAdNative fan = new FlurryAdNative(v.getContext(), ConstVariable.AdsFlurryNativeAdName);
        fan.setListener(new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative fan) {
                parseAssets(fan);
                // Tracking is registered on the whole container after the assets load, so
                // impressions and clicks count for the full ad block.
                fan.setTrackingView(container);
            }

            @Override
            public void onShowFullscreen(FlurryAdNative fan) {

            }

            @Override
            public void onCloseFullscreen(FlurryAdNative fan) {

            }

            @Override
            public void onAppExit(FlurryAdNative fan) {
                Log.i("onAppExit","Exited");
            }

            @Override
            public void onClicked(FlurryAdNative fan) {
                Log.i("onClicked","clicked");
            }

            @Override
            public void onImpressionLogged(FlurryAdNative fan) {
                Log.i("onImpressionLogged", fan.getAdSpace());
            }

            @Override
            public void onExpanded(FlurryAdNative fan) {

            }

            @Override
            public void onCollapsed(FlurryAdNative fan) {

            }

            // On error nothing is filled, so every asset view stays GONE from the setup above.
            @Override
            public void onError(FlurryAdNative fan, FlurryAdErrorType flurryAdErrorType, int i) {

            }
        });
        fan.fetchAd();
        // Returns at once with the views hidden; they fill in later when onFetched runs.
        return v;
    }
    public void setInterstitialAd(Context c)
    {
        // Each call creates a new interstitial that is shown as soon as it is fetched, with no
        // separate show step.
        final FlurryAdInterstitial fAdInterstitial = new FlurryAdInterstitial(c,ConstVariable.AdsFlurryInterstitialName);
        fAdInterstitial.setListener(new FlurryAdInterstitialListener() {
            @Override
            public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
                flurryAdInterstitial.displayAd();
            }

            @Override
            public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {

            }

            @Override
            public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
                // A shown interstitial is released once it is closed.
                flurryAdInterstitial.destroy();
            }

            @Override
            public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {

            }

            @Override
            public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {

            }

            @Override
            public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {

            }

            @Override
            public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {

            }

            @Override
            public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {
                // A failed fetch is released as well, so both the close path and the error path
                // end in destroy.
                flurryAdInterstitial.destroy();
            }
        });
        fAdInterstitial.fetchAd();
    }
    /**
     * Each asset name maps to one view, and an absent asset leaves its view GONE; getAsset is
     * called twice per asset, once to test and once to load.
     */
    private void parseAssets(FlurryAdNative ad)
    {
        // Set assets to views
        //Logo
        if(ad.getAsset("secImage") != null)
        {//App Logo
            ivlogo.setVisibility(View.VISIBLE);
            ad.getAsset("secImage").loadAssetIntoView(ivlogo);
        }
        if(ad.getAsset("secBrandingLogo") != null)
        {//App Sponsor Logo
            ivSlogo.setVisibility(View.VISIBLE);
            ad.getAsset("secBrandingLogo").loadAssetIntoView(ivSlogo);
        }
        if(ad.getAsset("secHqRatingImg") != null)
        {//App Rating Logo
            ivRating.setVisibility(View.VISIBLE);
            ad.getAsset("secHqRatingImg").loadAssetIntoView(ivRating);
        }
        if(ad.getAsset("headline") != null)
        {//headline
            tvUpText.setVisibility(View.VISIBLE);
            ad.getAsset("headline").loadAssetIntoView(tvUpText);
        }
        if(ad.getAsset("summary") != null)
        {//summary
            tvSumText.setVisibility(View.VISIBLE);
            ad.getAsset("summary").loadAssetIntoView(tvSumText);
        }
        if(ad.getAsset("source") != null)
        {//source
            tvDownText.setVisibility(View.VISIBLE);
            ad.getAsset("source").loadAssetIntoView(tvDownText);
        }
        if(ad.getAsset("appCategory") != null)
        {//appCategory
            tvCategory.setVisibility(View.VISIBLE);
            ad.getAsset("appCategory").loadAssetIntoView(tvCategory);
        }
        if(ad.getAsset("callToAction") != null)
        {//callToAction
            bCta.setVisibility(View.VISIBLE);
            ad.getAsset("callToAction").loadAssetIntoView(bCta);
        }
    }
}
