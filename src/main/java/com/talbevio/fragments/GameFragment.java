/*
 * Runs a local HTML game in a WebView and feeds it headset readings about once a second.
 * loadGamePage sets up the WebView, exposes a GameJsInterface to the page as "Android" and loads
 * the asset. When a page finishes loading, the page's init() gets the stored timer length, and a
 * one-thread scheduler starts posting pushSensorUpdate to the UI thread. pushSensorUpdate reads
 * AppState.eegData and calls the page's update() only while the fragment is visible. The scheduler
 * is replaced on each finished page load and shut down in onDestroy.
 */
package com.talbevio.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talbevio.R;

import app.state.AppState;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GameFragment extends Fragment {

    private static final String TAG="GameView";
    private WebView wv;
    /**
     * A new executor is made each time a page finishes loading. Shutting it down stops any further
     * ticks.
     */
    private ScheduledThreadPoolExecutor scheduler;

    /**
     * Sends the headset's attention and meditation (AppState.eegData) to the page's update().
     */
    private void pushSensorUpdate() {

        float att_value = AppState.eegData.getAttention();
        float med_value = AppState.eegData.getMeditation();

        // The scheduler keeps ticking while the fragment is hidden. Those ticks read the values
        // and then do nothing.
        if (this.isVisible())
            wv.loadUrl("javascript:update(" + att_value + "," + med_value + ")");
    }

    private void loadGamePage (String url) {
        WebSettings settings;

        // The WebView comes from the activity's view tree, so this must run after onCreateView has
        // attached the layout. onActivityCreated calls it at that point.
        wv = requireActivity().findViewById(R.id.webview_game);
        settings = wv.getSettings();

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        // Page scripts reach GameJsInterface's annotated methods through this name, for example
        // Android.gameOver(points, time).
        wv.addJavascriptInterface(new GameJsInterface(getActivity()), "Android");

        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);

        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // The timer preference is in milliseconds and defaults to 180000 (three minutes).
                // A stored 60000 produces "javascript:init( 60000)".
                wv.loadUrl("javascript:init( " + AppState.prefs.getInt("pref_play_game_timer", 180000) + ")");

                // A page can finish more than once, because followed links load in this same
                // WebView. Stopping the old executor first keeps two tickers from both pushing
                // updates.
                if (scheduler != null){
                    scheduler.shutdown();
                    scheduler = null;
                }

                scheduler = new ScheduledThreadPoolExecutor(1);

                // There is no initial delay, and each run starts 1000 ms after the previous one
                // ends. The run only posts work to the UI thread, because the WebView may be
                // touched only there.
                scheduler.scheduleWithFixedDelay(new Runnable() {
                    public void run() {

                        requireActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                pushSensorUpdate();
                            }
                        });
                    }

                }, 0, 1000, TimeUnit.MILLISECONDS);

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getActivity(), "Ops! " + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url){

                // Every navigated URL is loaded inside this WebView, and returning true marks the
                // load as handled here. Each such load ends in onPageFinished again, which re-runs
                // init and restarts the ticker.
                view.loadUrl(url);


                return true;
            }
        });
        wv.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d(TAG, "onActivityCreated "+ AppState.startTime);

        loadGamePage("file:///android_asset/numbers.html");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting down here stops new ticks from posting UI work after the fragment is destroyed.
        if (scheduler != null)
            this.scheduler.shutdown();
    }
}
