/*
 * Shows the details of one channel, taken as element 0 of the argument list, in one of four modes
 * picked by the "kdiLoad" argument. Modes 0 and 1 render channel and frequency fields as HTML in a
 * WebView with a banner ad, mode 2 lists every channel on the same transponder, and mode 3 lists
 * outside links. onCreate reads the arguments, onCreateView inflates the layout for the mode, and
 * onViewCreated fills it. Only mode 2 sets mSameList, which the TP list menu action and item
 * clicks then read. The banner's pause, resume and destroy calls follow the fragment lifecycle.
 */
package com.mg.thorfrequencylist.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.DataListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MenuListAdapter;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.Fonksiyonlar.RecyclerItemClickListener;
import com.mg.thorfrequencylist.Moduller.FlySatModul;
import com.mg.thorfrequencylist.Moduller.ListModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;
import java.util.List;

public class FlySatChannelDetailFragment extends Fragment implements AdapterView.OnItemClickListener
{
  private AdView mAdView;
  private WebView webview;
  private RecyclerView dataList;
  private CallMethod callMethod = new CallMethod();
  private int mPosition;
  private ArrayList<FlySatModul> arrayList;
  private List<FlySatModul> mSameList;


  public FlySatChannelDetailFragment()
  {
  }

  /**
   * Builds and returns a new fragment rather than setting up this one. The list is stored in the
   * arguments as given, and which_load becomes the display mode that onCreate reads back.
   */
  public FlySatChannelDetailFragment newInstance(ArrayList<FlySatModul> kdiObject, int which_load) // for channel detail fragment
  {
    FlySatChannelDetailFragment frag = new FlySatChannelDetailFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList("kdiArray", kdiObject);
    args.putInt("kdiLoad", which_load);
    frag.setArguments(args);
    return frag;
  }


  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The mode falls back to 0, the general info view, when no arguments are set.
    mPosition = getArguments() != null ? getArguments().getInt("kdiLoad") : 0;
    arrayList = getArguments().getParcelableArrayList("kdiArray");
  }


  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
  {
    View rootView = null;

    // Modes 0 and 1 need the layout with the c_webview WebView. Modes 2 and 3 need the layout with
    // the datalist RecyclerView and the parent LinearLayout. Any other value returns a null view,
    // so the fragment shows nothing.
    switch (mPosition)
    {
      case 0:
      case 1:
        rootView = inflater.inflate(R.layout.webview_layout, container, false);
        break;

      case 2:
      case 3:
        rootView = inflater.inflate(R.layout.data_list_view, container, false);
        break;

      default:
        rootView = null;
        break;
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);

    // The links view for mode 3 is only built when the external links flag is on. Otherwise mode 3
    // reaches the default branch and its list stays empty.
    if (MoveData.isFlysatExLinks())
    {
      switch (mPosition)
      {
        case 0:
          channel_general_info(view);
          break;

        case 1:
          channel_technical_info(view);
          break;

        case 2:
          the_some_channels_inside_txp(view);
          break;

        case 3:
          other_links(view);
          break;
        default:

      }
    }
    else
    {
      switch (mPosition)
      {
        case 0:
          channel_general_info(view);
          break;


        case 1:
          channel_technical_info(view);
          break;

        case 2:
          the_some_channels_inside_txp(view);
          break;

        default:

      }
    }
  }

  /**
   * Each label added to listModul is paired with a URL added to linkArray in the same order, so a
   * click position picks the matching URL. Fields equal to "" are skipped. Calling equals on a
   * null field would throw.
   */
  private void other_links(View rootView)
  {
    dataList = rootView.findViewById(R.id.datalist);
    callMethod.InitRecylerView(dataList, getContext()); // Initilize the view of recycler view in specified class

    // The links come from two rows: package, website and page links from the channel row, and the
    // beam link from its matching frequency row.
    FlySatModul channel_modul = arrayList.get(0);
    FlySatModul modul = callMethod.fm.getFreq(channel_modul);

    final ArrayList<String> linkArray = new ArrayList<>();
    List<ListModul> listModul = new ArrayList<>();

    if (!channel_modul.getPackageLink().equals(""))
    {
      listModul.add(new ListModul().menu(getString(R.string.package_page), R.mipmap.upright));
      linkArray.add(channel_modul.getPackageLink());
    }

    if (!channel_modul.getWebsite().equals(""))
    {
      listModul.add(new ListModul().menu(getString(R.string.website), R.mipmap.upright));
      linkArray.add(channel_modul.getWebsite());
    }

    if (!channel_modul.getFSatPg().equals(""))
    {
      listModul.add(new ListModul().menu(getString(R.string.flysat_page), R.mipmap.upright));
      // The stored page value is appended to the site address, so it must hold a path relative to
      // the site root.
      linkArray.add("https://www.flysat.com/" + channel_modul.getFSatPg()); // link collecting  and merge step
    }

    if (!modul.getBeam().equals(""))
    {
      listModul.add(new ListModul().menu(getString(R.string.c_radio_fill_beam), R.mipmap.upright));
      linkArray.add(modul.getBeam());
    }

    MenuListAdapter rvAdapter = new MenuListAdapter(listModul);
    dataList.setAdapter(rvAdapter);


    // The click position indexes linkArray directly, because each entry added to listModul added
    // exactly one link. Long clicks do nothing.
    dataList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), dataList, new RecyclerItemClickListener.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        goToWebPage(linkArray.get(position));
      }

      @Override
      public void onLongItemClick(View view, int position)
      {
      }
    }));

  }

  private void goToWebPage(String linkAdress)
  {
    // The target page is passed to WebViewActivity under the extra key "url". An interstitial ad
    // is requested right after the activity starts.
    Intent intent = new Intent(getActivity(), WebViewActivity.class);
    Bundle extras = new Bundle();
    extras.putString("url", linkAdress);
    intent.putExtras(extras);
    startActivity(intent);
    callMethod.interstitialAd(getActivity());
  }

  /**
   * Finds the channels sharing this channel's transponder in two passes. The first keeps each
   * frequency row whose TXP equals the channel's TXP, ignoring case. The second keeps each channel
   * row whose frequency id matches one of those rows. For example, if the channel's TXP is "12"
   * and the frequency rows with ids 5 and 7 both have TXP "12", every channel row with frequency
   * id 5 or 7 is listed.
   */
  private void the_some_channels_inside_txp(View rootView)
  {
    dataList = rootView.findViewById(R.id.datalist);
    callMethod.InitRecylerView(dataList, getContext()); // Initilize the view of recycler view in specified class

    LinearLayout mainlayout = rootView.findViewById(R.id.parent);
    mainlayout.setBackgroundColor(getResources().getColor(R.color.gray));
    List<FlySatModul> selected_list = new ArrayList<>();

    FlySatModul channel_modul = arrayList.get(0);
    FlySatModul modul = callMethod.fm.getFreq(channel_modul);

    // freqTable and channelTable are cast to FlySatModul lists here, so both tables must hold only
    // FlySatModul rows.
    for (FlySatModul freqRow : (List<FlySatModul>) MoveData.freqTable)
    {
      if (freqRow.getTXP().equalsIgnoreCase(modul.getTXP()))
      {
        selected_list.add(freqRow);
      }
    }

    List<FlySatModul> list_to_send = new ArrayList<>();
    for (FlySatModul freqRow : selected_list)
    {
      for (FlySatModul channelRow : (List<FlySatModul>) MoveData.channelTable)
      {
        // The contains check stops a channel row from being added twice when it matches more than
        // one selected frequency row. It also makes this pass slower as the list grows.
        if (freqRow.getFreqId() == channelRow.getFreqId() && !list_to_send.contains(channelRow))
        {
          list_to_send.add(channelRow);
        }

      }

    }

    // Passing this fragment to the adapter routes row clicks to onItemClick below, which reads
    // mSameList. That list is the same one the adapter shows, so positions line up.
    DataListAdapter rvAdapter = new DataListAdapter(list_to_send, "flysat", 1, this);
    dataList.setAdapter(rvAdapter);
    mSameList = list_to_send; // this mList will send to  menu selection option
    callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_tp", "list", modul.getTXP());
  }

  private void channel_technical_info(View rootView)
  {
    // Labels come from csvTitleFreq entries 1 to 12 with single quotes removed. Each entry is
    // paired with the frequency row field in the same order.
    webview = rootView.findViewById(R.id.c_webview);
    String[] titleFreq = MoveData.csvTitleFreq;

    FlySatModul channel_modul = arrayList.get(0);
    FlySatModul modul = callMethod.fm.getFreq(channel_modul);

    String stringToWebView;
    stringToWebView = "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[1].replace("'","") + "</u></b></font>: " + modul.getTXP() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[2].replace("'","") + "</u></b></font>: " + modul.getFrequency() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[3].replace("'","") + "</u></b></font>: " + modul.getPolarization() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[4].replace("'","") + "</u></b></font>: " + modul.getSymbolRate() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[5].replace("'","") + "</u></b></font>: " + modul.getFEC() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[6].replace("'","") + "</u></b></font>: " + modul.getSatellite() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[7].replace("'","") + "</u></b></font>: " + modul.getOrbitalPosition() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[8].replace("'","") + "</u></b></font>: " + modul.getFootPrints() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[9].replace("'","") + "</u></b></font>: " + modul.getModulation() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[10].replace("'","") + "</u></b></font>: " + modul.getDate() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[11].replace("'","") + "</u></b></font>: " + modul.getSource() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleFreq[12].replace("'","") + "</u></b></font>: " + modul.getComments() + "<br/>";


    // The built HTML is handed to writeAdvancedData, which renders it in the WebView.
    callMethod.sfm.writeAdvancedData(webview,stringToWebView);

    // The banner is kept in mAdView so that onPause, onResume and onDestroy can manage it. Only
    // modes 0 and 1 set it.
    mAdView = callMethod.sfm.setBannerAd(rootView, getActivity()); // Admob banner
    callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_technical", "webview", modul.getFrequency());

  }

  /**
   * Reads only the channel row, not its frequency row. Labels come from csvTitleCh entries 2 to
   * 10, and the audio PID and language value is formatted through fm.font first.
   */
  private void channel_general_info(View rootView)
  {
    webview = rootView.findViewById(R.id.c_webview);

    String[] titleChannel = MoveData.csvTitleCh;

    FlySatModul modul = arrayList.get(0);
    String apid_lang = callMethod.fm.font(modul.getApid_lang());
    String stringToWebView;
    stringToWebView = "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[2].replace("'", "") + "</u></b></font>: " + modul.getChannelName() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[3].replace("'", "") + "</u></b></font>: " + modul.getV_pid() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[4].replace("'", "") + "</u></b></font>: " + apid_lang + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[5].replace("'", "") + "</u></b></font>: " + modul.getPackage() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[6].replace("'", "") + "</u></b></font>: " + modul.getSid() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[7].replace("'", "") + "</u></b></font>: " + modul.getType() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[8].replace("'", "") + "</u></b></font>: " + modul.getType2() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[9].replace("'", "") + "</u></b></font>: " + modul.getCaType() + "<br/>" +
        "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[10].replace("'", "") + "</u></b></font>: " + modul.getResolution() + "<br/>";

    callMethod.sfm.writeAdvancedData(webview,stringToWebView);

    mAdView = callMethod.sfm.setBannerAd(rootView, getActivity()); // Admob banner
    callMethod.sfm.sendFirebaseAnalytics(getContext(), "FlySatChannelDetailFragment_general", "webview", modul.getChannelName());

  }

  /**
   * Shows a shorter channel summary than the general info view, using only labels 2 and 5 to 9.
   * Quotes in these labels become spaces and are then trimmed. Any exception while building or
   * showing the dialog shows a snackbar instead of a dialog.
   */
  private void Set_Dialog_Channel_Info(FlySatModul _modul, FlySatModul freq_modul)
  {

    try
    {
      String[] titleChannel = MoveData.csvTitleCh;

      String sendingMessage;
      sendingMessage = "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[2].replace("'"," ").trim() + "</u></b></font>: " + _modul.getChannelName() + "<br/>" +
          "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[5].replace("'"," ").trim() + "</u></b></font>: " + _modul.getPackage() + "<br/>" +
          "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[6].replace("'"," ").trim() + "</u></b></font>: " + _modul.getSid() + "<br/>" +
          "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[7].replace("'"," ").trim() + "</u></b></font>: " + _modul.getType() + "<br/>" +
          "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[8].replace("'"," ").trim() + "</u></b></font>: " + _modul.getType2() + "<br/>" +
          "<font face='verdana' color='#2196f3' ><b><u>" + titleChannel[9].replace("'"," ").trim() + "</u></b></font>: " + _modul.getCaType() + "<br/>";

      callMethod.fm.webviewThreeCustomDialog(getContext(), getActivity(), sendingMessage, getString(R.string.adc_channel_info), _modul, freq_modul);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      callMethod.sam.showSnackBarMessage(getView() ,
          getString(R.string.send_select_app_error));
    }

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Search and refresh are always hidden, because this fragment has no searchable or reloadable
    // list.
    menu.findItem(R.id.action_search2).setVisible(false);
    menu.findItem(R.id.refresh).setVisible(false);

    // Send and TP list options are only shown when the third tab is selected
    if (MoveData.tabLayout.getSelectedTabPosition() == 2)
    {
      menu.findItem(R.id.Send).setVisible(true);
      menu.findItem(R.id.tpList).setVisible(true);
    }
    else
    {
      menu.findItem(R.id.Send).setVisible(false);
      menu.findItem(R.id.tpList).setVisible(false);
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {

      case R.id.Send:
        callMethod.SendMessageActivity(getActivity(), 3);
        break;

      case R.id.tpList:
          // Sends the transponder list built in mode 2, with an empty title.
          callMethod.fm.dataSendActivity(mSameList, getActivity(), "", getContext());
          callMethod.interstitialAd(getActivity());
        break;

    }
    // Returns false, so the menu event is not reported as fully handled here.
    return false;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {

    // Positions 9, 18, 27 and so on are not channel rows, so clicks there are ignored. Position 0
    // is excluded from this rule.
    if (position % 9 == 0 && position != 0)
    {
      /* NOT DO ANYTHING */
    }
    else
    {
      // Maps an adapter position to a list index by subtracting one for each skipped slot before
      // it. For example, position 10 gives 10 - 1 = 9, and position 19 gives 19 - 2 = 17.
      int p = position - (position / 9);
      {
        FlySatModul _modul = mSameList.get(p);
        FlySatModul modul = callMethod.fm.getFreq(_modul);
        Set_Dialog_Channel_Info(_modul, modul);
      }
    }

  }


  @Override
  public void onPause()
  {
    // The null check is needed because mAdView is only set in modes 0 and 1. The banner is paused
    // before the superclass call and resumed after it.
    if (mAdView != null)
    {
      mAdView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (mAdView != null)
    {
      mAdView.resume();
    }

  }

  @Override
  public void onDestroy()
  {
    // Destroys the banner before the fragment itself is torn down, in the same modes where it was
    // created.
    if (mAdView != null)
    {
      mAdView.destroy();
    }
    super.onDestroy();

  }
}
