// Stand-in for the Yandex Metrica SDK, an ad-tracking analytics service this machine can't reach:
// it only logs that it was called, and holds no key.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {

    public static void activate(Context context, String apiKey) {
        Log.i("YandexMetrica", "activate (stand-in)");
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i("YandexMetrica", "enableActivityAutoTracking (stand-in)");
    }
}
