/*
 * Shows one floating action button whose icon, visibility and click action come from fragment
 * arguments. `newInstance` packs an index, an icon name and a visible flag into a Bundle.
 * `onCreate` reads them back, and `onViewCreated` applies visibility and icon, then installs a
 * click handler that switches on the index. Most indices set the action bar title through
 * `MoveData` and replace `main_frame` with another screen. Index 7 opens a sorting dialog using
 * values held in static fields. Indices 88 and 99 open `WebViewActivity` on a link from `MoveData`
 * and then ask `CallMethod` for an interstitial ad.
 */
package com.mg.thorfrequencylist.ChildFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mg.thorfrequencylist.Activity.WebViewActivity;
import com.mg.thorfrequencylist.Ayarlar.ThorSettingsCategory;
import com.mg.thorfrequencylist.Ayarlar.WebSettingsFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.EncapsulateFieldsMethods;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;
import com.mg.thorfrequencylist.TabFragment.AboutFragment;
import com.mg.thorfrequencylist.TabFragment.SettingsFragment;
import com.mg.thorfrequencylist.TabFragment.ThorFragment;
import com.mg.thorfrequencylist.TabFragment.WebsitesFragment;

import java.util.ArrayList;

public class FabButtonFragment <T extends EncapsulateFieldsMethods> extends Fragment {
    /**
     * Used only by the two web page helpers, to request an interstitial ad after the browser
     * activity is started.
     */
    CallMethod<T> callMethod = new CallMethod<>();

    FloatingActionButton mFab;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Static, so every instance of this fragment shares them: they hold whatever the most recent
     * five-argument `newInstance` call passed, and they are never saved with the arguments.
     */
    static ArrayList inArrayList;
    static EditText inEditText;
    static String inLink;
    static boolean inIsKing;

    /**
     * Filled in `onCreate` from the arguments Bundle, which is why they are not static like the
     * fields above.
     */
    String inIcon;
    int inIndex;
    boolean inVisible;

    public FabButtonFragment() {}
    /**
     * Called on an existing instance, it builds and returns a separate fragment. Only the static
     * fields are shared with the caller. Both factories put `true` for `inVisible`, so fragments
     * made through them always show the button.
     */
    public FabButtonFragment newInstance(int index, String ikon, ArrayList arrayList, EditText editText, boolean isKing){
        FabButtonFragment fabButtonFragment = new FabButtonFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("inIndex", index);
        bundle.putString("inIcon", ikon);
        bundle.putBoolean("inVisible", true);

        // These are not put into the Bundle, so they are only available through the static fields.
        inArrayList = arrayList;
        inEditText = editText;
        inIsKing = isKing;

        fabButtonFragment.setArguments(bundle);
        return fabButtonFragment;
    }

    /**
     * Leaves the static fields as they were, so a fragment made here with index 7 uses the list,
     * edit text and flag from an earlier five-argument call, or null if there was none.
     */
    public FabButtonFragment newInstance(int index, String ikon){
        FabButtonFragment fabButtonFragment = new FabButtonFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("inIndex", index);
        bundle.putString("inIcon", ikon);
        bundle.putBoolean("inVisible", true);
        fabButtonFragment.setArguments(bundle);
        return fabButtonFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by `newInstance`; a fragment built with the bare constructor has
        // none, and `getArguments()` would return null here.
        inIndex = getArguments().getInt("inIndex");
        inIcon = getArguments().getString("inIcon");
        inVisible = getArguments().getBoolean("inVisible");

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fab_button, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFab = view.findViewById(R.id.fab_button);

        if (inVisible) {
            mFab.setVisibility(View.VISIBLE);
        }else{
            // Setting GONE last means the button is hidden and also takes no space in the layout.
            mFab.setVisibility(View.INVISIBLE);
            mFab.setVisibility(View.GONE);
        }

        // `inIcon` must not be null. A name other than "send", "undo" or "menu" keeps the image
        // defined in the `fab_button` layout.
        if (inIcon.equals("send"))
            mFab.setImageResource(R.mipmap.plane_send);
        if (inIcon.equals("undo"))
            mFab.setImageResource(R.mipmap.undo);
            if (inIcon.equals("menu"))
            mFab.setImageResource(R.mipmap.menu);

        // A transaction is begun on every click and committed by whichever navigation case runs,
        // so a second tap never commits the first one again.
        fragmentManager = getActivity().getSupportFragmentManager();

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTransaction = fragmentManager.beginTransaction();
                // Indices with no case, such as 2 or 3, do nothing on tap, and the transaction
                // begun above is never committed.
                switch (inIndex) {
                    case 1:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new ThorFragment()).commit();
                    break;

                    case 4:
                        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new AboutFragment()).commit();
                    break;

                    case 5:
                        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new SettingsFragment()).commit();
                    break;

                    case 6:
                        MoveData.actionBar.setTitle(getResources().getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new ThorSettingsCategory()).commit();
                    break;

                    case 7:
                        // Uses the static list, edit text and flag, not anything from this
                        // fragment's arguments, and commits no transaction.
                        new CallMethod<>().tpSortingDialog(getContext(), inArrayList, inEditText, inIsKing);
                    break;

                    case 8:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new WebSettingsFragment()).commit();
                    break;

                    case 9:
                        MoveData.actionBar.setTitle(getString(R.string.app_name));
                        fragmentTransaction.replace(R.id.main_frame, new WebsitesFragment()).commit();
                    break;

                    case 88:
                        // 88 follows the tab currently selected in `MoveData.tabLayout`, while 99
                        // always uses the first link.
                        goToMultiTabWebPage();
                    break;

                    case 99:
                        goToSingleTabWebPage();
                    break;
                }
            } //Fab Button onClick
        }); //Fab Button onClickListener
    } //onViewCreated


    /**
     * Builds the browser URL from the selected tab. For example, with the third tab selected,
     * `getSelectedTabPosition()` is 2 and `MoveData.link[2]` is sent as the "url" extra. The
     * position must be within `MoveData.link`.
     */
    private void goToMultiTabWebPage() {
        Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", MoveData.link[MoveData.tabLayout.getSelectedTabPosition()]);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        // The ad is requested after `startActivity` returns, while the browser activity is being
        // launched.
        callMethod.interstitialAd(getActivity());
    } //goToMultiTabWebPage


    private void goToSingleTabWebPage() {
        Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
        Bundle mBundle = new Bundle();
        // Always index 0, so `MoveData.link` must hold at least one entry.
        mBundle.putString("url", MoveData.link[0]);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        callMethod.interstitialAd(getActivity());
    } //goToSingleTabWebPage

} //FabButtonFragment
