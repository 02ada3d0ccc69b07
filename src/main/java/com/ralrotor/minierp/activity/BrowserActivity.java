/*
 * Loads the page named by the launching intent into a WebView with JavaScript on and shows the
 * title above it; both extras must be present, goBack closes the screen and refresh reloads
 * whatever page is showing.
 */
package com.ralrotor.minierp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralrotor.minierp.R;

/**
 * Shows the web page given in the "url" extra under the "title" extra.
 */
public class BrowserActivity extends BaseSwipeActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		Bundle data = getIntent().getExtras();
		TextView browserTitle = findViewById(R.id.browser_title);
		browserTitle.setText(data.getString("title"));
		webView = findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view rather than in another browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(data.getString("url"));
	}

	public void goBack(View view) {
		finish();
	}

	public void refresh(View view) {
		webView.reload();
	}
}
