package com.talbevio.obrozo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.AppState;

import com.talbevio.R;

/**
 * Evaluation screen, after the mood or at once for an evaluation session: stores the running
 * session's record so the timeline lists it, shows its name and mood, and its button ends the
 * activity (which ends the session).
 */
public class EvaluationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.evaluation_fragment, container, false);
        // The record is written when the view is built, before the name and mood are shown.
        // AppState.sessionData must already hold them.
        AppState.database.writeSession(AppState.sessionData);
        ((TextView) view.findViewById(R.id.txt_evaluation_name)).setText(AppState.sessionData.getSku());
        ((TextView) view.findViewById(R.id.txt_evaluation_mood)).setText(AppState.sessionData.getHmi());
        view.findViewById(R.id.btn_evaluation_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only from a click, so the fragment is attached and requireActivity does not
                // throw.
                requireActivity().finish();
            }
        });
        return view;
    }
}
