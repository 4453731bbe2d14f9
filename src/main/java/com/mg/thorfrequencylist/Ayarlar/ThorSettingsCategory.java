/*
 * Offers two ways to update the channel list: an online check through ThorConverter, or opening
 * OfflineUpdateFragment in the main frame. Initialize binds the list, installs the back button
 * child fragment and runs the folder check; dataLoadInToolbox then builds the two-item menu,
 * attaches its tap listener and consults MoveData.getVersionMemoryControl(), showing an info
 * dialog and disabling the list when that check fails.
 */
package com.mg.thorfrequencylist.Ayarlar;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Fonksiyonlar.ThorConverter;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class ThorSettingsCategory extends Fragment {
    private CallMethod callMethod = new CallMethod();
    private RecyclerView dataList;

    public ThorSettingsCategory() {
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
        // Two entries: position 0 is the online update and position 1 the offline one, matching
        // the cases below.
        List list = new ArrayList();
        list.add(new ListModul().menu(getString(R.string.adc_online_update), R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.adc_offline_update), R.mipmap.upright));
        MenuListAdapter menuListAdapter = new MenuListAdapter(list);
        dataList.setAdapter(menuListAdapter);
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // Online update runs directly from here, passing 0 to verCtrl, without
                        // leaving this screen.
                        new ThorConverter().verCtrl(getContext(), 0);
                        break;
                    case 1:
                        // Uses the parent fragment manager so OfflineUpdateFragment replaces this
                        // whole screen in main_frame, not a child frame.
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new OfflineUpdateFragment());
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // The menu is built and the listener attached before this check, so it is always visible;
        // when the check fails the list is disabled and the dialog explains why, adding the
        // permission line from Android M onward.
        if (!MoveData.getVersionMemoryControl()) {
            dataList.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_sdcard) + "\n" + getString(R.string.adc_permission_1), getString(R.string.adc_info));
            } else {
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_sdcard), getString(R.string.adc_info));
            }
        }
    }

    private void Initialize(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        // Same back button arguments as WebSettingsFragment, 5 and "undo", unlike the 6 used by
        // OfflineUpdateFragment.
        Fragment fragment = new FabButtonFragment().newInstance(5, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame, fragment);
        // Runs here, before dataLoadInToolbox, so the folder check is done by the time the memory
        // check reads its result.
        callMethod.isMemoryControlAndFolderControlOrCreate(getContext());
    }
}
