/*
 * Presents KingOfSat data as a satellite menu and launches the matching activity for the row
 * tapped. Initialize sets up the RecyclerView and the back button and runs csvParse.
 * dataLoadInToolbox then puts a news row, an all-satellites row and one row per satellite name
 * from MoveData.freqTable into the list. A satellite tap gathers that satellite's frequency ids,
 * selects the matching channels from MoveData.channelTable and passes them through
 * MoveData.mKingOfSatModulList to KingOfSatActivity; each launch is followed by an interstitial
 * ad.
 */
package com.mg.thorfrequencylist.SubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Activity.KingOfSatActivity;
import com.mg.thorfrequencylist.Activity.KingOfSatNewsActivity;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class KingOfSatFragment extends Fragment {
    private CallMethod callMethod = new CallMethod();
    private RecyclerView dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Rows follow a fixed layout: 0 news, 1 all satellites, and position n of 2 or more maps to
     * sat[n - 2], so position 2 is sat[0].
     */
    private void dataLoadInToolbox(){
        final String allSatellites = getString(R.string.all) + " " + getString(R.string.satellites);
        final String newsTitle = getString(R.string.action_change_news);
        List<ListModul> listModuls = new ArrayList<>();
        listModuls.add(new ListModul().menu(newsTitle, R.mipmap.upright));
        listModuls.add(new ListModul().menu(allSatellites, R.mipmap.upright));
        // The slash passed here is the separator getAllCol uses for this data set, unlike the
        // comma on the FlySat screen.
        String[] sat = callMethod.km.getAllCol(MoveData.freqTable,getString(R.string.cm_Satellite),"/");
        for (String aSat : sat) {
            listModuls.add(new ListModul().menu(aSat, R.mipmap.upright));
        }

        MenuListAdapter menuListAdapter = new MenuListAdapter(listModuls);
        dataList.setAdapter(menuListAdapter);

        // sat and allSatellites are read inside the anonymous listener, so both must remain
        // effectively final.
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    // News gets its own send_data overload that takes only the activity class.
                    send_data(KingOfSatNewsActivity.class);
                } else if (position == 1) {
                    // The all-satellites row forwards the whole channelTable with type 0, and its
                    // window title gets the "KingOfSat - " prefix.
                    send_data(MoveData.channelTable, allSatellites, allSatellites, "KingOfSat - " + allSatellites, 0);
                } else {
                    List<KingOfSatModul> pData = new ArrayList<>();
                    ArrayList<Integer> fCode = new ArrayList<>();
                    // Frequency ids are gathered once each when the item's satellite text is a
                    // substring of the chosen label; freqTable is cast to List<KingOfSatModul> for
                    // this screen.
                    for (KingOfSatModul freq : (List<KingOfSatModul>) MoveData.freqTable) {
                        if (sat[position - 2].contains(freq.getSatellite()) && !fCode.contains(freq.getFreqId()))
                            fCode.add(freq.getFreqId());
                    }
                    // Channels are kept in table order when their frequency id is among those
                    // gathered; a satellite with no matching frequencies yields an empty list.
                    for (KingOfSatModul channel : (List<KingOfSatModul>) MoveData.channelTable) {
                        if (fCode.contains(channel.getFreqId()))
                            pData.add(channel);
                    }
                    // Type 1 marks a single-satellite list; the firebase and message titles carry
                    // the bare name and only the window title is prefixed.
                    send_data(pData, sat[position - 2], sat[position - 2], "KingOfSat - " + sat[position - 2], 1);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void send_data(List<KingOfSatModul> kingOfSatModulList, String firebaseLogContent,String messageContent,String activityContent ,int activityType){
        Intent intent = new Intent(getActivity(), KingOfSatActivity.class);
        Bundle bundle = new Bundle();
        // The list is handed over in a static field rather than in the intent, set just before
        // startActivity and replaced by the next call.
        MoveData.mKingOfSatModulList = kingOfSatModulList;
        bundle.putString("sendFirebaseTitle", firebaseLogContent);
        bundle.putString("sendMessageTitle", messageContent);
        bundle.putString("activityTitle", activityContent);
        bundle.putInt("type",activityType);
        intent.putExtras(bundle);
        startActivity(intent);
        callMethod.interstitialAd(getActivity());
    }

    /**
     * Starts the given activity with no extras, then shows the interstitial.
     */
    private void send_data(Class pageClass) {
        startActivity(new Intent(getActivity(), pageClass));
        callMethod.interstitialAd(getActivity());
    }

    private void Initialize(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        FabButtonFragment fabButtonFragment = new FabButtonFragment().newInstance(9, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fabButtonFragment);
        // Because this runs on the UI thread, runOnUiThread calls csvParse at once, so parsing
        // ends before dataLoadInToolbox is reached.
        getActivity().runOnUiThread(this::csvParse);
    }

    private void csvParse() {
        CsvParse csvParse = new CsvParse();
        // The boolean chooses 1 or 0 for both readers alike, with frequencies read first and
        // channels after.
        if (MoveData.getVersionMemoryControl()) {
            csvParse.kingOfSatReaderFreq(1, getContext());
            csvParse.kingOfSatReaderCh(1, getContext());
        } else {
            csvParse.kingOfSatReaderFreq(0, getContext());
            csvParse.kingOfSatReaderCh(0, getContext());
        }
    }
}
