/*
 * Shows a channel list in a RecyclerView and lets the user narrow it through a grouping dialog.
 * The list given to newInstance travels in the arguments and is read back in onCreate. Each press
 * of the filter button copies it into the shared MoveData.group_filtering before the dialog opens.
 * Picking a grouping radio and then a spinner entry fills mLocalTempChannel. The OK button narrows
 * that list by channel kind, by free or encrypted, and optionally by name order, then shows it and
 * sets the query flag for this channel type and tab. While that flag is true, the adapter, item
 * clicks and the send menu use mLocalTempChannel; while it is false they use
 * MoveData.temp_channel_group.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Passes itself as the last argument of each DataListAdapter and of searchChannel, and receives
 * row positions in onItemClick.
 */
public class KingOfSatGroupFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Read from the arguments in onCreate. mListType and mType go to every adapter, mTabType keys
     * the query flag together with mKanalTypeIndex, and mSendTitle goes to dataSendActivity.
     */
    private String mListType, mTabType, mSendTitle;
    private int mType, mKanalTypeIndex;
    private RecyclerView dataList;
    /**
     * These dialog widgets are looked up again from each new Dialog in groupDialog, so after a
     * press they point at the views of the latest dialog, which the OK listener reads.
     */
    private CheckBox checkBoxEnableSort, checkBox3DKanallar, checkBoxDataKanallar, checkBoxNullKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBoxSDKanallar, checkBoxRDKanallar, checkBoxFreeKanallar, checkBoxCIKanallar;
    private RadioGroup checkBoxGroup;
    private RadioButton radioSort, radioReverse, radioCountry, radioPackage, radioTheme, radioLanguage, radioEncryption;
    private Button okButton, cancelButton;
    private ImageButton buttonCreateFiltering;
    private Spinner spinner;
    /**
     * Each fragment gets its own helper instance, reached through its sfm, km and sam members.
     */
    private CallMethod callMethod = new CallMethod<KingOfSatModul>();
    /**
     * Kept in the arguments, one per instance. listload copies it into MoveData.group_filtering
     * each time the filter button is pressed.
     */
    private List<KingOfSatModul> mList;
    /**
     * Working list: the spinner listeners in groupDialog refill it, and the OK button then clears
     * and rebuilds it. It is shown, clicked and sent whenever the query flag is true.
     */
    private List<KingOfSatModul> mLocalTempChannel = new ArrayList<>();
    /**
     * Scratch list for the OK button: every channel that matches any ticked kind box, each entry
     * once. It is cleared at the start of every OK.
     */
    private List<KingOfSatModul> mLocalCustomFiltering = new ArrayList<>();

    /**
     * Returns a new fragment rather than setting up the one it is called on. The keys written here
     * must match those read in onCreate. aList must not be null, because the ArrayList copy
     * constructor reads it.
     */
    public KingOfSatGroupFilteringFragment newInstance(int KanalType, String ListType, String SendTitle, String tabType,List<KingOfSatModul> aList,int type) {
        KingOfSatGroupFilteringFragment fragments = new KingOfSatGroupFilteringFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KanalType", KanalType);
        bundle.putString("ListType", ListType);
        bundle.putString("mTabType", tabType);
        bundle.putString("mSendTitle", SendTitle);
        // The list goes into the Bundle, so every instance keeps the list passed here.
        bundle.putParcelableArrayList("mList", new ArrayList<>(aList));

        bundle.putInt("mType",type);
        fragments.setArguments(bundle);
        return fragments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reads below use the keys written by newInstance; mKanalTypeIndex falls back to 0
        // when there are no arguments.
        mKanalTypeIndex = getArguments() != null ? getArguments().getInt("KanalType") : 0;
        mListType = getArguments().getString("ListType");
        mTabType=getArguments().getString("mTabType");
        mSendTitle=getArguments().getString("mSendTitle");
        mType=getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views inside this layout are looked up in Initialize, which onViewCreated calls
        // next.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, because it binds dataList and buttonCreateFiltering, which
        // dataLoadInToolbox uses.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Wires the filter button and rebinds the list adapter according to the query flag. It is also
     * called by the refresh menu item and after a failed info dialog, so each call sets a new
     * click listener in place of the previous one.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listload runs first so that group_filtering holds this fragment's list before
                // groupDialog builds spinner entries and snapshots from it.
                listload();
                groupDialog();
            }
        });
        DataListAdapter dataListAdapter = null;
        // A true flag means the last applied filter should be shown, so the local list is used;
        // otherwise the shared MoveData.temp_channel_group is used.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null) {
                dataListAdapter = new DataListAdapter<KingOfSatModul>(mLocalTempChannel, mListType, mType,this);

            }
        } else {
            dataListAdapter = new DataListAdapter<KingOfSatModul>(MoveData.temp_channel_group, mListType, mType, this);
        }
        if (dataListAdapter != null) {
            dataList.setAdapter(dataListAdapter);
        }
    }

    private void listload() {
        // Clearing first keeps entries from an earlier press, or from another fragment, from
        // piling up in the shared list.
        MoveData.group_filtering.clear();
        MoveData.group_filtering.addAll(mList);
    }

    /**
     * Builds an HTML text of channel and frequency fields and opens it in a custom dialog. Labels
     * come from MoveData.csvTitleCh and csvTitleFreq at fixed indexes, with apostrophes turned
     * into spaces and then trimmed. The frequency record shown is the one getFreq returns for the
     * chosen channel.
     */
    private void Set_Dialog_Channel_Info(List<KingOfSatModul> list, int i) {
        try {
            String[] csvTitleCh = MoveData.csvTitleCh;
            String[] csvTitleFreq = MoveData.csvTitleFreq;
            // Maps the clicked position i to element i - i / 9. For example, 5 maps to 5, 10 and
            // 11 map to 9 and 10, and 25 maps to 23. Any other caller passing a raw list index
            // would land on a different channel once i reaches 9.
            KingOfSatModul kingOfSatModulC = list.get(i - i / 9);
            KingOfSatModul freq = callMethod.km.getFreq(kingOfSatModulC);

            String Package = callMethod.km.editString(kingOfSatModulC.getPackage(), "/", ", ");
            String Encryption = callMethod.km.editString(kingOfSatModulC.getEncryption(), ",", ", ");
            String data = "<font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[2].replace("'", " ").trim() + "</u></b></font>: " + kingOfSatModulC.getChannelName()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[3].replace("'", " ").trim() + "</u></b></font>: " + kingOfSatModulC.getCountry()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[4].replace("'", " ").trim() + "</u></b></font>: " + kingOfSatModulC.getCategory()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[5].replace("'", " ").trim() + "</u></b></font>: " + Package
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[7].replace("'", " ").trim() + "</u></b></font>: " + Encryption
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[1].replace("'", " ").trim() + "</u></b></font>: " + freq.getOrbitalPosition()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[2].replace("'", " ").trim() + "</u></b></font>: " + freq.getSatellite()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[7].replace("'", " ").trim() + "</u></b></font>: " + freq.getBeam()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleFreq[13].replace("'", " ").trim() + "</u></b></font>: " + freq.getProvider()
                    + "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitleCh[15].replace("'", " ").trim() + "</u></b></font>: " + kingOfSatModulC.getUpdate() + "<br/>";

            callMethod.km.webviewThreeCustomDialog(getContext(), getActivity(), data, getString(R.string.adc_channel_info), kingOfSatModulC, freq);
        } catch (Exception ex) {
            ex.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns false in every case. Under Android's menu handling, this lets normal processing
        // of the item continue after this method.
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 1);
                break;
            case R.id.action_search2:
                // searchChannel is given mLocalTempChannel. The flag is then cleared, so later
                // adapter rebuilds, clicks and sends use MoveData.temp_channel_group.
                final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 2,mType,this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // The flag is set before rebuilding, so refresh brings back the last filtered list
                // in mLocalTempChannel.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true,mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Sends whichever list the flag selects, matching what dataLoadInToolbox shows.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.km.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.km.dataSendActivity(MoveData.temp_channel_group, getActivity(), mSendTitle, getContext());
                }
                callMethod.interstitialAd(getActivity());
                break;
        }
        return false;
    }

    /**
     * Builds a fresh dialog on each press. A grouping radio sets the spinner entries and its
     * listener, a spinner pick fills mLocalTempChannel from a snapshot of group_filtering, and OK
     * narrows that list and shows it. Cancel closes without touching the flag, but
     * mLocalTempChannel keeps whatever the last spinner pick put there.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.kingofsat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioTheme = dialog.findViewById(R.id.radioTheme);
        radioLanguage = dialog.findViewById(R.id.radioLanguage);
        radioCountry = dialog.findViewById(R.id.radioCountry);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);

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
        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);

        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner = dialog.findViewById(R.id.spinnerDialogList);


        // The two sort direction radios stay disabled until the enable-sort box is ticked.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);
        // A one-element array lets the anonymous listeners change the chosen grouping key. Only
        // the OK analytics call reads it, so its value affects nothing else.
        final String[] keyvalue = {""};
        // checkboxGroup stays out of the layout until a grouping radio is clicked.
        checkBoxGroup.setVisibility(View.INVISIBLE);
        checkBoxGroup.setVisibility(View.GONE);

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
            }
        });

        // Each grouping radio follows the same steps: record the key, show checkboxGroup, fill the
        // spinner from one column of group_filtering, and set a selection listener that replaces
        // the one set by any earlier radio. allCol is built once per click, so spinner position i
        // indexes the same array the adapter shows.
        radioCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyvalue[0] = "country";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                String[] allCol = callMethod.km.getAllCol(MoveData.group_filtering, getString(R.string.cm_Country), ",");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, allCol);
                spinner.setAdapter(arrayAdapter);
                // A copy taken at click time: the listener filters this snapshot, not later
                // contents of group_filtering.
                List<KingOfSatModul> aList = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Cleared on each pick, so mLocalTempChannel holds only the channels that
                        // match the latest entry instead of adding up across picks.
                        mLocalTempChannel.clear();
                        for (KingOfSatModul item : aList) {
                            if (callMethod.km.selectedColumn(item.getCountry(), allCol[i])) {
                                mLocalTempChannel.add(item);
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

        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyvalue[0] = "package";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                // Passes "/" as the separator, the same one editString is given for package text
                // in Set_Dialog_Channel_Info. Country and category use a comma instead.
                String[] allCol = callMethod.km.getAllCol(MoveData.group_filtering, getString(R.string.cm_Package), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, allCol);
                spinner.setAdapter(arrayAdapter);
                List<KingOfSatModul> aList = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul item : aList) {
                            if (callMethod.km.selectedColumn(item.getPackage(), allCol[i])) {
                                mLocalTempChannel.add(item);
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

        radioTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capital letter here only changes the label sent with the OK analytics event.
                keyvalue[0] = "Category";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                String[] allCol = callMethod.km.getAllCol(MoveData.group_filtering, getString(R.string.cm_Category), ",");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, allCol);
                spinner.setAdapter(arrayAdapter);
                List<KingOfSatModul> aList = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul item : aList) {
                            if (callMethod.km.selectedColumn(item.getCategory(), allCol[i])) {
                                mLocalTempChannel.add(item);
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

        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyvalue[0] = "encryption";
                checkBoxGroup.setVisibility(View.VISIBLE);
                // Grouping by encryption unticks and disables the free and encrypted boxes, so OK
                // skips the CLEAR split. The other radios enable the boxes again but leave them
                // unticked.
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);

                String[] allCol = callMethod.km.getAllCol(MoveData.group_filtering, getString(R.string.cm_Encryption), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, allCol);
                spinner.setAdapter(arrayAdapter);
                List<KingOfSatModul> aList = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul item : aList) {
                            if (callMethod.km.selectedColumn(item.getEncryption(), allCol[i])) {
                                mLocalTempChannel.add(item);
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

        radioLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyvalue[0] = "language";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                // Language entries come from Apid over group_filtering and are matched against
                // each channel's A_pid, not against a named column.
                String[] coder = callMethod.km.Apid(MoveData.group_filtering);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, coder);

                spinner.setAdapter(arrayAdapter);
                List<KingOfSatModul> aList = new ArrayList<>(MoveData.group_filtering);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        mLocalTempChannel.clear();
                        for (KingOfSatModul item : aList) {
                            if (callMethod.km.selectedColumn(item.getA_pid(), coder[i])) {
                                mLocalTempChannel.add(item);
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

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupfiltre_ok", "dialog", keyvalue[0]);

                mLocalCustomFiltering.clear();

                // OK works on a copy so that the later clear of mLocalTempChannel does not empty
                // the source used when no kind box is ticked.
                List<KingOfSatModul> mLocalCustomFilterin_Copy = new ArrayList<>(mLocalTempChannel);
                List<KingOfSatModul> mKodlayiciFiltering = new ArrayList<>();
                List<KingOfSatModul> mRadioFiltering = new ArrayList<>();
                List<KingOfSatModul> aSidList = new ArrayList<>();
                List<KingOfSatModul> mNullFiltering = new ArrayList<>();

                // Puts each channel into exactly one bucket, checked in this order: any digit in
                // V_pid makes it video, else a digit in A_pid makes it radio, else a digit in Sid
                // makes it data, else it is null. For example, a channel whose V_pid has no digits
                // and whose A_pid is "512" lands in radio, even if its Sid has digits.
                for (KingOfSatModul modul : mLocalCustomFilterin_Copy) {
                    Boolean sidNumber = modul.getSid().matches(".*[0-9].*");
                    Boolean mKodlayici = modul.getV_pid().matches(".*[0-9].*");
                    Boolean mAudio = modul.getA_pid().matches(".*[0-9].*");
                    if (mKodlayici) {
                        mKodlayiciFiltering.add(modul);
                    } else if (mAudio) {
                        mRadioFiltering.add(modul);
                    } else if (sidNumber) {
                        aSidList.add(modul);
                    } else {
                        mNullFiltering.add(modul);
                    }
                }

                // Each kind box adds matches from its bucket into mLocalCustomFiltering. The
                // contains check, which relies on KingOfSatModul equality, keeps an entry from
                // being added twice when it fits several boxes. For example, a High Definition
                // entry whose V_pid contains H.265 matches both HD and UHD but appears once.
                if (checkBoxSDKanallar.isChecked()) {//SDKanallar
                    for (KingOfSatModul item : mKodlayiciFiltering) {
                        if (item.getType().equalsIgnoreCase("") && !mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }

                if (checkBoxHDKanallar.isChecked()) {//HDKanallar
                    for (KingOfSatModul item : mKodlayiciFiltering) {
                        if (item.getType().equalsIgnoreCase("High Definition") && !mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }

                if (checkBoxUHDKanallar.isChecked()) {//UHDKanallar
                    for (KingOfSatModul item : mKodlayiciFiltering) {
                        if ((item.getType().equalsIgnoreCase("Ultra HD") || item.getV_pid().contains("H.265")) && !mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }

                // 3D matches any type text that contains 3DTV, unlike the SD and HD boxes, which
                // compare the whole type ignoring case.
                if (checkBox3DKanallar.isChecked()) {
                    for (KingOfSatModul item : mKodlayiciFiltering) {
                        if (item.getType().contains("3DTV") && !mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }

                // The radio and data boxes take their whole bucket, with no type check.
                if (checkBoxRDKanallar.isChecked()) {
                    for (KingOfSatModul item : mRadioFiltering) {
                        if (!mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }
                if (checkBoxDataKanallar.isChecked()) {
                    for (KingOfSatModul item : aSidList) {
                        if (!mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }

                }
                if (checkBoxNullKanallar.isChecked()) {
                    for (KingOfSatModul item : mNullFiltering) {
                        if (!mLocalCustomFiltering.contains(item)) {
                            mLocalCustomFiltering.add(item);
                        }
                    }
                }

                // True only when none of the seven kind boxes is ticked.
                boolean cekboxduruchek = !checkBoxSDKanallar.isChecked() && !checkBoxHDKanallar.isChecked() && !checkBoxUHDKanallar.isChecked() && !checkBox3DKanallar.isChecked() && !checkBoxDataKanallar.isChecked() && !checkBoxNullKanallar.isChecked() && !checkBoxRDKanallar.isChecked();
                // Must be cleared here, because FreeOrEncrytionFiltering and addAll below only
                // append to it.
                mLocalTempChannel.clear();//Listeyi Temizler!

                // There are three outcomes. If kind matches exist, they are narrowed. If no kind
                // box is ticked, the whole spinner result is narrowed. If boxes are ticked but
                // nothing matched, the list stays empty. With both free and encrypted ticked,
                // encrypted entries are appended first and clear ones after, so every entry
                // appears once.
                if (!mLocalCustomFiltering.isEmpty()) {//group seçilmiş
                    int control = 0;
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, false);
                        control = control + 1;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {//group + Encryptsiz
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, true);
                        control = control + 1;
                    }
                    // control counts the free and encrypted passes applied. Zero means neither box
                    // is ticked, so the kind result is taken as it is.
                    if (control == 0) {
                        mLocalTempChannel.addAll(mLocalCustomFiltering);
                    }

                } else if (cekboxduruchek) {
                    int control = 0;
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFilterin_Copy, false);
                        control = control + 1;

                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFilterin_Copy, true);
                        control = control + 1;
                    }
                    if (control == 0) {
                        mLocalTempChannel.addAll(mLocalCustomFilterin_Copy);
                    }
                }

                // Sorting runs only when it is enabled and there is something to sort; with
                // neither direction radio checked, the order does not change.
                if (checkBoxEnableSort.isChecked() && !mLocalTempChannel.isEmpty()) {
                    kontrol(radioSort, radioReverse);
                }

                DataListAdapter dataListAdapter = new DataListAdapter<KingOfSatModul>(mLocalTempChannel, mListType, mType,KingOfSatGroupFilteringFragment.this);
                dataList.setAdapter(dataListAdapter);

                // Setting the flag makes dataLoadInToolbox, onItemClick and the send menu use
                // mLocalTempChannel from now on.
                callMethod.sfm.iSetQuery( mKanalTypeIndex, true, mTabType);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupfiltre_cancel", "dialog", "cancel");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Appends to mLocalTempChannel without clearing it, and leaves the input list unchanged. With
     * filter true it keeps entries whose trimmed encryption equals CLEAR ignoring case; with
     * filter false it keeps all the others. For example, " clear " passes the true pass, and any
     * other text passes the false pass.
     */
    private void FreeOrEncrytionFiltering(List<KingOfSatModul> mCustomFiltering, boolean filter) {

        for (KingOfSatModul iKingOfSatModul : mCustomFiltering) {
            if (iKingOfSatModul.getEncryption().trim().equalsIgnoreCase("CLEAR") && filter) {
                mLocalTempChannel.add(iKingOfSatModul);
            }
            if (!iKingOfSatModul.getEncryption().trim().equalsIgnoreCase("CLEAR") && !filter) {
                mLocalTempChannel.add(iKingOfSatModul);
            }
        }
    }

    /**
     * Both branches sort by channel name, ignoring case, and the reverse branch then reverses the
     * result for descending order. For example, alpha, Beta, gamma becomes gamma, Beta, alpha. If
     * both radios were checked, the second branch decides the order.
     */
    private void kontrol(RadioButton sort, RadioButton reverse) {
        if (sort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(KingOfSatModul modul, KingOfSatModul t1) {
                    return modul.getChannelName().compareToIgnoreCase(t1.getChannelName());
                }
            });
        }
        if (reverse.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<KingOfSatModul>() {
                @Override
                public int compare(KingOfSatModul modul, KingOfSatModul t1) {
                    return modul.getChannelName().compareToIgnoreCase(t1.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }
    }

    private void Initialize(View rootView) {
        // Without this call the fragment would not receive onOptionsItemSelected. This method must
        // run before dataLoadInToolbox, which uses dataList and buttonCreateFiltering.
        setHasOptionsMenu(true);

        dataList = rootView.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());

        buttonCreateFiltering = rootView.findViewById(R.id.button_create_filtering);
        LinearLayout linearLayout = rootView.findViewById(R.id.parent);

        linearLayout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a start event each time the fragment starts; onStop sends the matching stop event.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupFilteringFragment", "fragement", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "KingOfSatGroupFilteringFragment", "fragement", "stop");
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores positions that are nonzero multiples of 9, such as 9 and 18, and passes every
        // other position on; Set_Dialog_Channel_Info then maps them to list indexes. Position 0 is
        // allowed explicitly because 0 % 9 is 0.
        if (i % 9 != 0 || i == 0) {
            // Uses the same list the flag selects for the adapter, so the dialog describes the
            // channel the row came from.
            if (callMethod.sfm.iGetQuery( mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, i);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_group, i);
            }

        }
    }
}
