/*
 * Runs a breathing pacer that loops an image through four timed phases: rise, hold, fall, hold.
 * Once the layout has been measured, onActivityCreated starts startPacerCycle with the free
 * vertical space as the travel distance. At the start of each phase a sound plays and an
 * instruction appears in the child neurobar fragment. The shared running flag gates both the cues
 * and the restart of the loop; it is set just before the first cycle and cleared when the view or
 * fragment is destroyed. The finish button leaves the pacer through finishPacer.
 */
package com.talbevio.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.state.AppState;
import app.shared.state.images.ImageRepository;

import com.talbevio.R;
import com.talbevio.obrozo.MoodFragment;
import com.talbevio.obrozo.NeurobarFragment;
import com.talbevio.obrozo.NeurowavesActivity;

public class PacerFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Inside a NeurowavesActivity the pacer is replaced by a new MoodFragment in the same
	 * activity. Under any other host the whole activity is closed.
	 */
	public void finishPacer() {
		android.app.Activity activity = this.getActivity();
		if(activity instanceof NeurowavesActivity) {
			MoodFragment fr = new MoodFragment();
			((NeurowavesActivity)activity).switchContent(fr);
		}
		else
			this.requireActivity().finish();
	}
	
	/**
	 * travel is the distance in pixels the image travels upward. Each phase length comes
	 * from a preference in seconds, so "5" gives 5000 ms; a non-numeric value throws
	 * NumberFormatException here.
	 */
	public void startPacerCycle(int travel) {
		// This single ImageView is the target of all four animators. Only the translation
		// animators change it visibly.
		ImageView v = requireActivity().findViewById(R.id.imageViewPacer); 
		
		ObjectAnimator inhaleRise = 
				ObjectAnimator.ofFloat(v, "translationY", 0f, -travel);
				inhaleRise.setDuration(
				Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_inale", "5"))*1000)
				);
				inhaleRise.addListener(new AnimatorListenerAdapter() {
			    	@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						// The set keeps playing to its end even after running is cleared, so this
						// guard keeps later phases silent and leaves the neurobar alone.
						if(running) {
							AppState.notifier.playPacerSound();
							neurobar.showInstruction(String.valueOf(getResources().getText(R.string.pacer_inale)));
						}
					}
			    });
		
		// Animating alpha from 1 to 1 changes nothing on screen. It only gives the set a timed
		// pause, whose length comes from the retention preference.
		ObjectAnimator inhaleHold = 
				ObjectAnimator.ofFloat(requireActivity().findViewById(R.id.imageViewPacer), 
						"alpha", 1f, 1f);
		inhaleHold.setDuration(
			Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_inale_ret", "1"))*1000)
			);
	
		inhaleHold.addListener(new AnimatorListenerAdapter() {
	    	@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if(running) {
					AppState.notifier.playPacerSound();
					neurobar.showInstruction(String.valueOf(getResources().getText(R.string.pacer_inale_retain)));
				}
			}
	    });	
	
	
	ObjectAnimator exhaleFall = 
		ObjectAnimator.ofFloat(requireActivity().findViewById(R.id.imageViewPacer), 
				"translationY", -travel, 0f);
		exhaleFall.setDuration(
				Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_exale", "5"))*1000)
				);	
	
		exhaleFall.addListener(new AnimatorListenerAdapter() {
	    	@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if(running) {
					AppState.notifier.playPacerSound();
					neurobar.showInstruction(String.valueOf(getResources().getText(R.string.pacer_exale)));
				}
			}
	    });
	
	// This second pause works the same way but uses the exhale-retention preference. It ends the
	// cycle with the image back at translationY 0.
	ObjectAnimator exhaleHold = 
			ObjectAnimator.ofFloat(requireActivity().findViewById(R.id.imageViewPacer), 
					"alpha", 1f, 1f);
			exhaleHold.setDuration(
				Math.round(Double.parseDouble(AppState.prefs.getString("pref_pacer_exale_ret", "1"))*1000)
				);
	
		exhaleHold.addListener(new AnimatorListenerAdapter() {
	    	@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if(running) {
					AppState.notifier.playPacerSound();
					neurobar.showInstruction(String.valueOf(getResources().getText(R.string.pacer_exale_retain)));
				}
			}
	    });	
	
	    final AnimatorSet cycle = new AnimatorSet();
		// Order matters: inhale, hold, exhale, hold. The fall starts at -travel, so it
		// begins where the rise ended.
		cycle.playSequentially(inhaleRise, inhaleHold, exhaleFall, exhaleHold);
	    cycle.start();
	    // When the set ends it starts itself again, which makes the loop endless for as long as
	    // running stays true. Once running is false, the current cycle plays out and no new one
	    // begins.
	    cycle.addListener(new AnimatorListenerAdapter() {
	    	@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if(running)
					cycle.start();
			}
	    });
	}
	
	/**
	 * This flag is shared by the phase listeners, the restart listener and the layout callback. It
	 * is written on the main thread in the lifecycle callbacks.
	 */
	boolean running = false;
	/**
	 * The neurobar is created together with the fragment and attached as a child in
	 * onActivityCreated. The phase listeners call showInstruction on this same instance.
	 */
	NeurobarFragment neurobar = new NeurobarFragment();
	
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Each preference holds a row id, with a default of 0, that fetchPath turns into an image
		// path. The loaded bitmaps are stored in AppState, where other code can read them.
		AppState.backImage = ImageRepository.load(AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_back", 0)));
		AppState.pacerImage = ImageRepository.load(AppState.database.talismaTable.fetchPath(AppState.prefs.getLong("pref_pacer_image_pacer", 0)));
		if(AppState.backImage != null)
			((ImageView)requireActivity().findViewById(R.id.imageViewBack)).setImageBitmap(AppState.backImage);
		else
			Log.d("PacerView", "bitmap != null");
		if(AppState.pacerImage != null)
			((ImageView)requireActivity().findViewById(R.id.imageViewPacer)).setImageBitmap(AppState.pacerImage);
		else
			Log.d("PacerView", "bitmap != null");
		
		final LinearLayout pacerLayout = requireActivity().findViewById(R.id.pacerLayout);
		
		// Heights are 0 until layout has run, so the travel distance is worked out in the first
		// global-layout callback.
		pacerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
			int h = pacerLayout.getHeight();
			Log.d("PacerView", "Height: "+h);
	// Note: if the pacer image is taller than the layout,
	// the value below is negative.
			running = true;
			// The travel distance is the layout height minus the image height. For example, a 900
			// px layout with a 300 px image moves the image 600 px up and back down.
			startPacerCycle(h - requireActivity().findViewById(R.id.imageViewPacer).getHeight());
			// The listener removes itself after its first call, so later layout passes neither
			// start a second cycle nor stack animators.
			pacerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		// The layout is hidden when pacerHidden is 1, but its layout listener has already been
		// added above.
		if(AppState.pacerHidden == 1)
			pacerLayout.setVisibility(View.GONE);
		// The neurobar goes into the child fragment manager, inside the fragment_neurobar
		// container. commitAllowingStateLoss lets the commit go through even if the state has
		// already been saved.
		getChildFragmentManager().beginTransaction()
				.add(R.id.fragment_neurobar, neurobar).commitAllowingStateLoss();

	}
	
	
	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
	
	
		View rootView = inflater.inflate(R.layout.pacer_fragment, container, false);
	    rootView.findViewById(R.id.btn_concluir_pacer).setOnClickListener(this);

	    return rootView;

	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_concluir_pacer: 
		finishPacer();
		break;
		}
	}
		
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onDestroy() {
		// Clearing the flag both stops the restart and mutes any phase that is still pending.
		running = false;
		super.onDestroy();
	}

	
	@Override
	public void onDestroyView() {
		// The view can be destroyed while the fragment lives on. Clearing the flag here as well
		// stops the loop from restarting once the view is gone.
		running = false;
		super.onDestroyView();
	}

}
