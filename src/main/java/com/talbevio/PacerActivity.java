package com.talbevio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevio.fragments.PacerFragment;

/**
 * The breathing pacer outside a session (menu action_level, request 1111). Its conclude button
 * finishes this activity (PacerFragment.finishPacer).
 */
public class PacerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore, because the fragment manager brings back the saved PacerFragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PacerFragment()).commit();
        }
    }

    /**
     * The pacer turns on the action bar's up arrow; going up leaves the pacer.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework that the up press was handled.
        finish();
        return true;
    }
}
