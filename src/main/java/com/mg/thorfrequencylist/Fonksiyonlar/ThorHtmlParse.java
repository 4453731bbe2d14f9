/*
 * Scrapes the public TV and radio channel listing page with Jsoup on a background thread and
 * stores every table row as a channel record through CsvParse.thorChWriter. A progress dialog is
 * shown, and each stored row advances it. Rows with more than nine cells are read as TV rows with
 * a format column, and the rest as radio rows whose format is fixed to "audio". ctrlConnection
 * records whether the fetch and parse finished, and onPostExecute turns it into a success or error
 * toast.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.mg.thorfrequencylist.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ThorHtmlParse extends AsyncTask<Void, Integer, Void> {

    private ProgressDialog progressDialog;
    /**
     * Written on the background thread and read in onPostExecute, which runs after doInBackground
     * returns.
     */
    private boolean ctrlConnection;
    CallMethod callMethod=new CallMethod();
    private Context mContext;
    private CsvParse csvParse=new CsvParse();

    public ThorHtmlParse(Context context){
        mContext=context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog=callMethod.sam.createDialog(1,mContext);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // values[0] is the running row index published from doInBackground.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (ctrlConnection) {
            String mesaj=mContext.getString(R.string.adc_success);
            callMethod.sam.showToastMessage(mesaj, mContext);
        }else{
            String mesaj=mContext.getString(R.string.error_connection);
            callMethod.sam.showToastMessage(mesaj, mContext);
        }
        progressDialog.dismiss();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Gives up after 30 seconds, which lands in the IOException branch.
            Document doc = Jsoup.connect("https://www.telenorsat.com/broadcast/tv-radio-channel-listings/").timeout(30*1000).execute().parse();

            // Set right after the page is fetched and parsed. A later exception while walking the
            // tables resets it to false in the catch blocks.
            ctrlConnection=true;

            Elements div=doc.body().select("div.gammadelta");
            // Walks to the first div.gammadelta, then its first child's first child. The
            // div.content blocks are removed so only the listing tables remain to be selected. A
            // different page structure throws here and is caught by the generic catch.
            Element height=div.get(0).child(0).child(0);
            Elements div_remove=height.select("div.content");
            div_remove.remove();

            Elements tables=height.select("table");

            int index=1;
            for (Element table:tables) {
                // The table's second child is taken as the row container, so the rows come from
                // that section only.
                Elements tr=table.child(1).select("tr");

                for (Element e:tr) {
                    int veri_size=e.select("td").size();

                    // Ten or more cells means the TV layout, with the format in cell 4 and FEC in
                    // cell 9. Nine or fewer means radio, where TXP moves to cell 4 and FEC to cell
                    // 8.
                    if (veri_size>9) {
                        tvParse(e,index);
                    }else{
                        radioParse(e,index);
                    }
                    publishProgress(index);
                    // The index continues across tables rather than restarting. For example, if
                    // the first table has 5 rows, the second table starts at 6.
                    index++;
                }
            }
        } catch (IOException e) {
            progressDialog.dismiss();
            ctrlConnection=false;
        } catch (Exception e) {
            progressDialog.dismiss();
            ctrlConnection=false;
        }
        return null;
    }

    //TV Kaydı İçin
    private void tvParse(Element child,int index){
        String channelName=child.child(0).text();
        // The literal string "null" marks a missing link. ThorMethod's column helpers treat that
        // text as empty.
        String t_link="null";
        if (child.child(0).getAllElements().is("a")) {
            // The href is taken from the first child of the name cell.
            t_link = child.child(0).child(0).attr("href");
        }
        String sid=child.child(1).text();
        String sat=child.child(2).text();
        String enc=child.child(3).text();
        String format=child.child(4).text();
        String txp=child.child(5).text();
        String freq=child.child(6).text();
        String pol=child.child(7).text();
        String symRate=child.child(8).text();
        String fec=child.child(9).text();

        csvParse.thorChWriter(mContext,index,channelName,sid,sat,enc,format,txp,freq,pol,symRate,fec,t_link);
    }

    //Radio Kaydetme
    private void radioParse(Element child,int index){
        String channelName=child.child(0).text();
        String t_link="null";
        if (child.child(0).getAllElements().is("a")) {
            t_link = child.child(0).child(0).attr("href");
        }
        String sid=child.child(1).text();
        String sat=child.child(2).text();
        String enc=child.child(3).text();
        // Radio rows have no format column, so every later field sits one cell to the left
        // compared with tvParse.
        String format="audio";
        String txp=child.child(4).text();
        String freq=child.child(5).text();
        String pol=child.child(6).text();
        String symRate=child.child(7).text();
        String fec=child.child(8).text();

        csvParse.thorChWriter(mContext,index,channelName,sid,sat,enc,format,txp,freq,pol,symRate,fec,t_link);
    }
}
