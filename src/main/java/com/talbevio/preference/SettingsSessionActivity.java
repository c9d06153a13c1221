package com.talbevio.preference;

import android.os.Bundle;

import com.talbevio.R;

/**
 * Session settings: the alert thresholds and sound, and the log file and its interval.
 */
public class SettingsSessionActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every entry on this screen comes from this XML, and values are saved to the default
        // shared preferences.
        addPreferencesFromResource(R.xml.pref_session);
    }
}
