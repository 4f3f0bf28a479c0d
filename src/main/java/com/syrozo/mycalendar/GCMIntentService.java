/*
 * Declares the app's push-message service by inheriting the library GCMIntentService unchanged.
 */
package com.syrozo.mycalendar;

public class GCMIntentService extends com.webapp.android.GCMIntentService {

}
