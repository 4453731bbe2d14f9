/*
 * Shows one of four static pages inside a WebView: an about text, a licence list, a changelog or a
 * collapsible help list, chosen by an integer position stored in the fragment arguments.
 * newInstance puts the position in a Bundle and onCreate reads it back. onViewCreated then runs
 * Initialize to wire up the WebView and a back-button child fragment, and dispatches on the
 * position. Each page sets the shared MoveData.actionBar title and writes HTML through
 * callMethod.sfm; the about, licence and changelog pages also keep the returned banner AdView,
 * which the pause, resume and destroy callbacks then drive.
 */
package com.mg.thorfrequencylist.SubFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.BootStrap;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;

public class AboutLoadFragment extends Fragment{
    /**
     * Shared helper; every WebView write, ad setup, child fragment swap and analytics call in this
     * class goes through its sfm member.
     */
    private CallMethod callMethod = new CallMethod();
    /**
     * Page selector read from the arguments: 0 about, 1 licence, 2 changelog, 3 help.
     */
    private int mPosition;
    /**
     * Banner ad of the current page; it stays null for the help page and until a page loads, which
     * is why each lifecycle callback checks it.
     */
    private AdView mAdView;
    private WebView webView;

    /**
     * Builds and returns a separate fragment instead of configuring this one, so the caller must
     * use the returned instance; the position goes in the arguments Bundle so it is still there
     * when the system recreates the fragment.
     */
    public AboutLoadFragment newInstance(int position) {
        AboutLoadFragment fragment = new AboutLoadFragment();
        Bundle args = new Bundle();
        args.putInt("mPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without newInstance, so the About
        // page (0) is the fallback.
        mPosition = getArguments() != null ? getArguments().getInt("mPosition") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, because every page writes into the webView field that it
        // assigns.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        // Positions outside 0 to 3 match no case, leaving the WebView empty and the toolbar title
        // unchanged.
        switch (mPosition) {
            case 0:
                dataLoadInAboutPage();
                break;
            case 1:
                dataLoadInLicencePage();
                break;
            case 2:
                dataLoadInChangelogPage();
                break;
            case 3:
                dataLoadInHelpPage();
                break;
        }
    }

    private void dataLoadInHelpPage() {
        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name) + " - " + getResources().getString(R.string.action_help));
        // Each help method returns {body HTML, heading}; index 1 gathers the headings and index 0
        // the bodies, and both arrays list the sections in the same order so title[i] pairs with
        // description[i]. Each method is called twice, building its strings anew each time.
        String title[] = {helpSmsImages()[1], helpHostedEntry()[1], helpDefaultEntry()[1], helpOnlineEntry()[1],
                helpOnlineDefaultEntry()[1], helpPermissionEntry()[1], helpSdcardEntry()[1]};
        String description[] = {helpSmsImages()[0], helpHostedEntry()[0], helpDefaultEntry()[0], helpOnlineEntry()[0],
                helpOnlineDefaultEntry()[0], helpPermissionEntry()[0], helpSdcardEntry()[0]};
        // The paired arrays become collapsible group HTML, written with writeAdvancedData rather
        // than the plain writeData of the other pages; no banner ad is set here, so mAdView stays
        // null.
        String data = new BootStrap().CollapseGroup(title, description, -1);
        callMethod.sfm.writeAdvancedData(webView, data);
    }

    private void dataLoadInChangelogPage() {
        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name) + " - " + getResources().getString(R.string.action_changelog));
        // Each changelog string becomes one list item inside a single font block; the last item
        // joins the two frequency changelog strings with a space.
        String body = "<html><head></head><body><font face='verdana' size='2'>" +
                "<li>" + getString(R.string.changelog_0) + "</li>" +
                "<li>" + getString(R.string.changelog_1) + "</li>" +
                "<li>" + getString(R.string.changelog_freq_0) + " " + getString(R.string.changelog_freq_1) + "</li>" +
                "</font></body></html>";
        callMethod.sfm.writeData(webView, body);
        // The returned AdView is kept so onPause, onResume and onDestroy can forward lifecycle
        // events to it.
        mAdView = callMethod.sfm.setBannerAd(getView());
    }

    private void dataLoadInLicencePage() {
        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name) + " - " + getResources().getString(R.string.action_licence));
        // Five licence strings, each wrapped as a list item, in fixed resource order.
        String body = "<html><head></head><body><font face='verdana' size='2'>" +
                "<li>" + getString(R.string.licence_0) + "</li>" +
                "<li>" + getString(R.string.licence_1) + "</li>" +
                "<li>" + getString(R.string.licence_2) + "</li>" +
                "<li>" + getString(R.string.licence_3) + "</li>" +
                "<li>" + getString(R.string.licence_4) + "</li>" +
                "</font></body></html>";
        callMethod.sfm.writeData(webView, body);
        mAdView = callMethod.sfm.setBannerAd(getView());
    }

    private void dataLoadInAboutPage() {
        // Here only the toolbar title comes from string resources; the page body is fixed markup.
        MoveData.actionBar.setTitle(getString(R.string.app_name) + " - " + getString(R.string.action_about));
        callMethod.sfm.writeData(webView, "<html><head></head><body><font face='verdana' size='3'><b>Thor Frequency List v0.5.0</b></font>" +
                "<br/><br/><font face='verdana' size='2'>Copyright © 2017 <b>Jane Doe </b></font>" +
                "<br/><br/><font face='verdana' size='1'>contact@mail.example<br/>support@mail.example</font></body></html>");
        mAdView = callMethod.sfm.setBannerAd(getView());
    }

    private void Initialize(View view) {
        webView = view.findViewById(R.id.c_webview);
        // setPadding takes raw pixels, so this gives the ad frame 200 px of bottom padding
        // regardless of screen density.
        view.findViewById(R.id.ads_frame).setPadding(0,0,0,200);
        // The back button lives in its own child fragment placed in R.id.back_frame; going through
        // getChildFragmentManager ties its lifetime to this fragment.
        FabButtonFragment fabButtonFragment = new FabButtonFragment().newInstance(4, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fabButtonFragment);
    }

    /**
     * Four bundled asset screenshots, the last two taller (533 against 300), each followed by a
     * line break; the heading comes from help_s0.
     */
    private String[] helpSmsImages(){
        return new String[]{
                "<img src='" + "file:///android_asset/sms_0.jpg" +
                        "' height='300' width='300'/><br/>" +
                        "<img src='" + "file:///android_asset/sms_1.jpg" +
                        "' height='300' width='300'/><br/>" +
                        "<img src='" + "file:///android_asset/sms_2.jpg" +
                        "' height='533' width='300'/><br/>" +
                        "<img src='" + "file:///android_asset/sms_3.jpg" +
                        "' height='533' width='300'/><br/>",
                        getString(R.string.help_s0)
        };
    }
    /**
     * Numbered step lines; the host names after the bold select label are literal text, not
     * resources, and the shared thfl.jpg asset image follows.
     */
    private String[] helpHostedEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "1 - " + getString(R.string.action_settings) + "<br/>" +
                        "2 - Thor<br/>" +
                        "3 - " + getString(R.string.adc_offline_update) + "<br/>" +
                        "4 - <b>" + getString(R.string.adc_select) + "</b>: Host-ed.Net, Byethost, 000webhost" +
                        "</font><br/>" +
                        "<img src='" + "file:///android_asset/thfl.jpg" +
                        "' height='533' width='300'/>",
                getString(R.string.help_s1)
        };
    }
    /**
     * Same steps as helpHostedEntry, but the last step ends at the return-to-default option and
     * the heading is help_s3.
     */
    private String[] helpDefaultEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "1 - " + getString(R.string.action_settings) + "<br/>" +
                        "2 - Thor<br/>" +
                        "3 - " + getString(R.string.adc_offline_update) + "<br/>" +
                        "4 - <b>" + getString(R.string.adc_select) + "</b>: " + getString(R.string.adc_return_to_default) +
                        "</font><br/>" +
                        "<img src='" + "file:///android_asset/thfl.jpg" +
                        "' height='533' width='300'/>",
                getString(R.string.help_s3)
        };
    }
    /**
     * Online update steps have three numbered lines and no image.
     */
    private String[] helpOnlineEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "1 - " + getString(R.string.action_settings) + "<br/>" +
                        "2 - KingOfsat/LyngSat/FlySat<br/>" +
                        "3 - <b>" + getString(R.string.adc_select) + "</b>: " + getString(R.string.adc_online_update) +
                        "</font><br/>",
                getString(R.string.help_s4)
        };
    }
    private String[] helpOnlineDefaultEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "1 - " + getString(R.string.action_settings) + "<br/>" +
                        "2 - KingOfsat/LyngSat/FlySat<br/>" +
                        "3 - <b>" + getString(R.string.adc_select) + "</b>: " + getString(R.string.adc_return_to_default) +
                        "</font><br/>",
                getString(R.string.help_s5)
        };
    }
    /**
     * The body is a single numbered line.
     */
    private String[] helpPermissionEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "1 - " + getString(R.string.adc_permission_1) +
                        "</font><br/>",
                getString(R.string.help_s6)
        };
    }
    /**
     * Steps are labelled A1, B1 and C1 instead of plain numbers; the last line runs goto, sdcard,
     * delete and the folder name together.
     */
    private String[] helpSdcardEntry(){
        return new String[]{
                "<font face='verdana' size='2'>" +
                        "A1 - " + getString(R.string.adc_return_to_default) + "<br/>" +
                        "B1 - " + getString(R.string.adc_permission_1) + "<br/>" +
                        "C1 - <b>" + getString(R.string.adc_goto) + "</b>: sdcard<b>" + getString(R.string.delete) + "</b>: ThorFrequencyList" +
                        "</font><br/>",
                getString(R.string.help_s7)
        };
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, matching the
        // order in which the fragment leaves and re-enters the resumed state.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView != null){
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // The AdView is destroyed before the fragment itself, and the reference is not cleared
        // afterwards.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onStart(){
        super.onStart();
        // Start and stop events carry the same screen and parent labels and differ only in the
        // last argument.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "AboutLoadFragment", "MainFragment", "Start");
    }
    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "AboutLoadFragment", "MainFragment", "Stop");
    }
}
