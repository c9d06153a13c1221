/*
 * Shows the user's premium status and sign-in state. onActivityCreated first looks up the
 * activity's views and stores them in fields, wires the sign-in and sign-out buttons to
 * MainActivity, hides the Bluetooth switch and relabels the Google button. Only then does it call
 * updateProfileView, which needs those fields to be set. updateProfileView reads BillingManager,
 * AppState.profile, the preferences and the user table. A non-empty email counts as signed in and
 * fills in the name, email and photo. Otherwise the profile and stored user rows are reset and the
 * app is relaunched.
 */
package com.talbevio.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.state.AppState;
import app.storage.Profile;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talbevio.MainActivity;
import com.talbevio.R;
import com.talbevio.g.BillingManager;

public class ProfileFragment extends Fragment implements View.OnClickListener {
	
	private static final String TAG = ProfileFragment.class.getSimpleName();

	private TextView statusText, buyerStatusText, usernameText, emailText;
    private ImageView userPictureView;
	
	/**
	 * Only the first TextView child of the button is relabelled, after which the loop returns. If
	 * the button has no TextView child, the label stays as it was.
	 */
	protected void setSignInButtonText(SignInButton signInButton, String buttonText) {
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }
		
    /**
     * Returns early when isVisible() is false. The views and requireActivity() used below are only
     * touched after this check.
     */
    public void updateProfileView() {
    	if(!isVisible()) {
    		return;
    	}
    	
    	// Premium users get a status string and the ad block is hidden. Everyone else gets a fresh
    	// ad request on every call, along with the three counters.
    	if (BillingManager.hasPremium()) {
			buyerStatusText.setText(getString(R.string.btn_you_are_premium));
			requireActivity().findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
    	}
		else {
			AdView mAdView = requireActivity().findViewById(R.id.adView);
		    mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		    // The three counters fill the placeholders of many_lifes_text in order: workout,
		    // evaluation, game. Each one reads as 0 when its preference has never been stored.
		    buyerStatusText.setText(getResources().getString(
		    		R.string.many_lifes_text,
					AppState.prefs.getInt("pref_user_tank_workout", 0),
		    		AppState.prefs.getInt("pref_user_tank_evaluation", 0),
		    		AppState.prefs.getInt("pref_user_tank_game", 0)));
		}

		// The signed-in state is judged only by whether the stored email is non-empty.
		if (!AppState.profile.getEmail().equals("")) {
			requireActivity().findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			requireActivity().findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.signed_in_fmt, String.valueOf(AppState.profile.getName())));
            usernameText.setText(AppState.profile.getName());
            emailText.setText(AppState.profile.getEmail());
            // The last stored photo is preferred, and the bundled account icon is the fallback. If
            // the icon cannot be decoded either, the method returns early, so the name and email
            // are already shown but the picture is left as it was.
            Bitmap bmp = AppState.database.userTable.fetchLastPhoto();
            if (bmp == null) {
            	bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_account_circle_black_24dp);
            	if (bmp == null)
            		return;
            }
            userPictureView.setImageBitmap(bmp);
		} else {
			// When signed out, the profile is replaced with a fresh Profile and the stored user
			// rows, photos included, are cleared before the labels are filled from it.
			AppState.profile=new Profile();
	        AppState.database.userTable.clear();
	        requireActivity().findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        	requireActivity().findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_account_circle_black_24dp);
        	if (bmp != null) {
        		userPictureView.setImageBitmap(bmp);
	        }
            usernameText.setText(AppState.profile.getName());
            emailText.setText(AppState.profile.getEmail());
            statusText.setText(R.string.signed_out);
            // Reinicia o app quando o usuário não está logado.
            requireActivity().finish();
            // Once the current activity is finished, the package's launch intent is started with
            // FLAG_ACTIVITY_CLEAR_TASK added. This sends the app back to its entry screen.
            Intent i = requireActivity().getPackageManager()
            	    .getLaunchIntentForPackage( requireActivity().getPackageName() );
           	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
           	startActivity(i);
		}
   	}

    
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
        statusText = requireActivity().findViewById(R.id.txt_status);
        buyerStatusText = requireActivity().findViewById(R.id.txt_buyer_status);
        usernameText = requireActivity().findViewById(R.id.username);
        emailText = requireActivity().findViewById(R.id.email);
        userPictureView = requireActivity().findViewById(R.id.userpicture);

        // Set button click listeners
        requireActivity().findViewById(R.id.sign_in_button).setOnClickListener(this);
        requireActivity().findViewById(R.id.sign_out_button).setOnClickListener(this);

        SwitchMaterial switchBt = requireActivity().findViewById(R.id.switchBluetooth);
        switchBt.setVisibility(View.GONE);
        
        // The sign-in view registered above is also looked up here as a SignInButton, so it can be
        // sized and relabelled.
        SignInButton signInButton = requireActivity().findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);

        // Set the button text to 'Sign in with Google'
        String buttonText = getString(R.string.button_sign_with_google);
        setSignInButtonText(signInButton, buttonText);
        // This call has to come after the field lookups above, because updateProfileView writes to
        // those fields.
        updateProfileView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		
	}
	
	@Override
	public void onClick(View v) {
        // Both branches cast the host to MainActivity, so clicks only work while the fragment is
        // hosted there. Any other view id is ignored.
        switch (v.getId()) {
        case R.id.sign_in_button:
            ((MainActivity)requireActivity()).signIn();
            break;
        case R.id.sign_out_button:
            ((MainActivity)requireActivity()).signOut();
            break;
        }
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setRetainInstance(true) keeps this fragment instance alive across configuration changes.
		// The view lookups are still redone in onActivityCreated each time the activity is
		// created.
		setHasOptionsMenu(true);
        setRetainInstance(true);
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		// The layout is only inflated here. Its views are looked up later through the activity, in
		// onActivityCreated.
		return inflater.inflate(R.layout.profile_fragment, container, false);
	}
	
}
