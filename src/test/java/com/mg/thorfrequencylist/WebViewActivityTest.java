/*
 * Drives the About tab with Robolectric, then checks WebViewActivity. The intent that MainActivity
 * starts is captured and replayed into a fresh WebViewActivity, and ShadowWebView stands in for
 * page loading. The test then checks the loaded address, the progress view before and after the
 * page-finished callback, and closing through the up button.
 */
package com.mg.thorfrequencylist;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** A2/A3: About's Privacy policy row opens its address in WebViewActivity; the progress bar shows until it loads; up closes. */
    @Test
    public void privacyPolicyOpensInWebView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        TestUtil.idle();
        TestUtil.tapRow(main.findViewById(R.id.datalist), 4);
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here and replayed by hand below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.c_webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://appmaker.example/mymobileapss/privacypolicy.html", web.getLastLoadedUrl());
        View progress = activity.findViewById(R.id.pgLoading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // ShadowWebView never loads pages, so the activity's own WebViewClient is told the page
        // finished, which reaches the step that hides the progress view.
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
        // Sends android.R.id.home through the activity's options-item handling, as the toolbar up
        // button would.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
