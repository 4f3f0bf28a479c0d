/* Stand-in for the AppLovin ad SDK: a plain view, no ads. */
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
	}

	public void loadNextAd() {
	}
}
