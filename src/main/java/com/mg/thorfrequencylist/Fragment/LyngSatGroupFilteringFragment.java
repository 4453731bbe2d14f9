/*
 * Shows a list of satellite channels and lets the user narrow it through a grouping dialog. The
 * channel list arrives in the arguments Bundle, and the create-filter button copies it into the
 * shared MoveData.group_filtering before opening the dialog. In the dialog, a grouping radio
 * button fills a spinner from callMethod.lm.getAllCol, and each spinner selection refills
 * mLocalTempChannel with the matching rows. OK then narrows that list by the channel-type and
 * free/encrypted checkboxes, optionally sorts it, shows it and sets the query flag. That flag,
 * read by callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType), picks mLocalTempChannel or
 * MoveData.temp_channel_group as the list that is shown, sent and opened on click.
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
import com.mg.thorfrequencylist.Moduller.LyngSatModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements AdapterView.OnItemClickListener. Every DataListAdapter this fragment builds gets the
 * fragment as its last argument, and row clicks land in onItemClick.
 */
public class LyngSatGroupFilteringFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Helper bundle used throughout: sfm holds the query flag and analytics, lm handles list
     * columns and dialogs, and sam shows snackbar and toast messages.
     */
    private CallMethod<LyngSatModul> callMethod = new CallMethod<>();
    private RecyclerView dataList;
    private ImageButton buttonCreateFiltering;
    /**
     * mKanalTypeIndex with mTabType is the key for the query flag that iGetQuery reads and
     * iSetQuery writes; mType is passed unchanged to every DataListAdapter.
     */
    private int mKanalTypeIndex, mType;
    private String mListType, mTabType, mSendTitle;
    private CheckBox checkBoxSDKanallar, checkBoxHDKanallar, checkBoxUHDKanallar, checkBoxRDKanallar, checkBox3DKanallar, checkBoxFeedKanallar,
            checkBoxAnalogKanallar, checkBoxIntracKanallar, checkBoxFreeKanallar, checkBoxCIKanallar, checkBoxEnableSort;
    private Spinner spinner;
    private RadioGroup checkBoxGroup;
    private RadioButton radioSort, radioReverse, radioPackage, radioEncryption, radioProvider, radioBeam, radioTeletext;
    private Button okButton, cancelButton;
    /**
     * Result list of the current filter. A spinner selection clears and refills it, and OK clears
     * and rebuilds it. The same instance is kept for the fragment's lifetime and is never
     * reassigned.
     */
    private List<LyngSatModul> mLocalTempChannel = new ArrayList<>();
    /**
     * Collects the rows matched by the channel-type checkboxes during one OK press. It is cleared
     * at the start of each press and kept free of duplicates with contains checks, which rely on
     * LyngSatModul.equals.
     */
    private List<LyngSatModul> mLocalCustomFiltering = new ArrayList<>();
    /**
     * Channel list from the arguments; listload copies it into MoveData.group_filtering each time
     * the create-filter button is pressed.
     */
    private List<LyngSatModul> mList;

    /**
     * Builds and returns a new fragment. All values, the custom list included, travel in the
     * arguments Bundle.
     */
    public LyngSatGroupFilteringFragment newInstance(int index, String listType, String sendTitle, String tabType, List<LyngSatModul> customList,
                                                     int type) {
        // The key strings written here must match the ones onCreate reads back.
        LyngSatGroupFilteringFragment fragment = new LyngSatGroupFilteringFragment();
        Bundle b = new Bundle();
        b.putInt("KanalType", index);
        b.putString("ListType", listType);
        b.putString("mTabType", tabType);
        b.putString("mSendTitle", sendTitle);
        // The custom list is copied into the Bundle, so each instance keeps its own list.
        b.putParcelableArrayList("mList", new ArrayList<>(customList));
        b.putInt("mType", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back every value newInstance stored; the "mList" entry comes back as the ArrayList
        // of Parcelable LyngSatModul rows.
        mKanalTypeIndex = (getArguments() != null ? getArguments().getInt("KanalType") : 0);
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.data_list_view_filtering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize must run first, since dataLoadInToolbox uses dataList and
        // buttonCreateFiltering, which are null until Initialize looks them up.
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * Wires the create-filter button and sets the adapter for whichever list the query flag
     * selects. It also runs on refresh and after a failed info dialog. Each call replaces the
     * button's click listener rather than adding another.
     */
    private void dataLoadInToolbox() {
        buttonCreateFiltering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listload must come before groupDialog, because the dialog's radio handlers read
                // MoveData.group_filtering when they fill the spinner.
                listload();
                groupDialog();
            }
        });

        DataListAdapter adapter = null;
        // Flag true shows this fragment's filtered list; flag false shows the shared
        // MoveData.temp_channel_group.
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
            if (mLocalTempChannel != null)
                adapter = new DataListAdapter<>(mLocalTempChannel, mListType, mType, this);
        } else {
            adapter = new DataListAdapter<>(MoveData.temp_channel_group, mListType, mType, this);
        }

        if (adapter != null)
            dataList.setAdapter(adapter);
    }

    /**
     * Replaces the shared group_filtering contents with this fragment's list. Any other code that
     * fills MoveData.group_filtering overwrites what the dialog will see.
     */
    private void listload() {
        MoveData.group_filtering.clear();
        MoveData.group_filtering.addAll(mList);
    }

    /**
     * Builds an HTML block with seven labelled fields of the clicked channel and opens it in a
     * custom dialog, together with the frequency row that lm.getFreq returns. Any exception here,
     * such as an index out of range or a missing label, becomes a snackbar message followed by a
     * reload of the list.
     */
    private void Set_Dialog_Channel_Info(List<LyngSatModul> gelen_liste, int position) {
        try {
            // The label array must have entries up to index 13; the block uses indices 2–6, 12 and
            // 13.
            String[] nameListesi = MoveData.csvTitleCh;
            // The click position is shifted down by one for every full nine rows before the list is
            // read. Position 25 reads index 25 - 2 = 23, and position 7 reads index 7.
            LyngSatModul satModul = gelen_liste.get(position - (position / 9));
            LyngSatModul freq = callMethod.lm.getFreq(satModul);

            // Single quotes in each label become spaces, and the label is trimmed before being
            // wrapped in bold, underlined blue markup; the channel values are inserted as they
            // are.
            String text = "<font face='verdana' " + "color='#2196f3' ><b><u>"
                    + nameListesi[2].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getChNo()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[3].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getChannelName()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[4].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getServiceType()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[5].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getPackage()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[6].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getProvider()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[12].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getType()
                    + "<br/><font face='verdana' "
                    + "color='#2196f3' ><b><u>"
                    + nameListesi[13].replace("'", " ").trim()
                    + "</u></b></font>: "
                    + satModul.getType2()
                    + "<br/>";
            // lm.getFreq supplies the frequency row, which is passed with the channel so the
            // dialog can show both.
            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), text, getString(R.string.adc_channel_info), satModul, freq);
        } catch (Exception e) {
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case reads the query flag or changes it, which decides the list the next refresh,
        // send or click works on.
        switch (item.getItemId()) {
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 2);
                break;
            case R.id.action_search2:
                // The search runs over mLocalTempChannel, then the flag is set to false, so later
                // sends and clicks use MoveData.temp_channel_group.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                callMethod.searchChannel(searchView, dataList, mLocalTempChannel, getContext(), mListType, 2, mType, this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
                break;
            case R.id.refresh:
                // Setting the flag to true before reloading makes the reload show
                // mLocalTempChannel.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                // Sends the list currently in use, chosen by the same flag test as
                // dataLoadInToolbox, and then shows an interstitial ad.
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                    callMethod.lm.dataSendActivity(mLocalTempChannel, getActivity(), mSendTitle, getContext());
                } else {
                    callMethod.lm.dataSendActivity(MoveData.temp_channel_group, getActivity(), mSendTitle, getContext());
                }
                callMethod.interstitialAd(getActivity());
                break;
        }
        // Always returns false, so the selection is not reported as consumed here.
        return false;
    }

    /**
     * Builds a new Dialog on each call and points the view fields at that dialog's widgets,
     * replacing the references from any earlier dialog. Choosing a grouping radio button fills the
     * spinner; a spinner selection fills mLocalTempChannel; OK narrows, sorts and shows it.
     */
    private void groupDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.lyngsat_group_dialog);
        dialog.setTitle(R.string.c_group_filtering);

        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);
        radioSort = dialog.findViewById(R.id.radioSort);
        radioReverse = dialog.findViewById(R.id.radioReverseSort);
        radioPackage = dialog.findViewById(R.id.radioPackage);
        radioEncryption = dialog.findViewById(R.id.radioEncryption);
        radioTeletext = dialog.findViewById(R.id.radioTeletext);
        radioBeam = dialog.findViewById(R.id.radioBeam);
        radioProvider = dialog.findViewById(R.id.radioProvider);

        checkBoxFeedKanallar = dialog.findViewById(R.id.checkboxFeedKanallar);
        checkBox3DKanallar = dialog.findViewById(R.id.checkbox3DKanallar);
        checkBoxHDKanallar = dialog.findViewById(R.id.checkboxHDKanallar);
        checkBoxUHDKanallar = dialog.findViewById(R.id.checkboxUHDKanallar);
        checkBoxSDKanallar = dialog.findViewById(R.id.checkboxSDKanallar);
        checkBoxRDKanallar = dialog.findViewById(R.id.checkboxRDKanallar);
        checkBoxIntracKanallar = dialog.findViewById(R.id.checkboxIntacKanallar);
        checkBoxAnalogKanallar = dialog.findViewById(R.id.checkboxAnalogKanallar);
        checkBoxFreeKanallar = dialog.findViewById(R.id.checkboxFreeKanallar);
        checkBoxCIKanallar = dialog.findViewById(R.id.checkboxCIKanallar);
        checkBoxEnableSort = dialog.findViewById(R.id.checkboxEnableSort);

        checkBoxGroup = dialog.findViewById(R.id.checkboxGroup);
        okButton = dialog.findViewById(R.id.okButton);
        cancelButton = dialog.findViewById(R.id.cancelButton);
        spinner = dialog.findViewById(R.id.spinnerDialogList);

        // The sort-order radios stay disabled until the enable-sort checkbox is ticked.
        radioSort.setEnabled(false);
        radioReverse.setEnabled(false);

        // One-element array so the anonymous listeners can change the grouping name that OK
        // reports to analytics; it stays "" if OK is pressed before any grouping is chosen.
        String[] value = new String[]{""};

        checkBoxGroup.setVisibility(View.INVISIBLE);
        // The channel-type checkbox group is removed from the layout until a grouping radio button
        // shows it.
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

        // Package grouping: the spinner lists the package values of group_filtering, split on "/".
        radioPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value[0] = "package";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                final String[] values = callMethod.lm.getAllCol(MoveData.group_filtering, getString(R.string.cm_Package), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
                spinner.setAdapter(arrayAdapter);
                // A snapshot taken at click time, so a later refill of group_filtering does not
                // change what this spinner matches against.
                final List<LyngSatModul> list = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each selection starts from an empty result and keeps the rows whose
                        // package lm.selectedColumn accepts for the chosen spinner entry.
                        mLocalTempChannel.clear();
                        for (LyngSatModul m : list) {
                            if (callMethod.lm.selectedColumn(m.getPackage(), values[position])) {
                                mLocalTempChannel.add(m);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });

            }
        });

        // Encryption grouping: values are split on "," instead of "/".
        radioEncryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value[0] = "Encryption";
                checkBoxGroup.setVisibility(View.VISIBLE);
                // The Free and CI boxes are disabled and unchecked here. OK then skips its
                // Clear/Encrypted step, so only the spinner's encryption choice applies. Other
                // groupings re-enable the boxes but do not re-tick them.
                checkBoxFreeKanallar.setEnabled(false);
                checkBoxCIKanallar.setEnabled(false);
                checkBoxFreeKanallar.setChecked(false);
                checkBoxCIKanallar.setChecked(false);

                final String[] values = callMethod.lm.getAllCol(MoveData.group_filtering, getString(R.string.cm_Encryption), ",");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
                spinner.setAdapter(arrayAdapter);
                final List<LyngSatModul> list = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul m : list) {
                            if (callMethod.lm.selectedColumn(m.getEncryption(), values[position])) {
                                mLocalTempChannel.add(m);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        // Provider grouping follows the package pattern, matching on getProvider.
        radioProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value[0] = "provider";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                final String[] values = callMethod.lm.getAllCol(MoveData.group_filtering, getString(R.string.cm_Provider), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
                spinner.setAdapter(arrayAdapter);
                final List<LyngSatModul> list = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul m : list) {
                            if (callMethod.lm.selectedColumn(m.getProvider(), values[position])) {
                                mLocalTempChannel.add(m);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        // Beam grouping goes through the frequency table: the channels' frequency ids select rows
        // of MoveData.freqTable, and those rows' beams fill the spinner.
        radioBeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value[0] = "beam";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);
                // Frequency rows used by the listed channels; their beams fill the spinner
                String[] allCol = callMethod.lm.getAllCol(MoveData.group_filtering, getString(R.string.cm_FreqId), "/");
                final List<LyngSatModul> listB = new ArrayList<>();
                List<LyngSatModul> listC = MoveData.freqTable;

                    // Each getAllCol entry must be integer text for Integer.parseInt. A frequency
                    // row is added once for every entry equal to its id, so a repeated id adds the
                    // row more than once.
                    for (LyngSatModul m : listC) {
                        for (String value : allCol) {
                            if (m.getFreqId() == Integer.parseInt(value)) {
                                listB.add(m);
                            }
                        }
                    }

                final String[] values = callMethod.lm.getAllCol(listB, getString(R.string.cm_Beam), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
                spinner.setAdapter(arrayAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // For each frequency row whose beam matches, every channel in
                        // group_filtering with the same freqId is added. For example, if the
                        // freqTable row with id 12 matches, all channels with freqId 12 are added.
                        // Unlike the other groupings, this reads group_filtering live at selection
                        // time rather than a snapshot.
                        mLocalTempChannel.clear();
                        for (LyngSatModul mb : listB) {
                            if (callMethod.lm.selectedColumn(mb.getBeam(), values[position])) {
                                for (Object o : MoveData.group_filtering) {
                                    LyngSatModul ml = (LyngSatModul) o;
                                    if (mb.getFreqId() == ml.getFreqId()) {
                                        mLocalTempChannel.add(ml);
                                    }
                                }

                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        // Teletext grouping follows the package pattern, matching on getTeletext.
        radioTeletext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value[0] = "teletext";
                checkBoxGroup.setVisibility(View.VISIBLE);
                checkBoxFreeKanallar.setEnabled(true);
                checkBoxCIKanallar.setEnabled(true);

                final String[] values = callMethod.lm.getAllCol(MoveData.group_filtering, getString(R.string.cm_Teletext), "/");
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);
                spinner.setAdapter(arrayAdapter);
                final List<LyngSatModul> list = new ArrayList<>(MoveData.group_filtering);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mLocalTempChannel.clear();
                        for (LyngSatModul m : list) {
                            if (callMethod.lm.selectedColumn(m.getTeletext(), values[position])) {
                                mLocalTempChannel.add(m);
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        callMethod.sam.showToastMessage(getString(R.string.adc_please_select), getContext());
                    }
                });
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the grouping chosen last, or "" if none was chosen.
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupfiltre_ok", "dialog", value[0]);

                // ci and free act only as 0/1 flags showing whether the Encrypted or Clear step
                // ran.
                int ci = 0, free = 0, selectedNone = 0;
                mLocalCustomFiltering.clear();

                List<LyngSatModul> temp_channel_list_ist = new ArrayList<>();
                List<LyngSatModul> temp_channel_list_tvChannel = new ArrayList<>();
                List<LyngSatModul> temp_channel_list_rdChannel = new ArrayList<>();
                // The spinner result is copied first, because mLocalTempChannel is cleared further
                // down and then refilled.
                temp_channel_list_ist.addAll(mLocalTempChannel);

                for (LyngSatModul m : temp_channel_list_ist) {
                    // Rows whose service type is "radio", in any letter case, go to the radio list
                    // and all others to the TV list; the TV-only filters below never see radio
                    // rows.
                    if (m.getServiceType().equalsIgnoreCase("radio")) {
                        temp_channel_list_rdChannel.add(m);
                    } else {
                        temp_channel_list_tvChannel.add(m);
                    }
                }
                // SD accepts a type containing "SD", or a type containing "ALL" whose resolution
                // contains "SD". The contains checks keep each row in mLocalCustomFiltering once.
                if (checkBoxSDKanallar.isChecked()) {
                    for (LyngSatModul m : temp_channel_list_tvChannel) {
                        if (m.getType().contains("SD") && !mLocalCustomFiltering.contains(m)) {
                            mLocalCustomFiltering.add(m);
                        }
                        if (m.getType().contains("ALL") && m.getResolution().contains("SD")) {
                            if (!mLocalCustomFiltering.contains(m)) {
                                mLocalCustomFiltering.add(m);
                            }
                        }
                    }
                }

                // HD, UHD and 3D use fltrRes, which considers only rows whose type is exactly "HQ"
                // or "ALL".
                if (checkBoxHDKanallar.isChecked()) {
                    fltrRes(temp_channel_list_tvChannel, "HD");
                }
                if (checkBoxUHDKanallar.isChecked()) {
                    fltrRes(temp_channel_list_tvChannel, "UHD");
                }
                if (checkBox3DKanallar.isChecked()) {
                    fltrRes(temp_channel_list_tvChannel, "3D");
                }

                // The radio box adds every radio row from the spinner result.
                if (checkBoxRDKanallar.isChecked()) {
                    for (LyngSatModul lyngSatModul : temp_channel_list_rdChannel) {
                        if (!mLocalCustomFiltering.contains(lyngSatModul)) {
                            mLocalCustomFiltering.add(lyngSatModul);
                        }
                    }
                }

                // Feed, Analog and Internet each keep TV rows whose type contains that word, with
                // case-sensitive substring checks.
                if (checkBoxFeedKanallar.isChecked()) {
                    for (LyngSatModul m : temp_channel_list_tvChannel) {
                        if (m.getType().contains("Feed") && !mLocalCustomFiltering.contains(m)) {
                            mLocalCustomFiltering.add(m);
                        }
                    }
                }

                if (checkBoxAnalogKanallar.isChecked()) {
                    for (LyngSatModul m : temp_channel_list_tvChannel) {
                        if (m.getType().contains("Analog") && !mLocalCustomFiltering.contains(m)) {
                            mLocalCustomFiltering.add(m);
                        }
                    }
                }

                if (checkBoxIntracKanallar.isChecked()) {
                    for (LyngSatModul m : temp_channel_list_tvChannel) {
                        if (m.getType().contains("Internet") && !mLocalCustomFiltering.contains(m)) {
                            mLocalCustomFiltering.add(m);
                        }
                    }
                }

                // No channel type selected: free/encrypted filtering applies to the whole list
                if (!checkBoxSDKanallar.isChecked()
                        && !checkBoxHDKanallar.isChecked()
                        && !checkBoxUHDKanallar.isChecked()
                        && !checkBox3DKanallar.isChecked()
                        && !checkBoxIntracKanallar.isChecked()
                        && !checkBoxAnalogKanallar.isChecked()
                        && !checkBoxFeedKanallar.isChecked()
                        && !checkBoxRDKanallar.isChecked()) {
                    selectedNone = 1;
                }

                // Cleared here because the Clear/Encrypted step below appends to it.
                mLocalTempChannel.clear();

                // If any type matched, the free/encrypted boxes narrow those matches. If types
                // were chosen but none matched, neither branch runs and the list stays empty.
                if (!mLocalCustomFiltering.isEmpty()) {
                    if (checkBoxCIKanallar.isChecked()) {
                        // With both CI and Free ticked, the Encrypted rows come first and the
                        // Clear rows are appended after them, with no duplicate check between the
                        // two passes.
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "Encrypted");
                        ci = 1;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(mLocalCustomFiltering, "Clear");
                        free++;
                    }

                    // Neither box ticked: the type matches are taken unchanged. For example, 3 HD
                    // rows out of 10 give a list of 3.
                    if (ci == 0 && free == 0) {
                        mLocalTempChannel.addAll(mLocalCustomFiltering);
                    }
                } else if (selectedNone == 1) {
                    // No type box ticked: the same free/encrypted logic runs on the whole spinner
                    // result instead.
                    if (checkBoxCIKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(temp_channel_list_ist, "Encrypted");
                        ci = 1;
                    }
                    if (checkBoxFreeKanallar.isChecked()) {
                        FreeOrEncrytionFiltering(temp_channel_list_ist, "Clear");
                        free++;
                    }
                    if (ci == 0 && free == 0) {
                        mLocalTempChannel.addAll(temp_channel_list_ist);
                    }
                }

                // Sorting runs only when it is enabled and there is something to sort; kontrol
                // then picks the order.
                if (checkBoxEnableSort.isChecked() && !mLocalTempChannel.isEmpty()) {
                    kontrol(radioSort, radioReverse);
                }

                // A new adapter is built on the rebuilt list, and the flag is set to true, so
                // refresh, send and item clicks all use mLocalTempChannel afterwards.
                DataListAdapter adapter = new DataListAdapter<>(mLocalTempChannel, mListType, mType, LyngSatGroupFilteringFragment.this);
                dataList.setAdapter(adapter);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog only. Whatever the spinner selection already put into
                // mLocalTempChannel stays there.
                callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupfiltre_cancel", "dialog", "cancel");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Appends every row whose Type2 contains tip, a case-sensitive substring, to
     * mLocalTempChannel. It does not clear the list, so callers clear it first.
     */
    private void FreeOrEncrytionFiltering(List<LyngSatModul> gelenList, String tip) {
        for (LyngSatModul lyngSatModul : gelenList) {
            if (lyngSatModul.getType2().contains(tip)) {
                mLocalTempChannel.add(lyngSatModul);
            }
        }
    }

    /**
     * Collects rows of the requested resolution into a temporary list, then merges them into
     * mLocalCustomFiltering, skipping rows already there.
     */
    private void fltrRes(List<LyngSatModul> gelenList, String kçzgnlk) {
        List<LyngSatModul> tempList = new ArrayList<>();
        for (LyngSatModul lyngSatModul : gelenList) {
            // A switch on a String throws NullPointerException for a null type; types other than
            // "HQ" and "ALL" fall through unmatched.
            switch (lyngSatModul.getType()) {
                case "HQ":
                case "ALL":
                    // Only the requested resolution can match. The tests are substring checks, so
                    // the HD test excludes "UHD", which also contains "HD".
                    if (lyngSatModul.getResolution().contains("3D") && kçzgnlk.equalsIgnoreCase("3D")) {
                        tempList.add(lyngSatModul);
                    } else if (lyngSatModul.getResolution().contains("UHD") && kçzgnlk.equalsIgnoreCase("UHD")) {
                        tempList.add(lyngSatModul);
                    } else if (lyngSatModul.getResolution().contains("HD") && !lyngSatModul.getResolution().contains("UHD") && kçzgnlk.equalsIgnoreCase("HD")) {
                        tempList.add(lyngSatModul);
                    }
                    break;
            }
        }
        for (LyngSatModul m : tempList) {
            if (!mLocalCustomFiltering.contains(m)) {
                mLocalCustomFiltering.add(m);
            }
        }
    }

    /**
     * Sorts mLocalTempChannel in place by channel name, ignoring case. The reverse option sorts
     * A–Z and then reverses, giving Z–A. If neither radio is checked, the order is left unchanged.
     */
    private void kontrol(RadioButton radioSort, RadioButton radioReverse) {
        if (radioSort.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul lhs, LyngSatModul rhs) {
                    return lhs.getChannelName().compareToIgnoreCase(rhs.getChannelName());
                }
            });
        }
        if (radioReverse.isChecked()) {
            Collections.sort(mLocalTempChannel, new Comparator<LyngSatModul>() {
                @Override
                public int compare(LyngSatModul lhs, LyngSatModul rhs) {
                    return lhs.getChannelName().compareToIgnoreCase(rhs.getChannelName());
                }
            });
            Collections.reverse(mLocalTempChannel);
        }

    }

    private void Initialize(View view) {
        // Needed for onOptionsItemSelected to receive this fragment's menu items.
        setHasOptionsMenu(true);

        dataList = view.findViewById(R.id.datalist);
        // The RecyclerView is set up by the helper before any adapter is assigned in
        // dataLoadInToolbox.
        callMethod.InitRecylerView(dataList, getContext());
        buttonCreateFiltering = view.findViewById(R.id.button_create_filtering);

        LinearLayout l_layout = view.findViewById(R.id.parent);
        l_layout.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the stop event in onStop, so analytics records each visible period.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupFilteringFragment", "fragement", "start");

    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatGroupFilteringFragment", "fragement", "stop");

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions that are nonzero multiples of 9 (9, 18, 27, …) open nothing.
        // Set_Dialog_Channel_Info subtracts position / 9, the number of such positions up to this
        // one. For example, position 10 maps to index 9 and position 19 to index 17.
        if (position % 9 != 0 || position == 0) {
            // Reads from the same list that dataLoadInToolbox chose by the flag, so the clicked
            // row and the displayed row agree.
            if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
                Set_Dialog_Channel_Info(mLocalTempChannel, position);
            } else {
                Set_Dialog_Channel_Info(MoveData.temp_channel_group, position);
            }
        }
    }
}
