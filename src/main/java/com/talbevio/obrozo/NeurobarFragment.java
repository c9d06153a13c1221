/*
 * A CountDownTimer drives the screen. It runs for the session length read from preferences, and on
 * each tick it copies the latest attention and meditation values from AppState into two seek bars
 * and two labels, advances a progress bar and asks the shared notifier to check alerts. The views
 * are found in onActivityCreated before the timer starts. onDestroyView cancels the timer and
 * clears running so that a late finish does nothing. showInstruction sets the instruction text
 * only under the checks it makes.
 */
package com.talbevio.obrozo;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.state.AppState;

import com.talbevio.R;

/**
 * Live session screen: it shows attention and meditation levels once per second for the configured
 * session length, then switches to the mood picker; outside a session (PacerActivity) it ends the
 * host.
 */
public class NeurobarFragment extends Fragment {

    private static final String TAG = NeurobarFragment.class.getSimpleName();

    private TextView attentionText;
    private TextView meditationText;
    private TextView instructionText;
    private SeekBar attentionSeek;
    private SeekBar meditationSeek;
    /**
     * Started in onActivityCreated and cancelled in onDestroyView, which relies on
     * onActivityCreated having run first.
     */
    CountDownTimer timer;
    /**
     * Cleared in onDestroyView so that onFinish ignores a finish that arrives after the view is
     * gone.
     */
    boolean running = true;

    public void showInstruction(String instruction) {
        // The instruction only changes while the pacer is shown and the fragment is
        // attached, which keeps it from touching views that are not there.
        if (this.isAdded() && AppState.pacerHidden == 0) {
            instructionText.setText(instruction);
        }
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.neurobar_fragment, container,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        attentionText = requireActivity().findViewById(R.id.txt_bar_attention);
        meditationText = requireActivity().findViewById(R.id.txt_bar_meditation);
        instructionText = requireActivity().findViewById(R.id.text_pacer_instruction);
        attentionSeek = requireActivity().findViewById(R.id.seekAtt);
        meditationSeek = requireActivity().findViewById(R.id.seekMed);

        // The preference holds the session length in minutes as a string that may carry a
        // fraction. "1.5" gives 90 seconds here and 90000 ms for the timer below, and the default
        // "30" gives 1800 seconds. The progress bar's maximum is that count of seconds.
        final int sessionSeconds = (int)Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_session", "30")) * 60);
        SeekBar progress = requireActivity().findViewById(R.id.prog_timer);
        progress.setMax(sessionSeconds);

       timer = new CountDownTimer(Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_session", "30")) * 60000), 1000) {
            @Override
            public void onFinish() {
                if (running) {
                    // Outside a session (PacerActivity) the host ends, as PacerFragment.finishPacer does.
                    if (getActivity() instanceof NeurowavesActivity) {
                        ((NeurowavesActivity) getActivity()).switchContent(new MoodFragment());
                    } else {
                        getActivity().finish();
                    }
                    cancel();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isAdded()) {
                    SeekBar progress = requireActivity().findViewById(R.id.prog_timer);
                    // The cast applies to millisUntilFinished before the division, so the bar
                    // shows elapsed whole seconds. With 1800 seconds and 1,795,400 ms left, 1795
                    // seconds remain and the bar shows 5.
                    progress.setProgress(sessionSeconds - (int) millisUntilFinished / 1000);

                    float attention = AppState.eegData.getAttention();
                    float meditation = AppState.eegData.getMeditation();

                    attentionSeek.setProgress(Math.round(attention));
                    meditationSeek.setProgress(Math.round(meditation));
                    attentionText.setText(String.valueOf(Math.round(attention)));
                    meditationText.setText(String.valueOf(Math.round(meditation)));
                    // The session type is rechecked on every tick: "0" hides the meditation
                    // layout, "1" hides the attention layout, and any other type keeps both.
                    if (AppState.sessionData.getTipo().equals("0")) {
                        requireActivity().findViewById(R.id.lay_med).setVisibility(View.GONE);
                    } else if (AppState.sessionData.getTipo().equals("1")) {
                        requireActivity().findViewById(R.id.lay_att).setVisibility(View.GONE);
                    }
                    AppState.notifier.checkAttentionAlerts();
                }
            }
        }.start();

        // The sensor layout is shown only when this preference is true; the default false hides
        // it.
        boolean no_sensor = AppState.prefs.getBoolean("pref_pacer_show_sensor", false);
        if (no_sensor) {
            requireActivity().findViewById(R.id.lay_show_sensor).setVisibility(View.VISIBLE);
        } else {
            requireActivity().findViewById(R.id.lay_show_sensor).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        timer.cancel();
        running = false;
        super.onDestroyView();
    }
}
