/*
 * Lets the user toggle a vibration setting kept as the string "on" or "off" under
 * "vibrator_Setting" in SettingsStore's preferences. The switch starts from the stored value,
 * defaulting to "off", and each change writes the new value and shows it in a toast.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.settings.SettingsStore;

public class SettingsAlls extends AppCompatActivity {

    public SwitchCompat switchVibrator;
    public SettingsStore settingsStore;
    public String vibratorSetting="off";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_alls);

        switchVibrator=findViewById(R.id.switch_vibrator);
        settingsStore = new SettingsStore(this);
        vibratorSetting = this.settingsStore.preferences.getString("vibrator_Setting", "off");

        // Any stored value other than "off" turns the switch on.
        if (vibratorSetting.equals("off")) {
            switchVibrator.setChecked(false);
        } else {
            switchVibrator.setChecked(true);
        }
        // The listener is attached after setChecked, so setting the initial state neither writes a
        // value nor shows a toast.
        switchVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit;
                String vibratorString="";
                if (isChecked) {
                    vibratorString = "on";
                    edit = settingsStore.preferences.edit();
                } else {
                    vibratorString = "off";
                    edit = settingsStore.preferences.edit();

                }
                // apply saves in the background without blocking the click.
                edit.putString("vibrator_Setting", vibratorString).apply();
                Toast.makeText(SettingsAlls.this, vibratorString, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
