/*
 * Builds the LyngSat menu and opens the matching screen on tap. The menu has two fixed entries,
 * update news and all satellites, followed by one entry per satellite name taken from
 * MoveData.freqTable. When the view is created, Initialize sets up the list and back button and
 * runs the CSV readers. dataLoadInToolbox then reads MoveData.freqTable and MoveData.channelTable.
 * The chosen rows reach LyngSatActivity through the static MoveData.mLygnSatModulList, not the
 * Intent, and the titles and a type flag go in the extras.
 */
package com.mg.thorfrequencylist.SubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Activity.LyngSatActivity;
import com.mg.thorfrequencylist.Activity.LyngSatNewsActivity;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class LyngSatFragment extends Fragment {

    /**
     * Shared helper whose lm and sfm members and interstitialAd method serve for column lists,
     * fragment swapping and ads.
     */
    private CallMethod callMethod=new CallMethod();
    /**
     * Assigned in Initialize, so Initialize must run before dataLoadInToolbox sets the adapter on
     * it.
     */
    private RecyclerView dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize comes first: it binds dataList and runs the CSV readers before
        // dataLoadInToolbox reads the MoveData tables.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        String lyngSatUpdate=getString(R.string.action_change_news);
        String allsat=getString(R.string.all)+" "+getString(R.string.satellites);
        List<ListModul> lm=new ArrayList<>();
        lm.add(new ListModul().menu(lyngSatUpdate,R.mipmap.upright));
        lm.add(new ListModul().menu(allsat,R.mipmap.upright));
        // Satellite labels come from getAllCol with the satellite column name and "/". Menu
        // position n (n at least 2) maps to sat[n-2].
        final String[] sat=callMethod.lm.getAllCol(MoveData.freqTable,getString(R.string.cm_Satellite),"/");
        for (int i=0;i<sat.length;i++)
            lm.add(new ListModul().menu(sat[i],R.mipmap.upright));
        MenuListAdapter mla=new MenuListAdapter(lm);
        dataList.setAdapter(mla);
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 opens the news screen. Position 1 sends the whole channel table with
                // type 0, and the all-satellites label is used for all three titles.
                if (position==0)
                    send_data();
                else if (position==1)
                    send_data(MoveData.channelTable,allsat,allsat,allsat, 0);
                else
                {
                    // Satellite entries follow the two fixed menu items
                    List<LyngSatModul> mLygnSatModulList=new ArrayList<>();
                    ArrayList<Integer> freqid=new ArrayList<>();
                    // First pass: gathers each distinct freq id from frequency rows whose
                    // satellite text is a substring of the tapped label. For example, tapping
                    // position 3 compares against sat[1].
                    for (LyngSatModul man:(List<LyngSatModul>) MoveData.freqTable)
                        if (sat[position-2].contains(man.getSatellite()))
                            if (!freqid.contains(man.getFreqId()))
                                freqid.add(man.getFreqId());
                    // Second pass: keeps every channel row whose freq id was gathered, in
                    // channel-table order.
                    for (LyngSatModul man:(List<LyngSatModul>) MoveData.channelTable)
                        if (freqid.contains(man.getFreqId()))
                            mLygnSatModulList.add(man);
                    send_data(mLygnSatModulList,sat[position-2],sat[position-2],sat[position-2], 1);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void send_data()
    {
        startActivity(new Intent(getActivity(), LyngSatNewsActivity.class));
        callMethod.interstitialAd(getActivity());
    }

    /**
     * Type is 0 for the full channel table and 1 for a single-satellite subset. The same label
     * fills the three title keys in both cases.
     */
    private void send_data(List<LyngSatModul> mLygnSatModulList,String Firebase,String title,String activityTitle,int status)
    {
        Intent intent = new Intent(getActivity(), LyngSatActivity.class);
        Bundle bundle = new Bundle();
        // The list travels through this static field, not the bundle, so it must be set before
        // startActivity.
        MoveData.mLygnSatModulList=mLygnSatModulList;
        bundle.putString("sendFirebaseTitle",Firebase);
        bundle.putString("sendMessageTitle",title);
        bundle.putString("activityTitle",activityTitle);
        bundle.putInt("type",status);
        intent.putExtras(bundle);
        startActivity(intent);
        // The interstitial ad is requested after the activity start, in both send_data overloads.
        callMethod.interstitialAd(getActivity());
    }

    private void Initialize(View view)
    {
        dataList=view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        // Back button placed in this fragment's back_frame through the child fragment manager. The
        // values 9 and "undo" are passed as they stand.
        FabButtonFragment fbf=new FabButtonFragment().newInstance(9,"undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(),R.id.back_frame,fbf);
        // onViewCreated runs on the main thread, so runOnUiThread calls csvParse at once, and
        // parsing happens before dataLoadInToolbox.
        getActivity().runOnUiThread(this::csvParse);
    }

    private void csvParse()
    {
        CsvParse csv=new CsvParse();
        // Both readers always get the same mode: 1 when getVersionMemoryControl is true, otherwise
        // 0.
        if (MoveData.getVersionMemoryControl())
        {
            csv.lyngSatReaderFreq(1,getContext());
            csv.lyngSatReaderCh(1,getContext());
        }
        else
        {
            csv.lyngSatReaderFreq(0,getContext());
            csv.lyngSatReaderCh(0,getContext());
        }
    }
}
