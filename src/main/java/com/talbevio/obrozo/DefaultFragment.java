/*
 * Shows the headset's latest readings and, for a session, the button that starts it. A main-thread
 * Handler runs refresh, which redraws the text views from AppState.eegData and queues itself again
 * a second later. onResume starts that loop and onPause removes it, so it only runs while the
 * fragment is resumed. showReadings writes into the view kept by onCreateView, so the loop needs
 * that view to exist.
 */
package com.talbevio.obrozo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.AppState;
import app.storage.Measurements;

import com.talbevio.R;

/**
 * First screen of NeurowavesActivity: the headset's live readings from AppState.eegData, refreshed
 * once a second, and a Start button (only when a session was asked for) that begins the session.
 */
public class DefaultFragment extends Fragment implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    /**
     * Each run queues the next, so the single post in onResume keeps a steady one-second cycle
     * until removeCallbacks stops it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showReadings();
            handler.postDelayed(this, 1000);
        }
    };

    private void showReadings() {
        // AppState.eegData is read afresh on each tick, so a new Measurements object put there
        // shows on the next refresh; every value is rounded for display, e.g. 59.6 shows as 60.
        Measurements eeg = AppState.eegData;
        ((TextView) view.findViewById(R.id.txt_default_signal)).setText(String.valueOf(Math.round(eeg.getPoorSignal())));
        ((TextView) view.findViewById(R.id.txt_default_attention)).setText(String.valueOf(Math.round(eeg.getAttention())));
        ((TextView) view.findViewById(R.id.txt_default_meditation)).setText(String.valueOf(Math.round(eeg.getMeditation())));
        ((TextView) view.findViewById(R.id.txt_default_bands)).setText(getString(R.string.txt_default_bands,
                Math.round(eeg.getDelta()), Math.round(eeg.getTheta()), Math.round(eeg.getLowAlpha()), Math.round(eeg.getHighAlpha()),
                Math.round(eeg.getLowBeta()), Math.round(eeg.getHighBeta()), Math.round(eeg.getLowGamma()), Math.round(eeg.getMiddleGamma())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.default_fragment, container, false);
        View start = view.findViewById(R.id.btn_default_start);
        start.setOnClickListener(this);
        // Without a session (the sensor screen) there is nothing to start.
        start.setVisibility(requireActivity().getIntent().hasExtra("EXTRA_SESSION_ID") ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The host is cast to NeurowavesActivity; the button is only visible when the intent
        // carries EXTRA_SESSION_ID, so startSession is not reached without a session.
        if (v.getId() == R.id.btn_default_start) {
            ((NeurowavesActivity) requireActivity()).startSession();
        }
    }
}
