/*
 * Offers four document buttons. Tapping one stores its fixed address in shared preferences and
 * opens ManualsViewActivity, and ManualWebFragment reads that same preference key to display the
 * address. The buttons are enabled only for users with premium or the manuals purchase. An ad
 * banner is loaded unless premium removes its layout.
 */
package com.talbevio.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbevio.R;
import com.talbevio.g.BillingManager;
import com.talbevio.obrozo.ManualsViewActivity;

import java.util.Objects;

import app.state.AppState;

public class ManualsFragment extends Fragment implements View.OnClickListener {
 	private static final String TAG = ManualsFragment.class.getSimpleName();

    /**
     * The preference write must come before the launch, because the viewer takes its address from
     * "pref_play_pdf_checked" and the intent carries no extras. apply() updates the in-memory
     * preferences at once, so the later read sees the new value.
     */
    private void openPdf(String url) {
        SharedPreferences.Editor editor = AppState.prefs.edit();
        editor.putString("pref_play_pdf_checked", url);
        editor.apply();
        Intent r = new Intent(getActivity(), ManualsViewActivity.class);
        // Started through the host activity with request code 1222, so any result is delivered to
        // the activity and not to this fragment.
        Objects.requireNonNull(getActivity()).startActivityForResult(r, 1222);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
		// Keeps this fragment instance across configuration changes such as rotation instead of
		// recreating it.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frag_manuals, container, false);
            // botões abrem os PDFs no Google Drive
        view.findViewById(R.id.btn_pdf_manual_en).setOnClickListener(this);
        view.findViewById(R.id.btn_pdf_manual_pt).setOnClickListener(this);
        view.findViewById(R.id.btn_pdf_report_pt).setOnClickListener(this);
        view.findViewById(R.id.btn_pdf_sugestions_pt).setOnClickListener(this);
        // botões ativos só com premium ou manuais
        view.findViewById(R.id.btn_pdf_manual_en).setEnabled(BillingManager.hasPremium()||BillingManager.hasManuals());
        view.findViewById(R.id.btn_pdf_manual_pt).setEnabled(BillingManager.hasPremium()||BillingManager.hasManuals());
        view.findViewById(R.id.btn_pdf_report_pt).setEnabled(BillingManager.hasPremium()||BillingManager.hasManuals());
        view.findViewById(R.id.btn_pdf_sugestions_pt).setEnabled(BillingManager.hasPremium()||BillingManager.hasManuals());
            //esconder tag ads remove_ads_tag
        if(BillingManager.hasPremium())
             view.findViewById(R.id.layout_bill_ads_by_google).setVisibility(View.GONE);
		else {
             // Create an ad request.
             AdView mAdView = view.findViewById(R.id.adView);
             // Non-premium path: the banner inside the ad layout sends one ad request. Premium
             // users have the whole layout removed instead.
             AdRequest adRequest = new AdRequest.Builder().build();
             mAdView.loadAd(adRequest);
        }
		return view;
	}

    @Override
    public void onClick(View view) {
      // Stays null for any id not listed in the switch, and then nothing is opened.
      String url = null;
        switch (view.getId()) {
            case R.id.btn_pdf_manual_en:
                url = "https://drive.google.com/open?id=EXAMPLE_MANUAL_EN";
                break;
            case R.id.btn_pdf_manual_pt:
                url = "https://drive.google.com/open?id=EXAMPLE_MANUAL_PT";
                break;
            case R.id.btn_pdf_report_pt:
                url = "https://drive.google.com/open?id=EXAMPLE_REPORT_PT";
                break;
            case R.id.btn_pdf_sugestions_pt:
                url = "https://drive.google.com/open?id=EXAMPLE_SUGGESTIONS_PT";
                break;
        }
        if(url != null) {
            openPdf(url);
        }
    }
}
