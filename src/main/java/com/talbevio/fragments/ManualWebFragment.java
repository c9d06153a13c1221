/*
 * Shows one document address inside a WebView. onResume reads the address that
 * ManualsFragment.openPdf stored under "pref_play_pdf_checked" and passes it to loadPdf, which
 * configures the view and starts loading. Links tapped in the page load in the same WebView, and
 * load errors appear as a short toast.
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

public class ManualWebFragment extends Fragment {

	/**
	 * Looked up from the host activity on every loadPdf call, and null until the first onResume.
	 */
	WebView webView;

	public ManualWebFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.game_fragment, container, false);
	}

	private void loadPdf(String pdfUrl) {
		Log.d("ManualsView","startWebView " + pdfUrl);

		// Searches the host activity's views. This works because onResume runs after the layout
		// from onCreateView has been attached.
		webView = requireActivity().findViewById(R.id.webview_game);
		WebSettings webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// With no cache, each resume fetches the document again from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// Permite javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new WebViewClient() {
			// If you will not use this method url links are open in new browser
			// not in webview
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(getActivity(), "Ops! " + description, Toast.LENGTH_SHORT).show();

			}
		});
        webView.loadUrl(pdfUrl);
	}
    /**
     * Because loading happens here rather than once, each return to this screen re-reads the
     * preference and reloads the page.
     */
    @Override
    public void onResume() {
        super.onResume();
		// Falls back to the suggestions document when no button has stored a choice yet. The same
		// address appears in ManualsFragment.onClick.
		String pdf = AppState.prefs.getString("pref_play_pdf_checked", "https://drive.google.com/open?id=EXAMPLE_SUGGESTIONS_PT");
        loadPdf(pdf);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("ManualsView","onActivityCreated " + AppState.startTime);
    }
}
