// Stand-in for the Facebook SDK's app events, an ad-tracking analytics service this machine can't
// reach: it only logs that it was called.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp (stand-in)");
    }
}
