/*
 * Shows a channel list taken from the fragment arguments and lets the user narrow it in a dialog
 * by format (MPEG-2, MPEG-4, audio), by encryption (CLEAR or not) and by name order. A tap on the
 * filter button first splits the list into the shared static lists of MoveData and then opens the
 * dialog. The dialog's OK handler builds mLocalTempChannel from those lists and shows it. A
 * per-tab flag, read and written through callMethod.sfm, decides whether the shown list, the menu
 * actions and item taps use mLocalTempChannel or the shared MoveData.temp_channel_custom. Item
 * taps skip every ninth position after the first when mapping back to list indices.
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
import com.mg.thorfrequencylist.Moduller.ThorModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThorCustomFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Values read from the arguments Bundle. mListType and mType go to every DataListAdapter built
     * here, mKanalTypeIndex and mTabType key the shared query flag, and mSat is passed on when the
     * list is sent from the tpList menu item.
     */
    private String mSat, mTabType, mListType;
    private int mType, mKanalTypeIndex;
    /**
     * Result of the last OK in the filter dialog, and null until then. It is shown instead of
     * MoveData.temp_channel_custom while the query flag is true.
     */
    private List<ThorModul> mLocalTempChannel;
    private RecyclerView dataList;
    private ImageButton buttonCreateFiltering;
    /**
     * This instance's own list, kept in the arguments Bundle so it is restored with the fragment.
     */
    private List<ThorModul> mList;
    private CallMethod callMethod = new CallMethod();
    private CheckBox checkBoxHQKanallar, checkBoxSDKanallar, checkBoxRDKanallar, checkBoxFreeKanallar, checkBoxCIKanallar, checkBoxEnableSort;
    private RadioButton radioSort, radioReverse;
    private Button okButton, cancelButton;

    public ThorCustomFilteringFragment() {
        //Bos constructure
    }

    /**
     * The Bundle keys written here must match the ones read in onCreate.
     */
    public ThorCustomFilteringFragment newInstance(int kanalTypeIndex, final String listType, final String tabType, final String sat, List<ThorModul> list, final int type) {
        ThorCustomFilteringFragment fragment = new ThorCustomFilteringFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalTypeIndex);
        args.putString("ListType", listType);
        args.putString("mTabType", tabType);
        args.putString("mSat", sat);
        args.putInt("mType", type);
        // putParcelableArrayList needs an ArrayList, so the given List is copied into a new one;
        // later adds or removes on the caller's list do not reach this Bundle.
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the type index falls back to 0.
        mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSat = getArguments().getString("mSat");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, since it assigns dataList and buttonCreateFiltering, which
        // dataLoadInToolbox uses.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Rebuilds the shared format lists from mList. Every channel goes to custom_filtering, and
     * MPEG-2, MPEG-4 and audio (case ignored) go to the sd, hq and radio lists. Any other format
     * lands only in custom_filtering. Clearing first keeps repeated button taps from stacking
     * duplicates.
     */
    private void sd_hd_rd() {
        MoveData.radio_channel.clear();
        MoveData.sd_channel.clear();
        MoveData.hq_channel.clear();
        MoveData.custom_filtering.clear();

        MoveData.custom_filtering.addAll(mList);

        for (ThorModul model : mList) {
            if ("MPEG-2".equalsIgnoreCase(model.getFormat())) {
                MoveData.sd_channel.add(model);
            }
            if ("MPEG-4".equalsIgnoreCase(model.getFormat())) {
                MoveData.hq_channel.add(model);
            }
            if ("audio".equalsIgnoreCase(model.getFormat())) {
                MoveData.radio_channel.add(model);
            }

        }
    }

    /**
     * Wires the filter button, then picks which list to show from the query flag. It is called
     * again after refresh and after a failed info dialog, which re-registers the same click
     * listener.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sd_hd_rd must run before the dialog opens, since the OK handler reads the format
                // lists it fills.
                sd_hd_rd();
                customDialog();
            }
        });
        DataListAdapter myAdapter = null;
        // When the flag is true but no filter has been applied yet, mLocalTempChannel is null, no
        // adapter is built, and the RecyclerView keeps whatever adapter it had.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                myAdapter = new DataListAdapter(mLocalTempChannel, mListType, mType, this);
            }
        } else
            myAdapter = new DataListAdapter(MoveData.temp_channel_custom, mListType, mType, this);

        if (myAdapter != null)
            dataList.setAdapter(myAdapter);

    }

    private void Set_Dialog_Channel_Info(final List<ThorModul> list, final int position) {

        try {

            final String[] mTitle = MoveData.csvTitle;
            // Maps the clicked position to a list index by dropping one slot per full nine, so
            // position 25 reads index 23 and position 8 reads index 8. The title array needs at
            // least 11 entries, since indices 1 to 10 are read.
            final ThorModul item = list.get(position - (position / 9));
            // Each line is a bold, underlined blue label from the CSV title row, with apostrophes
            // turned into spaces and trimmed, followed by ": " and the channel's value. Lines are
            // joined by br tags, and there is none after the last one, FEC.
            final String html = "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[1].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getChannelName()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[2].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getSid()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[3].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getSatellite()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[4].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getEncryption()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[5].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getFormat()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[6].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getTXP()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[7].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getFrequency()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[8].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getPolarization()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[9].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getSymbolRate()
                    + "<br/>"
                    + "<font face='verdana' color='#2196f3' ><b><u>"
                    + mTitle[10].replace("'", " ").trim()
                    + "</u></b></font>"
                    + ": "
                    + item.getFEC();
            // The HTML and the chosen channel go to the two-button web view dialog, titled with
            // the channel-info string.
            callMethod.tm.webviewTwoButton(getContext(), getActivity(), html, getString(R.string.adc_channel_info), item);

        } catch (Exception e) {
            // Any failure lands here, such as an index past the list end or a title row with fewer
            // than 11 entries. A snackbar is shown and the list is rebuilt.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false in every case leaves the menu event open to other handlers.
        switch (item.getItemId()) {
            case R.id.refresh:
                // Setting the flag true makes the reload show the filtered list, or keep the
                // current adapter if no filter has been applied yet.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // Search works over mLocalTempChannel. The flag is then set false, so later
                // reloads, taps and tpList use MoveData.temp_channel_custom until OK or refresh
                // sets it again.
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 1, mType, this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.tpList:
                // Sends the same list the flag selects for display.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.tm.dataSendActivity(mLocalTempChannel, getActivity(), mSat, getContext());
                else
                    callMethod.tm.dataSendActivity(MoveData.temp_channel_custom, getActivity(), mSat, getContext());
                callMethod.interstitialAd(getActivity());
                break;
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 0);
                break;
        }
        return false;
    }

    private void Initialize(View v) {
        // Without this call onOptionsItemSelected is not invoked for this fragment.
        setHasOptionsMenu(true);
        dataList = v.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = v.findViewById(R.id.button_create_filtering);
        LinearLayout parentLayout = v.findViewById(R.id.parent);
        parentLayout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    /**
     * Builds a new Dialog on each call and rebinds the checkbox, radio and button fields to its
     * views, so the fields always refer to the most recently opened dialog.
     */
    public void customDialog() {
        final Dialog alertDialog = new Dialog(getContext());
        alertDialog.setContentView(R.layout.thor_custom_layout);
        alertDialog.setTitle(R.string.c_custom_filtering);

        checkBoxHQKanallar = alertDialog.findViewById(R.id.checkboxHQKanallar);
        checkBoxSDKanallar = alertDialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = alertDialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxFreeKanallar = alertDialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = alertDialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = alertDialog.findViewById(R.id.checkboxEnableSort);

        radioSort = alertDialog.findViewById(R.id.radioSort);
        radioReverse = alertDialog.findViewById(R.id.radioReverseSort);

        okButton = alertDialog.findViewById(R.id.okButton);
        cancelButton = alertDialog.findViewById(R.id.cancelButton);
        // The sort radios start disabled and are enabled or disabled together by the enable-sort
        // checkbox. If neither radio is checked at OK, kontrol leaves the order unchanged.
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
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "customfiltre_ok", "dialog", "ok");

                mLocalTempChannel = new ArrayList<>(); // yerel listeye ekleyecem liste

                // Counts the format boxes that are ticked and whose shared list has entries. Each
                // counted box has appended its whole list to mLocalTempChannel.
                int select_item_number = 0;
                if (checkBoxSDKanallar.isChecked() && ! MoveData.sd_channel.isEmpty()) { // eger sd secili ise
                    mLocalTempChannel.addAll(MoveData.sd_channel);
                    select_item_number += 1;
                }

                if (checkBoxHQKanallar.isChecked() && ! MoveData.hq_channel.isEmpty() ) { // eger hd secili ise
                    mLocalTempChannel.addAll(MoveData.hq_channel);
                    select_item_number += 1;
                }
                if (checkBoxRDKanallar.isChecked() && !MoveData.radio_channel.isEmpty()) { // eger radio secili ise
                    mLocalTempChannel.addAll(MoveData.radio_channel);
                    select_item_number += 1;
                }

                // hic bir secim yapilmadi mi kontrol et
                boolean localCheck = !(checkBoxSDKanallar.isChecked() || checkBoxHQKanallar.isChecked() || checkBoxRDKanallar.isChecked());

                // temp_channel collects encryption-filter matches. FreeOrEncrytionFiltering only
                // appends, so it must start empty here.
                MoveData.temp_channel.clear(); // mevcut listeyi sifirla

                int selectedFilteringNumber = 0;
                // eger yerel liste bos ise
                if (mLocalTempChannel.isEmpty()) {
                    List<ThorModul> tempListFreeCI = new ArrayList<>(); // yerel liste
                    tempListFreeCI.addAll(MoveData.custom_filtering); // tum kanallari yerele ekle

                    if (checkBoxCIKanallar.isChecked() && select_item_number > 0) { // eger ucretli sec ise

                        FreeOrEncrytionFiltering(tempListFreeCI, false); // degiskenleri ekle ve geri gonder
                        selectedFilteringNumber += 1;
                    }
                    if (checkBoxFreeKanallar.isChecked() && select_item_number > 0) { // eger ucretsiz sec ise
                        FreeOrEncrytionFiltering(tempListFreeCI, true); // degiskenleri ekle ve geri gonder
                        selectedFilteringNumber += 1;
                    }

                    // lokas kontrol ve check degerleri
                    if (localCheck && checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(tempListFreeCI, false); // ucretli ekle
                        selectedFilteringNumber += 1;
                    }
                    if (localCheck && checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(tempListFreeCI, true); // ucretsiz ekle
                          selectedFilteringNumber += 1;
                    }
                } else { // eger sd, hd veya radio sectiysen ona gore verileri al

                    List<ThorModul> tempListFreeCI = new ArrayList<>(); // yerel liste
                    // Works on a copy of the format result, so the encryption filters read from it
                    // while mLocalTempChannel is later replaced.
                    tempListFreeCI.addAll(mLocalTempChannel); // sd, hd veya radio gibi onceden filitrelenmis liste ekle

                    // Ticking both CI and Free appends encrypted channels first and clear ones
                    // after. The result holds the same channels, regrouped.
                    if (checkBoxCIKanallar.isChecked()) { // eger ucretli sec ise

                        FreeOrEncrytionFiltering(tempListFreeCI, false); // degiskenleri ekle ve geri gonder
                        selectedFilteringNumber += 1;
                    }
                    if (checkBoxFreeKanallar.isChecked()) { // eger ucretsiz sec ise
                        FreeOrEncrytionFiltering(tempListFreeCI, true); // degiskenleri ekle ve geri gonder
                        selectedFilteringNumber += 1;
                    }

                }

                // Example: SD and Free ticked, with sd_channel holding 3 channels of which 1 is
                // CLEAR. mLocalTempChannel starts with 3 entries, temp_channel gets 1, and the
                // shown list becomes that 1 channel. temp_channel is then cleared for the next
                // run.
                if (!MoveData.temp_channel.isEmpty()) { // eger sd, hd veya radio gibi diger verileri eklediysen ve temp dolu ise
                    mLocalTempChannel.clear();
                    mLocalTempChannel.addAll(MoveData.temp_channel);
                    MoveData.temp_channel.clear();
                }
                else if (!mLocalTempChannel.isEmpty() && selectedFilteringNumber > 0){ // filtreleme sonucu bos ise yerel listeyi bosalt
                    mLocalTempChannel.clear();
                }

                // sort
                if (checkBoxEnableSort.isChecked()) { // eger sort kontrol sec

                    // An empty result falls back to the whole channel list before sorting. So with
                    // sorting enabled, filters that matched nothing show every channel.
                    if (mLocalTempChannel.isEmpty()) { // eger listeye eklenmis bir deger yok isen oncelikle tum degerleri asagiya aktar
                        mLocalTempChannel.addAll(MoveData.custom_filtering); // mevcutg ilit tumunu yerel listeye ekle
                        // ve sonra diger islemleri yap
                        kontrol(radioSort, radioReverse); // sirala

                    } else {
                        kontrol(radioSort, radioReverse);
                    }
                }

                DataListAdapter myAdapterCustomFiltering = new DataListAdapter(mLocalTempChannel, mListType, mType, ThorCustomFilteringFragment.this);
                dataList.setAdapter(myAdapterCustomFiltering);
                // Setting the flag true makes refresh, item taps and tpList use the list just
                // shown.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                alertDialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "customfiltre_cancel", "dialog", "cancel");

                // Cancel closes the dialog without touching mLocalTempChannel or the shown list.
                alertDialog.cancel();
            }
        });

        alertDialog.show();

    }

    // encrypt veya free kanallari filitrele ve list ekle
    private void FreeOrEncrytionFiltering(final List<ThorModul> list, final boolean free) {
        // Appends to MoveData.temp_channel without clearing it. A channel counts as free only when
        // its encryption reads CLEAR in any letter case, and every other value counts as
        // encrypted. One call with true and one with false together add each channel of the list
        // exactly once.
        for (ThorModul item : list) {
            if (item.getEncryption().equalsIgnoreCase("CLEAR") && free) { // eger ucretsiz ise ve ucretsiz varsa
                MoveData.temp_channel.add(item);
            }
            if (!item.getEncryption().equalsIgnoreCase("CLEAR") && !free) { // ucretli ise ve ucretli varsa
                MoveData.temp_channel.add(item);
            }
        }
    }


    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. The reverse option sorts
     * ascending and then reverses, so names b, A, c become A, b, c, or c, b, A when reversed.
     * Channels with equal names keep their relative order in the ascending sort.
     */
    private void kontrol(final RadioButton radioButtonSort, final RadioButton radioButtonReverse) { // sort kontrol

        if (radioButtonSort.isChecked()) { // ekran siralama
            Collections.sort(mLocalTempChannel, new Comparator<ThorModul>() {
                public int compare(ThorModul o1, ThorModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
        }
        if (radioButtonReverse.isChecked()) { // ters siralama
            Collections.sort(mLocalTempChannel, new Comparator<ThorModul>() {
                public int compare(ThorModul o1, ThorModul o2) {
                    return o1.getChannelName().compareToIgnoreCase(o2.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the fragment's start and stop as analytics events with the fragment name.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorCustomFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "ThorCustomFilteringFragment", "fragement", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 9, 18, 27 and so on are ignored. Any other position maps through
        // Set_Dialog_Channel_Info's index rule, so position 10 reads index 9. The list passed
        // follows the same flag as the displayed list.
        if ((position % 9 != 0) || position == 0) {
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else
                Set_Dialog_Channel_Info(MoveData.temp_channel_custom, position);
        }

    }

}
