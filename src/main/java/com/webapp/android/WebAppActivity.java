/*
 * Shows the app in a full-screen web dialog that is opened on the home URL at creation, and offers
 * helpers to find and read files in the app's private storage.
 */
package com.webapp.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class WebAppActivity extends Activity {

	private WebViewDialog webDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webDialog = new WebViewDialog(this);
		webDialog.webView.loadUrl(getHomeUrl());
		webDialog.show();
	}

	public WebViewDialog getWebDialog() {
		return webDialog;
	}

	public String getHomeUrl() {
		return getString(R.string.home_url);
	}

	public File getFile(Context context, String name) {
		return new File(context.getFilesDir(), name);
	}

	/**
	 * Decodes with the platform default charset and returns null when reading fails, for example
	 * on a missing file, so callers must check for null.
	 */
	public String getFileContents(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return null;
		}
	}
}
