/*
 * Shows a list of channel records in a RecyclerView and opens an HTML info dialog when a row is
 * clicked. newInstance packs the arguments into a Bundle, onCreate reads them back, and
 * onViewCreated sets up the list and then binds the adapter. A flag read through
 * callMethod.sfm.iGetQuery, keyed by the channel type index and tab type, decides whether the
 * bound list is the one from the arguments or the shared MoveData.temp_channel_tv. The search menu
 * action clears that flag and the refresh action sets it, so the row clicks, rebinds and
 * transponder sends that follow all use the same source.
 */
package com.mg.thorfrequencylist.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatAllFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Together with mTabType, this keys the flag that iGetQuery reads and iSetQuery writes, so
     * each tab keeps its own choice of list.
     */
    private int mKanalTypeIndex;
    private String mSendTitle;
    private String mListType;
    private String mTabType;
    private RecyclerView dataList;
    private CallMethod callMethod = new CallMethod<>();
    private List<KingOfSatModul> mList;
    private int mType;

    /**
     * Called on an existing instance, but it builds and fills a new fragment and never touches the
     * fields of the one it is called on. The bundle keys here must match the ones read back in
     * onCreate.
     */
    public KingOfSatAllFragment newInstance(int kanalType, String listType, String sendTitle, String tabType, List<KingOfSatModul> tiviList, int type) {
        KingOfSatAllFragment fragment = new KingOfSatAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KanalType", kanalType);
        bundle.putString("ListType", listType);
        bundle.putString("mTabType", tabType);
        bundle.putString("mSendTitle", sendTitle);
        // The list goes into the bundle, so each instance keeps its own list and gets it back
        // after the fragment is restored.
        bundle.putParcelableArrayList("mList", new ArrayList<>(tiviList));
        bundle.putInt("mType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when no arguments were set.
        mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        // putParcelableArrayList only accepts Parcelable elements, so storing the list this way
        // requires KingOfSatModul to be Parcelable.
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize has to run first because it assigns dataList, which dataLoadInToolbox then
        // gives an adapter.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        // A true flag binds the list from the arguments and a false one binds
        // MoveData.temp_channel_tv. The fragment passes itself as the adapter's click listener,
        // which leads into onItemClick.
        DataListAdapter adapter = callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType) ? new DataListAdapter(mList, mListType, mType, this) : new DataListAdapter(MoveData.temp_channel_tv, mListType, mType, this);
        dataList.setAdapter(adapter);
    }


    private void Initialize(View view) {
        // Without this call, the menu actions handled in onOptionsItemSelected are not offered to
        // the fragment.
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        LinearLayout idLinearLayout = view.findViewById(R.id.parent);
        idLinearLayout.setBackgroundColor(getResources().getColor(R.color.gray));

    }

    // İnfo Dialog ekranı
    private void Set_Dialog_Channel_Info(List<KingOfSatModul> KS, int i) {
        try {
            String[] csvTitleCh = MoveData.csvTitleCh;
            String[] csvTitleFreq = MoveData.csvTitleFreq;
            // The click position is shrunk by one for every full nine before it: positions 0 to 8
            // stay as they are, position 25 reads index 23, and position 99 reads index 88.
            KingOfSatModul channel = KS.get(i - i / 9);
            KingOfSatModul freqData = callMethod.km.getFreq(channel);

            // Each label comes from a fixed index in the CSV title arrays, with apostrophes turned
            // into spaces and the result trimmed. The channel fields fill the first five rows and
            // the rest, apart from the update time, come from freqData. Package entries have "/"
            // turned into ", ", and encryption entries have "," turned into ", ".
            String msg = "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[2].replace("\'", " ").trim() + "</u></b></font>" + ": " + channel.getChannelName() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[3].replace("\'", " ").trim() + "</u></b></font>" + ": " + channel.getCountry() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[4].replace("\'", " ").trim() + "</u></b></font>" + ": " + channel.getCategory() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[5].replace("\'", " ").trim() + "</u></b></font>" + ": " + callMethod.km.editString(channel.getPackage(), "/", ", ") + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[7].replace("\'", " ").trim() + "</u></b></font>" + ": " + callMethod.km.editString(channel.getEncryption(), ",", ", ") + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[1].replace("\'", " ").trim() + "</u></b></font>" + ": " + freqData.getOrbitalPosition() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[2].replace("\'", " ").trim() + "</u></b></font>" + ": " + freqData.getSatellite() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[7].replace("\'", " ").trim() + "</u></b></font>" + ": " + freqData.getBeam() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[13].replace("\'", " ").trim() + "</u></b></font>" + ": " + freqData.getProvider() + ""
                    + "<br/>" + "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[15].replace("\'", " ").trim() + "</u></b></font>" + ": " + channel.getUpdate() + "" + "<br/>";
            callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), msg, getString(R.string.adc_channel_info), channel, freqData);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 1);
                break;
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // The search is wired to mList. The flag is then cleared, so later rebinds, sends
                // and clicks read MoveData.temp_channel_tv.
                callMethod.searchChannel(searchView, dataList, mList, getContext(), mListType, 0, mType, KingOfSatAllFragment.this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Setting the flag back to true makes the rebind below show mList again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Picks the list to send by the same rule that dataLoadInToolbox uses.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.km.dataSendActivity(mList, getActivity(), mSendTitle, getContext());
                else
                    callMethod.km.dataSendActivity(MoveData.temp_channel_tv, getActivity(), mSendTitle, getContext());
                // The interstitial is requested after the data has been handed to the send
                // activity.
                callMethod.interstitialAd(getActivity());
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a start event for this screen each time the fragment becomes visible. onStop logs
        // the matching stop event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatAllFragment", "fragment", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatAllFragment", "fragment", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on positions 9, 18, 27 and so on are ignored, while position 0 still opens the
        // dialog. Every other position is mapped to a record index by Set_Dialog_Channel_Info, so
        // position 10 reads record 9.
        if (position % 9 != 0 || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                Set_Dialog_Channel_Info(mList, position);
            else
                Set_Dialog_Channel_Info(MoveData.temp_channel_tv, position);
        }
    }
}
