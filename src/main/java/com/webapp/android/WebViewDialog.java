/*
 * Full-screen dialog around a JavaScript-enabled WebView, with helpers to call page functions and
 * to run code each time the dialog is shown.
 */
package com.webapp.android;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class WebViewDialog extends Dialog {

	final WebView webView;

	public WebViewDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// The layout must be set before findViewById, which otherwise finds no webview.
		setContentView(R.layout.web_view_dialog);
		webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void callJavascript(String function, String... args) {
		StringBuilder js = new StringBuilder(function).append('(');
		for (int i = 0; i < args.length; i++) {
			// Each argument is JSON-quoted so quotes and backslashes survive: callJavascript("f",
			// "a", "b\"") evaluates f("a","b\").
			js.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
		}
		webView.evaluateJavascript(js.append(')').toString(), null);
	}

	public void setOnShowRunnable(Runnable runnable) {
		// Replaces any show listener set earlier.
		setOnShowListener(dialog -> runnable.run());
	}
}
