/*
 * Shows a list of satellite channels and lets the user narrow it with a dialog of category,
 * CI/Free and sort options. The channel list arrives through the fragment arguments. Pressing the
 * filter button sorts that list into shared static lists on MoveData, one per category, and then
 * opens the dialog. Pressing OK builds the result in mLocalTempChannel from those lists and puts
 * it in the RecyclerView. A per-tab query flag kept through callMethod.sfm decides whether
 * loading, item clicks and sending use mLocalTempChannel or the shared
 * MoveData.temp_channel_custom list.
 */
package com.mg.thorfrequencylist.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows and filters one tab's channel list. It also handles the list's item clicks through the
 * OnItemClickListener interface.
 */
public class LyngSatCustomFilteringFragment extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * An empty public constructor is required so the system can recreate the fragment from its
     * arguments after a configuration change or process death.
     */
    public LyngSatCustomFilteringFragment() {
    }
    /**
     * These values come back from the arguments in onCreate. mKanalTypeIndex and mTabType together
     * select this tab's query flag in callMethod.sfm.
     */
    private int mKanalTypeIndex, mType;
    private String mListType, mSendTitle, mTabType;
    private RecyclerView dataList;
    /**
     * The result of the last OK press in the filter dialog. It stays null until OK is pressed for
     * the first time, and dataLoadInToolbox checks for that.
     */
    private List<LyngSatModul> mLocalTempChannel;
    /**
     * The list passed to newInstance. It travels in the fragment's arguments, so each instance
     * keeps its own list, also when the system recreates the fragment.
     */
    private List<LyngSatModul> mList;
    private CallMethod callMethod = new CallMethod();
    private ImageButton buttonCreateFiltering;
    private Button okButton, cancelButton;
    private CheckBox checkBoxFeedKanallar, checkBox3DKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBoxSDKanallar, checkBoxRDKanallar;
    private CheckBox checkBoxIntracKanallar, checkBoxFreeKanallar, checkBoxAnalogKanallar, checkBoxCIKanallar, checkBoxEnableSort;
    private RadioButton radioSort, radioReverse;

    /**
     * Packs every parameter into a Bundle, so the new fragment reads them in onCreate and they
     * survive recreation.
     */
    public LyngSatCustomFilteringFragment newInstance(int kanaltype,
                                                      String mListType,
                                                      String mSendTitle,
                                                      String mTabType,
                                                      List<LyngSatModul> mObjectAll, int mType) {
        LyngSatCustomFilteringFragment fragment = new LyngSatCustomFilteringFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("KanalType", kanaltype);
        arguments.putString("ListType", mListType);
        arguments.putString("mTabType", mTabType);
        arguments.putString("mSendTitle", mSendTitle);
        // Copies the list into an ArrayList, because putParcelableArrayList only accepts that
        // type. LyngSatModul has to be Parcelable for this call to compile.
        arguments.putParcelableArrayList("mList", new ArrayList<>(mObjectAll));
        arguments.putInt("mType", mType);
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Reads back the keys written by newInstance. The key strings here must match those used
     * there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    /**
     * Initialize must run first, because dataLoadInToolbox uses the dataList and
     * buttonCreateFiltering views that it finds.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Rebuilds the shared MoveData category lists from mList, clearing each one first so repeated
     * presses don't stack duplicates. custom_filtering gets the whole list. Service type "radio"
     * (in any case) goes to radio_channel and everything else to tv_channel. Only the TV channels
     * are then split by type.
     */
    private void sd_hd_rd(){
        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();
        MoveData.custom_filtering.clear();
        MoveData.custom_filtering.addAll(mList);
        for(LyngSatModul modul : mList){
            // Will throw if a channel's service type is null.
            if(modul.getServiceType().equalsIgnoreCase("radio")){
                MoveData.radio_channel.add(modul);
            }else{
                MoveData.tv_channel.add(modul);
            }
        }
        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();
        MoveData.Intrac_channel.clear();
        MoveData.analog_channel.clear();
        MoveData.feed_channel.clear();
        for(Object o : MoveData.tv_channel) {
            LyngSatModul modul = (LyngSatModul) o;
            // A type that matches no case, such as "Radio" text in the type field, falls into no
            // category list. That channel can then appear only when no category box is ticked.
            switch (modul.getType()) {
                case "ALL":
                    // The checks run in this order because "UHD" contains "HD". A resolution of
                    // "UHD" goes to uhd_channel, not hd_channel, and "3D UHD" goes to o3d_channel.
                    if (modul.getResolution().contains("3D")) {
                        MoveData.o3d_channel.add(modul);
                    } else if (modul.getResolution().contains("UHD")) {
                        MoveData.uhd_channel.add(modul);
                    } else if (modul.getResolution().contains("HD")) {
                        MoveData.hd_channel.add(modul);
                    } else {
                        MoveData.sd_channel.add(modul);
                    }
                    break;
                case "Internet":
                    MoveData.Intrac_channel.add(modul);
                    break;
                case "SD":
                    MoveData.sd_channel.add(modul);
                    break;
                case "Analog":
                    MoveData.analog_channel.add(modul);
                    break;
                case "Feed":
                    MoveData.feed_channel.add(modul);
                    break;
                // Same order as the "ALL" case, except that a resolution with neither marker
                // counts as HD rather than SD.
                case "HQ":
                    if (modul.getResolution().contains("3D")) {
                        MoveData.o3d_channel.add(modul);
                    } else if (modul.getResolution().contains("UHD")) {
                        MoveData.uhd_channel.add(modul);
                    } else {
                        MoveData.hd_channel.add(modul);
                    }
                    break;
            }
        }
    }

    /**
     * Connects the filter button and picks the list to show from the query flag. When the flag is
     * set, mLocalTempChannel is shown; when it is clear, the shared temp_channel_custom is shown.
     * This is called from onViewCreated, from the refresh item and after a failed info dialog, so
     * each call sets a new click listener in place of the old one.
     */
    private void dataLoadInToolbox(){
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sd_hd_rd();
                customDialog();
            }
        });
        DataListAdapter adapter = null;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if(mLocalTempChannel != null){
                adapter = new DataListAdapter(mLocalTempChannel, mListType, mType, this);
            }
        } else {
            adapter = new DataListAdapter(MoveData.temp_channel_custom, mListType, mType, this);
        }

        // When the flag is set but no filter has run yet, mLocalTempChannel is null and adapter
        // stays null. The RecyclerView then keeps whatever adapter it had.
        if (adapter != null) {
            dataList.setAdapter(adapter);
        }

    }

    /**
     * Builds an HTML summary of one channel and shows it in a WebView dialog, along with the
     * frequency record from getFreq. The row labels come from MoveData.csvTitleCh indexes 2–6, 12
     * and 13.
     */
    private void Set_Dialog_Channel_Info(List<LyngSatModul> muya, int position) {
        try {
            String[] titleCh = MoveData.csvTitleCh;
            // Maps the clicked position onto the list by subtracting one for every full nine
            // positions: 8 stays 8, 10 becomes 9, 25 becomes 23. The same mapping is used for both
            // source lists.
            LyngSatModul mLm = muya.get(position - (position / 9));
            LyngSatModul mLml = callMethod.lm.getFreq(mLm);
            // Apostrophes in each label are replaced by spaces before the label is placed into the
            // markup.
            String mHtmlfirat = "<font face='verdana' color='#2196f3' ><b><u>" + titleCh[2].replace("'", " ").trim() + "</u></b></font>: " + mLm.getChNo() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[3].replace("'", " ").trim() + "</u></b></font>: " + mLm.getChannelName() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[4].replace("'", " ").trim() + "</u></b></font>: " + mLm.getServiceType() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[5].replace("'", " ").trim() + "</u></b></font>: " + mLm.getPackage() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[6].replace("'", " ").trim() + "</u></b></font>: " + mLm.getProvider() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[12].replace("'", " ").trim() + "</u></b></font>: " + mLm.getType() + "<br/><font face='verdana' color='#2196f3' ><b><u>" + titleCh[13].replace("'", " ").trim() + "</u></b></font>: " +
                    mLm.getType2() + "<br/>";
            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), mHtmlfirat, this.getString(R.string.adc_channel_info), mLm, mLml);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    /**
     * Always returns false, so the selection is also passed on to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 2);
                break;

            // Runs the search over mLocalTempChannel, then clears the query flag. Later loads,
            // clicks and sends therefore use temp_channel_custom.
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType, this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            // Setting the flag and reloading puts the last dialog result back, or keeps the
            // current adapter if no dialog result exists yet.
            case R.id.refresh:
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;

            // Sends the list that matches the query flag, the same choice dataLoadInToolbox makes,
            // and then requests an interstitial ad.
            case R.id.tpList:
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.lm.dataSendActivity(mLocalTempChannel, this.getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.lm.dataSendActivity(MoveData.temp_channel_custom, this.getActivity(), mSendTitle, getContext());
                }
                callMethod.interstitialAd(this.getActivity());
                break;
        }
        return false;
    }

    /**
     * Shows the filter dialog. It expects sd_hd_rd to have just filled the MoveData lists, which
     * the filter button does before calling it. Its views are stored in fields that each new
     * dialog overwrites.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.lyngsat_custom_dialog);
        dialog.setTitle(R.string.c_custom_filtering);
        checkBoxFeedKanallar = dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxIntracKanallar = dialog.findViewById(R.id.checkboxIntacKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxAnalogKanallar = dialog.findViewById(R.id.checkboxAnalogKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        // The sort radios start disabled and are enabled only while the sort box is ticked.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);



        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_sort", "cb", String.valueOf(b));
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_ok", "button", "true");

                // Collects the lists of the ticked, non-empty categories in a fixed order: SD, HD,
                // UHD, 3D, Internet, Analog, Feed, Radio. mCount counts how many were added.
                mLocalTempChannel = new ArrayList<>();

                int mCount = 0;

                if(checkBoxSDKanallar.isChecked() && ! MoveData.sd_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.sd_channel);
                }

                if(checkBoxHDKanallar.isChecked() && ! MoveData.hd_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.hd_channel);
                }

                if(checkBoxUHDKanallar.isChecked() && ! MoveData.uhd_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.uhd_channel);
                }

                if(checkBox3DKanallar.isChecked() && ! MoveData.o3d_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.o3d_channel);
                }

                if(checkBoxIntracKanallar.isChecked() && ! MoveData.Intrac_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.Intrac_channel);
                }

                if(checkBoxAnalogKanallar.isChecked() && ! MoveData.analog_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.analog_channel);
                }

                if(checkBoxFeedKanallar.isChecked() && ! MoveData.feed_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.feed_channel);
                }

                if(checkBoxRDKanallar.isChecked() && ! MoveData.radio_channel.isEmpty()){
                    mCount++;
                    mLocalTempChannel.addAll(MoveData.radio_channel);
                }

                boolean cntrString = false;

                // True when none of the eight category boxes is ticked; the CI and Free filters
                // then run over the whole list.
                if(!checkBoxSDKanallar.isChecked() && !checkBoxHDKanallar.isChecked() && !checkBoxUHDKanallar.isChecked() &&
                        !checkBox3DKanallar.isChecked() && !checkBoxIntracKanallar.isChecked() && !checkBoxAnalogKanallar.isChecked() && !checkBoxFeedKanallar.isChecked() &&
                        !checkBoxRDKanallar.isChecked()){
                    cntrString = true;
                }

                int kontrolSayac = 0;

                // MoveData.temp_channel is the shared accumulator that FreeOrEncrytionFiltering
                // appends to. It is cleared here so earlier results don't leak in.
                MoveData.temp_channel.clear();

                // An empty selection means either no category was ticked or every ticked category
                // was empty. The CI/Free filters then read the whole custom_filtering list.
                if(mLocalTempChannel.isEmpty()) {
                    List<LyngSatModul> channels = new ArrayList<>();
                    channels.addAll(MoveData.custom_filtering);

                    if (checkBoxCIKanallar.isChecked() && mCount > 0) {
                        FreeOrEncrytionFiltering(channels, "Encrypted");
                        ++kontrolSayac;
                    }
                    if (checkBoxFreeKanallar.isChecked() && mCount > 0) {
                        FreeOrEncrytionFiltering(channels, "Clear");
                        ++kontrolSayac;
                    }
                    // With no category ticked, CI and/or Free alone filter the whole list.
                    if(cntrString && checkBoxCIKanallar.isChecked()){
                        FreeOrEncrytionFiltering(channels, "Encrypted");
                        ++kontrolSayac;
                    }

                    if(cntrString && checkBoxFreeKanallar.isChecked()){
                        FreeOrEncrytionFiltering(channels, "Clear");
                        ++kontrolSayac;
                    }

                }else{

                    // With categories selected, CI and/or Free narrow that selection. If both
                    // boxes are ticked, the encrypted matches come first and the clear matches are
                    // appended after them. Take SD ticked with 5 SD channels and Free ticked,
                    // where 3 have "Clear" in getType2: temp_channel ends with 3 entries.
                    List<LyngSatModul> channels = new ArrayList<>();
                    channels.addAll(mLocalTempChannel);

                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(channels, "Encrypted");
                        ++kontrolSayac;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(channels, "Clear");
                        ++kontrolSayac;
                    }
                }

                // Any filter matches replace the category selection. If a filter ran but matched
                // nothing (kontrolSayac > 0), the result is emptied. If no filter ran, the
                // category selection stays as it is.
                if(!MoveData.temp_channel.isEmpty()){
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                }else{
                    if(!mLocalTempChannel.isEmpty() && kontrolSayac > 0) {
                        mLocalTempChannel.clear();
                    }
                }


                // With sorting on, an empty result is replaced by the whole custom_filtering list
                // before sorting. Sorting alone therefore shows every channel in the chosen order.
                if (checkBoxEnableSort.isChecked()) {
                    if(mLocalTempChannel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    }else{
                        kontrol(radioSort, radioReverse);
                    }
                }
                
                DataListAdapter adapter = new DataListAdapter(mLocalTempChannel, mListType, mType, LyngSatCustomFilteringFragment.this);
                dataList.setAdapter(adapter);
                // Sets the query flag so later reloads, item clicks and sends use this
                // mLocalTempChannel result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFiltering_cancel", "button", "false");
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Appends each channel whose getType2 contains the given text to MoveData.temp_channel,
     * without clearing it first. The check is a case-sensitive substring match.
     */
    private void FreeOrEncrytionFiltering(List<LyngSatModul> channels, String type){
        for(LyngSatModul modul : channels) {
            if (modul.getType2().contains(type)) {
                MoveData.temp_channel.add(modul);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. The reverse option sorts
     * A–Z and then reverses the list, giving Z–A. If neither radio is checked, the order stays as
     * it is.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse){
        if(radioSort.isChecked()){
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul o1, LyngSatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
        }
        if(radioReverse.isChecked()){
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul o1, LyngSatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }

    }

    /**
     * Finds the list and the filter button and sets up the RecyclerView. setHasOptionsMenu(true)
     * is what makes the fragment receive onOptionsItemSelected calls.
     */
    private void Initialize(View view) {
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);
        LinearLayout linearLayout = view.findViewById(R.id.parent);
        linearLayout.setBackgroundColor(this.getResources().getColor(R.color.gray));
    }

    /**
     * Logs fragment start and stop as analytics events.
     */
    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatCustomFilteringFragment", "fragement", "stop");
    }

    /**
     * Opens the info dialog for a clicked row, using the list chosen by the query flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 9, 18, 27 and so on open no dialog, while position 0 does. The remaining
        // positions go through the index mapping in Set_Dialog_Channel_Info.
        if(position % 9 != 0 || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
            }
        }
    }
}
