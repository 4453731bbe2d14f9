/*
 * UI helpers shared across screens: action bar setup, progress dialogs, tabs kept in step with a
 * ViewPager, toasts and snackbars, width calculations, ad setup and two AlertDialog forms. The
 * class extends Activity, but its methods use only the context, activity or views passed in. Some
 * helpers publish what they configure to MoveData (the action bar and the tab layout), and the
 * info dialog saves its checkbox state to MoveData.sharedPreferences.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mg.thorfrequencylist.R;

public class SpecialActivityMethods extends Activity {
    Context mContext;
    ActionBar actionBar;
    ProgressDialog pDialog;

    // ACTION BAR CREATE
    public void createActionBar(String info, ActionBar getActionBar) {
        // The bar is kept in this object and in MoveData.actionBar so other code can reach it.
        actionBar = getActionBar;
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(info);
        MoveData.actionBar = actionBar;
    }

    // PROGRESS DIALOG
    public ProgressDialog createDialog(int id, Context context) {
        // Builds a new dialog on each call and neither stores it in the pDialog field nor shows
        // it. Id 0 gives a spinner with the wait text, and any other id a horizontal bar from 0 to
        // 100 with the download text; back can cancel it.
        ProgressDialog pDialog = new ProgressDialog(context);

        if (id == 0) {
            pDialog.setMessage(context.getString(R.string.pleaseWait));
        } else {
            pDialog.setMessage(context.getString(R.string.downloadFromURL));
        }

        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(id == 0 ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        return pDialog;
    }

    ////////////////////
    // TAB LAYOUT     //
    ///////////////////

    // ADD TABLAYOUT
    public void addTablayout(TabLayout mTabLayout, int index, String title) {
        // The new tab is appended at the end and then titled by index, so index must equal the tab
        // count before the call; any other index retitles an existing tab or returns a null tab.
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.getTabAt(index).setText(title);
    }

    // ADD TABLAYOUT ON VIEWPAGER
    public void setupTabOnViewPager(TabLayout mTabLayout, final ViewPager mViewPager) {
        //Bunu static class'a atiyoruz, oradan sadece Viewpager altinda TabLayout linklemek icin erisecegiz
        MoveData.tabLayout = mTabLayout;

        // Both sides stay in step: swiping the pager selects the matching tab, and tapping a tab
        // moves the pager to its position.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener(mViewPager));
    }

    // CHANGE ON PAGE VIEWPAGER
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager mViewPager) {

        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            // Only selection matters; reselecting or leaving a tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
    }
    
    // STANDART TOAST MESSAGE GONDERIR.
    public void showToastMessage(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    // STANDART SNACKBAR MESSAGE GONDERIR.
    public void showSnackBarMessage(View view, String text) {
        Snackbar
                .make(view, text, Snackbar.LENGTH_LONG)
                .show();
    }

    // TELEFON EKRANNIN WIDTH UZUNLUGU
    public int getWidth(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // scaledDensity includes the user's font scale; the width is capped at 1200, and 1080 px
        // at 2.625 gives 411.
        int dpiWidth = (int) (metrics.widthPixels / metrics.scaledDensity);

        return dpiWidth > 1200 ? 1200 : dpiWidth;
    }

    // KANAL DEGERI UZUNLUGU ILE STRING ATM WIDTH'I
    public int getWidth(Activity activity, String[] data, int index) {
        // data needs at least four entries and index must be inside them. data[index] gets its
        // share of the width by character count over the first four strings, times 10: with a
        // width of 411, total length 12 and data[index] of length 5, 411 / 12 * 5 * 10 = 1712.5,
        // cut to 1712.
        String forATM = data[0] + data[1] + data[2] + data[3];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return (int) ((metrics.widthPixels / metrics.scaledDensity / forATM.length())
                * data[index].length() * 10);
    }

    // INTERTISIAL AD
    public void setAdmobInterstitialAd(Context context){
        new AdmobClass().newInterstitialAd(context);
    }

    // ONE BUTTON WEB VIEW DIALOG
    public void webviewOneButton(final Context context, String text, String title) {
        WebView wv = new WebView(context);
        String mimeType = "text/html";
        String encoding = "UTF-8";
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // The text is HTML, loaded as it is, so a '#' or '%' in it is not read as part of a URL.
        wv.loadDataWithBaseURL("", text, mimeType, encoding, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setView(wv);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();

    }

    // INFORMATION DIALOG
    public void updateInformation(final Context context, Activity activity, final TabLayout mTabLayout) {
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        final LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams")
        final View convertView = inflater.inflate(R.layout.dialog_layout_info, null);
        final TextView tvInfo = convertView.findViewById(R.id.tvInfo);
        final CheckBox ckbInfo = convertView.findViewById(R.id.checkboxUpdateInfo);

        tvInfo.setText(context.getString(R.string.adc_check_it_message));
        // Colour and size are copied from the checkbox so both lines match; getTextSize returns
        // pixels, hence COMPLEX_UNIT_PX.
        tvInfo.setTextColor(ckbInfo.getTextColors());
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ckbInfo.getTextSize());
        ckbInfo.setText(context.getString(R.string.adc_check_it_title));
        ckbInfo.setChecked(false);

        ckbInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor mPrefsEditor = MoveData.sharedPreferences.edit();
                // The stored flag is the opposite of the box, so ticking it writes false, and it
                // is saved on every change, not only on OK.
                mPrefsEditor.putBoolean(ConstVariable.PREF_UPDATE_INFO, !isChecked);
                mPrefsEditor.apply();
            }
        });

        alert.setTitle(context.getString(R.string.adc_info));
        alert.setView(convertView);
        // OTHER BUTTON
        alert.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.adc_check_it), new DialogInterface.OnClickListener() {
            // Selects the third tab, so mTabLayout needs at least three tabs; the dialog closes as
            // well, as AlertDialog buttons do.
            public void onClick(DialogInterface dialog, int which) {

                    // CHECK IT TEMP2_LIST TAB
                    mTabLayout.getTabAt(2).select();
            }
        });
        //OK BUTTON
        alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.adc_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.cancel();
            }
        });
        alert.show();
    }

}
