/*
 * Lists the satellites found in FlySat data as a menu and opens an activity for the chosen entry.
 * Initialize prepares the RecyclerView and the back button and runs csvParse; dataLoadInToolbox
 * then builds rows from MoveData.freqTable: a news row, an all-satellites row and one row per
 * value from getAllCol. Tapping a satellite row filters MoveData.channelTable to the channels on
 * that satellite's frequencies. send_data hands that list over through the static
 * MoveData.mFlySatModulList before starting FlySatActivity, and every launch is followed by an
 * interstitial ad.
 */
package com.mg.thorfrequencylist.SubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Activity.FlySatActivity;
import com.mg.thorfrequencylist.Activity.FlySatNewsActivity;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class FlySatFragment extends Fragment {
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
     * Row order is fixed: position 0 is news, 1 is all satellites, and each position n from 2 up
     * shows sat[n - 2], so a tap at position 4 opens sat[2].
     */
    private void dataLoadInToolbox() {
        final String allSatellites = getString(R.string.all) + " " + getString(R.string.satellites);
        final String newsTitle = getString(R.string.action_change_news);
        List<ListModul> listModuls = new ArrayList<>();
        listModuls.add(new ListModul().menu(newsTitle, R.mipmap.upright));
        listModuls.add(new ListModul().menu(allSatellites, R.mipmap.upright));
        // Satellite names come from the frequency table's satellite column with a comma separator,
        // while the KingOfSat screen passes a slash.
        String[] sat = callMethod.fm.getAllCol(MoveData.freqTable,getString(R.string.cm_Satellite),",");
        for (String aSat : sat) {
            listModuls.add(new ListModul().menu(aSat, R.mipmap.upright));
        }
        MenuListAdapter menuListAdapter = new MenuListAdapter(listModuls);
        dataList.setAdapter(menuListAdapter);

        // The listener captures sat, so sat must stay effectively final; the listener reads the
        // array as it was when the rows were built.
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    send_data();
                } else if (position == 1) {
                    send_data(MoveData.channelTable, allSatellites, allSatellites, allSatellites, 0);
                } else {
                    List<FlySatModul> pData = new ArrayList<>();
                    ArrayList<Integer> fCode = new ArrayList<>();
                    // The first pass collects distinct frequency ids whose satellite text occurs
                    // inside the selected row label; String.contains makes this a substring test,
                    // not equality.
                    for (FlySatModul freq : (List<FlySatModul>) MoveData.freqTable) {
                        if (sat[position - 2].contains(freq.getSatellite()) && !fCode.contains(freq.getFreqId()))
                            fCode.add(freq.getFreqId());
                    }
                    // The second pass keeps every channel whose frequency id was collected, in
                    // channelTable order; ArrayList.contains scans the whole list for each item.
                    for (FlySatModul channel : (List<FlySatModul>) MoveData.channelTable) {
                        if (fCode.contains(channel.getFreqId()))
                            pData.add(channel);
                    }
                    // Type 1 marks a single-satellite list, while the all-satellites row sends the
                    // whole channelTable with type 0.
                    send_data(pData, sat[position - 2], sat[position - 2], sat[position - 2], 1);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * The news screen opens with no extras and no list in MoveData.
     */
    private void send_data() {
        startActivity(new Intent(getActivity(), FlySatNewsActivity.class));
        callMethod.interstitialAd(getActivity());
    }

    private void send_data(List<FlySatModul> flySatModulList, String firebaseLogContent,String messageContent,String activityContent ,int activityType){
        Intent intent = new Intent(getActivity(), FlySatActivity.class);
        Bundle bundle = new Bundle();
        // The list travels in a static field rather than in the Bundle, so it must be set before
        // startActivity, and the next send_data call overwrites it.
        MoveData.mFlySatModulList = flySatModulList;
        bundle.putString("sendFirebaseTitle", firebaseLogContent);
        bundle.putString("sendMessageTitle", messageContent);
        bundle.putString("activityTitle", activityContent);
        bundle.putInt("type",activityType);
        intent.putExtras(bundle);
        startActivity(intent);
        callMethod.interstitialAd(getActivity());
    }

    private void Initialize(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        FabButtonFragment fabButtonFragment = new FabButtonFragment().newInstance(9, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fabButtonFragment);
        // onViewCreated already runs on the UI thread, where runOnUiThread executes the action at
        // once, so csvParse finishes before dataLoadInToolbox runs.
        getActivity().runOnUiThread(this::csvParse);
    }

    private void csvParse() {
        CsvParse csvParse = new CsvParse();
        // getVersionMemoryControl picks the argument passed to both readers, 1 when true and 0
        // otherwise; frequencies are read before channels.
        if (MoveData.getVersionMemoryControl()) {
            csvParse.flySatReaderFreq(1, getContext());
            csvParse.flySatReaderCh(1, getContext());
        } else {
            csvParse.flySatReaderFreq(0, getContext());
            csvParse.flySatReaderCh(0, getContext());
        }
    }
}
