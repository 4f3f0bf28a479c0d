package com.syrozo.mycalendar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
