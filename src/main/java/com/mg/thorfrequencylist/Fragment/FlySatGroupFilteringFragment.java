/*
 * Lets the user narrow a satellite channel list with a dialog of checkboxes and radio buttons, and
 * shows the result in a RecyclerView. Arguments set up by newInstance are read in onCreate, and
 * onViewCreated binds the views and fills the list. Pressing the filter button copies mList into
 * the shared MoveData.group_filtering, then builds the dialog, whose radio handlers read that
 * copy. A query flag kept by callMethod.sfm, keyed by mKanalTypeIndex and mTabType, chooses the
 * list that display, item clicks and sending use: mLocalTempChannel when true, otherwise
 * MoveData.temp_channel_group. The OK button rebuilds mLocalTempChannel and sets that flag to
 * true.
 */
package com.mg.thorfrequencylist.Fragment;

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
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is passed as the last argument of each DataListAdapter it creates, and onItemClick
 * opens the info dialog for the tapped row.
 */
public class FlySatGroupFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {

    private RecyclerView dataList;
    /**
     * Each dialog checkbox is looked up again every time groupDialog runs, so these fields are
     * null until the first dialog is built and then point at the newest dialog.
     */
    private CheckBox checkBox3DKanallar, checkBoxDataKanallar, checkBoxNullKanallar, checkBoxFeedKanallar, checkBoxTestKanallar, checkBoxHDKanallar,
            checkBoxEnableSort, checkBoxUHDKanallar, checkBoxSDKanallar, checkBoxRDKanallar, checkBoxMltresKanallar, checkBoxFreeKanallar, checkBoxFreeConKanallar, checkBoxCIKanallar;
    private RadioGroup checkBoxGroup;
    private RadioButton radioSort, radioReverse, radioPackage, radioEncryption;
    private ImageButton buttonCreateFiltering;
    private Button okButton, cancelButton;
    private Spinner spinner;
    /**
     * mListType is passed to every DataListAdapter, mTabType is part of the query-flag key, and
     * mSendTitle is handed to dataSendActivity when the list is sent.
     */
    private String mListType, mTabType, mSendTitle;
    private int mType, mKanalTypeIndex;
    /**
     * newInstance puts a copy in the arguments Bundle, so every instance of this fragment keeps
     * its own list, also when it is restored.
     */
    private List<FlySatModul> mList;
    /**
     * Gives access to the helper groups used here: sfm for the query flag and analytics, fm for
     * dialogs, columns and sending, and sam for messages.
     */
    private CallMethod<FlySatModul> callMethod = new CallMethod<>();
    /**
     * Holds the current filtered result. The spinner handlers and the OK button clear and refill
     * it, and it is shown whenever the query flag is true. The list object itself is never
     * replaced, so any adapter built on it sees later changes.
     */
    private List<FlySatModul> mLocalTempChannel = new ArrayList<>();
    /**
     * Collects, without duplicates, the channels picked by the category checkboxes. It is cleared
     * at the start of each OK press.
     */
    private List<FlySatModul> mLocalCustomFiltering = new ArrayList<>();

    /**
     * The Bundle keys written here must match the keys onCreate reads. kanalType and tabType
     * together form the query-flag key used by every list choice in the fragment.
     */
    public FlySatGroupFilteringFragment newInstance(int kanalType, String listType, String activityType, String tabType, List<FlySatModul> list, int type) {
        FlySatGroupFilteringFragment fragment = new FlySatGroupFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalType);
        args.putString("ListType", listType);
        args.putString("mTabType", tabType);
        args.putString("mSendTitle", activityType);
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        args.putInt("mType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // any other way fails here.
        super.onCreate(savedInstanceState);
        mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first because dataLoadInToolbox uses dataList and
        // buttonCreateFiltering.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Sets up the filter button and shows the list the query flag selects. Besides the first
     * display, it is called on refresh and after a failed info dialog, so it also resets the
     * adapter to the current state.
     */
    private void dataLoadInToolbox() {

        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listload has to run before groupDialog because the radio handlers build their
                // spinner columns and snapshots from MoveData.group_filtering.
                listload();
                groupDialog();
            }
        });

        DataListAdapter adapter = null;

        // True means a filtered or refreshed list is in effect, so mLocalTempChannel is shown. The
        // field is set at construction and never reassigned, so the null check always passes.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                adapter = new DataListAdapter<FlySatModul>(mLocalTempChannel, mListType, mType, FlySatGroupFilteringFragment.this);
            }
        } else {
            // False is set by the search menu item, and in that case the shared
            // MoveData.temp_channel_group list is shown.
            adapter = new DataListAdapter<FlySatModul>(MoveData.temp_channel_group, mListType, mType, FlySatGroupFilteringFragment.this);
        }
        if (adapter != null) {

            dataList.setAdapter(adapter);
        }
    }

    /**
     * Replaces the shared group_filtering contents with this fragment's own mList. Other code
     * using MoveData.group_filtering sees the change.
     */
    private void listload() {
        MoveData.group_filtering.clear();
        MoveData.group_filtering.addAll(mList);
    }

    private void Set_Dialog_Channel_Info(List<FlySatModul> modulList, int position) {
        try {

            // The title array needs at least ten entries because indices 2 and 5 to 9 are read
            // below. A shorter array throws inside the try.
            String[] titleChannel = MoveData.csvTitleCh;

            // A position maps to list index position - position / 9, so positions 0 to 8 map
            // unchanged and position 25 reads index 23. An index past the end throws and lands in
            // the catch below.
            FlySatModul modul = modulList.get(position - (position / 9));

            // The frequency record for the chosen channel comes from the helper and is passed with
            // the channel to the dialog below.
            FlySatModul freq_modul = callMethod.fm.getFreq(modul);

            // Builds HTML with one underlined, bold, blue label per field. Each label comes from
            // the title array with every single quote turned into a space and the ends trimmed,
            // and is followed by the value of channel name, package, SID, type, type2 and CA type
            // in that order.
            String body = "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[2].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[5].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getPackage() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[6].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getSid() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[7].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getType() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[8].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getType2() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[9].replace("'", " ").trim() + "</u></b></font>"
                    + ": " + modul.getCaType() + "<br/>";

            callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), body, getString(R.string.adc_channel_info), modul, freq_modul);

        } catch (Exception ex) {
            // Any failure, such as a bad index or a short title array, shows a snackbar and then
            // rebuilds the list through dataLoadInToolbox.
            ex.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch ends by returning false.
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 3);
                break;
            case R.id.action_search2:
                // Search runs over mLocalTempChannel. Setting the flag to false afterwards
                // switches later display, sending and item clicks to MoveData.temp_channel_group.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 2, mType, FlySatGroupFilteringFragment.this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                return false;
            case R.id.refresh:
                // Refresh sets the flag back to true and redraws, so the last filtered result in
                // mLocalTempChannel is shown again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Sends the same list the screen is showing, chosen by the same flag, and then
                // calls interstitialAd.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.fm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                } else
                    callMethod.fm.dataSendActivity(MoveData.temp_channel_group, getActivity(), mSendTitle, getContext());
                callMethod.interstitialAd(getActivity());
                break;

        }
        return false;
    }

    /**
     * Builds a new Dialog on every call, rebinding all dialog fields and listeners. Nothing done
     * in the dialog changes the list until OK is pressed, and Cancel leaves it unchanged.
     */
    private void groupDialog() {

        //Initialize
        final Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.flysat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);
        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxDataKanallar = dialog.findViewById(R.id.checkboxDataKanallar);
        checkBoxNullKanallar = dialog.findViewById(R.id.checkboxNullKanallar);
        checkBoxFeedKanallar = dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBoxTestKanallar = dialog.findViewById(R.id.checkboxTestKanallar);
        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxMltresKanallar = dialog.findViewById(R.id.checkboxMltresKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxFreeConKanallar = dialog.findViewById(R.id.checkboxFreeConKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner = dialog.findViewById(R.id.spinnerDialogList);


        //Set state
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);
        // A one-element array lets the anonymous listeners change the grouping name that the OK
        // handler sends to analytics. It stays empty if no radio was clicked.
        final String[] logValue = {""};
        // The group of checkboxes stays hidden until the package or encryption radio is clicked.
        checkBoxGroup.setVisibility(View.INVISIBLE);
        checkBoxGroup.setVisibility(View.GONE);
        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
            }
        });

        // Grouping by package fills the spinner with the package column values and enables the
        // three free or encrypted checkboxes.
        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "package";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxFreeConKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // getAllCol is given the package column name and a "/" separator, and its result
                // is used both as the spinner items and, by position, as the value each channel is
                // tested against.
                String[] columns = callMethod.fm.getAllCol(MoveData.group_filtering, getString(R.string.cm_Package), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, columns);
                spinner.setAdapter(arrayAdapter);
                // The snapshot is taken when the radio is clicked, so later changes to
                // group_filtering do not affect this spinner's filtering.
                List<FlySatModul> mLocalCHannelLop = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Each selection rebuilds mLocalTempChannel from the snapshot, keeping the
                        // channels whose package selectedColumn matches with the chosen value. The
                        // OK button later starts from this list.
                        mLocalTempChannel.clear();
                        for (FlySatModul mLocalModul : mLocalCHannelLop) {

                            if (callMethod.fm.selectedColumn(mLocalModul.getPackage(), columns[position])) {
                                mLocalTempChannel.add(mLocalModul);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });

            }
        });

        // Grouping by CA type works like grouping by package but reads getCaType.
        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logValue[0] = "caType";
                checkBoxGroup.setVisibility(View.VISIBLE);
                // Unchecking these boxes, not only disabling them, keeps the Encrypted, FTA and
                // TFTA pass in the OK handler from running when grouping by CA type.
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxFreeConKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxFreeConKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);

                String[] columns = callMethod.fm.getAllCol(MoveData.group_filtering, getString(R.string.cm_CaType), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, columns);
                spinner.setAdapter(arrayAdapter);
                List<FlySatModul> mLocalCHannelLop = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (FlySatModul mLocalModul : mLocalCHannelLop) {

                            if (callMethod.fm.selectedColumn(mLocalModul.getCaType(), columns[position])) {
                                mLocalTempChannel.add(mLocalModul);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        // The OK handler starts from whatever mLocalTempChannel holds. That is the last spinner
        // result, or the previous contents if no radio was clicked. It runs in three steps: first
        // it sorts channels into buckets, then it joins the buckets picked by the category
        // checkboxes, and last it applies the Encrypted, FTA and TFTA checkboxes.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatGroupfiltre_ok", "dialog", logValue[0]);
                mLocalCustomFiltering.clear();
                // The copy is needed because mLocalTempChannel is cleared further down and then
                // refilled from these channels.
                List<FlySatModul> mTempChannel = new ArrayList<>(mLocalTempChannel);
                List<FlySatModul> IdentifiedChannel = new ArrayList<>();
                List<FlySatModul> KanalRRegion = new ArrayList<>();
                List<FlySatModul> DataListChannel = new ArrayList<>();
                List<FlySatModul> FeedListChannel = new ArrayList<>();
                List<FlySatModul> TestListChannel = new ArrayList<>();
                List<FlySatModul> NullListChannel = new ArrayList<>();
                for (FlySatModul module_temp : mTempChannel) {
                    // A channel whose name contains "-R-" goes only to the region bucket and skips
                    // the type switch, whatever its type.
                    if (module_temp.getChannelName().contains("-R-")) {
                        KanalRRegion.add(module_temp);
                        continue;
                    }
                    // Channels typed Data, Feed, Test or Null get their own buckets. Every other
                    // type, including Encrypted, FTA and TFTA, ends up in IdentifiedChannel for
                    // the resolution checks.
                    switch (module_temp.getType()) {
                        case "Data":
                            DataListChannel.add(module_temp);
                            break;
                        case "Feed":
                            FeedListChannel.add(module_temp);
                            break;
                        case "Test":
                            TestListChannel.add(module_temp);
                            break;
                        case "Null":
                            NullListChannel.add(module_temp);
                            break;
                        default:
                            IdentifiedChannel.add(module_temp);
                            break;
                    }
                }
                // Each category check uses contains before adding, which depends on FlySatModul's
                // equals, so a channel that matches several checked boxes appears once, at the
                // spot where it first matched.
                if (checkBoxSDKanallar.isChecked()) {
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (module_temp.getType2().contains("SD") || module_temp.getType2().contains("MPEG-2")) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                // HD matching is by substring, so a resolution containing "UHD" also counts as HD.
                // Example: resolution "UHD" with only HD checked is still included.
                if (checkBoxHDKanallar.isChecked()) {
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (module_temp.getResolution().contains("HD") || module_temp.getResolution().contains("MPEG-4") || module_temp.getType2().contains("MPEG-4")) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                if (checkBoxUHDKanallar.isChecked()) {
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (module_temp.getResolution().contains("UHD") || module_temp.getResolution().contains("HEVC") || module_temp.getType2().contains("HEVC")) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                if (checkBox3DKanallar.isChecked()) {
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (module_temp.getResolution().contains("3D")) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                // The type2 value "HD/UHD" also contains "SD"? No, but it does contain "HD", which
                // the HD checkbox tests only on resolution, so "HD/UHD" channels need this box
                // unless their resolution matches too.
                if (checkBoxMltresKanallar.isChecked()) {
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (module_temp.getType2().contains("HD/UHD")) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                // Region, Data, Feed and Test boxes add their whole bucket without any further
                // test.
                if (checkBoxRDKanallar.isChecked()) {
                    for (FlySatModul module_temp : KanalRRegion)
                        if (!mLocalCustomFiltering.contains(module_temp)) {
                            mLocalCustomFiltering.add(module_temp);
                        }
                }
                if (checkBoxDataKanallar.isChecked()) {
                    for (FlySatModul module_temp : DataListChannel)
                        if (!mLocalCustomFiltering.contains(module_temp)) {
                            mLocalCustomFiltering.add(module_temp);
                        }
                }
                if (checkBoxFeedKanallar.isChecked()) {
                    for (FlySatModul module_temp : FeedListChannel)
                        if (!mLocalCustomFiltering.contains(module_temp)) {
                            mLocalCustomFiltering.add(module_temp);
                        }
                }
                if (checkBoxTestKanallar.isChecked()) {
                    for (FlySatModul module_temp : TestListChannel)
                        if (!mLocalCustomFiltering.contains(module_temp)) {
                            mLocalCustomFiltering.add(module_temp);
                        }
                }
                // The Null box adds the Null bucket and also every identified channel that matches
                // none of the SD, HD, UHD, 3D or multi-resolution patterns above.
                if (checkBoxNullKanallar.isChecked()) {
                    for (FlySatModul module_temp : NullListChannel)
                        if (!mLocalCustomFiltering.contains(module_temp)) {
                            mLocalCustomFiltering.add(module_temp);
                        }
                    for (FlySatModul module_temp : IdentifiedChannel)
                        if (!(module_temp.getType2().contains("SD") || module_temp.getType2().contains("MPEG-2") || module_temp.getResolution().contains("HD")
                                || module_temp.getResolution().contains("MPEG-4") || module_temp.getType2().contains("MPEG-4") || module_temp.getResolution().contains("UHD")
                                || module_temp.getResolution().contains("HEVC") || module_temp.getType2().contains("HEVC") || module_temp.getResolution().contains("3D")
                                || module_temp.getType2().contains("HD/UHD"))) {
                            if (!mLocalCustomFiltering.contains(module_temp)) {
                                mLocalCustomFiltering.add(module_temp);
                            }
                        }
                }
                // True only when none of the ten category boxes is checked. The Encrypted, FTA and
                // TFTA boxes are not part of this test.
                boolean checkIsEmptyBox = !checkBoxSDKanallar.isChecked() && !checkBoxHDKanallar.isChecked() && !checkBoxUHDKanallar.isChecked() && !checkBox3DKanallar.isChecked()
                        && !checkBoxDataKanallar.isChecked() && !checkBoxNullKanallar.isChecked() && !checkBoxTestKanallar.isChecked() && !checkBoxFeedKanallar.isChecked() && !checkBoxRDKanallar.isChecked() && !checkBoxMltresKanallar.isChecked();
                // Cleared here so that FreeOrEncrytionFiltering and addAll below build the new
                // result from nothing.
                mLocalTempChannel.clear();
                // Example: HD checked, FTA checked, and channel C typed "Encrypted" with
                // resolution "HD". C lands in the custom list, then the FTA pass drops it because
                // its type is not "FTA", so the result is empty.
                if (!mLocalCustomFiltering.isEmpty()) {
                    int i = 0;
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "Encrypted");
                        i++;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "FTA");
                        i++;
                    }
                    if (checkBoxFreeConKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "TFTA");
                        i++;
                    }
                    // When no free or encrypted box is checked, the category union is used as it
                    // is.
                    if (i == 0) {
                        mLocalTempChannel.addAll(mLocalCustomFiltering);
                    }
                } else {
                    // With category boxes checked but nothing matching, this branch is skipped and
                    // the list stays empty. With no category boxes checked, the free and encrypted
                    // passes run over the whole starting list.
                    if (checkIsEmptyBox) {
                        int i = 0;
                        if (checkBoxCIKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(mTempChannel, "Encrypted");
                            i++;
                        }
                        if (checkBoxFreeConKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(mTempChannel, "TFTA");
                            i++;
                        }
                        if (checkBoxFreeKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(mTempChannel, "FTA");
                            i++;
                        }
                        // With no box of any kind checked, the result is the unchanged starting
                        // list.
                        if (i == 0) {
                            mLocalTempChannel.addAll(mTempChannel);
                        }
                    }
                }
                // Sorting runs only when the enable box is checked. If neither direction radio is
                // checked, kontrol leaves the order as built.
                if (checkBoxEnableSort.isChecked() && !mLocalTempChannel.isEmpty()) {
                    kontrol(radioSort, radioReverse);
                }
                DataListAdapter adapter = new DataListAdapter<FlySatModul>(mLocalTempChannel, mListType, mType, FlySatGroupFilteringFragment.this);
                dataList.setAdapter(adapter);
                // Setting the flag to true makes refresh, send and item clicks use this new
                // result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatGroupfiltre_cancel", "dialog", "cancel");
                dialog.cancel();
            }
        });
        // The dialog is shown only after all of its listeners are set.
        dialog.show();
    }

    /**
     * This appends to mLocalTempChannel and never clears it. getType() must equal deger, so "FTA"
     * leaves out the "TFTA" channels and no channel matches two passes.
     */
    private void FreeOrEncrytionFiltering(List<FlySatModul> tempSatsAl, String deger) {
        // Because the comparison uses equals, a channel whose type differs in case or spacing is
        // not matched.
        for (FlySatModul modul : tempSatsAl) {
            if (modul.getType().equals(deger)) {
                mLocalTempChannel.add(modul);
            }
        }
    }

    /**
     * Ascending order uses a case-insensitive compare of channel names. Descending order sorts the
     * same way and then reverses, so names equal apart from case come out in reverse of their
     * original order.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {
        if (radioSort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul o1, FlySatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
        }
        if (radioReverse.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                @Override
                public int compare(FlySatModul o1, FlySatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(View rootView) {
        // Needed so the fragment's options menu items reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        dataList = rootView.findViewById(R.id.datalist);
        // The RecyclerView is configured by the helper before dataLoadInToolbox sets its adapter.
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = rootView.findViewById(R.id.button_create_filtering);
        LinearLayout layout = rootView.findViewById(R.id.parent);
        // getColor(int) on Resources is deprecated on newer Android releases but still returns the
        // color here.
        layout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs start and stop events under the fragment's name, the category "fragement" and the
        // action.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatGroupFilteringFragment", "fragement", "start");

    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatGroupFilteringFragment", "fragement", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        // Position 0 and every position not a multiple of 9 open the info dialog, so positions 9,
        // 18 and 27 are ignored. The list is chosen by the same flag as the display.
        if ((position % 9 != 0) || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_group, position);
            }
        }
    }
}
