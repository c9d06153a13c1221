/*
 * Takes the game page's end-of-round call, stores its points and time as strings in shared
 * preferences, then shows a game-over dialog. The key pair is chosen by the current
 * "pref_play_game_checked" value, which defaults to "numbers". The dialog's button either moves a
 * NeurowavesActivity to its mood screen or finishes any other activity.
 */
package com.talbevio.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevio.R;
import com.talbevio.obrozo.MoodFragment;
import com.talbevio.obrozo.NeurowavesActivity;

import app.state.AppState;

public class GameJsInterface {

    /**
     * Used to post to the UI thread, to build the dialog and to navigate or finish afterwards.
     */
    private final Activity activity;

    public GameJsInterface(Activity activity){
        this.activity = activity;
    }

    /**
     * Both values arrive from JavaScript as strings and are stored as received, without parsing.
     */
    @JavascriptInterface
    public void gameOver(String jsPoints, String jsTime){

        Log.d("GameHtmlInterface", "gameOver points "+jsPoints+" time "+jsTime);

        SharedPreferences.Editor editor = AppState.prefs.edit();

        // A selected game other than numbers, plane or fire matches no case, so nothing is stored.
        // The dialog still appears.
        switch (AppState.prefs.getString("pref_play_game_checked", "numbers")){
            case "numbers":
                editor.putString("pref_store_game_time_numbers", jsTime);
                editor.putString("pref_store_game_points_numbers", jsPoints);
                editor.apply();
                break;
            case "plane":
                editor.putString("pref_store_game_time_plane", jsTime);
                editor.putString("pref_store_game_points_plane", jsPoints);
                editor.apply();
                break;

            case "fire":
                editor.putString("pref_store_game_time_fire", jsTime);
                editor.putString("pref_store_game_points_fire", jsPoints);
                editor.apply();
                break;
        }


        // The page calls this on the WebView's own thread; the dialog is built on the UI thread.
        activity.runOnUiThread(() -> new MaterialDialog.Builder(activity)
                .title(R.string.msg_title_game_over)
                .content(R.string.msg_content_game_over , jsPoints) // the second param args are optional
                .icon(activity.getResources().getDrawable(R.mipmap.ic_launcher))
                .positiveText(R.string.generic_okay)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // onAny fires for any dialog action, so the navigation below runs no
                        // matter which button dismissed the dialog.
                        Log.d("GameHtmlInterface", "which "+which);
                        which.toString().equals("POSITIVE");
                        // Outside a session (GameActivity) there is no mood screen: the game ends
                        // its activity, as PacerFragment.finishPacer does.
                        if (activity instanceof NeurowavesActivity)
                            ((NeurowavesActivity) activity).switchContent(new MoodFragment());
                        else
                            activity.finish();

                    }
                })
                .show());

    }
}
