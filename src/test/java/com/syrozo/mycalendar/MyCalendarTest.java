/*
 * Robolectric tests that start the calendar activity and check several things: how stored
 * settings, a saved id file and a contacts file reach the page; that the home URL loads; that the
 * adview is filled on showing; and that a pushed message becomes a notification. Preferences and
 * files are written first and the activity is built afterwards, so everything is read during
 * setup.
 */
package com.syrozo.mycalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.webapp.android.WebViewDialog;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyCalendarTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences name comes from Class.toString(), which includes the "class " prefix, not
	 * the bare class name.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(MyCalendarActivity.class.toString(), 0);
	private final File contacts = new File(app.getFilesDir(), "contacts");

	private WebViewDialog dialog() {
		// setup runs create, start and resume, so each call builds a new activity that reads the
		// current preferences and files.
		return Robolectric.buildActivity(MyCalendarActivity.class).setup().get().getWebDialog();
	}

	private String js() {
		// Only the last script evaluated during setup is visible, and the result is null when none
		// ran.
		return shadowOf((WebView)dialog().findViewById(R.id.webview)).getLastEvaluatedJavascript();
	}

	private static String setItem(String key, String value) {
		// Builds the string the same way WebViewDialog.callJavascript does for two arguments, so
		// expected strings match exactly.
		return "MobileApp.localStorage.setItem(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ")";
	}

	@Test
	public void start() {
		WebViewDialog dialog = dialog();
		assertTrue(dialog.isShowing());
		assertEquals("http://localhost/", shadowOf((WebView)dialog.findViewById(R.id.webview)).getLastLoadedUrl());
		// Dismissing and showing again runs the show listener a second time. After idling the main
		// looper, the check expects one adview child, not two.
		dialog.dismiss();
		dialog.show();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewGroup)dialog.findViewById(R.id.adview)).getChildCount());
	}

	@Test
	public void timeOfDayFloorsToFifteenMinutesOnce() {
		// commit writes synchronously, so the value is stored before the activity reads it.
		prefs.edit().putInt("remindersTimeOfDay", 36899).commit();
		// The stored 36899 is expected to reach the page as the string "600", with the old key
		// removed, so a later start does not convert it again.
		assertEquals(setItem("SettingsRemindersTimeOfDay", "600"), js());
		assertFalse(prefs.contains("remindersTimeOfDay"));
	}

	@Test
	public void enabledHasItsOwnKey() {
		prefs.edit().putBoolean("remindersEnabled", false).commit();
		assertEquals(setItem("SettingsRemindersEnabled", "0"), js());
	}

	@Test
	public void savedIdBecomesCookie() throws Exception {
		Files.write(new File(app.getFilesDir(), "id").toPath(), "a b".getBytes());
		dialog();
		// The space in the saved id appears form-encoded as '+' in the localhost cookie.
		assertTrue(CookieManager.getInstance().getCookie("localhost").contains("_m=a+b"));
	}

	@Test
	public void contactsAreKeyedByIdThenDeleted() throws Exception {
		Files.write(contacts.toPath(), "[{\"id\":\"1\",\"n\":1},{\"id\":\"1\",\"n\":2},3,{}]".getBytes());
		// With duplicate ids the later entry wins, and both the bare number 3 and the object
		// without an id are dropped.
		assertEquals(setItem("calendar", "{\"1\":{\"id\":\"1\",\"n\":2}}"), js());
		assertFalse(contacts.exists());
	}

	@Test
	public void unparsableContactsAreDeletedUnset() throws Exception {
		Files.write(contacts.toPath(), "x".getBytes());
		// A file that is not JSON produces no script at all but is still removed.
		assertNull(js());
		assertFalse(contacts.exists());
	}

	@Test
	public void pushedMessageIsNotified() {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.syrozo.mycalendar").putExtra("message", "hi"));
		ShadowLooper.idleMainLooper();
		// The broadcast only yields a started-service intent, which Robolectric does not run, so
		// the test builds the service from that intent and starts it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		// The intent is handled on the service's own worker looper, so every looper is idled, not
		// just the main one.
		ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("hi", notification.extras.getString(Notification.EXTRA_TEXT));
	}
}
