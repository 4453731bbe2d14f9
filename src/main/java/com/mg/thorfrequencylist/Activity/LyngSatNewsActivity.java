/*
 * Fetches the LyngSat headlines page on a background thread with Jsoup, trims it, and shows the
 * result in a WebView. The trimming removes HTML comments, iframes and ins elements, unwanted
 * tables and link targets. onCreate binds the views first and then starts loading. HtmlParse
 * downloads and rewrites the page off the UI thread and returns one HTML string. _write posts that
 * string to the WebView. MyWebViewClient then swaps the progress bar for the page once it
 * finishes, or hides both when the main frame fails.
 */
package com.mg.thorfrequencylist.Activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class LyngSatNewsActivity extends AppCompatActivity {

    /**
     * Helper whose sam and sfm members supply the action bar, dialog, snackbar, ad and analytics
     * calls made throughout this activity.
     */
    CallMethod callMethod = new CallMethod<>();
    WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_pb_layout);
        callMethod.sam.createActionBar("LyngSat - " + getString(R.string.action_news), getSupportActionBar());
        // Must run before loading starts, because write and MyWebViewClient use webView and
        // progressBar, which stay null until this binds them.
        Initialize();
        // onCreate already runs on the UI thread, so runOnUiThread runs the lambda at once. That
        // also means the AsyncTask is started from the UI thread, as AsyncTask requires.
        runOnUiThread(() -> dataLoadInToolbox());
    }

    /**
     * Download and parse failures never reach this method, because doInBackground catches them
     * itself. Only exceptions thrown while preparing or starting the task land here, and each one
     * becomes a one-button error dialog with its own message string.
     */
    private void dataLoadInToolbox() {
        try {
            sat_tv_news();
        } catch (ExecutionException e) {
            e.printStackTrace();
            String text = getString(R.string.executionException);
            String title = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(this, text, title);
        } catch (InterruptedException e) {
            e.printStackTrace();
            String text = getString(R.string.interruptedException);
            String title = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(this, text, title);
        } catch (Exception e) {
            String text = getString(R.string.errorConnection);
            String title = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(this, text, title);
        }
    }

    /**
     * Stores the page address in the static MoveData.link[0], so any other code reading that slot
     * sees it. Below API 23 it first runs the Play services provider install and an SSLContext
     * setup, then starts the fetch.
     */
    private void sat_tv_news() throws ExecutionException, InterruptedException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, KeyManagementException, NoSuchAlgorithmException {
        MoveData.link[0] = "https://www.lyngsat.com/headlines.html";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Throws GooglePlayServicesNotAvailableException or
            // GooglePlayServicesRepairableException when the provider cannot be installed. Both
            // propagate to the catch-all in dataLoadInToolbox.
            ProviderInstaller.installIfNeeded(this);
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSLv3");
            sslContext.init(null, null, null);
            SSLEngine sslEngine = sslContext.createSSLEngine();
            sslEngine.setEnabledProtocols(sslEngine.getSupportedProtocols());
        }
        // A new HtmlParse is created on each call, because an AsyncTask instance can be executed
        // only once.
        new HtmlParse().execute(MoveData.link[0]);
    }

    /**
     * Reapplies all settings on every call. The client is set before loadDataWithBaseURL, so its
     * callbacks already cover this load.
     */
    private void write(String data) {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());
        // Loads the string itself as UTF-8 HTML rather than fetching a URL.
        webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null);
    }

    private void _write(final String data) {
        // post queues write on the WebView's message queue, so it runs on the UI thread after the
        // current message finishes.
        webView.post(() -> write(data));
    }

    private void Initialize() {
        webView = findViewById(R.id.c_webview);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = findViewById(R.id.pgLoading);

        // The floating button fragment is added only when MoveData.isLyngsatExLinks() returns
        // true. Otherwise back_frame is left as the layout defines it.
        if (MoveData.isLyngsatExLinks()) {
            FabButtonFragment fabButtonFragment = new FabButtonFragment().newInstance(99,"send");
            callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.back_frame, fabButtonFragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home arrow behaves like the back key. Every other item returns false and
        // is left unhandled here.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatNewsActivity", "Activity", "Start");
        // Called in both onStart and onResume, so on first display the interstitial setup runs
        // twice.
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
        callMethod.sfm.sendFirebaseAnalytics(this, "LyngSatNewsActivity", "Activity", "Stop");
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Hides the WebView so a failed page is not shown, and removes the spinner so it does not
         * keep turning.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the page itself hides it; a failed image or stylesheet does not.
            if (!request.isForMainFrame())
                return;
            callMethod.sam.showSnackBarMessage(view, getString(R.string.error_connection));
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Both branches make the page visible and hide the spinner, whatever the API level.
            super.onPageFinished(view, url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner, non-static task that holds a reference to the activity. doInBackground produces
     * either the rewritten page or an error snippet, and onPostExecute passes it to _write on the
     * UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class HtmlParse extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Timeout is 30 * 1000 = 30000 ms. An IOException from connect or parse, or a
                // page without the expected table, returns the error snippet below.
                Document doc = Jsoup.connect(urls[0]).timeout(30 * 1000).execute().parse();
                // Strips every comment node from the whole document before the body is serialized.
                removeComments(doc);
                Element body = doc.body();
                body.select("iframe").remove();
                body.select("ins").remove();
                Element table = body.selectFirst("table.bigtable");
                // Walks the children of the first grandchild of table.bigtable. A missing table or
                // child throws a RuntimeException here, which the catch below turns into the error
                // snippet.
                Elements tables = table.child(0).child(0).children();
                // Keeps children without a width attribute and those whose width is exactly 728.
                // The i-- re-checks the element that shifts into slot i after a removal. For
                // example, children widths [728, 300, none] become [728, none].
                for (int i = 0; i < tables.size(); i++) {
                    if (tables.get(i).hasAttr("width") && !tables.get(i).attr("width").equals("728")) {
                        tables.remove(i);
                        i--;
                    }
                }
                // The first child left after filtering is taken as the news table. An empty list
                // throws here and is caught below.
                Element newsTable = tables.get(0);
                newsTable.select("table[width='720']").remove();
                newsTable.select("div.desktab").remove();
                // Drops the news table's second child element. With fewer than two children this
                // throws, which also leads to the error snippet.
                newsTable.child(1).remove();
                // Removes href from every link in the body, so tapping a link in the WebView goes
                // nowhere.
                body.select("a").removeAttr("href");

                // The whole body is emitted, not just newsTable. The edits above change it in place
                // because the selections refer to nodes inside the body.
                return ("<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "    <head>\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/lyngsat/general.css' />\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/lyngsat/responsive.css' />\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/lyngsat/style.css' />\n" +
                        "    </head>\n" +
                        body.toString() +
                        "</html>\n");
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // The error snippet is a bare h2 without the asset stylesheets. It still flows
                // through onPostExecute and is displayed like a page.
                return "<h2>" + getString(R.string.error_connection) + "</h2>";
            }
        }

        /**
         * Depth-first walk. The index advances only when a child is kept, because removing a node
         * shifts its next sibling into slot i.
         */
        private void removeComments(Node node) {
            for (int i = 0; i < node.childNodeSize(); ) {
                Node child = node.childNode(i);
                if (child.nodeName().equals("#comment"))
                    child.remove();
                else {
                    removeComments(child);
                    i++;
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // s is never null here, because both paths of doInBackground return a string.
            _write(s);
        }
    }
}
