package man.rez.slot;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.yandex.metrica.YandexMetrica;

import man.rez.slot.util.GameData;

/**
 * Application entry point: loads saved game data, then starts the analytics SDKs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        GameData gameData = new GameData(this);

        // A failed load is only logged, and startup carries on.
        try {
            gameData.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are available before onCreate
        // touches any class in them.
        MultiDex.install(this);
    }

}
