/*
 * Sets up the web-app activity so that each time its web dialog is shown, an AppLovin banner is
 * placed in the dialog and older native data is moved into the page. Reminder settings in
 * SharedPreferences are passed to the page's localStorage through JavaScript calls and then
 * removed. A stored id file becomes a cookie for the home URL's host. A saved contacts file is
 * re-keyed by contact id, stored in the page, then deleted. onCreate registers one Runnable as the
 * dialog's show hook and runs it at once if the dialog is already visible.
 */
package com.syrozo.mycalendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.webapp.android.WebAppActivity;
import com.webapp.android.WebViewDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCalendarActivity extends WebAppActivity {

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		AppLovinSdk.initializeSdk(this);
		
		final WebViewDialog webDialog = getWebDialog();

		
		//call the following block of code when the dialog is shown. this will put the adview into the dialog
		Runnable whenDialogShown = new Runnable() {
			public void run() {
				//find the adview container
				ViewGroup adviewContainer = webDialog.findViewById(R.id.adview);
				
				//create an appLovin "banner"
				AppLovinAdView adView = new AppLovinAdView(AppLovinSdk.getInstance(webDialog.getContext()), AppLovinAdSize.BANNER, MyCalendarActivity.this);
				adView.loadNextAd();
				// Clears the container first, so showing the dialog again swaps in a fresh banner
				// instead of adding another.
				adviewContainer.removeAllViews();
				adviewContainer.addView(adView);
				
				// The preference file name is the class's toString, "class
				// com.syrozo.mycalendar.MyCalendarActivity", so renaming or moving the class
				// changes which file is read.
				SharedPreferences sp = getSharedPreferences(MyCalendarActivity.class.toString(), Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				
				//move the reminders preferences from the SharedPreferences into the local storage
				if (sp.contains("remindersEnabled")){
					boolean remindersEnabled = sp.getBoolean("remindersEnabled", true);
					webDialog.callJavascript("MobileApp.localStorage.setItem", "SettingsRemindersEnabled", remindersEnabled ? "1" : "0");
					edit.remove("remindersEnabled");
				}
				if (sp.contains("remindersTimeOfDay")){
					int remindersTimeOfDay = sp.getInt("remindersTimeOfDay", 36000);
					// The stored value is seconds. Integer division by 900 floors to quarter hours
					// before Math.round sees it, e.g. 36000 or 36500 both give 40, so 600 minutes.
					int minutes = 15*Math.round(remindersTimeOfDay/(15*60));
					webDialog.callJavascript("MobileApp.localStorage.setItem", "SettingsRemindersTimeOfDay", String.valueOf(minutes));
					Log.e("updating time of day: ", String.valueOf(minutes));
					edit.remove("remindersTimeOfDay");
				}
				if (sp.contains("remindersDaysBefore")){
					int remindersDaysBefore = sp.getInt("remindersDaysBefore", 3);
					webDialog.callJavascript("MobileApp.localStorage.setItem", "SettingsRemindersDaysAhead", String.valueOf(remindersDaysBefore));
					edit.remove("remindersDaysBefore");
				}
				if (sp.contains("remindersDayOf")){
					boolean remindersDayOf = sp.getBoolean("remindersDayOf", true);
					webDialog.callJavascript("MobileApp.localStorage.setItem", "SettingsRemindersDayOf", remindersDayOf ? "1" : "0");
					edit.remove("remindersDayOf");
				}
				
				// Writes the removals synchronously. Without this, every show would migrate the
				// same values again.
				edit.commit();
				
				File fid = getFile(MyCalendarActivity.this, "id");
				if (fid.exists()){
					String id = getFileContents(fid);
					if (id != null){
				    	// Added to now in milliseconds, so the cookie expires roughly 17 days out.
				    	final int COOKIE_MAXAGE = 1471228928;
				    	Date expdate = new Date();
						expdate.setTime(expdate.getTime()+COOKIE_MAXAGE);
				    	SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.US);
				        df.setTimeZone(TimeZone.getTimeZone("GMT"));
				    	Uri uri = Uri.parse(getHomeUrl());
						try {
							// Sets cookie _m to the URL-encoded id, scoped to the home URL's host
							// and the whole path.
							CookieManager.getInstance().setCookie(uri.getHost(),
				        				URLEncoder.encode("_m", "UTF-8") + "=" + URLEncoder.encode(id,"UTF-8") +
				        				"; Domain=" + uri.getHost() +
				        				"; Path=/;" +
				        				((expdate != null)? " Expires="+df.format(expdate) : ""));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				
				
				File fContacts = getFile(MyCalendarActivity.this, "contacts");
				if (fContacts.exists()){

					String savedContacts = getFileContents(fContacts);
					if (savedContacts != null){
						JSONArray jsonSavedContacts = null;
						try {
							jsonSavedContacts = new JSONArray(savedContacts);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// If parsing fails, only the trace is printed and nothing is sent, yet the
						// file is still deleted below.
						if (jsonSavedContacts != null){
							JSONObject jsonContactsReturned = new JSONObject();
							// Entries that are not objects or lack an id are skipped. A later
							// duplicate id replaces an earlier one.
							for (int i = 0 ; i < jsonSavedContacts.length() ; i++){
								JSONObject jsonCurrentContact = jsonSavedContacts.optJSONObject(i); 
								if (jsonCurrentContact == null){
									continue;
								}
								String id = jsonCurrentContact.optString("id", null);
								if (id == null){
									continue;
								}
								try {
									jsonContactsReturned.putOpt(id, jsonCurrentContact);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							webDialog.callJavascript("MobileApp.localStorage.setItem", "calendar", jsonContactsReturned.toString());
						}

					}
					// Deletes the file whether or not its contents were usable, so the import is
					// tried once.
					fContacts.delete();
				}
				

				


			}          
		}; 
		// Registers the hook for future shows and also runs it now, since a show that already
		// happened would not trigger it.
		webDialog.setOnShowRunnable(whenDialogShown);
		if (webDialog.isShowing()){
			whenDialogShown.run();
		}

	}

	
}
