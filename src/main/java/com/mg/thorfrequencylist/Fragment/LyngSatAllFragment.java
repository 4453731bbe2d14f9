/*
 * Lists channel entries in a RecyclerView and opens an info dialog for a tapped entry. The
 * arguments set by newInstance supply the entries, the adapter settings and the slot and tab keys
 * of a stored flag. When that flag is true the adapter, the dialog and the send action use the
 * fragment's own mList; when it is false they use the shared MoveData.temp_channel_tv list. The
 * search menu action clears the flag, and refresh sets it again and rebuilds the adapter.
 */
package com.mg.thorfrequencylist.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;

public class LyngSatAllFragment extends Fragment implements AdapterView.OnItemClickListener {
    private List<LyngSatModul> mList;
    /**
     * Slot index that, together with mTabType, selects the stored flag deciding which list is
     * shown.
     */
    private int mKanalTypeIndex;
    private CallMethod callMethod;
    private RecyclerView dataList;
    private String mListType;
    private String mTabType;
    private String mSendTitle;
    private int mType;

    public LyngSatAllFragment() {
        // Required empty public constructor
        callMethod = new CallMethod<>();
    }

    /**
     * The entries are copied into an ArrayList because the bundle stores parcelable lists only in
     * that form, so LyngSatModul must be Parcelable.
     */
    public LyngSatAllFragment newInstance(int kanalTypeIndex, String listType, String sendTitle, String tabType, List<LyngSatModul> list, int type) {
        LyngSatAllFragment lyngSatAllFragment = new LyngSatAllFragment();
        Bundle args = new Bundle();
        args.putInt("KanalType", kanalTypeIndex);
        args.putString("ListType", listType);
        args.putString("mTabType", tabType);
        args.putString("mSendTitle", sendTitle);
        args.putParcelableArrayList("mList", new ArrayList<>(list));
        args.putInt("mType", type);
        lyngSatAllFragment.setArguments(args);
        return lyngSatAllFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mKanalTypeIndex = getArguments().getInt("KanalType");
        mListType = getArguments().getString("ListType");
        mTabType = getArguments().getString("mTabType");
        mSendTitle = getArguments().getString("mSendTitle");
        mType = getArguments().getInt("mType");
        mList = getArguments().getParcelableArrayList("mList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_list_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Initialize(view);
        dataLoadInToolbox();
    }

    /**
     * The fragment passes itself as the click listener, so taps on adapter rows come back to
     * onItemClick.
     */
    private void dataLoadInToolbox() {
        DataListAdapter adapter;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
            adapter = new DataListAdapter<>(mList, mListType, mType, this);
        else adapter = new DataListAdapter<>(MoveData.temp_channel_tv, mListType, mType, this);
        dataList.setAdapter(adapter);
    }


    private void Set_Dialog_Channel_Info(List<LyngSatModul> lyngSatAll, int i) {
        try {
            String[] csvTitle = MoveData.csvTitleCh;
            // Positions 9, 18 and so on are not entries; i / 9 counts such positions up to i and
            // shifts the index down by that many, so position 5 reads entry 5, position 10 reads
            // entry 9 and position 19 reads entry 17.
            LyngSatModul lyngSatModul = lyngSatAll.get(i - i / 9);
            LyngSatModul yeni = callMethod.lm.getFreq(lyngSatModul);

            // Each label from csvTitle has its apostrophes replaced by spaces and is paired with
            // one entry value; columns 2 to 6, 12 and 13 are read, so csvTitle needs at least 14
            // entries.
            String upkod = "<font face='verdana' color='#2196f3' ><b><u>" + csvTitle[2].replace("'", " ").trim();
            String freq = "</u></b></font>: " + lyngSatModul.getChNo();
            String sym = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[3].replace("'", " ").trim();
            String chnel = "</u></b></font>: " + lyngSatModul.getChannelName();
            String sid = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[4].replace("'", " ").trim();
            String nid = "</u></b></font>: " + lyngSatModul.getServiceType();
            String tid = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[5].replace("'", " ").trim();
            String pid = "</u></b></font>: " + lyngSatModul.getPackage();
            String pro = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[6].replace("'", " ").trim();
            String say = "</u></b></font>: " + lyngSatModul.getProvider();
            String son = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[12].replace("'", " ").trim();
            String deneme = "</u></b></font>: " + lyngSatModul.getType();
            String deneme2 = "<br/><font face='verdana' color='#2196f3' ><b><u>" + csvTitle[13].replace("'", " ").trim();
            String deneme3 = "</u></b></font>: " + lyngSatModul.getType2() + "<br/>";
            String total = upkod + freq + sym + chnel + sid + nid + tid + pid + pro + say + son + deneme + deneme2 + deneme3;
            // The dialog gets the built HTML together with both the tapped entry and the entry
            // returned by getFreq.
            callMethod.lm.webviewThreeCustomDialog(getContext(), getActivity(), total,
                    getString(R.string.adc_channel_info), lyngSatModul, yeni);
        } catch (Exception e) {
            // Any failure, such as a short csvTitle or an index past the list end, shows a
            // snackbar and rebuilds the adapter.
            e.printStackTrace();
            callMethod.sam.showSnackBarMessage(getView(), getString(R.string.send_select_app_error));
            dataLoadInToolbox();
        }
    }

    private void Initialize(View view) {
        // Needed so the host calls onOptionsItemSelected for this fragment's menu items.
        setHasOptionsMenu(true);
        dataList = view.findViewById(R.id.datalist);
        callMethod.InitRecylerView(dataList, getContext());
        LinearLayout lr = view.findViewById(R.id.parent);
        lr.setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search2:
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                // The search works on mList, then the flag is cleared so later taps and the send
                // action read the shared list.
                callMethod.searchChannel(searchView, dataList, mList, getContext(), mListType, 0, mType, this);
                callMethod.sfm.iSetQuery(mKanalTypeIndex, false,mTabType);
                break;
            case R.id.refresh:
                // Setting the flag before reloading makes the adapter show mList again.
                callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
                dataLoadInToolbox();
                break;
            case R.id.tpList:
                if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
                    callMethod.lm.dataSendActivity(mList, getActivity(), mSendTitle, getContext());
                else callMethod.lm.dataSendActivity(MoveData.temp_channel_tv, getActivity(), mSendTitle, getContext());
                // The interstitial is requested after the data has been handed to
                // dataSendActivity.
                callMethod.interstitialAd(getActivity());
                break;
            case R.id.Send:
                callMethod.SendMessageActivity(getActivity(), 2);
                break;
        }
        // Returning false leaves every item unconsumed, so other handlers still receive the
        // selection.
        return false;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Start and stop each log one analytics event with this fragment's name.
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatAllFragment", "fragment", "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(getContext(), "LyngSatAllFragment", "fragment", "stop");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Non-zero multiples of 9 are not entries and are ignored; position 0 is a real entry.
        if (i % 9 == 0 && i != 0 ) return;
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex,mTabType)) Set_Dialog_Channel_Info(mList, i);
        else Set_Dialog_Channel_Info(MoveData.temp_channel_tv, i);
    }
}
