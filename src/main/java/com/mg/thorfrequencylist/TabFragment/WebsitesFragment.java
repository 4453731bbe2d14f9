/*
 * Offers three site entries. Each replaces main_frame with KingOfSatFragment, LyngSatFragment or
 * FlySatFragment through the parent fragment manager. A banner ad is attached in Initialize and is
 * paused, resumed and destroyed along with the fragment. Unlike the Thor tab, this fragment reads
 * no CSV data itself.
 */
package com.mg.thorfrequencylist.TabFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;
import com.mg.thorfrequencylist.SubFragment.FlySatFragment;
import com.mg.thorfrequencylist.SubFragment.KingOfSatFragment;
import com.mg.thorfrequencylist.SubFragment.LyngSatFragment;

import java.util.ArrayList;
import java.util.List;

public class WebsitesFragment extends Fragment {

    private CallMethod callMethod=new CallMethod();
    /**
     * Null-checked in each lifecycle method before use.
     */
    private AdView mAdView;
    private RecyclerView dataList;

    /**
     * Adds nothing beyond the base onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize binds dataList and the banner, so it runs before the adapter is set.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        List<ListModul> lm=new ArrayList<>();
        // Entry order fixes the switch cases below: 0 is KingOfSat, 1 LyngSat, 2 FlySat.
        lm.add(new ListModul().menu(getString(R.string.action_kingofsat),R.mipmap.upright));
        lm.add(new ListModul().menu(getString(R.string.action_lyngsat),R.mipmap.upright));
        lm.add(new ListModul().menu(getString(R.string.action_flysat),R.mipmap.upright));
        dataList.setAdapter(new MenuListAdapter(lm));
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position outside 0 to 2 matches no case, and the tap does nothing.
                switch (position)
                {
                    case 0:
                        // Each tap creates a new fragment instance, so the sub-screen builds its
                        // view and data from scratch.
                        callMethod.sfm.replaceFragment(getFragmentManager(),R.id.main_frame,new KingOfSatFragment());
                        break;
                    case 1:
                        callMethod.sfm.replaceFragment(getFragmentManager(),R.id.main_frame,new LyngSatFragment());
                        break;
                    case 2:
                        callMethod.sfm.replaceFragment(getFragmentManager(),R.id.main_frame,new FlySatFragment());
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void Initialize(View view)
    {
        dataList=view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        // setBannerAd receives the inflated view; the AdView it returns is kept for the lifecycle
        // methods below.
        mAdView=callMethod.sfm.setBannerAd(view,getActivity());
    }

    @Override
    public void onPause() {
        // Pauses the banner before the fragment itself pauses.
        if (mAdView!=null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner only after the fragment has resumed.
        if (mAdView!=null)
            mAdView.resume();
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the fragment is destroyed.
        if (mAdView!=null)
            mAdView.destroy();
        super.onDestroy();
    }
}
