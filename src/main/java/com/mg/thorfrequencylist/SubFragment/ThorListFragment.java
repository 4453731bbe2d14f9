/*
 * Lists each satellite name found in MoveData.channel. On tap, it opens ThorActivity with only
 * that satellite's channels. It parses nothing itself and reads MoveData.channel as it stands when
 * the view is created. The filtered list goes through the static MoveData.mThorModulList, with the
 * name under "mSat" and type 1 under "mType".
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

import com.mg.thorfrequencylist.Activity.ThorActivity;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class ThorListFragment extends Fragment {

    private RecyclerView dataList;
    private CallMethod callMethod=new CallMethod();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize binds dataList, so it must precede dataLoadInToolbox.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        List<ListModul> lm=new ArrayList<>();
        // There are no fixed leading entries here, so a menu position maps straight to
        // sat[position].
        final String[] sat=callMethod.tm.getAllCol(MoveData.channel,getString(R.string.cm_Satellite),"/");
        for (int i=0;i<sat.length;i++)
            lm.add(new ListModul().menu(sat[i],R.mipmap.upright));
        MenuListAdapter mla=new MenuListAdapter(lm);
        dataList.setAdapter(mla);
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ThorModul> mThorModulList=new ArrayList<>();
                // Exact match through contentEquals, unlike the substring test in LyngSatFragment.
                // A label "X" keeps only rows whose satellite is exactly "X".
                for (ThorModul thorModul:MoveData.channel)
                    if (sat[position].contentEquals(thorModul.getSatellite()))
                        mThorModulList.add(thorModul);
                // Type 1 marks a single-satellite subset; ThorFragment sends 0 for the full list.
                send_data(mThorModulList,sat[position], 1);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void send_data(List<ThorModul> mThorModulList,String title, int status)
    {
        Intent intent = new Intent(getActivity(), ThorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mType",status);
        bundle.putString("mSat",title);
        // Assigned before startActivity so ThorActivity can find the list in the static field.
        MoveData.mThorModulList=mThorModulList;
        intent.putExtras(bundle);
        startActivity(intent);
        callMethod.interstitialAd(getActivity());
    }

    private void Initialize(View view)
    {
        dataList=view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        // Back button placed in this fragment's back_frame through the child fragment manager,
        // with the value 1 where LyngSatFragment passes 9.
        FabButtonFragment fbf=new FabButtonFragment().newInstance(1,"undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(),R.id.back_frame,fbf);
    }
}
