/*
 * Top-level Thor tab: runs the channel CSV reader, then offers two entries. One opens ThorActivity
 * with the whole MoveData.channel list; the other replaces main_frame with ThorListFragment for
 * per-satellite lists. A banner ad is attached in Initialize, and the fragment's pause, resume and
 * destroy are passed on to it. Lists reach ThorActivity through the static
 * MoveData.mThorModulList, with title and type in the extras.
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

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.Activity.ThorActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.CsvParse;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;
import com.mg.thorfrequencylist.SubFragment.ThorListFragment;

import java.util.ArrayList;
import java.util.List;

public class ThorFragment extends Fragment {

    private CallMethod callMethod=new CallMethod();
    /**
     * Kept from setBannerAd; each lifecycle method checks it for null before use.
     */
    private AdView mAdView;
    private RecyclerView dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize binds dataList and runs the CSV reader, so it comes before the menu is built.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox()
    {
        List<ListModul> lm=new ArrayList<>();
        lm.add(new ListModul().menu(getString(R.string.all)+" "+getString(R.string.list),R.mipmap.upright));
        lm.add(new ListModul().menu(getString(R.string.satellites),R.mipmap.upright));
        MenuListAdapter mla=new MenuListAdapter(lm);
        dataList.setAdapter(mla);
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position)
                {
                    case 0:
                        // Type 0 marks the full list. The title passed is all plus satellites,
                        // while the menu label is all plus list.
                        send_data(MoveData.channel,getString(R.string.all)+" "+getString(R.string.satellites), 0);
                        break;
                    case 1:
                        // The parent fragment manager swaps this tab's main_frame content for the
                        // satellite list.
                        callMethod.sfm.replaceFragment(getFragmentManager(),R.id.main_frame,new ThorListFragment());
                        break;
                }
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
        // Set before startActivity so ThorActivity finds the list in the static field.
        // ThorListFragment uses the same field and bundle keys.
        MoveData.mThorModulList=mThorModulList;
        intent.putExtras(bundle);
        startActivity(intent);
        callMethod.interstitialAd(getActivity());
    }

    private void Initialize(View view)
    {
        dataList=view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList,getContext());
        mAdView=callMethod.sfm.setBannerAd(view,getActivity());
        // On the main thread this runs csvParse immediately, so reading finishes before
        // dataLoadInToolbox.
        getActivity().runOnUiThread(this::csvParse);
    }

    private void csvParse()
    {
        // Mode 1 is chosen only when SD card reading is allowed and getVersionMemoryControl is
        // also true. The other three combinations use mode 0.
        if (MoveData.getAllowReaderSdCard())
            if (MoveData.getVersionMemoryControl())
                new CsvParse().thorChReader(1,getContext());
            else
                new CsvParse().thorChReader(0,getContext());
        else
            new CsvParse().thorChReader(0,getContext());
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
        // Resumes the banner only after the fragment has resumed.
        super.onResume();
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
