package com.mg.thorfrequencylist.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import java.util.List;

/**
 * Shows a list of FlySatModul entries. Clicking an entry opens a channel info dialog. The source
 * list depends on the query flag kept by callMethod.sfm for this channel type and tab.
 */
public class FlySatAllFragment extends Fragment implements AdapterView.OnItemClickListener
{
  private RecyclerView dataList;
  /**
   * newInstance puts a copy in the arguments, so every instance keeps its own list, also when it
   * is restored.
   */
  private List<FlySatModul> mList;
  private CallMethod callMethod = new CallMethod();

  private int mKanalTypeIndex , mType;
  private String mListType, mTabType, mSendTitle;

  public FlySatAllFragment(){}

  /**
   * This is an instance method, so an existing instance is needed to build a new one. The Bundle
   * keys written here must match the keys read in onCreate.
   */
  public FlySatAllFragment newInstance(int kanalTypeIndex, String listType, String sendTitle, String tabType, List<FlySatModul> list, int type)
  {
    FlySatAllFragment frag = new FlySatAllFragment();
    Bundle args = new Bundle();
    args.putInt("KanalType", kanalTypeIndex);
    args.putString("ListType", listType);
    args.putString("mTabType", tabType);
    args.putString("mSendTitle", sendTitle);
    args.putParcelableArrayList("mList", new ArrayList<>(list));
    args.putInt("mType", type);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Only this first read checks for null arguments. The later reads rely on newInstance having
    // set them.
    mKanalTypeIndex =  getArguments() != null ? getArguments().getInt("KanalType") : 0;
    mListType = getArguments().getString("ListType");
    mTabType = getArguments().getString("mTabType");
    mSendTitle = getArguments().getString("mSendTitle");
    mType = getArguments().getInt("mType");
    mList = getArguments().getParcelableArrayList("mList");

  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.data_list_view, container, false);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    Initialize(view);
    dataLoadInToolbox();
  }

  private void dataLoadInToolbox()
  {
    DataListAdapter rvAdapter;
      // the app loads mList
      if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
      {
        rvAdapter = new DataListAdapter(mList, mListType, mType , FlySatAllFragment.this);
      }
      // if app loads mList while  search channel and close the search query to unblock all mList and reload the save channel data  is coming  here
      else
      {
        rvAdapter = new DataListAdapter(MoveData.temp_channel_tv, mListType, mType ,FlySatAllFragment.this);
      }
      dataList.setAdapter(rvAdapter);

  }

  private void Set_Dialog_Channel_Info(List<FlySatModul> modulList,int position)
  {

    try
    {
      String[] titleChannel = MoveData.csvTitleCh;

      // Converts an adapter position to a list index by dropping one slot per full nine positions.
      // For example, position 12 gives 12 - 1 = 11, and position 25 gives 25 - 2 = 23.
      int pos = position - (position / 9);
      FlySatModul modul = modulList.get(pos);
      FlySatModul freq_modul = callMethod.fm.getFreq(modul);

      String sendingMessage;
      // This needs csvTitleCh to have at least 10 entries. Apostrophes in titles become spaces and
      // are then trimmed.
      sendingMessage = "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[2].replace("'"," ").trim() + "</u></b></font>: " + modul.getChannelName() + "<br/>" +
              "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[5].replace("'"," ").trim() + "</u></b></font>: " + modul.getPackage() + "<br/>" +
              "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[6].replace("'"," ").trim() + "</u></b></font>: " + modul.getSid() + "<br/>" +
              "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[7].replace("'"," ").trim() + "</u></b></font>: " + modul.getType() + "<br/>" +
              "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[8].replace("'"," ").trim() + "</u></b></font>: " + modul.getType2() + "<br/>" +
              "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[9].replace("'"," ").trim() + "</u></b></font>: " + modul.getCaType() + "<br/>";

      callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), sendingMessage, getString(R.string.adc_channel_info), modul, freq_modul);
    }
    catch (Exception ex)
    {
      // Any failure here, including an index out of range, shows a snackbar and rebuilds the list
      // from the current query flag.
      ex.printStackTrace();
      callMethod.sam.showSnackBarMessage(getView() ,
              getString(R.string.send_select_app_error));
      dataLoadInToolbox();
    }

  }

  private void Initialize(View view)
  {
    // Without this call, the options menu items never reach onOptionsItemSelected.
    setHasOptionsMenu(true);
    dataList = view.findViewById(R.id.datalist);
    callMethod.InitRecylerView(dataList, getContext()); // Initilize the view of recycler view in specified class

    LinearLayout mainlayout = view.findViewById(R.id.parent);
    mainlayout.setBackgroundColor(getResources().getColor(R.color.gray));

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.action_search2:
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Search always runs over mList. The flag is then set to false, so later reloads and
        // clicks use MoveData.temp_channel_tv.
        callMethod.searchChannel(searchView, dataList,mList, getContext(), mListType, 0, mType, FlySatAllFragment.this
        );
        callMethod.sfm.iSetQuery(mKanalTypeIndex, false, mTabType);
        break;

      case R.id.refresh:
        // The flag is set to true before reloading, so the reload shows the full mList again.
        callMethod.sfm.iSetQuery(mKanalTypeIndex, true, mTabType);
        dataLoadInToolbox();
        break;

      case R.id.Send:
        callMethod.SendMessageActivity(getActivity(), 3);
         break;

      case R.id.tpList:
        // the app loads mList
        if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType))
        {
          callMethod.fm.dataSendActivity(mList, getActivity(), mSendTitle, getContext());
        }
        // if app loads mList while  search channel and close the search query to unblock all mList and reload the save channel data  is coming  here
        else
        {
          callMethod.fm.dataSendActivity(MoveData.temp_channel_tv, getActivity(), mSendTitle, getContext());
        }
        callMethod.interstitialAd(getActivity());
        break;

    }
    // Returns false even for handled items, so other handlers still receive the selection.
    return false;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatAllFragment", "fragment", "start");
  }

  @Override
  public void onStop()
  {
    super.onStop();
    callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatAllFragment", "fragment", "stop");
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Positions 9, 18, 27 and so on are ignored. Position 0 is still handled.
    if (position % 9 == 0 && position != 0) {
      /* NOT DO ANYTHING */
    }
    else
    {
      // the app loads mList
      if (callMethod.sfm.iGetQuery(mKanalTypeIndex, mTabType)) {
        Set_Dialog_Channel_Info(mList, position);
      }
      // if app loads mList while  search channel and close the search query to unblock all mList and reload the save channel data  is coming  here
      else {
        Set_Dialog_Channel_Info(MoveData.temp_channel_tv, position);
      }
    }
  }
}
