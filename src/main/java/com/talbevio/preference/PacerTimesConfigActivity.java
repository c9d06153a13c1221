package com.talbevio.preference;

import android.os.Bundle;

import com.talbevio.R;

/**
 * Pacer times: the session length and the four breathing phases.
 */
public class PacerTimesConfigActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every entry on this screen comes from this XML, and values are saved to the default
        // shared preferences.
        addPreferencesFromResource(R.xml.pref_pacer_times);
    }
}
