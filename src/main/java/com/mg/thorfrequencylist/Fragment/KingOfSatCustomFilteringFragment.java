/*
 * Shows a satellite channel list and lets the user narrow it through a custom filter dialog. The
 * creating code passes the list and keys through the arguments Bundle, which onCreate reads back.
 * onViewCreated binds the views and picks the adapter's list from the flag that iGetQuery returns
 * for mKanalTypeIndex and mTabType. The filter button first sorts mList into the shared static
 * buckets in MoveData (sd_hd_rd) and only then opens the dialog. The dialog's OK handler merges
 * the ticked buckets, applies the free or encrypted filter through MoveData.temp_channel,
 * optionally sorts, shows the result and sets the flag to true so later reloads and menu actions
 * use mLocalTempChannel.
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
import com.mg.thorfrequencylist.Moduller.KingOfSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KingOfSatCustomFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Together with mTabType, this is the key under which the list-source flag is read and written
     * through iGetQuery and iSetQuery.
     */
    private int mKanalTypeIndex;
    private String mListType;
    private String mSendTitle;
    private int mType;
    private String mTabType;
    private CallMethod callMethod;

    private ImageButton buttonCreateFiltering;
    private RecyclerView dataList;

    /**
     * Holds the result of the last OK press. It is rebuilt on every OK and is empty until the
     * first one.
     */
    private List<KingOfSatModul> mLocalTempChannel = new ArrayList<>();

    private CheckBox checkBoxSDKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBox3DKanallar, checkBoxEnableSort, checkBoxDataKanallar, checkBoxNullKanallar;

    private RadioButton radioSort, radioReverse;
    private CheckBox checkBoxFreeKanallar, checkBoxCIKanallar, checkBoxRDKanallar;

    private Button cancelButton, okButton;

    /**
     * Full channel list from the arguments. sd_hd_rd reads it as the source for every bucket.
     */
    private List<KingOfSatModul> mList;

    /**
     * Each instance builds its own CallMethod helper, which every later step in this fragment
     * uses.
     */
    public KingOfSatCustomFilteringFragment() {
        callMethod = new CallMethod();
    }

    /**
     * The list goes into the arguments Bundle, so each instance keeps its own list and gets it
     * back from saved state.
     */
    public KingOfSatCustomFilteringFragment newInstance(int KanalType,
                                                        String ListType,
                                                        String SendTitle,
                                                        String TabType,
                                                        List<KingOfSatModul> list,
                                                        int type) {
        KingOfSatCustomFilteringFragment fragment = new KingOfSatCustomFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", KanalType);
        args.putString("ListType", ListType);
        args.putString("mTabType", TabType);
        args.putString("mSendTitle", SendTitle);
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        args.putInt("mType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the index falls back to 0.
        mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        // putParcelableArrayList needs Parcelable elements, so KingOfSatModul must implement
        // Parcelable for the list to travel through the Bundle.
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first because dataLoadInToolbox uses buttonCreateFiltering and
        // dataList, which Initialize assigns.
        Initialize(view);
        dataLoadInToolbox();
    }

    private void sd_hd_rd() {
        // The shared buckets are cleared before refilling, so opening the dialog again does not
        // stack duplicates from the earlier run.
        MoveData.tv_channel.clear();
        MoveData.radio_channel.clear();
        MoveData.data_channel.clear();
        MoveData.null_channel.clear();

        MoveData.custom_filtering.clear();
        // Keeps a full copy of the list. The OK handler uses it as the filter source when no
        // category box is ticked, and the sort step uses it as well.
        MoveData.custom_filtering.addAll(mList);

        // Each channel lands in exactly one of four buckets, decided by the first field that holds
        // any digit: video PID first, then audio PID, then SID. For example, an empty video PID
        // with audio PID "1234" goes to radio, and no digits anywhere goes to null.
        for (KingOfSatModul model : mList) {
            Boolean hasDigitsSid = model.getSid().matches(".*[0-9].*");
            Boolean hasDigitsV_pid = model.getV_pid().matches(".*[0-9].*");
            Boolean hasDigitsA_pid = model.getA_pid().matches(".*[0-9].*");

            if (hasDigitsV_pid) {
                MoveData.tv_channel.add(model);
            } else if (hasDigitsA_pid) {
                MoveData.radio_channel.add(model);
            } else if (hasDigitsSid) {
                MoveData.data_channel.add(model);
            } else {
                MoveData.null_channel.add(model);
            }
        }

        //Tv Kanalları
        MoveData.sd_channel.clear();
        MoveData.hd_channel.clear();
        MoveData.uhd_channel.clear();
        MoveData.o3d_channel.clear();
        // These checks are independent ifs, so one TV channel can land in more than one quality
        // bucket. An empty type whose video PID contains "H.265" is added to both SD and UHD.
        for (int i = 0; i < MoveData.tv_channel.size(); i++) {

            KingOfSatModul model = (KingOfSatModul) MoveData.tv_channel.get(i);

            // SD here means the type string is exactly empty, ignoring case.
            if ("".equalsIgnoreCase(model.getType())) {
                MoveData.sd_channel.add(model);
            }
            if ("High Definition".equalsIgnoreCase(model.getType())) {
                MoveData.hd_channel.add(model);
            }

            if ("Ultra HD".equalsIgnoreCase(model.getType())
                    || model.getV_pid().contains("H.265")) {
                MoveData.uhd_channel.add(model);
            }

            // Unlike the other checks, this one is a case-sensitive substring match.
            if (model.getType().contains("3DTV")) {
                MoveData.o3d_channel.add(model);
            }

        }

    }

    private void dataLoadInToolbox() {

        // The buckets must be rebuilt before the dialog opens, because its OK handler reads them
        // directly.
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sd_hd_rd();
                customDialog();
            }
        });
        DataListAdapter<KingOfSatModul> dataList_adapter = null;
        // When the flag is true but OK has not yet been pressed, mLocalTempChannel is still
        // empty, so the list shows no rows.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            //simple
            if (mLocalTempChannel != null)
                dataList_adapter = new DataListAdapter<KingOfSatModul>(mLocalTempChannel, mListType, mType, KingOfSatCustomFilteringFragment.this);
        } else {
            //custom and adc filtering
            dataList_adapter = new DataListAdapter<KingOfSatModul>(MoveData.temp_channel_custom, mListType, mType, KingOfSatCustomFilteringFragment.this);
        }
        if (dataList_adapter != null)
            dataList.setAdapter(dataList_adapter);
    }

    private void Set_Dialog_Channel_Info(List<KingOfSatModul> list_channel, int Position) {

        try {

            // Labels come from fixed indexes of the two shared CSV title arrays, so those arrays
            // must be at least 16 and 14 entries long. A shorter array throws, which lands in the
            // catch below.
            String[] chtitle = MoveData.csvTitleCh;
            String[] freqtitle = MoveData.csvTitleFreq;

            // Maps an adapter position to a list index by dropping one slot per full nine
            // positions, e.g. 5 stays 5, 10 becomes 9, and 25 becomes 23.
            int real_pos = (Position - (Position / 9));

            KingOfSatModul model = list_channel.get(real_pos);

            // The frequency record supplies the orbital position, satellite, beam and provider
            // lines of the dialog text.
            KingOfSatModul model_freq = callMethod.km.getFreq(model);

            String var_package = callMethod.km.editString(model.getPackage(), "/", ", ");
            String var_enc = callMethod.km.editString(model.getEncryption(), ",", ", ");

            // Builds an HTML string with one labelled line per field. Apostrophes in each label
            // are turned into spaces and trimmed before insertion.
            String list_spanned = "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[2].replace("'", " ").trim()
                    + "</u></b></font>: " + model.getChannelName() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[3].replace("'", " ").trim() + "</u></b></font>: " + model.getCountry() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[4].replace("'", " ").trim() + "</u></b></font>: " + model.getCategory() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[5].replace("'", " ").trim() + "</u></b></font>: " + var_package + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[7].replace("'", " ").trim() + "</u></b></font>: " + var_enc + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + freqtitle[1].replace("'", " ").trim() + "</u></b></font>: " + model_freq.getOrbitalPosition() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + freqtitle[2].replace("'", " ").trim() + "</u></b></font>: " + model_freq.getSatellite() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + freqtitle[7].replace("'", " ").trim() + "</u></b></font>: " + model_freq.getBeam() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + freqtitle[13].replace("'", " ").trim() + "</u></b></font>: " + model_freq.getProvider() + "<br/>" +
                    "<font face='verdana' color='#2196f3' ><b><u>"
                    + chtitle[15].replace("'", " ").trim() + "</u></b></font>: " + model.getUpdate() + "<br/>";

            callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), list_spanned,
                    getString(R.string.adc_channel_info), model, model_freq);

        } catch (Exception e) {
            // Any failure, such as an index past the end of the list, shows a snackbar and reloads
            // the list instead of opening the dialog.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every case returns false, so Android goes on with its normal menu processing after this
        // handler.
        switch (item.getItemId()) {
            case R.id.tpList:
                // Sends whichever list is on screen, using the same flag test as
                // dataLoadInToolbox.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.km.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                else
                    callMethod.km.dataSendActivity(MoveData.temp_channel_custom, getActivity(), mSendTitle, getContext());

                callMethod.interstitialAd(getActivity());
                break;

            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType, this);
                // After a search, the flag is false, so reloads and the send action switch to
                // MoveData.temp_channel_custom.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;

            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 1);
                break;

            case R.id.refresh:
                // Refresh sets the flag back to true and rebinds the adapter to mLocalTempChannel,
                // which shows the last OK result.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;

            default:
                break;
        }
        return false;
    }

    private void customDialog() {

        // Each call inflates a new dialog, so every checkbox starts in its layout default and the
        // fields below are rebound to the new views.
        final Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.kingofsat_custom_dialog);

        dialog.setTitle(R.string.c_custom_filtering);

        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);

        checkBoxDataKanallar = dialog.findViewById(R.id.checkboxDataKanallar);

        checkBoxNullKanallar = dialog.findViewById(R.id.checkboxNullKanallar);

        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);

        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);

        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);

        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);

        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);

        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);

        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);

        radioSort = dialog.findViewById(R.id.radioSort);

        radioReverse = dialog.findViewById(R.id.radioReverseSort);

        okButton = dialog.findViewById(R.id.okButton);

        cancelButton = dialog.findViewById(R.id.cancelButton);

        // The sort direction can only be chosen while the sort checkbox is ticked. The listener
        // below keeps the two in step.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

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
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_sort", "cb",
                        String.valueOf(isChecked));
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_ok", "button", "true");

                mLocalTempChannel = new ArrayList<>();

                // Counts ticked category boxes whose bucket had at least one channel. Empty
                // buckets are skipped and not counted.
                int filtering_count = 0;
                // Number of applied free/encrypted filters
                int encryption_count = 0;

                //SD Number
                if (checkBoxSDKanallar.isChecked()) {
                    if (MoveData.sd_channel.isEmpty()) {
                        //null
                    } else {
                        // Buckets are appended in a fixed order (SD, HD, UHD, 3D, data, null,
                        // radio), and a channel that sits in two ticked buckets appears twice.
                        mLocalTempChannel.addAll(MoveData.sd_channel);
                        filtering_count++;
                    }
                }

                //HD Number
                if (checkBoxHDKanallar.isChecked()) {
                    if (MoveData.hd_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.hd_channel);
                        filtering_count++;
                    }
                }

                //UHD Number
                if (checkBoxUHDKanallar.isChecked()) {
                    if (MoveData.uhd_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.uhd_channel);
                        filtering_count++;
                    }
                }

                //3D Number
                if (checkBox3DKanallar.isChecked()) {

                    if (MoveData.o3d_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.o3d_channel);
                        filtering_count++;
                    }
                }


                //Data Channel Number
                if (checkBoxDataKanallar.isChecked()) {

                    if (MoveData.data_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.data_channel);
                        filtering_count++;
                    }
                }

                //Null Channel Number
                if (checkBoxNullKanallar.isChecked()) {

                    if (MoveData.null_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.null_channel);
                        filtering_count++;
                    }
                }

                //Radio Channel Number
                if (checkBoxRDKanallar.isChecked()) {

                    if (MoveData.radio_channel.isEmpty()) {
                        //null
                    } else {
                        mLocalTempChannel.addAll(MoveData.radio_channel);
                        filtering_count++;
                    }
                }
                // Despite its name, this ends up true only when none of the seven category boxes
                // is ticked.
                boolean all_isChecked = true;
                //All Choose HD,UHD,3d False C Only Available
                if (checkBoxSDKanallar.isChecked()
                        || checkBoxHDKanallar.isChecked()
                        || checkBoxUHDKanallar.isChecked()
                        || checkBox3DKanallar.isChecked()
                        || checkBoxDataKanallar.isChecked()
                        || checkBoxNullKanallar.isChecked()
                        || checkBoxRDKanallar.isChecked()) {
                    all_isChecked = false;
                }

                // FreeOrEncrytionFiltering only appends to this shared list, so it must be emptied
                // before any filtering below.
                MoveData.temp_channel.clear();
                if (mLocalTempChannel.isEmpty()) {

                    List<KingOfSatModul> temp_list = new ArrayList<>();
                    // With no category result, the free or encrypted filter runs over the full
                    // list from sd_hd_rd.
                    temp_list.addAll(MoveData.custom_filtering);

                    //C Free
                    if (checkBoxCIKanallar.isChecked() && filtering_count > 0) {
                        FreeOrEncrytionFiltering(temp_list, false);
                        encryption_count++;
                    }
                    //Free
                    if (checkBoxFreeKanallar.isChecked() && filtering_count > 0) {
                        FreeOrEncrytionFiltering(temp_list, true);
                        encryption_count++;
                    }

                    // This path lets the free and encrypted boxes filter the whole list on their
                    // own, with no category box ticked.
                    if (all_isChecked && checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(temp_list, false);
                        encryption_count++;
                    }

                    if (all_isChecked && checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(temp_list, true);
                        encryption_count++;
                    }

                } else {
                    // With a category result, the free or encrypted filter narrows only the merged
                    // buckets.
                    List<KingOfSatModul> temp_list = new ArrayList<>();
                    temp_list.addAll(mLocalTempChannel);

                    //C Free
                    if (checkBoxCIKanallar.isChecked()) {
                        // If both boxes are ticked, both passes append, so the result holds every
                        // channel, encrypted ones first and then clear ones.
                        FreeOrEncrytionFiltering(temp_list, false);
                        encryption_count++;
                    }
                    //Free
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(temp_list, true);
                        encryption_count++;
                    }
                }

                // A non-empty filter result replaces the merged list. For example, if HD yields 5
                // channels and Free keeps 2, the list becomes those 2.
                if (!MoveData.temp_channel.isEmpty()) {
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                } else if (!mLocalTempChannel.isEmpty() && encryption_count > 0) {
                    // A filter that ran but matched nothing empties the list. For example, if HD
                    // gives 5 encrypted channels and only Free is ticked, the adapter shows no
                    // rows.
                    mLocalTempChannel.clear();
                }

                //Sort
                if (checkBoxEnableSort.isChecked()) {
                    // With sorting ticked and nothing else selected, the whole list is sorted.
                    // With nothing ticked at all, the adapter gets an empty list. A filter that
                    // matched nothing keeps its empty result.
                    if (mLocalTempChannel.isEmpty() && all_isChecked && encryption_count == 0) {
                        mLocalTempChannel.addAll(MoveData.custom_filtering);
                        kontrol(radioSort, radioReverse);
                    } else {
                        kontrol(radioSort, radioReverse);
                    }
                }

                DataListAdapter<KingOfSatModul> dataList_adapter = new DataListAdapter<KingOfSatModul>(mLocalTempChannel, mListType, mType, KingOfSatCustomFilteringFragment.this);
                dataList.setAdapter(dataList_adapter);

                // Setting the flag makes later reloads, item clicks and the send action use
                // mLocalTempChannel.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFiltering_cancel", "button", "false");
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Takes a channel as free only when its encryption field, trimmed and ignoring case, equals
     * "CLEAR". Anything else counts as encrypted. Matches are appended to MoveData.temp_channel in
     * list order.
     */
    private void FreeOrEncrytionFiltering(List<KingOfSatModul> list_channel, boolean isFree) {
        for (KingOfSatModul kanal : list_channel) {
            if (kanal.getEncryption().trim().equalsIgnoreCase("CLEAR") && isFree)
                MoveData.temp_channel.add(kanal);
            if (!kanal.getEncryption().trim().equalsIgnoreCase("CLEAR") && !isFree)
                MoveData.temp_channel.add(kanal);
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. If neither radio button is
     * checked, the order is left as it is.
     */
    private void kontrol(RadioButton secim1, RadioButton secim2) {
        if (secim1.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(final KingOfSatModul object1, final KingOfSatModul object2) {
                    return object1.getChannelName().compareToIgnoreCase(object2.getChannelName());
                }
            });
        }
        if (secim2.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(final KingOfSatModul object1, final KingOfSatModul object2) {
                    return object1.getChannelName().compareToIgnoreCase(object2.getChannelName());
                }
            });
            // The reverse option sorts ascending and then reverses, giving names from Z to A.
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(View v) {

        // Without this call, the fragment would not receive onOptionsItemSelected for the menu
        // actions.
        setHasOptionsMenu(true);

        //Listeye yerleştir
        dataList = v.findViewById(R.id.datalist);

        // The RecyclerView is set up through CallMethod before any adapter is attached in
        // dataLoadInToolbox.
        callMethod.InitRecylerView(dataList, getContext());

        buttonCreateFiltering = v.findViewById(R.id.button_create_filtering);

        LinearLayout parent = v.findViewById(R.id.parent);

        parent.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, this logs one analytics event each time the fragment becomes visible
        // or hidden.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatCustomFilteringFragment", "fragement", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions that are multiples of 9 are ignored, except 0. Other positions go to
        // Set_Dialog_Channel_Info, which maps them to a list index. For example, 9 and 18 do
        // nothing, while 10 opens the entry at index 9.
        if (!(position % 9 == 0) || position == 0) {

            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                //simple
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                //custom and adc filtering
                Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
            }

        }
    }
}
