/*
 * Settings fragment offering two actions for the KingOfSat lists: an online update and a restore
 * of the bundled defaults. onViewCreated calls Initialize first because dataLoadInToolbox uses the
 * dataList field that Initialize assigns. Row 0 hands off to callMethod.km.textViewOnlineAskButton
 * with a long-process warning. Row 1 runs return_default, which overwrites the two CSV files in
 * the app's file path with raw resources. When MoveData.getVersionMemoryControl() is false, the
 * list is disabled and an information dialog is shown.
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
import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class KingOfSatUpdateList extends Fragment {

    private RecyclerView dataList;
    private CallMethod callMethod = new CallMethod();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Initialize(view);

        dataLoadInToolbox();
    }

    private void dataLoadInToolbox(){
        List<ListModul> listModuls = new ArrayList<>();
        listModuls.add(
                new ListModul().menu(
                        getString(R.string.adc_online_update),
                        R.mipmap.upright
                )
        );
        listModuls.add(
                new ListModul().menu(
                        getString(R.string.adc_return_to_default),
                        R.mipmap.upright
                )
        );

        final MenuListAdapter adp = new MenuListAdapter(listModuls);
        dataList.setAdapter(adp);

        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions match the order rows were added above: 0 is the online update, 1 is
                // the restore, and any other value does nothing.
                switch (position){
                    case 0:
                        callMethod.km.textViewOnlineAskButton(getContext(),getActivity(), getView(), getString(R.string.adc_long_process), getString(R.string.action_warning) );
                        break;
                    case 1:
                        return_default();
                        break;
                }
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        if(!MoveData.getVersionMemoryControl()){
            dataList.setEnabled(false);
            // On API 23 (M) and above the message gets a second line, R.string.adc_permission_1,
            // joined with a newline.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                callMethod.sam.webviewOneButton(getContext(),getString(R.string.adc_sdcard) + "\n" + getString(R.string.adc_permission_1),getString(R.string.adc_info));
            }else{
                callMethod.sam.webviewOneButton(getContext(),getString(R.string.adc_sdcard),getString(R.string.adc_info));
            }
        }
    }

    private void return_default(){
        // Index i picks both the target path (file path plus the frequency or channel CSV name)
        // and the matching raw resource, 0 for frequencies and 1 for channels.
        String[] fileName = new String[2];
        fileName[0] = callMethod.getFilePath(getContext()) + ConstVariable.mKingOfSatFreqCsv;
        fileName[1] = callMethod.getFilePath(getContext()) + ConstVariable.mKingOfSatChCsv;

        for (int i = 0; i < 2; i++) {
            try {
                InputStream inputStream = null;
                if(i==0){
                    inputStream = getResources().openRawResource(R.raw.kingofsatfreq);
                }
                if(i==1){
                    inputStream = getResources().openRawResource(R.raw.kingofsatch);
                }

                File file = new File(fileName[i]);
                OutputStream output;
                // FileOutputStream truncates an existing file, so the old list is replaced, not
                // appended. A missing folder makes the constructor throw FileNotFoundException,
                // which the IOException catch handles.
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream. For example,
                // a 2500-byte resource is read as 1024, 1024 and 452 bytes, then -1 stops the
                // loop.
                while ((read = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                inputStream.close();
                output.close();

                // Shown once per file, so a full restore shows the message twice.
                callMethod.sam.showSnackBarMessage(getView(),getString(R.string.adc_return_to_default_list));
            } catch (IOException e) {
                e.printStackTrace();
                // A failure ends the loop, so if the frequency file fails, the channel file is
                // left as it was.
                break;
            }
        }
    }

    private void Initialize(View view){
        dataList = view.findViewById(R.id.datalist);

        callMethod.InitRecylerView(dataList,getContext());
        FabButtonFragment fragment = new FabButtonFragment().newInstance(8,"undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(),R.id.back_frame,fragment);
        // Runs the storage and folder check on each view creation, before the menu code reads
        // MoveData.getVersionMemoryControl().
        callMethod.isMemoryControlAndFolderControlOrCreate(getContext());
    }
}
