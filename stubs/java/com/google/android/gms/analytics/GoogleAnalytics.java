// Stand-in for Google Analytics v4 (com.google.android.gms.analytics): no served version loads beside
// Firebase here (see shared/BUILD.md). An analytics service, so a plain stand-in: it hands out trackers
// that log their hits and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
