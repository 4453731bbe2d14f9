/*
 * Shows one of three news pages from a satellite listing site in a WebView, chosen by the tab
 * position in the fragment arguments. After the views are found, dataLoadInToolbox calls one tab
 * method, which either starts an HtmlParse task that downloads the page and strips it with jsoup,
 * or reuses the HTML kept in sHtml when the "3Tabs" flag for that position is cleared. Either way
 * the HTML reaches the WebView through _write and write. The progress bar shown in startParse is
 * hidden only by MyWebViewClient, once the page finishes or a request fails.
 */
package com.mg.thorfrequencylist.Fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class KingOfSatNewsFragment extends Fragment {
    /**
     * One kept page per tab position 0 to 2, written by HtmlParse after a successful fetch and
     * read back by the tab methods when their flag is cleared.
     */
    private final String[] sHtml = new String[3];
    private static final String ARG_POSITION = "mPosition";

    private int mPosition;
    private String mBaseUrl;
    private WebView webView;
    private ProgressBar progressBar;
    private CallMethod callMethod = new CallMethod<>();


    public KingOfSatNewsFragment() {
        // Required empty public constructor
    }


    /**
     * Builds a separate fragment instead of configuring this one; the position goes into the
     * argument bundle so it survives when the system recreates the fragment. Positions 0, 1 and 2
     * select TV, radio and data news; for any other value no case in dataLoadInToolbox matches and
     * nothing is loaded.
     */
    public KingOfSatNewsFragment newInstance(int position) {
        KingOfSatNewsFragment fragment = new KingOfSatNewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPosition keeps its default 0, so the TV news tab is loaded.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        }
        // The subdomain comes from a string resource; this base is used both for the page URLs and
        // for rewriting image sources in HtmlParse.
        mBaseUrl = "https://"+getString(R.string.kingofsat_locate)+".kingofsat.net";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_pb_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run before startParse, which uses progressBar and webView right away.
        Initialize(view);
        startParse();
    }

    private void startParse() {
        // The spinner stays up and the WebView hidden until MyWebViewClient reverses both.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        // The worker thread only posts dataLoadInToolbox back to the UI thread, so the tab method
        // and AsyncTask.execute run on the main thread; the network fetch itself runs in
        // HtmlParse.doInBackground.
        new Thread(() -> getActivity().runOnUiThread(this::dataLoadInToolbox)).start();
    }

    private void dataLoadInToolbox() {
        try {
            switch (mPosition) {
                case 0:
                    sat_tv_news();
                    break;
                case 1:
                    sat_radio_news();
                    break;
                case 2:
                    sat_data_news();
                    break;
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            callMethod.sam.webviewOneButton(getContext(), getString(R.string.executionException), getString(R.string.action_error));
        } catch (InterruptedException e) {
            e.printStackTrace();
            callMethod.sam.webviewOneButton(getContext(), getString(R.string.interruptedException), getString(R.string.action_error));
        } catch (Exception e) {
            // Any other exception, including a runtime failure in the helpers, shows the generic
            // connection error dialog.
            callMethod.sam.webviewOneButton(getContext(), getString(R.string.errorConnection), getString(R.string.action_error));
        }
    }

    private void sat_tv_news() throws ExecutionException, InterruptedException {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_tv", "TV", "true");
        // A true flag for slot 0 means fetch anew; HtmlParse sets it to false after storing
        // sHtml[0], so later visits write the kept page instead.
        if (callMethod.sfm.iGetQuery(0,"3Tabs")) {
            // The URL is also stored in the shared MoveData.link slot for this tab.
            MoveData.link[0] = mBaseUrl+"/news.php?pos=0.8W";
            // A new task is created on every call because an AsyncTask instance can be executed
            // only once.
            new HtmlParse().execute(MoveData.link[0]);
        } else {
            _write(sHtml[0]);
        }
    }

    /**
     * Same flow as sat_tv_news, using slot 1 and the radio news page.
     */
    private void sat_radio_news() throws ExecutionException, InterruptedException {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_radio", "Radio", "true");
        if (callMethod.sfm.iGetQuery(1,"3Tabs")) {
            MoveData.link[1] = mBaseUrl+"/radionews.php?pos=0.8W";
            new HtmlParse().execute(MoveData.link[1]);
        } else {
            _write(sHtml[1]);
        }
    }

    /**
     * Same flow as sat_tv_news, using slot 2 and the data news page.
     */
    private void sat_data_news() throws ExecutionException, InterruptedException {
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatNewsFragment_news", "News", "true");
        if (callMethod.sfm.iGetQuery(2,"3Tabs")) {
            MoveData.link[2] = mBaseUrl+"/datanews.php?pos=0.8W";
            new HtmlParse().execute(MoveData.link[2]);
        } else {
            _write(sHtml[2]);
        }
    }

    private void _write(String s) {
        // Posting to the WebView queues write on the UI thread behind pending work; this path is
        // used both for cached pages and for the result from onPostExecute.
        webView.post(() -> write(s));
    }

    /**
     * The WebView settings are reapplied on every write before the HTML is loaded.
     */
    private void write(String text) {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUserAgentString("Android");
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loading so that onPageFinished or onReceivedError fires for
        // this load and swaps the visibility.
        webView.setWebViewClient(new MyWebViewClient());

        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", null);
    }

    private void Initialize(View view) {
        webView = view.findViewById(R.id.c_webview);
        // The WebView is forced to fill its FrameLayout parent in both directions.
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = view.findViewById(R.id.pgLoading);
        // When the shared flag is on, a FabButtonFragment built with the values shown is placed
        // into back_frame of this fragment's child manager.
        if (MoveData.isKingofsatExLinks()) {
            FabButtonFragment fabButtonFragment = new FabButtonFragment<>().newInstance(88, "send");
            callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fabButtonFragment);
        }
    }

    /**
     * Downloads one page, trims it to its main block and wraps it in a document with local
     * stylesheets; the enclosing mPosition picks the sHtml slot.
     */
    private class HtmlParse extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Waits up to 30000 ms; network failures end in the IOException catch below.
                Document document = Jsoup.connect(strings[0]).timeout(30000).execute().parse();
                Element body = document.body();
                Elements aTag;

                //ads remove
                Elements ads = document.select("div.cc_banner-wrapper");
                // Banners, ins elements, menu tables and iframes are removed from the whole
                // document before the work narrows to the main block.
                ads.remove();
                ads = document.select("ins");
                ads.remove();
                //menu of site remove;
                ads = document.select("table.menu");
                ads.remove();

                ads = document.select("iframe");
                ads.remove();

                Element widthMain = body.selectFirst("div.w3-main");
                // Throwing here sends a page without the expected main block to the same error
                // heading as a failed download.
                if (widthMain == null) throw new IOException("no div.w3-main");
                ads = widthMain.select("div.satlist");
                ads.remove();
                ads = widthMain.select("div.head");
                ads.remove();
                ads = widthMain.select("div.w3-center");
                ads.remove();
                ads = widthMain.select("div.w3-right");
                ads.remove();
                ads = widthMain.select("div.w3-left");
                ads.remove();

                //table metro-blue
                ads = widthMain.select("table[class='footable metro-blue phone breakpoint footable-loaded']");
                ads.remove();

                //header
                ads = widthMain.select("div#header");
                // Drops every earlier sibling of the header before the header itself, clearing
                // everything above it within its parent.
                ads.prevAll().remove();
                ads.remove();

                Elements h4 = widthMain.select("h4");
                Elements div = widthMain.select("div.section");
                Elements center;
                // The last h4 and last section are removed only when more than one section exists:
                // with three sections the third goes, with one section nothing is removed.
                if (div.size()>1) {
                    if (!h4.isEmpty()) h4.last().remove();
                    div.last().remove();
                }

                // is() is true if any element in the block is a center, and only the last center
                // is removed.
                if (widthMain.getAllElements().is("center")) {
                    center = widthMain.select("center");
                    center.last().remove();
                }
                // Only the last paragraph in the block is removed.
                if (widthMain.getAllElements().is("p"))  widthMain.select("p").last().remove();

                Elements images = widthMain.select("img");
                // Site-relative sources get the base prepended, so a src of "/a.png" becomes
                // mBaseUrl + "/a.png" and loads without a page base URL.
                for (Element image: images) {
                    String src = image.attr("src");
                    String onError = image.attr("onerror");
                    image.attr("src", mBaseUrl+src);
                    image.attr("onerror", onError.replace("/", mBaseUrl));
                }

                aTag = widthMain.select("a");
                // Links keep their text but lose href, so taps on them do not navigate away from
                // the loaded HTML.
                aTag.removeAttr("href");

                // The page is kept for this tab, and the cleared flag makes a later view of the
                // tab show it again instead of fetching it anew.
                sHtml[mPosition] = "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "    <head>\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/kingofsat/footable.core.min.css' />\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/kingofsat/font-awesome.min.css' />\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/kingofsat/footable.metro.min.css' />\n" +
                        "        <link rel='stylesheet' href= 'file:///android_asset/kingofsat/kos_202006.css' />\n" +
                        "    </head>\n" +
                        " <body>"
                        + widthMain.toString() +
                        "</body></html>\n";
                callMethod.sfm.iSetQuery(mPosition, false, "3Tabs");
                // The kept page is also the task result handed to onPostExecute.
                return sHtml[mPosition];
            } catch (IOException e) {
                e.printStackTrace();
                // On failure nothing is stored and the flag stays set, so the next visit to the
                // tab fetches again.
                return "<h2>"+getString(R.string.error_connection)+"</h2>";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread; the result still goes through _write so it
            // queues behind other WebView work.
            _write(s);
        }
    }

    /**
     * Ends the loading state: the page or an error snackbar replaces the progress bar.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload fires for each failed request, not only the main page, and hides both
            // the WebView and the spinner.
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.error_connection));
            webView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Both branches do the same thing, so the page is shown and the spinner removed on
                // any API level.
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        private String getJavascript() {
            return  "var doc = document.body;\n" +
                    "doc.select(\"div.cc_banner-wrapper\").remove();\n" +
                    "var ads = doc.selectAll(\"ins\");\n" +
                    "for(var ad of ads) ad.remove();\n" +
                    "var menu =doc.selectAll(\"table.menu\");\n" +
                    "for(var m of menu) m.remove();\n" +
                    "var iframe = doc.selectAll(\"iframe\");\n" +
                    "for(var i of iframe) i.remove();\n" +
                    "var main = doc.select(\"div.w3-main\");\n" +
                    "main.select(\"div.satlist\").remove();\n" +
                    "main.select(\"div.head\").remove();\n" +
                    "main.select(\"div.w3-center\").remove();\n" +
                    "main.select(\"div.w3-right\").remove();\n" +
                    "main.select(\"div.w3-left\").remove();\n" +
                    "main.select(\"table[class='footable metro-blue phone breakpoint footable-loaded']\").remove();\n" +
                    "var p =main.select(\"div#header\");\n" +
                    "p.previousSibling.remove();\n" +
                    "p.remove();\n" +
                    "var h4 = main.selectAll(\"h4\");\n" +
                    "h4[h4.length-1].remove();\n" +
                    "var secc = main.selectAll(\"div.section\");\n" +
                    "secc[secc.length-1].remove();\n" +
                    "var center =  main.getElementsByTagName(\"center\");\n" +
                    "if(center.length>0)center[center.length-1].remove();\n" +
                    "var aa = main.selectAll(\"a\");\n" +
                    "for(var a of aa) a.removeAttribute(\"href\");";
        }
    }
}
