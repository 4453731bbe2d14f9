/*
 * Shows the about menu with five fixed entries. Taps on the first four replace main_frame with an
 * AboutLoadFragment built from the tapped position. A tap on the last opens the privacy policy
 * page in WebViewActivity. The only state is the list view bound in Initialize.
 */
package com.mg.thorfrequencylist.TabFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;
import com.mg.thorfrequencylist.SubFragment.AboutLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {

    private CallMethod callMethod=new CallMethod();
    private RecyclerView dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dataList is bound in Initialize, so Initialize must run before dataLoadInToolbox.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        List<ListModul> lm=new ArrayList<>();
        // Entry order matters: positions 0 to 3 (about, licence, changelog, help) pass unchanged
        // to AboutLoadFragment.newInstance, so reordering changes which content each entry shows.
        lm.add(new ListModul().menu(getString(R.string.action_about),R.mipmap.about_fill));
        lm.add(new ListModul().menu(getString(R.string.action_licence),R.mipmap.licence));
        lm.add(new ListModul().menu(getString(R.string.action_changelog),R.mipmap.changes));
        lm.add(new ListModul().menu(getString(R.string.action_help),R.mipmap.help_fill));
        lm.add(new ListModul().menu(getString(R.string.action_privacy_policy),R.drawable.ic_baseline_local_police_white_24));
        dataList.setAdapter(new MenuListAdapter(lm));
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only position 4, the privacy policy entry, reaches the else branch.
                if (position<4)
                    callMethod.sfm.replaceFragment(getFragmentManager(),R.id.main_frame,new AboutLoadFragment().newInstance(position));
                else
                {
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    // WebViewActivity receives the page address under the "url" key.
                    bundle.putString("url","http://appmaker.example/mymobileapss/privacypolicy.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) { }
        }));
    }

    private void Initialize(View view)
    {
        dataList=view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
    }
}
