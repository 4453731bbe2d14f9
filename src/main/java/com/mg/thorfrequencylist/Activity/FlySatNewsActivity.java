/*
 * Loads the FlySat news page, strips it down with Jsoup and shows the result in a WebView with a
 * bundled stylesheet. onCreate binds the views. sat_tv_news then stores the localized URL in
 * MoveData.link[0], asks Google Play services for a current security provider on API levels below
 * 23, and starts the HtmlParse task. The task downloads and cleans the page off the main thread,
 * wraps the body in a minimal HTML document and hands it to write, which configures the WebView
 * and loads the string. MyWebViewClient then swaps the progress bar for the page, or hides both on
 * error.
 */
package com.mg.thorfrequencylist.Activity;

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
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class FlySatNewsActivity extends AppCompatActivity {
    CallMethod callMethod=new CallMethod();
    WebView webView;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_pb_layout);
        callMethod.sam.createActionBar("FlySat - "+getString(R.string.action_news), getSupportActionBar());
        Initialize();
        // onCreate already runs on the main thread, so the load starts right away; only the task's
        // download runs in the background.
        runOnUiThread(this::dataLoadInToolbox);
    }
    /**
     * Only failures raised while starting the load arrive here, such as a Play services or SSL
     * setup exception. Network errors inside the task become an error page in doInBackground
     * instead. Each failure shows a one-button dialog whose message depends on the exception type.
     */
    private void dataLoadInToolbox() {
        try {
            sat_tv_news();
        } catch (ExecutionException e) {
            e.printStackTrace();
            String text = getString(R.string.executionException);
            String action_error = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(FlySatNewsActivity.this, text,action_error);
        } catch (InterruptedException e) {
            e.printStackTrace();
            String text = getString(R.string.interruptedException);
            String action_error = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(FlySatNewsActivity.this, text,action_error);
        } catch (Exception e) {
            String text = getString(R.string.errorConnection);
            String action_error = getString(R.string.action_error);
            callMethod.sam.webviewOneButton(FlySatNewsActivity.this, text,action_error);
        }
    }
    private void sat_tv_news() throws ExecutionException, InterruptedException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, NoSuchAlgorithmException, KeyManagementException {
        // The page path comes from a localized string, so each language loads its own news page;
        // the URL is kept in shared MoveData.
        MoveData.link[0]="https://www.flysat.com/"+getString(R.string.flysat_locate);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Can throw the Play services exceptions declared above, which the generic catch in
            // dataLoadInToolbox reports as a connection error.
            ProviderInstaller.installIfNeeded(this);
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSLv3");
            sslContext.init(null, null, null);
            SSLEngine sslEngine = sslContext.createSSLEngine();
            sslEngine.setEnabledProtocols(sslEngine.getSupportedProtocols());
        }
        new HtmlParse().execute(MoveData.link[0]);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            callMethod.sam.showSnackBarMessage(getCurrentFocus(), getString(R.string.error_connection));
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onPageFinished(WebView view, final String url) {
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
    ///htmlden gelen verileri webview e yazdırma
    private void _write(final String html)
    {
        // Queues write on the WebView's message queue, so the view is configured and loaded on the
        // UI thread.
        webView.post(() -> write(html));
    }
    private class HtmlParse extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
            try {
                // Gives up after 30*1000 = 30000 ms; a timeout surfaces as an IOException and
                // yields the error fragment below.
                Document doc = Jsoup.connect(urls[0]).timeout(30*1000).execute().parse();

                // Comments are removed from the whole document before the body is taken, so none
                // survive the later selections.
                removeComments(doc);
                Element element =doc.body();

                element.select("div.sayfasonu").remove();//alt reklam alanı
                element.select("div.sayfaalti").remove();
                element.select("div.sayfaust").remove();//üst reklam alanı
                element.select("td.solsutunreklam").remove();
                element.select("iframe").remove(); //iframe
                element.select("p.reklam").remove();
                element.select("ins").remove();
                element.select("p.ortali").remove();
                // Keeps the anchor text but drops every href, so no link on the page can navigate
                // away.
                element.select("a").removeAttr("href");//tüm linkleri siliyor
                element.select("script, object, embed, base, meta").remove();
                // Runs after the element removals, so it only walks what is left of the body.
                removeScriptAttributes(element);

                // The stylesheet link is absolute, so it resolves against the app's assets even
                // though write passes an empty base URL.
                String head="<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "    <head>\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/flysat/tumsite.css' />\n" +
                        "    </head>\n";
                return head+element.toString()+"</html>\n";

            } catch (IOException e) {
                e.printStackTrace();
                // The error result is a bare heading without the head block, so it renders without
                // the bundled stylesheet.
                return "<h2>"+getString(R.string.error_connection)+"</h2>";
            }
        }
        /**
         * Drops any attribute whose name starts with "on", or whose trimmed, lower-cased value
         * starts with a script scheme. For example, onclick="x" and href=" JavaScript:go()" are
         * both removed, while class="on" stays. A null value is treated as empty.
         */
        private void removeScriptAttributes(Element root) {
            for (Element el : root.getAllElements()) {
                for (Attribute attr : el.attributes().asList()) {
                    String key = attr.getKey().toLowerCase(Locale.ROOT);
                    String value = attr.getValue() == null ? "" : attr.getValue().trim().toLowerCase(Locale.ROOT);
                    if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:"))
                        el.removeAttr(attr.getKey());
                }
            }
        }
        private void removeComments(Node node){
            // The index advances only when the child is kept, because removing a node shifts the
            // next sibling into slot i. With children [p, #comment, div]: at i=0 it recurses into
            // p; at i=1 it removes the comment; div, now at 1, is visited before i becomes 2.
            for (int i = 0; i < node.childNodeSize();) {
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
        protected void onPostExecute(String html) {
            super.onPostExecute(html);
            // onPostExecute runs on the UI thread, but _write still posts, so loading happens
            // after this callback returns.
            _write(html);
        }
    }
    private void write(String html) {
        // The settings are applied on every call before the load, and the client is installed
        // here, so page-finished and error callbacks fire only for content loaded through write.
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
        // The HTML is passed as a string with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("",html,"text/html","UTF-8",null);
    }
    ///ilk değişkenlerin initialize edilmesi
    private void Initialize()
    {
        webView = findViewById(R.id.c_webview);
        // Stretches the WebView to fill its FrameLayout parent, replacing whatever layout params
        // the layout file set.
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = findViewById(R.id.pgLoading);
        if (MoveData.isFlysatExLinks()){
            // The floating button fragment is added only when external links are enabled; 99 and
            // "send" are passed through as they stand.
            FabButtonFragment<?> fabButtonFragment = new FabButtonFragment().newInstance(99,"send");
            callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.back_frame,fabButtonFragment);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this,"FlySatNewsActivity","Activity","Start");
        // The interstitial is set up here and again in onResume, so a fresh start calls it twice.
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
        // Pairs with the Start event sent in onStart, under the same screen name.
        callMethod.sfm.sendFirebaseAnalytics(this,"FlySatNewsActivity","Activity","Stop");
    }
}
