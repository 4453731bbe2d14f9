/*
 * Robolectric tests for the About tab and for SpecialFragmentMethods. The first test drives
 * MainActivity through each About row. It checks the toolbar title, the HTML handed to the WebView
 * and the banner slot, and for Help it also checks the collapsible panels and the bundled assets
 * they reference. After each row it presses the FAB to return to the list. The other two tests
 * call SpecialFragmentMethods directly: one checks its per-layout tab and query flags, the other
 * checks that writeAdvancedData strips link targets before loading.
 */
package com.mg.thorfrequencylist;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.Fonksiyonlar.SpecialFragmentMethods;
import com.mg.thorfrequencylist.TabFragment.AboutFragment;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** A2: each About row opens its page (title, HTML, banner; Help's groups and images) and the FAB comes back (Privacy policy: WebViewActivityTest). */
    @Test
    public void aboutRowsOpenTheirPages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Index 3 is the fourth tab, the one that holds the About list.
        tabs.getTabAt(3).select();
        TestUtil.idle();
        String[] titles = {"About", "Licences", "Changelog", "Help"};
        String[] texts = {"Thor Frequency List v0.5.0", "jsoup: MIT licence.", "Thor channel list updated.", "Sending a list by SMS"};
        for (int i = 0; i < 4; i++) {
            // datalist is looked up again on each pass, because the FAB press at the end of the
            // previous pass has put AboutFragment back in main_frame.
            TestUtil.tapRow(activity.findViewById(R.id.datalist), i);
            assertEquals("Thor Frequency List - " + titles[i], activity.getSupportActionBar().getTitle());
            String html = shadowOf((WebView) activity.findViewById(R.id.c_webview)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(texts[i]));
            ViewGroup ads = activity.findViewById(R.id.ads_frame);
            // Rows 0 to 2 must show exactly one child in ads_frame, a banner AdView; the Help page
            // (i == 3) shows none.
            assertEquals(i < 3 ? 1 : 0, ads.getChildCount());
            if (i < 3) assertTrue(ads.getChildAt(0) instanceof AdView);
            if (i == 3) {
                Elements panels = Jsoup.parse(html).select(".panel");
                String[] groups = {"Sending a list by SMS", "Offline update from a host", "Going back to the default Thor list",
                        "Online update", "Going back to the default online list", "Storage permission", "SD card problems"};
                String[] bodies = {"sms_3.jpg", "Host-ed.Net", "Return to the default list",
                        "Online update", "Return to the default list", "Allow storage permission", "ThorFrequencyList"};
                int[] images = {4, 1, 1, 0, 0, 0, 0};
                // Help must have exactly seven panels, checked in order against the three arrays;
                // for example, panel 0 is titled "Sending a list by SMS", its body mentions
                // sms_3.jpg and it holds four images.
                assertEquals(7, panels.size());
                for (int g = 0; g < 7; g++) {
                    assertEquals(groups[g], panels.get(g).select(".panel-title").text());
                    assertTrue(panels.get(g).select(".panel-body").html().contains(bodies[g]));
                    assertEquals(images[g], panels.get(g).select(".panel-body img").size());
                    // Bootstrap 3 finds the body from the toggle's data-target, as the href is stripped.
                    assertEquals("#" + panels.get(g).select(".panel-collapse").attr("id"),
                            panels.get(g).select("[data-toggle=collapse]").attr("data-target"));
                }
                Matcher asset = Pattern.compile("file:///android_asset/([^'\"]+)").matcher(html);
                int n = 0;
                while (asset.find()) {
                    activity.getAssets().open(asset.group(1)).close();
                    n++;
                }
                assertEquals(9, n);
            }
            activity.findViewById(R.id.fab_button).performClick();
            TestUtil.idle();
            // main_frame must hold AboutFragment again, so that the next pass can tap the next
            // row.
            assertEquals(AboutFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        }
    }

    /** SpecialFragmentMethods: tab flags per layout (3 or 4 tabs), query flags (3 tabs only, start true). */
    @Test
    public void tabAndQueryFlags() {
        SpecialFragmentMethods sfm = new SpecialFragmentMethods();
        sfm.iDefaultTabStatus("3Tabs");
        sfm.iDefaultTabStatus("4Tabs");
        sfm.iDefaultQuery("3Tabs");
        // Each layout keeps its own flags. Setting flags for 5Tabs, a layout given no default
        // here, must still leave that flag reading false.
        sfm.iSetTabStatus(2, true, "3Tabs");
        sfm.iSetTabStatus(3, true, "4Tabs");
        sfm.iSetTabStatus(1, true, "5Tabs");
        assertTrue(sfm.iGetTabStatus(2, "3Tabs") && sfm.iGetTabStatus(3, "4Tabs"));
        assertFalse(sfm.iGetTabStatus(2, "4Tabs") || sfm.iGetTabStatus(1, "3Tabs") || sfm.iGetTabStatus(1, "5Tabs"));
        // Resetting 3Tabs clears only that layout's flags; the 4Tabs flag set earlier stays true.
        sfm.iDefaultTabStatus("3Tabs");
        assertFalse(sfm.iGetTabStatus(2, "3Tabs"));
        assertTrue(sfm.iGetTabStatus(3, "4Tabs"));

        // Only 3Tabs got query defaults, so its flags read true while 4Tabs reads false, and
        // setting a 4Tabs query flag leaves the 3Tabs one untouched.
        assertTrue(sfm.iGetQuery(0, "3Tabs"));
        assertFalse(sfm.iGetQuery(0, "4Tabs"));
        sfm.iSetQuery(1, false, "3Tabs");
        sfm.iSetQuery(2, false, "4Tabs");
        assertFalse(sfm.iGetQuery(1, "3Tabs"));
        assertTrue(sfm.iGetQuery(2, "3Tabs"));
        sfm.iDefaultQuery("3Tabs");
        assertTrue(sfm.iGetQuery(1, "3Tabs"));
    }

    /** writeAdvancedData: links keep their text but lose their href; the page goes into the WebView. */
    @Test
    public void writeAdvancedDataDropsLinks() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        new SpecialFragmentMethods().writeAdvancedData(webView, "<p>See <a href='https://www.flysat.com/x'>FlySat</a> and <a href=\"#c1\">more</a></p>");
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Both anchors, the off-site one and the in-page "#c1" one, keep their tag and text but
        // lose the href attribute.
        assertTrue(html, html.contains("<p>See <a>FlySat</a> and <a>more</a></p>"));
        assertFalse(html.contains("href"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
