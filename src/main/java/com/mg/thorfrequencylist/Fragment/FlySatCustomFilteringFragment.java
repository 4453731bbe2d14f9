/*
 * Shows a channel list and lets the user narrow it with a custom filter dialog over the
 * FlySatModul entries passed in through the fragment arguments. Pressing the filter button first
 * runs sd_hd_rd, which sorts every channel into category lists held in static MoveData fields, and
 * then opens customDialog. Its OK handler joins the checked categories, narrows them by CA type
 * through MoveData.temp_channel, may sort them by name, and shows the result in the RecyclerView.
 * A query flag kept by callMethod.sfm, keyed by the kanal index and tab type, decides in
 * dataLoadInToolbox, onItemClick and the send action whether the local filter result or
 * MoveData.temp_channel_custom is used. The OK handler reads the MoveData lists filled by
 * sd_hd_rd, so that method must run before the dialog opens.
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
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlySatCustomFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Channels read from the arguments; sd_hd_rd splits this list into categories each time the
     * filter button is pressed.
     */
    private List<FlySatModul> mList;
    /**
     * Together with mTabType this keys the query flag that decides which list is shown, clicked
     * and sent.
     */
    private int mKanalTypeIndex;
    private RecyclerView dataList;
    private CallMethod callMethod = new CallMethod();
    /**
     * Result of the last OK in the filter dialog; null until the first OK, which is why
     * dataLoadInToolbox checks it before building an adapter.
     */
    private List<FlySatModul> mLocalTempChannel;
    /**
     * Bound again to the views of each new dialog in customDialog, so these fields always point at
     * the latest dialog.
     */
    private CheckBox checkBox3DKanallar,
            checkBoxDataKanallar,
            checkBoxNullKanallar,
            checkBoxFeedKanallar,
            checkBoxTestKanallar,
            checkBoxHDKanallar,
            checkBoxUHDKanallar,
            checkBoxSDKanallar,
            checkBoxRDKanallar,
            checkBoxMltresKanallar,
            checkBoxFreeKanallar,
            checkBoxFreeConKanallar,
            checkBoxCIKanallar,
            checkBoxEnableSort;
    private Button okButton, cancelButton;
    private RadioButton radioSort, radioReverse;
    private ImageButton buttonCreateFiltering;
    /**
     * mListType and mType are passed to every DataListAdapter, and mSendTitle goes to the send
     * action.
     */
    private String mListType, mTabType, mSendTitle;
    private int mType;

    /**
     * Builds and returns a separate fragment; the instance this is called on is left unchanged.
     * The bundle keys must match the ones read in onCreate.
     */
    public FlySatCustomFilteringFragment newInstance(int kanalIndex, String listType, String sendTitle, String tabType, List<FlySatModul> mList, int type) {
        FlySatCustomFilteringFragment fragment = new FlySatCustomFilteringFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KanalType", kanalIndex);
        bundle.putString("ListType", listType);
        bundle.putString("mTabType", tabType);
        bundle.putString("mSendTitle", sendTitle);
        // A copy of the list goes into the bundle, so every instance keeps its own, also when it
        // is restored.
        bundle.putParcelableArrayList("mList", new ArrayList<>(mList));
        bundle.putInt("mType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        // This is the list taken from the arguments bundle, and it is the one sd_hd_rd partitions.
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must come first, since dataLoadInToolbox uses dataList and
        // buttonCreateFiltering, which it looks up.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Rebuilds every category list from mList in two passes. The first pass sends a name
     * containing "-R-" to radio before its type is looked at, so a radio channel of type "Test"
     * lands only in radio. The second pass splits the remaining TV channels by resolution and
     * type2. UHD is tested before HD because "UHD" contains "HD": resolution "UHD" goes to uhd and
     * never reaches the HD branch.
     */
    private void sd_hd_rd() {

        // Every list is cleared before it is refilled, so opening the dialog again does not add
        // channels twice.
        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();
        MoveData.data_channel.clear();
        MoveData.test_channel.clear();
        MoveData.feed_channel.clear();
        MoveData.null_channel.clear();
        MoveData.custom_filtering.clear();

        // Full unfiltered list, used when no category contributes channels and as the base for
        // sorting an empty result.
        MoveData.custom_filtering.addAll(mList);

        for (FlySatModul model : mList) {
            if (model.getChannelName().contains("-R-")) {
                MoveData.radio_channel.add(model);
				continue;
            }
            switch (model.getType()) {
                case "Test":
                    MoveData.test_channel.add(model);
                    break;
                case "Data":
                    MoveData.data_channel.add(model);
                    break;
                case "Feed":
                    MoveData.feed_channel.add(model);
                    break;
                case "Null":
                    MoveData.null_channel.add(model);
                    break;
                default:
                    MoveData.tv_channel.add(model);
                    break;
            }
        }

        // The resolution lists are also cleared, because they are filled only from tv_channel
        // below.
        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();
        MoveData.mltres_channel.clear();

        for (int i = 0; i < MoveData.tv_channel.size(); i++) {
            FlySatModul model = (FlySatModul) MoveData.tv_channel.get(i);

            // A separate if, not part of the chain below, so a resolution such as "UHD 3D" puts
            // the channel in both o3d and uhd.
            if (model.getResolution().contains("3D")) { // 3D
                MoveData.o3d_channel.add(model);
            }

            if ((model.getResolution().contains("UHD"))
                    || (model.getResolution().contains("HEVC"))) { //UHD
                MoveData.uhd_channel.add(model);
            } else if ((model.getResolution().contains("HD"))
                    || (model.getResolution().contains("MPEG-4"))) { // HD
                MoveData.hd_channel.add(model);
            } else if (model.getType2().contains("HD/UHD")) { // Multi
                MoveData.mltres_channel.add(model);
            } else if ((model.getType2().contains("SD"))
                    || (model.getType2().contains("MPEG-2"))) { // SD
                MoveData.sd_channel.add(model);
            } else {
                // Reached only when neither resolution nor the first type2 checks matched, so the
                // codec name in type2 decides.
                if (model.getType2().contains("HEVC")) {
                    MoveData.uhd_channel.add(model);
                } else if (model.getType2().contains("MPEG-4")) {
                    MoveData.hd_channel.add(model);
                } else {
                    //SD & DATA & TEST & VS.. Error Kontrol
                    if (!MoveData.null_channel.contains(model)) {
                        MoveData.null_channel.add(model);
                    }
                }
            }
        }
    }

    /**
     * Wires the filter button and chooses what to show. If the flag is true and a filter result
     * exists, that result is shown. If the flag is true but no filter has been run yet, the
     * current adapter is kept. If the flag is false, MoveData.temp_channel_custom is shown. It is
     * also called again from refresh and from the error path of the info dialog.
     */
    private void dataLoadInToolbox() {

        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The categories are rebuilt just before the dialog opens, so its OK handler reads
                // lists that match mList.
                sd_hd_rd();
                customDialog();

            }
        });

        DataListAdapter adapter = null;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                adapter = new DataListAdapter(mLocalTempChannel, mListType, mType, this);
            }
        } else {
            adapter = new DataListAdapter(MoveData.temp_channel_custom, mListType, mType, this);
        }

        if (adapter != null) {
            dataList.setAdapter(adapter);
        }
    }

    /**
     * Builds an HTML block of six label and value lines, with labels taken from csvTitleCh at
     * indices 2 and 5 to 9. Quotes in the labels become spaces and the labels are trimmed. The
     * block is then shown in a dialog together with the model and its frequency entry.
     */
    private void Set_Dialog_Channel_Info(List<FlySatModul> dataModels, int position) {
        try {
            String[] titleChannel = MoveData.csvTitleCh;
            // Maps the clicked position to a list index by dropping one slot per nine positions,
            // e.g. position 25 gives 25 - 2 = 23 and position 7 gives 7. An index past the end
            // throws and is handled below.
            FlySatModul model = dataModels.get(position - (position / 9));
            FlySatModul freq = callMethod.fm.getFreq(model);
            String htmlText = "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[2].replace("'", " ").trim() + "</u></b></font>: " + model.getChannelName() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[5].replace("'", " ").trim() + "</u></b></font>: " + model.getPackage() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[6].replace("'", " ").trim() + "</u></b></font>: " + model.getSid() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[7].replace("'", " ").trim() + "</u></b></font>: " + model.getType() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[8].replace("'", " ").trim() + "</u></b></font>: " + model.getType2() + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[9].replace("'", " ").trim() + "</u></b></font>: " + model.getCaType() + "<br/>";

            callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), htmlText, getString(R.string.adc_channel_info), model, freq);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    /**
     * Handles the menu actions. The flag set here controls which list the display, the item clicks
     * and the send action use afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search2: {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType, this);
                // After a search the flag is false, so later reloads, clicks and sends use
                // MoveData.temp_channel_custom rather than the local filter result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            }
            case R.id.Send: {
                callMethod.SendMessageActivity(getActivity(), 3);
                break;
            }
            case R.id.refresh:
                // Setting the flag back to true and reloading shows the last filter result again,
                // if there is one.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Sends the same list that the display shows under the current flag.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.fm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.fm.dataSendActivity(MoveData.temp_channel_custom, getActivity(), mSendTitle, getContext());
                }
                callMethod.interstitialAd(getActivity());
                break;
        }
        // Returns false in every case, so the event is not marked as consumed here.
        return false;
    }

    /**
     * Creates a new dialog on each call and binds all the dialog fields to its views. The sort
     * radios stay disabled until the sort checkbox is checked.
     */
    private void customDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.flysat_custom_dialog);
        dialog.setTitle(R.string.c_custom_filtering);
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
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);

        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        // The two radios follow the checkbox state, and each change is also logged to analytics.
        checkBoxEnableSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    radioSort.setEnabled(true);
                    radioReverse.setEnabled(true);
                } else {
                    radioSort.setEnabled(false);
                    radioReverse.setEnabled(false);
                }
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFiltering_sort", "cb", String.valueOf(isChecked));
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFiltering_ok", "button", String.valueOf(true));

                // A new list on each OK, so the previous result is replaced rather than added to.
                mLocalTempChannel = new ArrayList<>();
                // count: selected non-empty categories, filterCount: applied CA filters
                int count = 0,
                        filterCount = 0,
                        noCategory = 0;

                // Only non-empty categories add channels and count. For example, with SD (4
                // channels) and HD (empty) checked, the list holds 4 channels and count is 1.
                // Channels are not deduplicated, so a 3D HD channel appears twice when both boxes
                // are checked.
                if (checkBoxSDKanallar.isChecked()) { // standart
                    if (!MoveData.sd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.sd_channel);
                        count += 1;
                    }
                }

                if (checkBoxHDKanallar.isChecked()) { // full hd
                    if (!MoveData.hd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.hd_channel);
                        count += 1;
                    }
                }
                if (checkBoxUHDKanallar.isChecked()) { // ultra hd
                    if (!MoveData.uhd_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.uhd_channel);
                        count += 1;
                    }
                }
                if (checkBox3DKanallar.isChecked()) { // 3D
                    if (!MoveData.o3d_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.o3d_channel);
                        count += 1;
                    }
                }
                if (checkBoxMltresKanallar.isChecked()) { // MLT
                    if (!MoveData.mltres_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.mltres_channel);
                        count += 1;
                    }
                }
                if (checkBoxDataKanallar.isChecked()) { // DATA
                    if (!MoveData.data_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.data_channel);
                        count += 1;
                    }
                }
                if (checkBoxFeedKanallar.isChecked()) { // Feed
                    if (!MoveData.feed_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.feed_channel);
                        count += 1;
                    }
                }
                if (checkBoxTestKanallar.isChecked()) { // Test
                    if (!MoveData.test_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.test_channel);
                        count += 1;
                    }
                }
                if (checkBoxNullKanallar.isChecked()) { // Null
                    if (!MoveData.null_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.null_channel);
                        count += 1;
                    }
                }
                if (checkBoxRDKanallar.isChecked()) { // R
                    if (!MoveData.radio_channel.isEmpty()) {
                        mLocalTempChannel.addAll(MoveData.radio_channel);
                        count += 1;
                    }
                }

                // Set only when none of the nine category boxes is checked; the CA boxes and the
                // sort box are not considered.
                if (!(checkBoxSDKanallar.isChecked())
                        && !(checkBoxHDKanallar.isChecked())
                        && !(checkBoxUHDKanallar.isChecked())
                        && !(checkBox3DKanallar.isChecked())
                        && !(checkBoxDataKanallar.isChecked())
                        && !(checkBoxNullKanallar.isChecked())
                        && !(checkBoxTestKanallar.isChecked())
                        && !(checkBoxFeedKanallar.isChecked())
                        && !(checkBoxRDKanallar.isChecked())) {
                    noCategory = 1;
                }

                // Gathers the CA filter matches and is cleared first, so matches from an earlier
                // OK are not carried over.
                MoveData.temp_channel.clear();
                if (mLocalTempChannel.isEmpty()) {

                    // No category added any channels, so the full channel list is the source for
                    // the CA filters.
                    List<FlySatModul> dataModel = new ArrayList<>();
                    dataModel.addAll(MoveData.custom_filtering);
                    if (checkBoxCIKanallar.isChecked() && count > 0) {
                        FreeOrEncrytionFiltering(dataModel, "Encrypted");
                        filterCount += 1;
                    }
                    if (checkBoxFreeKanallar.isChecked() && count > 0) {
                        FreeOrEncrytionFiltering(dataModel, "FTA");
                        filterCount += 1;
                    }
                    if (checkBoxFreeConKanallar.isChecked() && count > 0) {
                        FreeOrEncrytionFiltering(dataModel, "TFTA");
                        filterCount += 1;
                    }

                    // No category selected: the CA filters are applied to all channels
                    if (noCategory == 1) {
                        if (checkBoxCIKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(dataModel, "Encrypted");
                            filterCount += 1;
                        }
                        if (checkBoxFreeKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(dataModel, "FTA");
                            filterCount += 1;
                        }
                        if (checkBoxFreeConKanallar.isChecked()) {
                            FreeOrEncrytionFiltering(dataModel, "TFTA");
                            filterCount += 1;
                        }
                    }

                } else {

                    // The filters run over a copy of the category union, and their matches go to
                    // temp_channel. For example, 10 channels with 3 "Encrypted" and 2 "FTA", with
                    // CI and Free both checked, put 5 channels there.
                    List<FlySatModul> dataModel = new ArrayList<>();
                    dataModel.addAll(mLocalTempChannel);
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(dataModel, "Encrypted");
                        filterCount += 1;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(dataModel, "FTA");
                        filterCount += 1;
                    }
                    if (checkBoxFreeConKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(dataModel, "TFTA");
                        filterCount += 1;
                    }
                }

                // Matches replace the category union. If filters ran but matched nothing, the
                // result is cleared and an empty list is shown; if no filter ran, the union is
                // kept. For example, HD with 5 channels plus Free checked and no FTA channel gives
                // an empty list.
                if (!MoveData.temp_channel.isEmpty()) {
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                } else {
                    if (!mLocalTempChannel.isEmpty()) {
                        if (filterCount > 0) {
                            mLocalTempChannel.clear();
                        }
                    }
                }

                // An empty result is first replaced by the full list, so sort alone, or filters
                // that match nothing, show all channels in sorted order.
                if (checkBoxEnableSort.isChecked()) {
                    if (!mLocalTempChannel.isEmpty()) {
                        kontrol(radioSort, radioReverse);
                    } else {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    }
                }

                // A new adapter on the new list. The flag is then set to true, so reloads, clicks
                // and sends use this result.
                DataListAdapter adapter = new DataListAdapter(mLocalTempChannel, mListType, mType, FlySatCustomFilteringFragment.this);
                dataList.setAdapter(adapter);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dialog.dismiss();
            }
        });

        // Cancel leaves the previous result and the flag unchanged.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(),"FlySatCustomFiltering_cancel","button",String.valueOf(false));
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Appends matches to the shared temp list without clearing it, so several filters form a
     * union. The type must equal the filter, so a "TFTA" channel passes the "TFTA" filter only.
     */
    private void FreeOrEncrytionFiltering(List<FlySatModul> mModel, String type) {
        for (FlySatModul modul : mModel) {
            if (modul.getType().equals(type)) {
                MoveData.temp_channel.add(modul);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel by channel name, ignoring case, and reverse sorts the same way
     * before reversing. For example, "beta", "Alpha", "gamma" becomes Alpha, beta, gamma, or
     * gamma, beta, Alpha in reverse. If neither radio is checked, the order stays as the OK
     * handler built it.
     */
    private void kontrol(RadioButton s, RadioButton r) {
        if (s.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                public int compare(FlySatModul o1, FlySatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
        }

        if (r.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<FlySatModul>() {
                public int compare(FlySatModul o1, FlySatModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    /**
     * setHasOptionsMenu lets this fragment receive onOptionsItemSelected, and the RecyclerView is
     * set up before any adapter is attached.
     */
    private void Initialize(View v) {
        setHasOptionsMenu(true);
        dataList = v.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = v.findViewById(R.id.button_create_filtering);
        LinearLayout layout = v.findViewById(R.id.parent);
        layout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the fragment start to analytics; onStop logs the matching stop.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFilteringFragment", "fragement", "start");
    }


    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatCustomFilteringFragment", "fragement", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions that are nonzero multiples of nine, such as 9 and 18, open no dialog, while
        // position 0 does. The list passed in follows the same flag rule as the display.
        if (position % 9 != 0 || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
            }
        }
    }
}
