/*
 * Shows the current pacer settings read from shared preferences. It offers buttons that open the
 * times and notification configuration activities, and a menu action that opens PacerActivity. The
 * labels, notification icons and ringtone title are filled once in onActivityCreated, after the
 * layout from onCreateView exists, by searching the host activity's views. An ad banner loads
 * unless the user has premium.
 */
package com.talbevio.fragments;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talbevio.PacerActivity;
import com.talbevio.R;
import com.talbevio.g.BillingManager;
import com.talbevio.preference.PacerNotifyConfigActivity;
import com.talbevio.preference.PacerTimesConfigActivity;

import app.state.AppState;

public class PacerConfigFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pacer_config_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PacerConfig","onCreate "+ AppState.startTime );
        // Needed so that onCreateOptionsMenu is called and the pacer menu is added to the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_pacer, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.action_level){
            // A Handler created on the main thread posts to that thread's looper, so the launch
            // runs after this menu callback has returned.
            new Handler().post(new Runnable() {//run on ui thread
                public void run() {
                    Intent r = new Intent(getActivity(), PacerActivity.class);
                    // Launched through the activity with code 1111, so the result goes to the
                    // activity. This fragment's onActivityResult only logs whatever it receives.
                    requireActivity().startActivityForResult(r, 1111);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("PacerConfig","onActivityResult "+ requestCode + " RESULT_OK " + resultCode);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("PacerConfig","onActivityCreated" + AppState.startTime);
        // The switch is found through the activity and hidden while this screen is shown.
        SwitchMaterial bluetooth = requireActivity().findViewById(R.id.switchBluetooth);
        bluetooth.setVisibility(View.GONE);
        // The fallback is the system default notification sound setting, used when no ringtone has
        // been chosen.
        Uri defaultRintone = Uri.parse(AppState.prefs.getString("pref_pacer_notifications_ringtone", "content://settings/system/notification_sound"));
        Ringtone mRingtone = RingtoneManager.getRingtone(getActivity(),defaultRintone);;
        TextView ringtone = requireActivity().findViewById(R.id.label_pacer_ringtone);
        ringtone.setText(mRingtone.getTitle(getActivity()));
        // Exactly one of the on and off icons is visible, following the "pref_pacer_notifications"
        // flag, which defaults to off.
        if(AppState.prefs.getBoolean("pref_pacer_notifications", false)) {
            requireActivity().findViewById(R.id.img_notify_on).setVisibility(View.VISIBLE);
            requireActivity().findViewById(R.id.img_notify_off).setVisibility(View.GONE);
        } else {
            requireActivity().findViewById(R.id.img_notify_on).setVisibility(View.GONE);
            requireActivity().findViewById(R.id.img_notify_off).setVisibility(View.VISIBLE);
        }
        ((TextView)requireActivity().findViewById(R.id.label_pacer_session_time)).setText(AppState.prefs.getString("pref_pacer_session", "30"));
        ((TextView)requireActivity().findViewById(R.id.label_pacer_times)).setText(AppState.prefs.getString("pref_pacer_inale", "5") + " - " + AppState.prefs.getString("pref_pacer_inale_ret", "1") + " - " + AppState.prefs.getString("pref_pacer_exale", "5") + " - " + AppState.prefs.getString("pref_pacer_exale_ret", "1"));
        requireActivity().findViewById(R.id.btn_times_config).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PacerTimesConfigActivity.class);
                // Both config buttons use request code 1022 through the activity, so their results
                // cannot be told apart. The labels here refresh only when onActivityCreated runs
                // again.
                requireActivity().startActivityForResult(i, 1022);
            }
        });
        requireActivity().findViewById(R.id.btn_sound_config).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PacerNotifyConfigActivity.class);
                requireActivity().startActivityForResult(i, 1022);
            }
        });
        // Premium removes the whole ad layout. Otherwise the banner inside it loads one ad
        // request.
        if(BillingManager.hasPremium())
           requireActivity().findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
        else {
            // Create an ad request.
            AdView mAdView = requireActivity().findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }
}
