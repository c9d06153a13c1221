package com.talbevio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevio.fragments.GameFragment;

/**
 * The game outside a session (drawer "game", the manuals' game button; request 112). When the
 * page's game is over, the dialog's button finishes this activity (GameJsInterface.gameOver).
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation. After a restore the fragment manager re-adds the saved
        // GameFragment, so adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commit();
        }
    }
}
