/*
 * Lists three satellite websites and opens the matching update list fragment in the main frame
 * when one is tapped. Initialize binds the list, places a banner ad and the back button child
 * fragment, then dataLoadInToolbox builds the menu and its tap listener. The pause, resume and
 * destroy overrides forward those lifecycle steps to the banner, guarded for the case where no ad
 * view was returned.
 */
package com.mg.thorfrequencylist.Ayarlar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class WebSettingsFragment extends Fragment {
    /**
     * Set from setBannerAd in Initialize; it may be null, so every lifecycle call checks it first.
     */
    private AdView mAdView;
    private CallMethod callMethod = new CallMethod();
    private RecyclerView dataList;

    public WebSettingsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base class; all setup happens once the view exists.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        List list = new ArrayList();
        // The order here fixes the positions 0, 1 and 2 that the click switch maps to the three
        // list fragments.
        list.add(new ListModul().menu(getString(R.string.action_kingofsat), R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.action_lyngsat), R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.action_flysat), R.mipmap.upright));
        dataList.setAdapter(new MenuListAdapter(list));
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // getFragmentManager is the manager that holds this fragment, so the
                        // chosen list replaces this screen in main_frame.
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new KingOfSatUpdateList());
                        break;
                    case 1:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new LyngSatUpdateList());
                        break;
                    case 2:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new FlySatUpdateList());
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void Initialize(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        mAdView = callMethod.sfm.setBannerAd(view);
        // setPadding takes pixels, so the ad frame gets 200 pixels of bottom space regardless of
        // screen density.
        view.findViewById(R.id.ads_frame).setPadding(0, 0, 0, 200);
        // Back button with arguments 5 and "undo", placed in this screen's own back_frame through
        // the child manager.
        Fragment fragment = new FabButtonFragment().newInstance(5, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fragment);
    }

    @Override
    public void onPause() {
        // The ad is paused before the base onPause runs, so it stops before the fragment leaves
        // the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed only after the base onResume, the reverse order of onPause.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before the base call so it is released while the fragment still
        // exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
