/*
 * A fragment that shows a list of ThorModul channel entries in a RecyclerView and opens an HTML
 * info dialog for a tapped entry. newInstance stores the settings and list in the arguments,
 * onCreate reads them back, and onViewCreated sets up the list and fills it. A query flag from
 * callMethod.sfm, keyed by the channel type index and tab type, picks the data source: the
 * fragment's own list when true, otherwise the shared MoveData.temp_channel_tv. Display, item taps
 * and the transponder-list action all make this same choice, while the search item clears the flag
 * and refresh sets it.
 */
package com.mg.thorfrequencylist.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item-click listener it hands to DataListAdapter and to the search setup, so taps
 * from either adapter reach onItemClick.
 */
public class ThorAllFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * mTabType together with mKanalTypeIndex keys the query flag; mListType and mType are passed
     * through to the adapter; mSat goes only to the transponder-list action.
     */
    private String mTabType,mListType, mSat;
    private int mKanalTypeIndex, mType;
    private RecyclerView dataList;
    private CallMethod callMethod = new CallMethod<>();
    /**
     * This instance's own list, kept in the arguments so it is restored with the fragment.
     */
    private List<ThorModul> mList;

    /**
     * The settings and the list go into the Bundle.
     */
    public ThorAllFragment newInstance(int kanalTypeIndex, String listType, String tabType, String sat, List<ThorModul> list, int type) {
        // Although declared as an instance method, it ignores the current instance and returns a
        // fresh fragment carrying its own arguments.
        ThorAllFragment fragment = new ThorAllFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalTypeIndex);
        args.putString("ListType", listType);
        args.putString("mTabType", tabType);
        args.putString("mSat", sat);
        args.putInt("mType", type);
        // putParcelableArrayList needs an ArrayList, so the incoming List is copied into one.
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    public ThorAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this read is guarded; the reads below call getArguments() directly, so the fragment
        // has to be created through newInstance.
        if (getArguments() != null) {
            mKanalTypeIndex = getArguments().getInt("KanalType");
        }
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSat = getArguments().getString("mSat");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first because it assigns dataList, which dataLoadInToolbox sets the
        // adapter on.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Builds a new adapter on each call and replaces the previous one, passing this fragment as
     * the click listener.
     */
    private void dataLoadInToolbox() {
        DataListAdapter listAdapter;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            listAdapter = new DataListAdapter(mList, mListType, mType , this);
        } else {
            listAdapter = new DataListAdapter(MoveData.temp_channel_tv, mListType, mType , this);
        }
        dataList.setAdapter(listAdapter);
    }

    /**
     * Labels come from MoveData.csvTitle entries 1 to 10, each paired with one field of the
     * selected entry, joined by HTML line breaks.
     */
    private void Set_Dialog_Channel_Info(List<ThorModul> listtv, int position) {
        try {
            String info_channel = "";
            String[] csvTitle = MoveData.csvTitle;
            // Converts a clicked position to a list index by subtracting one for every nine
            // positions, e.g. position 25 gives 25 - 2 = 23.
            int index = position - (position / 9);
            info_channel =
                    "<font face='verdana' color='#2196f3' ><b><u>" + csvTitle[1].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getChannelName() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[2].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getSid() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[3].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getSatellite() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[4].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getEncryption() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[5].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getFormat() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[6].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getTXP() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[7].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getFrequency() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[8].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getPolarization() +
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[9].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getSymbolRate()+
                            "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[10].replace("'", " ").trim() + "</u></b></font>: " + listtv.get(index).getFEC();
            // The HTML, a title string and the selected ThorModul are handed to a two-button
            // web-view dialog.
            callMethod.tm.webviewTwoButton(getContext(), getActivity(), info_channel, getString(R.string.adc_channel_info), listtv.get(index));
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    /**
     * setHasOptionsMenu is needed for onOptionsItemSelected to receive the toolbar items.
     */
    private void Initialize(View view) {
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        LinearLayout ll = view.findViewById(R.id.parent);
        ll.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 0);
                break;
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mList, getContext(), mListType, 0, mType, this);
                // Search is wired to the full mList, then the flag is cleared so later reloads and
                // taps use MoveData.temp_channel_tv.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Setting the flag to true before reloading makes the adapter show this fragment's
                // own list again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Uses the same source choice as dataLoadInToolbox, so the list sent matches the
                // one on screen.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.tm.dataSendActivity(mList, getActivity(), mSat,getContext());
                } else {
                    callMethod.tm.dataSendActivity(MoveData.temp_channel_tv, getActivity(), mSat,getContext());
                }
                callMethod.interstitialAd(getActivity());
                break;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a start event under this fragment's name; onStop logs the matching stop event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorAllFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorAllFragment", "fragement", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions that are nonzero multiples of nine are ignored, and position 0 is let through.
        // For example, 18 is skipped, while 10 opens the entry at index 10 - 1 = 9.
        if (position % 9 != 0 || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mList, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_tv, position);
            }
        }
    }
}
