package com.talbevio.preference;

import android.os.Bundle;

import com.talbevio.R;

/**
 * Pacer notify: the pacer sound, its vibration and whether the pacer shows the sensor.
 */
public class PacerNotifyConfigActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every entry on this screen comes from this XML, and values are saved to the default
        // shared preferences.
        addPreferencesFromResource(R.xml.pref_pacer_notify);
    }
}
