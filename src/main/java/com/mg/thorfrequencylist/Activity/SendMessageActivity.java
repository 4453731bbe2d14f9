/*
 * Shows the accumulated text for one of four static send lists in MoveData and lets the user clear
 * it or share it. The "select" extra, 0 to 3, picks the list both when onCreate builds the text
 * and when the delete item clears the list. The text field's content is saved and restored under
 * "key".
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

import androidx.appcompat.app.AppCompatActivity;

import com.mg.thorfrequencylist.Fonksiyonlar.CallMethod;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;

public class SendMessageActivity extends AppCompatActivity {

    private CallMethod callMethod = new CallMethod<>();
    private EditText etMessage;
    /**
     * Index of the MoveData list this screen shows, read once in onCreate and reused by the delete
     * action.
     */
    private int select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_activity);
        callMethod.sam.setAdmobInterstitialAd(this);

        select = getIntent().getExtras().getInt("select");
        etMessage = findViewById(R.id.etMessage);
        String data = "";

        // Entries are joined with nothing between them, so any separators must already be in the
        // stored strings. For example, ["a\n","b\n"] becomes "a\nb\n". A select outside 0 to 3
        // leaves the field empty.
        switch (select) {
            case 0:
                for (String val : MoveData.sendlistThor)
                    data = data + val;
                break;
            case 1:
                for (String val : MoveData.sendlistKinq)
                    data = data + val;
                break;
            case 2:
                for (String val : MoveData.sendlistLygnSat)
                    data = data + val;
                break;
            case 3:
                for (String val : MoveData.sendlistFlySat)
                    data = data + val;
                break;
        }
        etMessage.setText(data, TextView.BufferType.EDITABLE);
        callMethod.sam.createActionBar(getResources().getString(R.string.send_message_title), getSupportActionBar());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        etMessage.setText(savedInstanceState.getString("key"), TextView.BufferType.EDITABLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
        outState.putString("key", etMessage.getText().toString());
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
                // Clears the static list matching select, so its entries are gone for any other
                // code that reads it. For other select values only the text is cleared.
                if (select == 0)
                    MoveData.sendlistThor.clear();
                if (select == 1)
                    MoveData.sendlistKinq.clear();
                if (select == 2)
                    MoveData.sendlistLygnSat.clear();
                if (select == 3)
                    MoveData.sendlistFlySat.clear();
                etMessage.setText("");
                callMethod.sfm.sendFirebaseAnalytics(this, "SendMessageActivity_delete", "Activity", "false");
                break;
            case R.id.bSend:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Sends the current, possibly edited field text rather than the stored list.
                sendIntent.putExtra(Intent.EXTRA_TEXT, etMessage.getText().toString());
                sendIntent.setType("text/plain");

                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.send_select_app)));
                    callMethod.sfm.sendFirebaseAnalytics(this, "SendMessageActivity_send", "Activity", "true");
                } catch (ActivityNotFoundException ex) {
                    callMethod.sam.showToastMessage(getResources().getString(R.string.send_select_app_error), this);
                    callMethod.sfm.sendFirebaseAnalytics(this, "SendMessageActivity_send", "Activity", "false");
                }
                break;
            case R.id.hakkinda:
                callMethod.aboutFonks(this);
                break;
        }
        // Items other than home fall through to the superclass after their action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        callMethod.sfm.sendFirebaseAnalytics(this, "SendMessageActivity", "Activity", "Start");
    }

    @Override
    public void onStop() {
        super.onStop();
        callMethod.sfm.sendFirebaseAnalytics(this, "SendMessageActivity", "Activity", "Stop");
    }
}
