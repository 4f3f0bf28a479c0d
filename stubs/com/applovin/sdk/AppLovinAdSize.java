/* Stand-in for the AppLovin ad SDK: no network, no ads. */
package com.applovin.sdk;

public class AppLovinAdSize {

	public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
