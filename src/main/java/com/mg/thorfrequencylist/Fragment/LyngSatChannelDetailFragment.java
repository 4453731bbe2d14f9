/*
 * Shows one detail page of a satellite channel, picked by the integer position passed in the
 * arguments: 0 shows the channel's general fields as HTML in a WebView, 1 shows the technical
 * fields of the channel's frequency record, 2 lists every channel on the same transponder, and 3
 * shows a menu of external links. The page at 3 appears only while MoveData.isLyngsatExLinks() is
 * true. newInstance stores the channel list and position in a Bundle, onCreate reads them back,
 * onCreateView inflates the layout for that position, and onViewCreated fills it. Data comes from
 * the static tables and header arrays in MoveData. The transponder list is kept in mSameList for
 * the options menu and row clicks.
 */
package com.mg.thorfrequencylist.Fragment;

import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the AdapterView item listener, turning a clicked row into an index into mSameList and
 * opening an info dialog for that channel.
 */
public class LyngSatChannelDetailFragment extends Fragment implements AdapterView.OnItemClickListener{

    private RecyclerView dataList;
    private WebView webview;
    /**
     * Raw-typed helper whose lm, sfm and sam members supply frequency lookup, HTML and ad output,
     * analytics and snackbars.
     */
    private CallMethod callMethod=new CallMethod<LyngSatModul>();
    /**
     * Only element 0 is ever read; it is the channel whose details are shown.
     */
    private ArrayList<LyngSatModul> arrayList;
    /**
     * Selects both the layout and the content; read from "kdiLoad", and 0 when the fragment has no
     * arguments.
     */
    private int mPosition;

    public LyngSatChannelDetailFragment() {
    }

    private AdView mAdView;

    /**
     * Builds and returns a separate new fragment, so nothing on the instance it is called on is
     * used; the Bundle keys must match those read in onCreate.
     */
    public LyngSatChannelDetailFragment  newInstance(ArrayList<LyngSatModul> kdiArray, int kdiLoad) {
        LyngSatChannelDetailFragment fragment = new LyngSatChannelDetailFragment ();
        Bundle args = new Bundle();
        args.putParcelableArrayList("kdiArray",  kdiArray);
        args.putInt("kdiLoad",kdiLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value outside 0 to 3 yields no layout in onCreateView.
        mPosition = getArguments() != null ? getArguments().getInt("kdiLoad") : 0;
        arrayList=getArguments().getParcelableArrayList("kdiArray");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root=null;
        // Positions 0 and 1 need the WebView layout and 2 and 3 the list layout; any other
        // position leaves root null, so the fragment has no view and onViewCreated is never
        // called.
        switch (mPosition) {
            case 0:
                root = inflater.inflate(R.layout.webview_layout, container,false);
                break;
            case 1:
                root = inflater.inflate(R.layout.webview_layout, container,false);
                break;
            case 2:
                root = inflater.inflate(R.layout.data_list_view, container,false);
                break;
            case 3:
                root = inflater.inflate(R.layout.data_list_view, container,false);
                break;
        }
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Required so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        if(MoveData.isLyngsatExLinks()){
            switch (mPosition) {
                case 0://kanal genel bilgi
                    channel_general_info(view);
                    break;
                case 1://kanal teknik bilgi
                    channel_technical_info(view);
                    break;
                case 2:
                    the_some_channels_inside_txp(view);
                    break;
                case 3:
                    other_links(view);
                    break;
            }
        }else{
            // Without the external-links flag, position 3 still inflates the list layout but
            // nothing fills it, so that page stays empty.
            switch (mPosition) {
                case 0://kanal genel bilgi
                    channel_general_info(view);
                    break;
                case 1://kanal teknik bilgi
                    channel_technical_info(view);
                    break;
                case 2:
                    the_some_channels_inside_txp(view);
                    break;
            }
        }

    }

    /**
     * Builds two parallel lists in the same order, menu rows in list and URLs in arr, so a clicked
     * row position indexes its URL directly. A link is added only when it is neither empty nor the
     * literal text "null". For example, if the package and teletext links are empty but the free
     * TV link is set, row 0 is the free TV entry and arr.get(0) is its URL.
     */
    private void other_links(View view) {

        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,this.getContext());

        LyngSatModul channelModul=arrayList.get(0);
        // The beam link is read from this frequency record; every other link comes from the
        // channel record.
        LyngSatModul mainFreq = callMethod.lm.getFreq(channelModul);
        final ArrayList<String> arr=new ArrayList<>();
        List<ListModul> list=new ArrayList<>();
        if (!channelModul.getPackageLink().equals("")&&!channelModul.getPackageLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.package_page),R.mipmap.upright));
            arr.add(channelModul.getPackageLink());
        }

        if (!channelModul.getTeletext().equals("")&&!channelModul.getTeletext().equals("null")){
            list.add(new ListModul().menu(getString(R.string.cm_Teletext),R.mipmap.upright));
            arr.add(channelModul.getTeletext());}

        if (!channelModul.getFreeTvAndRadio().equals("")&&!channelModul.getFreeTvAndRadio().equals("null")){
            list.add(new ListModul().menu(getString(R.string.lyngsat_freetv),R.mipmap.upright));
            arr.add(channelModul.getFreeTvAndRadio());}

        if (!channelModul.getStreamTvAndRadio().equals("")&&!channelModul.getStreamTvAndRadio().equals("null")){
            list.add(new ListModul().menu(getString(R.string.lyngsat_stream),R.mipmap.upright));
            arr.add(channelModul.getStreamTvAndRadio());}

        if (!channelModul.getProviderLink().equals("")&&!channelModul.getProviderLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.c_radio_fill_provider),R.mipmap.upright));
            arr.add(channelModul.getProviderLink());}

        if (!mainFreq.getBeamLink().equals("")&&!mainFreq.getBeamLink().equals("null")){
            list.add(new ListModul().menu(getString(R.string.c_radio_fill_beam),R.mipmap.upright));
            arr.add(mainFreq.getBeamLink());}
        // The list may be empty when no link passes the checks, leaving a blank page.
        MenuListAdapter adapter = new MenuListAdapter<ListModul>(list);
       dataList.setAdapter(adapter);


        // Only short taps open a page; long presses do nothing.
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
               goToWebPage(arr.get(position));
            }
            @Override public void onLongItemClick(View view, int position) {
            }
        }));

    }

    /**
     * Passes the URL to WebViewActivity under the key "url", then asks for an interstitial ad
     * after the activity has been started.
     */
    private void goToWebPage(String Url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url",Url);
        intent.putExtras(bundle);
        startActivity(intent);
        callMethod.interstitialAd(getActivity());
    }

    /**
     * Set only by the transponder page; stays null on the other pages, where the tpList menu item
     * and onItemClick read it.
     */
    private List<LyngSatModul> mSameList;
    /**
     * Finds every frequency in MoveData.freqTable whose TXP matches this channel's TXP, ignoring
     * case. It then gathers every channel in MoveData.channelTable whose frequency id matches one
     * of those frequencies. The result is ordered by matching frequency first and table order
     * second, and the nested scan costs frequencies times channels.
     */
    private void the_some_channels_inside_txp(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,this.getContext());

        LinearLayout layout=view.findViewById(R.id.parent);
        layout.setBackgroundColor(getResources().getColor(R.color.gray));
        List<LyngSatModul> sameTP = new ArrayList<>();

        LyngSatModul channelModul=arrayList.get(0);
        LyngSatModul modul = callMethod.lm.getFreq(channelModul);

        // Each table entry is cast to LyngSatModul, so any other element type throws
        // ClassCastException.
        for (Object o : MoveData.freqTable) {
            LyngSatModul mo = (LyngSatModul) o;
            if(mo.getTXP().equalsIgnoreCase(modul.getTXP())) {
                sameTP.add(mo);
            }
        }

        List<LyngSatModul> channelArrayList = new ArrayList<>();
        for (LyngSatModul m : sameTP) {
            for (Object o : MoveData.channelTable) {
                LyngSatModul mo = (LyngSatModul) o;
                if(m.getFreqId()==mo.getFreqId()){
                    // Uses LyngSatModul.equals to drop a channel already added through an earlier
                    // matching frequency.
                    if(!channelArrayList.contains(mo))
                        channelArrayList.add(mo);
                }
            }


        }
        DataListAdapter<LyngSatModul> dataListAdapter = new DataListAdapter<>(channelArrayList, "lyngsat", 1, this);
        dataList.setAdapter(dataListAdapter);

        // Kept for the options menu and onItemClick, which index into this same list.
        mSameList=channelArrayList;
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_tp","list",modul.getTXP());
    }

    /**
     * Pairs header labels csvTitleFreq[1] to [16] with the frequency record's getters in that
     * fixed order, so the array needs at least 17 entries and its column order must match. Single
     * quotes are stripped from each label before it goes into the HTML.
     */
    private void channel_technical_info(View view) {
        webview = view.findViewById(R.id.c_webview);
        String []  headerTab=MoveData.csvTitleFreq;

        LyngSatModul channelModul=arrayList.get(0);
        LyngSatModul modul = callMethod.lm.getFreq(channelModul);
        String content =   "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[1].replace("'", "") + "</u></b></font>" +": " + modul.getTXP() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[2].replace("'", "") + "</u></b></font>" +": " + modul.getFrequency() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[3].replace("'", "") + "</u></b></font>" +": " + modul.getPolarization() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[4].replace("'", "") + "</u></b></font>" +": " + modul.getSymbolRate() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[5].replace("'", "") + "</u></b></font>" +": " + modul.getFEC() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[6].replace("'", "") + "</u></b></font>" +": " + modul.getSatellite() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[7].replace("'", "") + "</u></b></font>" +": " + modul.getOrbitalPosition() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[8].replace("'", "") + "</u></b></font>" +": " + modul.getBeam() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[9].replace("'", "") + "</u></b></font>" +": " + modul.getdBW() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[10].replace("'", "") + "</u></b></font>" +": " + modul.getSystem() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[11].replace("'", "") + "</u></b></font>" +": " + modul.getModulation() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[12].replace("'", "") + "</u></b></font>" +": " + modul.getOnId() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[13].replace("'", "") + "</u></b></font>" +": " + modul.getTid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[14].replace("'", "") + "</u></b></font>" +": " + modul.getCN_Lock() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[15].replace("'", "") + "</u></b></font>" +": "  + modul.getSource() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[16].replace("'", "") + "</u></b></font>" +": " + modul.getDate() + "<br/>";
         callMethod.sfm.writeAdvancedData(webview,content);
        // Stored so onPause, onResume and onDestroy can drive the banner's lifecycle.
        mAdView=callMethod.sfm.setBannerAd(view,getActivity());
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_technical","webview",modul.getFrequency());
    }

    /**
     * Uses csvTitleCh[2] to [14], skipping entries 0 and 1, so that array needs at least 15
     * entries in the order of the getters below. Values come from the channel record itself rather
     * than its frequency.
     */
    private void channel_general_info(View view) {
        webview = view.findViewById(R.id.c_webview);
        String []  headerTab=MoveData.csvTitleCh;
        LyngSatModul modul=arrayList.get(0);
        String content = "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[2].replace("'", "") + "</u></b></font>" +": " + modul.getChNo() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[3].replace("'", "") + "</u></b></font>" +": " + modul.getChannelName() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[4].replace("'", "") + "</u></b></font>" +": " + modul.getServiceType() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[5].replace("'", "") + "</u></b></font>" +": " + modul.getPackage() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[6].replace("'", "") + "</u></b></font>" +": " + modul.getProvider() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[7].replace("'", "") + "</u></b></font>" +": " + modul.getResolution() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[8].replace("'", "") + "</u></b></font>" +": " + modul.getEncryption() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[9].replace("'", "") + "</u></b></font>" +": " + modul.getSid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[10].replace("'", "") + "</u></b></font>" +": " + modul.getV_pid() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[11].replace("'", "") + "</u></b></font>" +": " + modul.getApid_lang() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[12].replace("'", "") + "</u></b></font>" +": " + modul.getType() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[13].replace("'", "") + "</u></b></font>" +": " + modul.getType2() + "<br/>" +
                "<font face='verdana' color='#2196f3' ><b><u>" + headerTab[14].replace("'", "") + "</u></b></font>" +": " + modul.getDate() + "<br/>";
         callMethod.sfm.writeAdvancedData(webview,content);
        mAdView=callMethod.sfm.setBannerAd(view,getActivity());
        callMethod.sfm.sendFirebaseAnalytics(getContext(),"LyngSatChannelDetailFragment_general","webview",modul.getChannelName());
    }

    /**
     * Builds a shorter channel summary from header entries 2 to 6, 12 and 13. Quotes are replaced
     * by spaces and the label is then trimmed, unlike the tab pages, which remove them. The dialog
     * also receives the channel and frequency records. Any exception while building or showing it
     * is printed and reported with a snackbar instead of crashing.
     */
    private void Set_Dialog_Channel_Info(LyngSatModul modul,LyngSatModul mainFreq) {
        try {
            String []  header = MoveData.csvTitleCh;
            String content = "<font face='verdana' color='#2196f3' ><b><u>" + header[2].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getChNo() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[3].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[4].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getServiceType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[5].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getPackage() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[6].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getProvider() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[12].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + header[13].replace("'", " ").trim() + "</u></b></font>" +": " + modul.getType2() + "<br/>";
            callMethod.lm.webviewThreeCustomDialog(this.getContext(),getActivity(),content,getString(R.string.adc_channel_info),modul,mainFreq);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(),getString(R.string.send_select_app_error));
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_search2).setVisible(false);
        menu.findItem(R.id.refresh).setVisible(false);

        // Send and tpList are shown only while tab 2, the transponder list, is selected in the
        // shared MoveData.tabLayout; search and refresh are always hidden here.
        int pos = MoveData.tabLayout.getSelectedTabPosition();
        if(pos==2){
            menu.findItem(R.id.Send).setVisible(true);
            menu.findItem(R.id.tpList).setVisible(true);
        }else{
            menu.findItem(R.id.Send).setVisible(false);
            menu.findItem(R.id.tpList).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, leaving it unconsumed so other handlers may also receive
        // it.
        switch (item.getItemId()){
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(),2);
                break;
            case R.id.tpList:
                // Passes mSameList, which is null unless this instance built the transponder page.
                callMethod.lm.dataSendActivity(mSameList,getActivity(),"",getContext());
                callMethod.interstitialAd(getActivity());
                break;
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 9, 18, 27 and so on are ignored, but position 0 is allowed. The others are
        // shifted down by i/9 before indexing mSameList: 5 stays 5, 10 becomes 9, 25 becomes 23.
        if(i%9!=0||i==0){
            i=i-(i / 9);
            // mSameList must already be set and the shifted index must be smaller than its size,
            // or this throws.
            LyngSatModul modul = mSameList.get(i);
            // Looks up the frequency record again for the clicked channel, since the dialog shows
            // both.
            Set_Dialog_Channel_Info(modul,callMethod.lm.getFreq(modul));
        }
    }

    @Override
    public void onPause() {
        // mAdView is null on the pages without a banner, so each lifecycle call checks it first.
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
        // Releases the banner before the fragment is torn down; it is not cleared afterwards.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
