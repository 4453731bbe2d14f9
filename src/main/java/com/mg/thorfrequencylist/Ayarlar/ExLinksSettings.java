/*
 * Builds a preference screen from R.xml.preferences and runs three external-link switches the same
 * way. When the screen is created, each switch's summary is set from its checked state. Each click
 * copies the new checked state into MoveData.sharedPreferences under that switch's ConstVariable
 * key and refreshes the summary. MoveData.sharedPreferences must be initialised before any switch
 * is clicked.
 */
package com.mg.thorfrequencylist.Ayarlar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.mg.thorfrequencylist.Fonksiyonlar.ConstVariable;
import com.mg.thorfrequencylist.Fonksiyonlar.MoveData;
import com.mg.thorfrequencylist.R;

public class ExLinksSettings extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below need this XML to declare SwitchPreference entries under these three
        // keys. A missing key makes findPreference return null and the summary call fails, and a
        // different preference type fails the cast.
        addPreferencesFromResource(R.xml.preferences);

        final SwitchPreference switchPreference_kingofsat =(SwitchPreference)getPreferenceManager().findPreference(getString(R.string.key_kingofsat_exlinks));
        // The summary is set from the stored state so the text is right before any click.
        String value_kingofsat = getString(switchPreference_kingofsat.isChecked() ? R.string.kingofsat_exlinks_summary_on : R.string.kingofsat_exlinks_summary_off);
        switchPreference_kingofsat.setSummary(value_kingofsat);
        switchPreference_kingofsat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The switch has already toggled when this listener runs, so isChecked() gives the
                // new value.
                SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
                // An editor applies removals before puts, so the putBoolean below still takes
                // effect and the key ends up holding the new boolean.
                editor.remove(ConstVariable.PREF_KINGOFSAT_EXLINK);
                editor.putBoolean(ConstVariable.PREF_KINGOFSAT_EXLINK,((SwitchPreference) preference).isChecked());
                String value = getString( switchPreference_kingofsat.isChecked() ? R.string.kingofsat_exlinks_summary_on : R.string.kingofsat_exlinks_summary_off );
                switchPreference_kingofsat.setSummary(value);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                // Returning the checked state marks the click as handled only when the switch is
                // now on. When it is switched off, the preference's further click handling still
                // runs.
                return ((SwitchPreference) preference).isChecked();
            }
        });

        // Same pattern for the second switch, stored under PREF_LYNGSAT_EXLINK with its own
        // summary strings.
        final SwitchPreference switchPreference_lygnsat =(SwitchPreference)getPreferenceManager().findPreference(getString(R.string.key_lygnsat_exlinks));
        String value_lygnsat = getString(switchPreference_lygnsat.isChecked() ? R.string.lygnsat_exlinks_summary_on : R.string.lygnsat_exlinks_summary_off);
        switchPreference_lygnsat.setSummary(value_lygnsat);
        switchPreference_lygnsat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
                editor.remove(ConstVariable.PREF_LYNGSAT_EXLINK);
                editor.putBoolean(ConstVariable.PREF_LYNGSAT_EXLINK,((SwitchPreference) preference).isChecked());
                String value = getString( switchPreference_lygnsat.isChecked() ? R.string.lygnsat_exlinks_summary_on : R.string.lygnsat_exlinks_summary_off );
                switchPreference_lygnsat.setSummary(value);
                editor.apply();
                return ((SwitchPreference) preference).isChecked();
            }
        });

        // Same pattern for the third switch, stored under PREF_FLYSAT_EXLINK.
        final SwitchPreference switchPreference_flysat =(SwitchPreference)getPreferenceManager().findPreference(getString(R.string.key_flysat_exlinks));
        String value_flysat = getString(switchPreference_flysat.isChecked() ? R.string.flysat_exlinks_summary_on : R.string.flysat_exlinks_summary_off);
        switchPreference_flysat.setSummary(value_flysat);
        switchPreference_flysat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                SharedPreferences.Editor editor = MoveData.sharedPreferences.edit();
                editor.remove(ConstVariable.PREF_FLYSAT_EXLINK);
                editor.putBoolean(ConstVariable.PREF_FLYSAT_EXLINK,((SwitchPreference) preference).isChecked());
                String value = getString( switchPreference_flysat.isChecked() ? R.string.flysat_exlinks_summary_on : R.string.flysat_exlinks_summary_off );
                switchPreference_flysat.setSummary(value);
                editor.apply();
                return ((SwitchPreference) preference).isChecked();
            }
        });
    }
}
