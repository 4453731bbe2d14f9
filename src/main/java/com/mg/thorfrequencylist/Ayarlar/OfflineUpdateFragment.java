/*
 * Shows a menu of download sources for the channel list and starts the chosen update. After the
 * view is built, the list is filled only when MoveData.getVersionMemoryControl() passes; otherwise
 * an info dialog is shown and the list stays empty. The menu has four entries, or five when the
 * backup csv file exists, and one touch listener sends taps to selectOptions, shifting the later
 * positions so both layouts reach the same five options. Host options copy connection details into
 * shared MoveData fields and then run yeniListe, which checks the version off the UI thread and
 * then downloads or reports; the last two options only change saved preferences.
 */
package com.mg.thorfrequencylist.Ayarlar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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
import com.mg.thorfrequencylist.Fonksiyonlar.DownloadFileLink;
import com.mg.thorfrequencylist.Fonksiyonlar.ListOfVersiyonKontrol;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineUpdateFragment extends Fragment {
    /**
     * Shared helper whose sam member shows the one-button dialogs and whose sfm member sends
     * analytics events and swaps fragments.
     */
    private CallMethod callMethod = new CallMethod();
    /**
     * Bound in Initialize; every list method below reads it, so it must be set before
     * dataLoadInToolbox runs.
     */
    private RecyclerView dataList;

    public OfflineUpdateFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize has to come first because dataLoadInToolbox fills dataList.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void dataLoadInToolbox() {
        if (MoveData.getVersionMemoryControl()) {
            loadlist();
        } else {
            // From Android M onward the dialog adds a second line about the runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_sdcard) + "\n" + getString(R.string.adc_permission_1), getString(R.string.adc_info));
            } else {
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_sdcard), getString(R.string.adc_info));
            }
        }
    }

    private void loadlist() {
        // Writes to the action bar held statically in MoveData, so the title stays changed after
        // leaving this screen.
        MoveData.actionBar.setTitle(getString(R.string.adc_select_server));
        // The five-item layout adds the external card entry at position 3 and moves the default
        // entry to position 4.
        if (yedekListe())
            thLoadList();
        else
            stLoadList();
    }

    private void stLoadList() {
        List list = new ArrayList();
        list.add(new ListModul().menu("İxirhost", R.mipmap.upright));
        list.add(new ListModul().menu("Byethost", R.mipmap.upright));
        list.add(new ListModul().menu("000webhost", R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.adc_return_to_default), R.mipmap.upright));
        MenuListAdapter menuListAdapter = new MenuListAdapter(list);
        dataList.setAdapter(menuListAdapter);
        // addOnItemTouchListener adds listeners rather than replacing them, so the listener is
        // attached once, right after the adapter is set.
        updateList();
    }

    private void thLoadList() {
        List list = new ArrayList();
        list.add(new ListModul().menu("İxirhost", R.mipmap.upright));
        list.add(new ListModul().menu("Byethost", R.mipmap.upright));
        list.add(new ListModul().menu("000webhost", R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.adc_install_exCard), R.mipmap.upright));
        list.add(new ListModul().menu(getString(R.string.adc_return_to_default), R.mipmap.upright));
        MenuListAdapter menuListAdapter = new MenuListAdapter(list);
        dataList.setAdapter(menuListAdapter);
        updateList();
    }

    private void updateList() {
        dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 2 are the same three hosts in both layouts, so they pass straight
                // through.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        selectOptions(position);
                        break;
                    // For example, in the four-item list a tap on position 3, the default entry,
                    // calls selectOptions(4); in the five-item list positions 3 and 4 pass
                    // unchanged.
                    case 3:
                    case 4:
                        // Without the SD card entry the list is one shorter, so shift to the matching option
                        if (dataList.getAdapter().getItemCount() > 4)
                            selectOptions(position);
                        else selectOptions(position + 1);
                        break;
                }
            }

            // Long presses do nothing on this screen.
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void selectOptions(int i) {
        // The editor is only committed in cases 3 and 4; the host cases never touch preferences.
        SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
        switch (i) {
            case 0:
                // Each host case assigns host, port, user, password and the first path element
                // before calling yeniListe, so the check starts only after all of them are set.
                MoveData.hostname = "ftp.server.example";
                MoveData.port = 21;
                MoveData.username = "FTP_USERNAME_1";
                MoveData.password = "FTP_PASSWORD_1";
                MoveData.path[0] = "public_ftp/android/thor";
                yeniListe();
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "OfflineUpdateFragment_host-ed", "fragment", "Start");
                break;
            case 1:
                MoveData.hostname = "ftp.byethost31.com";
                MoveData.port = 21;
                MoveData.username = "FTP_USERNAME_2";
                MoveData.password = "FTP_PASSWORD_2";
                MoveData.path[0] = "htdocs/android/thor";
                yeniListe();
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "OfflineUpdateFragment_byethost", "fragment", "Start");
                break;
            case 2:
                MoveData.hostname = "files.000webhost.com";
                MoveData.port = 21;
                MoveData.username = "FTP_USERNAME_3";
                MoveData.password = "FTP_PASSWORD_2";
                MoveData.path[0] = "public_html/android/thor";
                yeniListe();
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "OfflineUpdateFragment_000webhost", "fragment", "Start");
                break;
            case 3:
                // Only turns the external card flag on and reports it; the list shown is not
                // rebuilt here.
                editor.putBoolean(ConstVariable.PREF_ALLOW_SDCARD, true);
                editor.apply();
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_load_excard_list), getString(R.string.adc_info));
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "UpdateFragment_sdcard", "fragment", "Start");
                break;
            case 4:
                // Restores the defaults: external card off, a fixed version string, and the update
                // info flag on, all written by one apply.
                editor.putBoolean(ConstVariable.PREF_ALLOW_SDCARD, false);
                editor.putString(ConstVariable.PREF_UPDATE_VERSION, "14");
                editor.putBoolean(ConstVariable.PREF_UPDATE_INFO, true);
                editor.apply();
                callMethod.sam.webviewOneButton(getContext(), getString(R.string.adc_return_to_default_list), getString(R.string.adc_info));
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "UpdateFragment_default", "fragment", "Start");
                break;
        }

    }

    /**
     * The folder step runs before the version check. The check runs on its own thread, with a
     * looper for the helpers it creates, so a slow server does not hold the screen; its result is
     * shown back on the UI thread. The message depends on successftpkontrol as it was when the
     * check ended. The flag is set back to true afterwards on every path, so a false value
     * produces the error message only once.
     */
    private void yeniListe() {
        // Runs synchronously on the UI thread, so the folder is in place before the background
        // check starts.
        callMethod.isMemoryControlAndFolderControlOrCreate(getContext());
        // Captured once so both the worker and the UI-thread callback use the same context even if
        // the fragment detaches meanwhile.
        final Context context = getContext();
        final HandlerThread thread = new HandlerThread("verKontrol");
        thread.start();
        new Handler(thread.getLooper()).post(() -> {
            // Runs on the worker thread, off the UI thread.
            final boolean yeni = new ListOfVersiyonKontrol().verKontrol(context);
            // The check is the only task posted here, so the looper is stopped right after it and
            // the thread ends.
            thread.quit();
            // The result is handed to the main looper because the dialogs and the download must
            // start on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (yeni)
                    new DownloadFileLink(context).execute();
                else {
                    if (MoveData.successftpkontrol) {
                        callMethod.sam.webviewOneButton(context, context.getString(R.string.adc_no_new_channel_list), context.getString(R.string.adc_info));
                    } else {
                        callMethod.sam.webviewOneButton(context, context.getString(R.string.adc_verKontrol_error_message), context.getString(R.string.adc_error));
                    }
                }
                MoveData.successftpkontrol = true;
            });
        });
    }

    public boolean yedekListe() {
        // True when the csv named by ConstVariable.mThorCsv exists; loadlist uses it to pick the
        // five-item layout.
        return callMethod.isFileExists(getContext(), ConstVariable.mThorCsv);
    }

    private void Initialize(View view) {
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        // Puts the back button into this screen's back_frame, built with the arguments 6 and
        // "undo".
        Fragment fragment = new FabButtonFragment().newInstance(6, "undo");
        callMethod.sfm.replaceFragment(getChildFragmentManager(), R.id.back_frame ,fragment);
    }
}
