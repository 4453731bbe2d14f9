/*
 * Keeps shared open/closed flags for a three-tab and a four-tab layout, plus a three-entry query
 * flag array, and bundles small helpers for showing HTML in a WebView, creating banner ads,
 * logging Firebase Analytics events and swapping fragments. The flag arrays are static, so every
 * instance reads and writes the same state. Each flag method picks its array by the key "3Tabs" or
 * "4Tabs", and the default methods swap in fresh arrays. Only "3Tabs" has a query array.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SpecialFragmentMethods {
    /**
     * Indexed by tab position. A position outside the array length throws
     * ArrayIndexOutOfBoundsException, and a null tabCount makes the string switches below throw
     * NullPointerException.
     */
    private static boolean[] tab3Status={false,false,false};
    private static boolean[] tab4Status={false,false,false,false};
    private static boolean[] i3Query={true,true,true};

    //İnteger Set Tab Status
    public void iSetTabStatus(int position, boolean isOpen, String tabCount){
        // An unrecognised key leaves both arrays unchanged.
        switch (tabCount){
            case "3Tabs":
                tab3Status[position]=isOpen;
                break;
            case "4Tabs":
                tab4Status[position]=isOpen;
                break;
        }
    }

    //İnteger Set Task Status Query
    public void iSetQuery(int position, boolean isOpen, String tabCount){
        // Only "3Tabs" is handled here, so a "4Tabs" query flag is silently ignored.
        switch (tabCount){
            case "3Tabs":
                i3Query[position]=isOpen;
                break;
        }
    }

    //İnteger Get Tab Status
    public boolean iGetTabStatus(int position, String tabCount){
        // Unknown keys fall through and report false.
        boolean isOpen=false;
        switch (tabCount){
            case "3Tabs":
                isOpen= tab3Status[position];
                break;
            case "4Tabs":
                isOpen=tab4Status[position];
                break;
        }
        return isOpen;
    }

    //İnteger Get Task Status Query
    public boolean iGetQuery(int position, String tabCount){
        // Anything other than "3Tabs" returns false, while the stored query flags default to true.
        boolean isOpen=false;

        switch (tabCount){
            case "3Tabs":
                isOpen=i3Query[position];
                break;
        }

        return isOpen;
    }

    //İnteger Default Tab Status
    public void iDefaultTabStatus(String tabCount){
        // Replaces the whole array rather than clearing it, so every position returns to false, or
        // to true for the query flags below.
        boolean[] default3={false,false,false};
        boolean[] default4={false,false,false,false};

        switch (tabCount){
            case "3Tabs":
                tab3Status=default3;
                break;
            case "4Tabs":
                tab4Status=default4;
                break;
        }
    }

    //İnteger Default Task Status Query
    public void iDefaultQuery(String tabCount){
        boolean[] default3={true,true,true};

        if (tabCount.equals("3Tabs")) {
            i3Query = default3;
        }
    }

    //Load Webview Data
    public void writeData(WebView mainWebView, String data){
        mainWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mainWebView.getSettings().setUserAgentString("Android");
        // Empty base URL and null history URL, so the HTML string is the only content and nothing
        // is recorded as a navigable history entry.
        mainWebView.loadDataWithBaseURL("",data,"text/html", "UTF-8",null);
    }

    //Advanced Load Webview Data
    public void writeAdvancedData(WebView mainWebView, String data){
        // Parsed first so that every anchor loses its href, which leaves link text visible but not
        // followable.
        Document doc= Jsoup.parse(data);//Link silme için yapıldı
        // is("a") is true when at least one element in the body is an anchor, so pages without
        // links skip the attribute removal.
        if (doc.body().getAllElements().is("a")) {
            Elements allA = doc.body().select("a");
            allA.removeAttr("href");
        }

        //-----------
        mainWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mainWebView.getSettings().setUserAgentString("Android");
        mainWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); //scroll bar dışta şeffaf hale gelir
        mainWebView.setScrollbarFadingEnabled(true);
        mainWebView.getSettings().setJavaScriptEnabled(true);
        mainWebView.getSettings().setLoadWithOverviewMode(true);
        mainWebView.getSettings().setAllowFileAccess(true);
        mainWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps any navigation inside this WebView instead of handing it to
        // an external browser.
        mainWebView.setWebViewClient(new WebViewClient());
        //-----------

        mainWebView.loadDataWithBaseURL("",doc.toString(),"text/html", "UTF-8",null);
    }

    //Banner Ad
    public AdView setBannerAd(View view){
        return new AdmobClass().newBanner(view);
    }

    public AdView setBannerAd(View view,Activity activity){
        return new AdmobClass().newBanner(view,activity);
    }

    //Firebase Save User Log
    public void sendFirebaseAnalytics(Context context, String setName, String firebaseMessage, String userMessage){
        FirebaseAnalytics mfirebaseAnalytics=FirebaseAnalytics.getInstance(context);

        Bundle bundle=new Bundle();
        // One key/value parameter: firebaseMessage is the parameter key, userMessage its value,
        // and setName becomes the event name.
        bundle.putString(firebaseMessage,userMessage);
        mfirebaseAnalytics.logEvent(setName,bundle);
    }

    //Replace Fragment
    public void replaceFragment(FragmentManager fragmentManager, int id, Fragment fragment){
        // commit() schedules the replace; the new fragment is attached when the manager runs the
        // transaction, not before this returns.
        fragmentManager.beginTransaction().replace(id,fragment).commit();
    }

}
