/*
 * Builds the settings menu as a three-row list and routes taps on it. onViewCreated inflates
 * data_list_view, prepares the RecyclerView through CallMethod and fills it. Rows 0 and 1 pass the
 * shared main_frame container to callMethod.sfm.replaceFragment with the support fragment manager.
 * Row 2 hides the list and puts ExLinksSettings into main_frame through the activity's framework
 * fragment manager. It keeps a reference to that fragment so onDestroyView can remove it.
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

import com.mg.thorfrequencylist.Ayarlar.ExLinksSettings;
import com.mg.thorfrequencylist.Ayarlar.ThorSettingsCategory;
import com.mg.thorfrequencylist.Ayarlar.WebSettingsFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings tab. Rows 0 and 1 replace main_frame with the Thor and the website update menus; row 2
 * shows the external links switches (a framework PreferenceFragment), which leave with this tab.
 */
public class SettingsFragment extends Fragment {

    private CallMethod callMethod = new CallMethod();
    private RecyclerView dataList;
    /**
     * Set only by a row 2 tap and cleared in onDestroyView; while non-null, the framework manager
     * still holds the switches fragment.
     */
    private ExLinksSettings exLinksSettings;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        List<ListModul> lm = new ArrayList<>();
        lm.add(new ListModul().menu(getString(R.string.action_thor), R.mipmap.upright));
        lm.add(new ListModul().menu(getString(R.string.action_websites), R.mipmap.upright));
        lm.add(new ListModul().menu(getString(R.string.external_links), R.mipmap.upright));
        dataList.setAdapter(new MenuListAdapter(lm));
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The case numbers follow the order of the lm.add calls above.
                switch (position) {
                    case 0:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new ThorSettingsCategory());
                        break;
                    case 1:
                        callMethod.sfm.replaceFragment(getFragmentManager(), R.id.main_frame, new WebSettingsFragment());
                        break;
                    case 2:
                        // The framework transaction below does not touch this support fragment, so
                        // the list is hidden to keep it from staying on screen and tappable under
                        // the switches.
                        dataList.setVisibility(View.GONE);
                        exLinksSettings = new ExLinksSettings();
                        // commit() schedules the transaction on the framework manager's own queue;
                        // the support manager never sees this fragment.
                        getActivity().getFragmentManager().beginTransaction().replace(R.id.main_frame, exLinksSettings).commit();
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onDestroyView() {
        // The switches live in the framework fragment manager, so they are removed here when
        // another tab replaces this one.
        if (exLinksSettings != null) {
            // commitAllowingStateLoss lets the removal go through even when the view is torn down
            // after the activity has saved its state, where commit() would throw.
            getActivity().getFragmentManager().beginTransaction().remove(exLinksSettings).commitAllowingStateLoss();
            // Cleared so that a later onDestroyView, with no new row 2 tap, does not try to remove
            // the same fragment again.
            exLinksSettings = null;
        }
        super.onDestroyView();
    }
}
