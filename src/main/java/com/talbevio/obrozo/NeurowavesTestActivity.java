package com.talbevio.obrozo;

/**
 * The session screen without a session (drawer "sensor"): it connects to AppState.device and shows
 * the live readings. It is started without EXTRA_SESSION_ID, so its first screen shows no Start
 * and no session begins or gets recorded.
 */
public class NeurowavesTestActivity extends NeurowavesActivity {
}
