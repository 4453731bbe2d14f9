package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a KingOfSat beam page and returns the root-relative path of its coverage-map image (the
 * first image whose src starts with "/"), or null when the page has none or cannot be read.
 */
public class KingOfSatBeam extends AsyncTask<String, Void, String> {

    private Context mContext;

    public KingOfSatBeam(Context context) {
        this.mContext = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            Document document = Jsoup.connect(strings[0]).timeout(30000).execute().parse();
            Element image = document.selectFirst("img[src^=/]");
            return image != null ? image.attr("src") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
