/*
 * Shows one web page with JavaScript on. onCreate reads the "url" string extra and loads it, and
 * the WebViewClient hides the progress bar when the page reports it has finished. The action bar's
 * up arrow finishes the activity.
 */
package com.mg.thorfrequencylist.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mg.thorfrequencylist.R;

/**
 * Opens the page of the "url" extra in a WebView; the progress bar shows until the page has
 * loaded and the up arrow closes the screen.
 */
public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_pb_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.c_webview);
        progressBar = findViewById(R.id.pgLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The starting intent must carry extras with a "url" entry; with no extras at all,
        // getExtras() returns null and this line throws.
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
