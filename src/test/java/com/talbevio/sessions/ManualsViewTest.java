/*
 * Tests that the manuals screen loads the link stored under pref_play_pdf_checked into its
 * WebView, loads a fixed suggestions link when nothing is stored, and finishes on back or on the
 * close menu item.
 */
package com.talbevio.sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.talbevio.R;
import com.talbevio.obrozo.ManualsViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class ManualsViewTest {

    private static String loaded(ManualsViewActivity a) {
        // The WebView shadow records the URL of the last load call, which is how the test sees
        // what the screen opened.
        return shadowOf((WebView) a.findViewById(R.id.webview_game)).getLastLoadedUrl();
    }

    @Test
    public void loadsStoredManualOrSuggestionsAndBackOrCloseEndIt() {
        // Nothing is stored under the manual key yet, so the first screen must fall back to the
        // suggestions link.
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ManualsViewActivity suggestions = Robolectric.setupActivity(ManualsViewActivity.class);
        assertEquals("https://drive.google.com/open?id=EXAMPLE_SUGGESTIONS_PT", loaded(suggestions));
        suggestions.onBackPressed();
        assertTrue(suggestions.isFinishing());

        // The stored URL is read when the next screen is created, so it must be written before
        // setupActivity.
        AppState.prefs.edit().putString("pref_play_pdf_checked", "https://example.org/manual.pdf").apply();
        ManualsViewActivity manual = Robolectric.setupActivity(ManualsViewActivity.class);
        assertEquals("https://example.org/manual.pdf", loaded(manual));
        shadowOf(manual).clickMenuItem(R.id.action_close);
        assertTrue(manual.isFinishing());
    }
}
