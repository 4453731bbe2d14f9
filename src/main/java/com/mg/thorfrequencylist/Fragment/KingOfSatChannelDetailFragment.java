/*
 * Shows one of four detail pages for a single channel, chosen by the integer position stored in
 * the fragment arguments. newInstance packs the channel list and the position into a Bundle,
 * onCreate unpacks them, onCreateView inflates a layout for that position, and onViewCreated
 * passes the view to one builder. The builders fill a WebView with an HTML table, fill a
 * RecyclerView with channels on the same transponder, or load a coverage map image. They share the
 * static MoveData tables, headers and link array, plus two static URL fields, so results from one
 * instance are seen by the next.
 */
package com.mg.thorfrequencylist.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.DownloadImageTask;
import com.mg.thorfrequencylist.Fonksiyonlar.KingOfSatBeam;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.TouchImageView;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatChannelDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Helper object whose km, sfm and sam members supply every lookup, formatting, analytics and
     * dialog call used below.
     */
    private CallMethod callMethod = new CallMethod<KingOfSatModul>();
    private RecyclerView dataList;
    private WebView webview;
    /**
     * Selects the page: 0 general, 1 technical, 2 same-transponder list, 3 coverage map;
     * onCreateView and onViewCreated both switch on it.
     */
    private int mPosition;
    /**
     * Static, so it outlives this instance; the map page's cached branch reloads whatever URL an
     * earlier instance stored here.
     */
    private static String imageUrl = "";
    /**
     * Static for the same reason; it keeps the last built beam page link, which is copied into
     * MoveData.link[3] on every map visit.
     */
    private static String mapLink = "";
    private AdView mAdView;
    /**
     * Every builder reads only element 0, the channel being shown.
     */
    private ArrayList<KingOfSatModul> arrayList;
    /**
     * Filled only by the transponder page; onItemClick and the tpList menu action read it, so on
     * other pages it stays null.
     */
    private List<KingOfSatModul> mSameList;

    public KingOfSatChannelDetailFragment() {
    }

    /**
     * This is an instance method that returns a fresh fragment, so a caller needs an existing
     * instance to reach it; the keys "kdiArray" and "kdiLoad" must match those read in onCreate.
     */
    public KingOfSatChannelDetailFragment newInstance(ArrayList<KingOfSatModul> arrayList, int position) {
        KingOfSatChannelDetailFragment fragment = new KingOfSatChannelDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("kdiArray", arrayList);
        args.putInt("kdiLoad", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page falls back to position 0, the general info page.
        mPosition = getArguments()!=null ? getArguments().getInt("kdiLoad") : 0;
        arrayList = getArguments().getParcelableArrayList("kdiArray");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Positions 0 and 1 share the WebView layout. Any other value returns null, so Android
        // creates no view and never calls onViewCreated.
        switch (mPosition){
            case 0:
            case 1:
                return inflater.inflate(R.layout.webview_layout, container, false);
            case 2:
                return inflater.inflate(R.layout.data_list_view, container, false);
            case 3:
                return inflater.inflate(R.layout.imageview_layout, container, false);
            default:
                return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);

        // position - 0 is "general_info"
        // position - 1 is "technical_info"
        // position - 2 is "the_some_channels_inside_txp"
        // position - 3 is "channel_coverage_map"
        switch (mPosition){
            case 0:
                channel_general_info(view);
                break;
            case 1:
                channel_technical_info(view);
                break;
            case 2:
                the_some_channels_inside_txp(view);
                break;
            case 3:
                channel_coverage_map(view);
                break;
        }
    }

    /**
     * On the first visit, while tab status 3 under "4Tabs" is false, it builds the beam page link
     * and resolves the image URL in the background. Later visits reload the URL cached in the
     * static imageUrl. Any exception shows a one-button error dialog instead.
     */
    private void channel_coverage_map(View view) {
        try {
            TouchImageView imageView = view.findViewById(R.id.c_imageview);
            if (!callMethod.sfm.iGetTabStatus(3, "4Tabs")){
                KingOfSatModul tempModul = arrayList.get(0);
                KingOfSatModul km = callMethod.km.getFreq(tempModul);
                final String site = "https://" + getString(R.string.kingofsat_locate) + ".kingofsat.net";
                mapLink = site + "/" + km.getBeamLink();
                // The URL is built in onPostExecute, once KingOfSatBeam has finished, so the main
                // thread does not wait for it. A null result stores the literal string "null" as
                // the image URL.
                new KingOfSatBeam(getContext()) {
                    @Override
                    protected void onPostExecute(String result) {
                        if (result != null){
                            imageUrl = site + result;
                        }else {
                            imageUrl = "null";
                        }
                        // The status is set only after the lookup. If an exception is thrown
                        // before the lookup starts, the status stays unset and the next visit
                        // tries again.
                        callMethod.sfm.iSetTabStatus(3, true, "4Tabs");
                        new DownloadImageTask(imageView).execute(imageUrl);
                    }
                }.execute(mapLink);
                // This analytics call runs as soon as the background task is started, before
                // onPostExecute has stored the URL.
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "true");
            }
            else{
                new DownloadImageTask(imageView).execute(imageUrl);
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "false");
            }
        }catch (Exception e){
            e.printStackTrace();
            callMethod.sam.webviewOneButton(getContext(), getString(R.string.error_connection), getString(R.string.adc_error));
            callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_map", "image", "false");
        }
        // Runs after the try block, so even after a failure the link holds mapLink from this or an
        // earlier instance.
        MoveData.link[3] = mapLink;
        // Page 1 never calls fabButton; pages 0, 2 and 3 do.
        fabButton();
    }

    /**
     * It first collects rows of MoveData.freqTable whose TXP equals the channel's TXP, ignoring
     * case. It then collects rows of MoveData.channelTable whose freqId matches any of those rows.
     * For example, two frequency rows with TXP "12" carrying 3 and 2 channels give a list of 5.
     */
    private void the_some_channels_inside_txp(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        LinearLayout lin = view.findViewById(R.id.parent);
        lin.setBackgroundColor(getResources().getColor(R.color.gray));
        List<KingOfSatModul> sameTxpList = new ArrayList<>();
        KingOfSatModul tempModul = arrayList.get(0);
        KingOfSatModul km = callMethod.km.getFreq(tempModul);
        for (KingOfSatModul k : (List<KingOfSatModul>) MoveData.freqTable){
            if(k.getTXP().equalsIgnoreCase(km.getTXP())){
                sameTxpList.add(k);
            }
        }
        List<KingOfSatModul> sameList = new ArrayList<>();
        for (KingOfSatModul k : sameTxpList) {
            for (KingOfSatModul k1 : (List<KingOfSatModul>) MoveData.channelTable) {
                // contains does a linear search, so this pass costs roughly channels times
                // matches; it keeps a channel out of the list twice when several frequency rows
                // share its freqId.
                if (k.getFreqId() == k1.getFreqId() && !sameList.contains(k1)) {
                    sameList.add(k1);
                }
            }
        }
        // Passing this makes onItemClick receive the positions clicked in this list.
        DataListAdapter mAdapter = new DataListAdapter<KingOfSatModul>(sameList, "kingofsat", 1, this);
        dataList.setAdapter(mAdapter);
        mSameList = sameList;
        // The transponder link comes from the first matching frequency row, not from km itself.
        MoveData.link[2] = "https://" + getString(R.string.kingofsat_locate) + ".kingofsat.net/" + sameTxpList.get(0).getTransponderLink();
        fabButton();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_tp", "list", km.getTXP());
    }

    private void channel_technical_info(View view) {
        webview  = view.findViewById(R.id.c_webview);
        // Uses header indexes 1 to 16, skipping 6 and 8, and strips single quotes from each header
        // before it becomes a label.
        String[] s = MoveData.csvTitleFreq;
        KingOfSatModul tempModul = arrayList.get(0);
        KingOfSatModul km = callMethod.km.getFreq(tempModul);
        String html = "<font face='verdana' color='#2196f3' ><b><u>" + s[1].replace("'", "") + "</u></b></font>: " + km.getOrbitalPosition() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[2].replace("'", "") + "</u></b></font>: " + km.getSatellite() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[3].replace("'", "") + "</u></b></font>: " + km.getFrequency() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[4].replace("'", "") + "</u></b></font>: " + km.getPolarization() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[5].replace("'", "") + "</u></b></font>: " + km.getTXP() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[7].replace("'", "") + "</u></b></font>: " + km.getBeam() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[9].replace("'", "") + "</u></b></font>: " + km.getStandart() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[10].replace("'", "") + "</u></b></font>: " + km.getModulation() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[11].replace("'", "") + "</u></b></font>: " + km.getSymbolRate() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[12].replace("'", "") + "</u></b></font>: " + km.getFEC() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[13].replace("'", "") + "</u></b></font>: " + km.getProvider() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[14].replace("'", "") + "</u></b></font>: " + km.getBitrate() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[15].replace("'", "") + "</u></b></font>: " + km.getNetworkId() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[16].replace("'", "") + "</u></b></font>: " + km.getTransponderId() + "<br/>";
        callMethod.sfm.writeAdvancedData(webview, html);
        // Unlike the general page, this page passes the activity when creating the banner; the
        // returned view is paused, resumed and destroyed in the lifecycle methods below.
        mAdView = callMethod.sfm.setBannerAd(view, getActivity());
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_technical", "webview", km.getFrequency());
    }

    private void channel_general_info(View view) {
        webview = view.findViewById(R.id.c_webview);
        // Uses channel header indexes 2 to 15, skipping 6; audio PIDs, packages and encryption are
        // reformatted before insertion, and packages turn "/" separators into ", ".
        String[] s = MoveData.csvTitleCh;
        KingOfSatModul tempModul = arrayList.get(0);
        String audioPids = callMethod.km.convertStringApid(tempModul.getA_pid());
        String packages = callMethod.km.editString(tempModul.getPackage(), "/", ", ");
        String encryption = callMethod.km.editString(tempModul.getEncryption(), ",", ", ");
        String html = "<font face='verdana' color='#2196f3' ><b><u>" + s[2].replace("'", "") + "</u></b></font>: " + tempModul.getChannelName() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[3].replace("'", "") + "</u></b></font>: " + tempModul.getCountry() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[4].replace("'", "") + "</u></b></font>: " + tempModul.getCategory() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[5].replace("'", "") + "</u></b></font>: " + packages + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[7].replace("'", "") + "</u></b></font>: " + encryption + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[8].replace("'", "") + "</u></b></font>: " + tempModul.getSid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[9].replace("'", "") + "</u></b></font>: " + tempModul.getType() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[10].replace("'", "") + "</u></b></font>: " + tempModul.getV_pid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[11].replace("'", "") + "</u></b></font>: " + audioPids + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[12].replace("'", "") + "</u></b></font>: " + tempModul.getPMT() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[13].replace("'", "") + "</u></b></font>: " + tempModul.getPCR() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[14].replace("'", "") + "</u></b></font>: " + tempModul.getTXT() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[15].replace("'", "") + "</u></b></font>: " + tempModul.getUpdate() + "<br/>";
        callMethod.sfm.writeAdvancedData(webview, html);
        // The history link uses http, while the map and transponder links use https.
        MoveData.link[0] = "http://" + getString(R.string.kingofsat_locate) + ".kingofsat.net/" + tempModul.getHistory();
        fabButton();
        mAdView = callMethod.sfm.setBannerAd(view);
        View adView = view.findViewById(R.id.ads_frame);
        // setPadding takes pixels, so this 200-pixel bottom gap varies in physical size with
        // screen density.
        adView.setPadding(0, 0, 0, 200);
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatChannelDetailFragment_general", "webview", tempModul.getChannelName());
    }

    /**
     * Builds a dialog that mixes channel fields from cModul with orbit, satellite, beam and
     * provider from its frequency row kModul. Here quotes become spaces and are then trimmed, so
     * "Sat'Name" becomes "Sat Name", while the page builders delete quotes and give "SatName".
     */
    private void Set_Dialog_Channel_Info(KingOfSatModul cModul, KingOfSatModul kModul) {
        String[] s = MoveData.csvTitleCh;
        String[] _s = MoveData.csvTitleFreq;
        String packages = callMethod.km.editString(cModul.getPackage(), "/", ", ");
        String encryption = callMethod.km.editString(cModul.getEncryption(), ",", ", ");
        String html = "<font face='verdana' color='#2196f3' ><b><u>" + s[2].replace("'", " ").trim() + "</u></b></font>: " + cModul.getChannelName() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[3].replace("'", " ").trim() + "</u></b></font>: " + cModul.getCountry() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[4].replace("'", " ").trim() + "</u></b></font>: " + cModul.getCategory() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[5].replace("'", " ").trim() + "</u></b></font>: " + packages + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[7].replace("'", " ").trim() + "</u></b></font>: " + encryption + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + _s[1].replace("'", " ").trim() + "</u></b></font>: " + kModul.getOrbitalPosition() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + _s[2].replace("'", " ").trim() + "</u></b></font>: " + kModul.getSatellite() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + _s[7].replace("'", " ").trim() + "</u></b></font>: " + kModul.getBeam() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + _s[13].replace("'", " ").trim() + "</u></b></font>: " + kModul.getProvider() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + s[15].replace("'", " ").trim() + "</u></b></font>: " + cModul.getUpdate() + "<br/>";
        callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), html, getResources().getString(R.string.adc_channel_info), cModul, kModul);
    }

    /**
     * Adds the floating button only when MoveData.isKingofsatExLinks() is true, replacing whatever
     * child fragment sits in R.id.back_frame, so each layout that reaches this call must contain
     * that frame.
     */
    private void fabButton() {
        if (MoveData.isKingofsatExLinks()) {
            FabButtonFragment fabFragment = new FabButtonFragment().newInstance(88, "send");
            callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fabFragment);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.findItem(R.id.action_search2).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);
        // Visibility follows the tab currently selected in the shared MoveData.tabLayout rather
        // than mPosition, so the Send and tpList items appear only while the transponder list tab
        // is selected.
        if (MoveData.tabLayout.getSelectedTabPosition() == 2){
            menu.findItem(R.id.Send).setVisible(true);
            menu.findItem(R.id.tpList).setVisible(true);
        }
        else{
            menu.findItem(R.id.Send).setVisible(false);
            menu.findItem(R.id.tpList).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 1);
                break;
            case R.id.tpList:
                // Hands the transponder channel list to the next activity and then shows an
                // interstitial ad.
                callMethod.km.dataSendActivity(mSameList, getActivity(), "", getContext());
                callMethod.interstitialAd(getActivity());
                break;
        }
        // Returning false for every item lets Android keep offering the selection to other
        // handlers.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions that are non-zero multiples of 9 (9, 18, 27...) are ignored. Every other
        // position is mapped back into mSameList by subtracting one entry per full nine. For
        // example, i = 15 gives index 14, i = 10 gives 9, and i = 25 gives 23.
        if (i % 9 != 0 || i == 0) {
            int index = i - i/9;
            // mSameList is filled by the page that registers this listener.
            KingOfSatModul cModul = mSameList.get(index);
            KingOfSatModul kModul = callMethod.km.getFreq(cModul);
            Set_Dialog_Channel_Info(cModul, kModul);
        }
    }

    /**
     * The banner exists only on pages 0 and 1, so the null checks here and below skip the other
     * pages. It is paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
