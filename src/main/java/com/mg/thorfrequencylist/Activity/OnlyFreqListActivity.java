/*
 * Shows a satellite's transponder list as editable numbered text that the user can clear or share
 * through a send chooser. The list arrives as a parcelable "freq" extra, and the satellite name
 * arrives as the "sat" extra. Initialize runs first, binding the views, reading the list and
 * installing a floating button fragment that receives the list and the text field.
 * dataLoadInToolbox then fills the field. The menu offers clear, send and about.
 */
package com.mg.thorfrequencylist.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.mg.thorfrequencylist.ChildFragment.FabButtonFragment;
import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Moduller.OnlyFreqModul;
import com.mg.thorfrequencylist.R;

import java.util.ArrayList;

public class OnlyFreqListActivity extends AppCompatActivity {

    private CallMethod callMethod = new CallMethod<>();
    private EditText etFreq;
    private TextView tvTitle;
    /**
     * Filled from the intent in Initialize and shared with the floating button fragment.
     * dataLoadInToolbox needs it set before running.
     */
    private ArrayList<OnlyFreqModul> arr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Initialize();
        dataLoadInToolbox();
    }

    /**
     * Builds one line per entry and reads "sat" from the extras, which throws if the intent
     * carries no extras. An empty list leaves the field empty, with only the title set.
     */
    private void dataLoadInToolbox() {
        String sat = getIntent().getExtras().getString("sat");
        int i = 0;
        String message = "";
        for (OnlyFreqModul m : arr) {
            // The index is zero-padded to three digits. For example, entry 7 yields "007 : "
            // followed by frequency, polarization, symbol rate and FEC, separated by spaces, then
            // a newline.
            message += String.format("%03d", i) + " : " + m.getFrequency() + " " + m.getPolarization() + " " + m.getSymbolRate() + " " + m.getFEC() + "\n";
            i++;
        }
        tvTitle.setText(sat + " " + getString(R.string.tpList));
        etFreq.setText(message, TextView.BufferType.EDITABLE);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Restores the possibly edited text saved under "key" by onSaveInstanceState below.
        etFreq.setText(savedInstanceState.getString("key"), TextView.BufferType.EDITABLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
        outState.putString("key", etFreq.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.bDelete:
                // Clears only the text field. arr and the fragment's copy are left unchanged.
                etFreq.setText("");
                callMethod.sfm.sendFirebaseAnalytics(this, "OnlyFreqListActivity_delete", "Activity", "false");
                break;
            case R.id.bSend:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares whatever the field currently holds, including any edits the user made.
                sendIntent.putExtra(Intent.EXTRA_TEXT, etFreq.getText().toString());
                sendIntent.setType("text/plain");

                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.send_select_app)));
                    callMethod.sfm.sendFirebaseAnalytics(this, "OnlyFreqListActivity_send", "Activity", "true");
                } catch (ActivityNotFoundException ex) {
                    callMethod.sam.showToastMessage(getString(R.string.send_select_app_error), this);
                    callMethod.sfm.sendFirebaseAnalytics(this, "OnlyFreqListActivity_send", "Activity", "false");
                }
                break;
            case R.id.hakkinda:
                callMethod.aboutFonks(this);
                break;
        }
        // Every item except home ends here, so the superclass result is returned after the action
        // runs.
        return super.onOptionsItemSelected(item);
    }

    private void Initialize() {
        setContentView(R.layout.send_activity);
        callMethod.sam.setAdmobInterstitialAd(this);
        tvTitle = findViewById(R.id.tvTitle);
        etFreq = findViewById(R.id.etMessage);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment receives arr, the etFreq view itself and the isKing flag, so it can work
        // directly with the same field this activity edits.
        arr = getIntent().getExtras().getParcelableArrayList("freq");
        boolean isKing = getIntent().getExtras().getBoolean("isKing");
        FabButtonFragment fabButtonFragment = new FabButtonFragment().newInstance(7,"menu", arr, etFreq, isKing);
        callMethod.sfm.replaceFragment(getSupportFragmentManager(), R.id.back_frame, fabButtonFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this, "OnlyFreqListActivity", "Activity", "Start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "OnlyFreqListActivity", "Activity", "Stop");
    }

}
