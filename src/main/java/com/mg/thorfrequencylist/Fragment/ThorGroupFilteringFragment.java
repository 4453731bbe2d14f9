/*
 * Shows a channel list in a RecyclerView and lets the user narrow it through a dialog that groups
 * channels by transponder or website, filters them by format and encryption, and can sort them by
 * name. Settings and the channel list arrive in the arguments Bundle. The create-filtering button
 * copies that list into the shared MoveData.group_filtering, the dialog's spinner fills
 * mLocalTempChannel, and the OK button refines mLocalTempChannel and shows it. A per-tab query
 * flag, read and written through callMethod.sfm, decides whether the displayed, clicked and sent
 * list is mLocalTempChannel or the shared MoveData.temp_channel_group. OK and refresh set that
 * flag; search clears it.
 */
package com.mg.thorfrequencylist.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements AdapterView.OnItemClickListener so onItemClick can open the info dialog for a tapped
 * channel; the fragment itself is passed to each DataListAdapter it creates.
 */
public class ThorGroupFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Passed with mTabType to callMethod.sfm to read and write this tab's query flag; set to 0
     * when the fragment has no arguments.
     */
    private int mKanalTypeIndex;
    private RecyclerView dataList;
    private ImageButton buttonCreateFiltering;
    /**
     * Dialog controls, looked up again each time groupDialog runs, so they always refer to the
     * most recently opened dialog.
     */
    private CheckBox checkBoxCIKanallar, checkBoxFreeKanallar, checkBoxSDKanallar, checkBoxHQKanallar, checkBoxRDKanallar, checkBoxEnableSort;
    private RadioGroup checkBoxGroup;
    private Button okButton, cancelButton;
    private Spinner spinner;
    private RadioButton radioWebsite,radioTXP, radioSort, radioReverse;
    /**
     * mTabType keys the query flag together with mKanalTypeIndex, mSat goes to the transponder
     * list action, and mListType is handed to every DataListAdapter.
     */
    private String mTabType, mSat,mListType;
    private int mType;
    private CallMethod callMethod = new CallMethod();
    /**
     * Working result list: each spinner selection rebuilds it from the chosen group, and the OK
     * button replaces it with the filtered and sorted subset. It is the list shown while the query
     * flag is set.
     */
    private List<ThorModul> mLocalTempChannel = new ArrayList<>();
    /**
     * Scratch list for the OK button that collects the union of channels matching any checked
     * format; cleared at the start of each OK press.
     */
    private List<ThorModul> mLocalCustomFiltering = new ArrayList<>();
    /**
     * This instance's own list, kept in the arguments Bundle so it is restored with the fragment.
     */
    private List<ThorModul> mList;

    /**
     * Builds the fragment with its settings and its channel list in the arguments Bundle.
     */
    public ThorGroupFilteringFragment newInstance(int kanalTypeIndex, String listType, String tabType, String sat, List<ThorModul> list, int type) {
        // Creates and returns a separate fragment; the instance this is called on is left
        // unchanged. The list is stored as an ArrayList of parcelables, so ThorModul must be
        // Parcelable for the call to compile.
        ThorGroupFilteringFragment fragment = new ThorGroupFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalTypeIndex);
        args.putString("ListType", listType);
        args.putString("mTabType",tabType);
        args.putString("mSat",sat);
        args.putInt("mType",type);
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through a public no-argument constructor and then restores
     * the arguments Bundle, so state must go through newInstance rather than constructor
     * parameters.
     */
    public ThorGroupFilteringFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Keys match those written by newInstance. Without arguments only the index is reset, and
        // mList stays null.
        if (getArguments() != null) {
            mKanalTypeIndex = getArguments().getInt("KanalType");
            mListType = getArguments().getString("ListType");
            mTabType = getArguments().getString("mTabType");
            mSat = getArguments().getString("mSat");
            mType = getArguments().getInt("mType");
            mList = getArguments().getParcelableArrayList("mList");
        }else {
            mKanalTypeIndex =0;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }


    /**
     * Initialize must run first so dataList and buttonCreateFiltering exist before
     * dataLoadInToolbox uses them.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();

    }


    /**
     * Wires the create-filtering button and shows the list chosen by the query flag:
     * mLocalTempChannel when set, otherwise MoveData.temp_channel_group. Refresh and a failed info
     * dialog call this again to redraw the list.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a fresh copy of this fragment's list each time, because the dialog builds its
                // spinner values and candidate channels from MoveData.group_filtering.
                MoveData.group_filtering.clear();
                MoveData.group_filtering.addAll(mList);
                groupDialog();
            }
        });

        DataListAdapter dataListAdapter = null;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                dataListAdapter = new DataListAdapter(mLocalTempChannel, mListType,mType, ThorGroupFilteringFragment.this);
            }
        } else {
            dataListAdapter = new DataListAdapter(MoveData.temp_channel_group, mListType,mType, ThorGroupFilteringFragment.this);
        }
        if (dataListAdapter != null) { dataList.setAdapter(dataListAdapter); }

    }



    /**
     * Builds an HTML summary of one channel by pairing the column titles at csvTitle indexes 1 to
     * 10 with the channel's fields, then opens it in a two-button web view dialog. Any exception,
     * such as a position beyond the list, shows a snackbar and reloads the list.
     */
    private void Set_Dialog_Channel_Info(List<ThorModul> tmpChannel, int position) {
        try {
            // Indexes up to 10 are read, so the title array needs at least 11 entries.
            String[] csvTitle = MoveData.csvTitle;
            // Maps the clicked position to a list index by removing one slot per full nine
            // positions. For example, position 25 gives 25 - 2 = 23.
            ThorModul thorModul = tmpChannel.get(position - (position / 9));
            String title = getString(R.string.adc_channel_info);
            String subtitle = "<font face='verdana' color='#2196f3' ><b><u>" + csvTitle[1].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getChannelName() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[2].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getSid() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[3].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getSatellite() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[4].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getEncryption() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[5].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getFormat() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[6].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getTXP() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[7].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getFrequency() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[8].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getPolarization() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[9].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getSymbolRate() +
                    "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[10].replace("'", " ").trim() + "</u></b></font>: " + thorModul.getFEC();
            callMethod.tm.webviewTwoButton(getContext(), getActivity(), subtitle, title, thorModul);
        } catch (Exception ex) {
            ex.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Non-zero multiples of 9 are ignored. Every other position goes to the info dialog, which
        // subtracts one per skipped slot: position 9 is ignored, and position 10 shows list item
        // 10 - 1 = 9.
        if (position % 9 == 0 && position != 0) {
        } else {
            // Reads from the same list that dataLoadInToolbox chose to display.
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_group, position);
            }
        }

    }




    /**
     * Options callbacks arrive because Initialize calls setHasOptionsMenu(true). Every branch
     * falls through to return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 0);
                break;

            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // Search runs over mLocalTempChannel, and the query flag is cleared afterwards, so
                // later clicks and sends use MoveData.temp_channel_group.
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 2, mType, this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;

            case R.id.refresh:
                // Setting the flag before reloading makes dataLoadInToolbox show mLocalTempChannel
                // again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;

            case R.id.tpList:
                Activity mActivity = getActivity();
                // Sends whichever list is currently displayed to the transponder list screen, then
                // shows an interstitial ad.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.tm.dataSendActivity(mLocalTempChannel, mActivity, mSat, getContext());
                } else {
                    callMethod.tm.dataSendActivity(MoveData.temp_channel_group, mActivity, mSat, getContext());
                }
                callMethod.interstitialAd(getActivity());

                break;
        }

        return false;
    }





    /**
     * Builds and shows the filtering dialog. A grouping radio fills the spinner from
     * MoveData.group_filtering, and each spinner selection rebuilds mLocalTempChannel. OK then
     * narrows that by format and encryption, sorts it if asked, shows it and sets the query flag.
     * The caller must fill MoveData.group_filtering first.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.thor_group_layout);
        dialog.setTitle(R.string.c_group_filtering);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioTXP = dialog.findViewById(R.id.radioTxp);
        radioWebsite = dialog.findViewById(R.id.radioWebsite);
        checkBoxHQKanallar = dialog.findViewById(R.id.checkboxHQKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner = dialog.findViewById(R.id.spinnerDialogList);
        // The sort direction radios stay disabled until the enable-sort checkbox is checked.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        // A one-element array lets the anonymous listeners change the value while the variable
        // stays effectively final, as Java requires. It holds "txp", "website" or the empty string
        // and is sent with the OK analytics event.
        final String[] groupdata = {""};
        // The filter checkboxes are hidden and take no space until a grouping radio is chosen.
        checkBoxGroup.setVisibility(View.INVISIBLE);
        checkBoxGroup.setVisibility(View.GONE);

        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                }else{
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
            }
        });


        radioTXP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupdata[0] = "txp";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Spinner values come from the TXP column of MoveData.group_filtering via
                // getAllCol.
                String txpArray[] = callMethod.tm.getAllCol(MoveData.group_filtering,getString(R.string.cm_Txp),",");
                ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, txpArray);
                spinner.setAdapter(spinnerAdapter);
                // A snapshot copy, so the selection listener iterates a list that later changes to
                // MoveData.group_filtering cannot affect.
                List<ThorModul> mLocalListTxp = new ArrayList<ThorModul>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each selection replaces mLocalTempChannel with the channels whose TXP
                        // matches the chosen value according to selectedColumn.
                        mLocalTempChannel.clear();
                        for (ThorModul thorModul : mLocalListTxp){
                            if (callMethod.tm.selectedColumn(thorModul.getTXP(),txpArray[position])) {mLocalTempChannel.add(thorModul); }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),getContext());
                    }
                });


            }
        });

        // Same flow as the TXP radio, but the values come from getWebsite and channels are matched
        // on getLink.
        radioWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupdata[0] = "website";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                String websiteArray[] = callMethod.tm.getWebsite(MoveData.group_filtering);
                ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, websiteArray);
                spinner.setAdapter(spinnerAdapter);
                List<ThorModul> mLocalListWebsite = new ArrayList<ThorModul>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (ThorModul thorModul : mLocalListWebsite){
                            if (callMethod.tm.selectedColumn(thorModul.getLink(),websiteArray[position])) {mLocalTempChannel.add(thorModul); }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select),getContext());
                    }
                });


            }
        });



        // Narrows the spinner's selection in steps. First it takes the union of the checked
        // formats. Then it applies the encryption boxes, and finally it sorts if enabled. The
        // result is shown and the query flag is set.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "groupfiltre_ok", "dialog", groupdata[0]);
                mLocalCustomFiltering.clear();
                boolean noFormatChecked;
                int encryptionFilterCount = 0;
                // A copy is needed because mLocalTempChannel is cleared and refilled below.
                List<ThorModul> spinnerResult = new ArrayList<ThorModul>(mLocalTempChannel);
                // Format checks compare ignoring case: SD uses "MPEG-2", HQ "MPEG-4", radio
                // "audio". The contains check keeps a channel from being added twice.
                if(checkBoxSDKanallar.isChecked()){
                    for(ThorModul thorModul : spinnerResult){
                        if(thorModul.getFormat().equalsIgnoreCase("MPEG-2")){
                            if(!mLocalCustomFiltering.contains(thorModul)){
                                mLocalCustomFiltering.add(thorModul);
                            }
                        }
                    }
                }

                if(checkBoxHQKanallar.isChecked()){
                    for(ThorModul thorModul : spinnerResult){
                        if(thorModul.getFormat().equalsIgnoreCase("MPEG-4")){
                            if(!mLocalCustomFiltering.contains(thorModul)){
                                mLocalCustomFiltering.add(thorModul);
                            }
                        }
                    }
                }

                if(checkBoxRDKanallar.isChecked()){
                    for(ThorModul thorModul : spinnerResult){
                        if(thorModul.getFormat().equalsIgnoreCase("audio")){
                            if(!mLocalCustomFiltering.contains(thorModul)){
                                mLocalCustomFiltering.add(thorModul);
                            }
                        }
                    }
                }

                // With no format selected, the encryption filter applies to the whole selection
                noFormatChecked = !(checkBoxSDKanallar.isChecked() || checkBoxHQKanallar.isChecked() || checkBoxRDKanallar.isChecked());
                // Cleared here because FreeOrEncrytionFiltering only appends to this list.
                mLocalTempChannel.clear();
                if(!mLocalCustomFiltering.isEmpty()){
                    if(checkBoxCIKanallar.isChecked()){
                        FreeOrEncrytionFiltering(mLocalCustomFiltering,false);
                        encryptionFilterCount++;
                    }
                    if(checkBoxFreeKanallar.isChecked()){
                        FreeOrEncrytionFiltering(mLocalCustomFiltering,true);
                        encryptionFilterCount++;
                    }
                    // With no encryption box checked, the format result is shown unchanged. With
                    // both checked, encrypted channels come first and clear ones follow, because
                    // the CI pass runs first.
                    if(encryptionFilterCount == 0) mLocalTempChannel.addAll(mLocalCustomFiltering);
                } else if(noFormatChecked){
                    if(checkBoxCIKanallar.isChecked()){
                        FreeOrEncrytionFiltering(spinnerResult,false);
                        encryptionFilterCount++;
                    }
                    if(checkBoxFreeKanallar.isChecked()){
                        FreeOrEncrytionFiltering(spinnerResult,true);
                        encryptionFilterCount++;
                    }
                    if(encryptionFilterCount == 0) mLocalTempChannel.addAll(spinnerResult);
                }


                // kontrol leaves the order unchanged when neither direction radio is checked.
                if(checkBoxEnableSort.isChecked()){
                    if(!mLocalTempChannel.isEmpty()){
                        kontrol(radioSort,radioReverse);
                    }

                }

                DataListAdapter dataListAdapter = new DataListAdapter(mLocalTempChannel,mListType,mType, ThorGroupFilteringFragment.this);
                dataList.setAdapter(dataListAdapter);
                // With the flag set, later clicks, refresh and the transponder list action use
                // mLocalTempChannel.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(),"groupfiltre_cancel", "dialog","cancel");
                // Cancel only closes the dialog; any spinner selection made meanwhile has already
                // rewritten mLocalTempChannel.
                dialog.cancel();
            }
        });


        dialog.show();


    }



    /**
     * Appends to mLocalTempChannel without clearing it. With fta true it adds channels whose
     * encryption equals "CLEAR" ignoring case; with fta false it adds all others. Running both
     * modes on one list therefore appends every channel once.
     */
    private void FreeOrEncrytionFiltering(List<ThorModul> list,boolean fta) {
        for (ThorModul thorModul : list){

            if(thorModul.getEncryption().equalsIgnoreCase("CLEAR") && fta)
            {
                mLocalTempChannel.add(thorModul);
            }

            if(!thorModul.getEncryption().equalsIgnoreCase("CLEAR") && !fta)
            {
                mLocalTempChannel.add(thorModul);
            }
        }
    }


    /**
     * Sorts mLocalTempChannel by channel name ignoring case: ascending for the sort radio,
     * descending for reverse by sorting ascending and then reversing. If both were checked, the
     * reverse pass runs last and its order is the one kept.
     */
    private void kontrol(RadioButton radioButtonSort, RadioButton radioButtonReverse) {
        if (radioButtonSort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<ThorModul>() {
                @Override
                public int compare(ThorModul s1, ThorModul s2) {
                    return s1.getChannelName().compareToIgnoreCase(s2.getChannelName());
                }
            });
        }
        if (radioButtonReverse.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<ThorModul>() {
                @Override
                public int compare(ThorModul s1, ThorModul s2) {
                    return s1.getChannelName().compareToIgnoreCase(s2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }

    }



    /**
     * Sets up the main view's widgets before dataLoadInToolbox uses them.
     */
    private void Initialize(View view) {
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.datalist);
        // The RecyclerView is configured before any adapter is attached to it.
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);
        LinearLayout mlayout = view.findViewById(R.id.parent);
        mlayout.setBackgroundColor(getResources().getColor(R.color.gray));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an analytics event each time the fragment starts; onStop logs the matching stop
        // event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorGroupFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorGroupFilteringFragment", "fragement", "stop");
    }



}
