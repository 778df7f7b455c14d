// Stand-in for the Facebook SDK, an ad-tracking analytics service this machine can't reach:
// it only logs that it was called.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize (stand-in)");
    }
}
