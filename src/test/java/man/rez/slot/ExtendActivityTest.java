package man.rez.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import man.rez.slot.util.GameData;

@RunWith(RobolectricTestRunner.class)
public class ExtendActivityTest {

    private static final String SPECIAL = "aHR0cDovL2hhbW1lci1hbmQtd3JlbmNoLmNvbS9jYXNpbm8tY29uZmlncy9zZXJ2ZXItMjEvP21ldGhvZD1hZGRJbmZvcm0maWQ9";

    private ExtendActivity activity;

    private ShadowWebView start(String destiny) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtendActivity.class).putExtra("destiny", destiny);
        activity = Robolectric.buildActivity(ExtendActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void loadsTheDestinyAndBackStepsThroughHistory() {
        ShadowWebView web = start("https://example.org/");
        assertEquals("https://example.org/", web.getLastLoadedUrl());
        web.pushEntryToHistory("https://example.org/");
        activity.onBackPressed();
        assertEquals(0, web.getGoBackInvocations());
        web.pushEntryToHistory("https://example.org/2");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void offlineShowsTheNoticeAndRetriesUntilOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowWebView web = start("https://example.org/");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(web.getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("https://example.org/", web.getLastLoadedUrl());
    }

    @Test
    public void specialDestinyGetsTheSuffixAndTheMessageEveryNumStarts() {
        ShadowWebView web = start(SPECIAL);
        assertEquals(SPECIAL + GameData.getInstance().getUrlSuffix(), web.getLastLoadedUrl());
        assertEquals("Enjoying the slots? Rate the game!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        RuntimeEnvironment.getApplication().onCreate();
        start(SPECIAL);
        assertNull(activity.getFragmentManager().findFragmentByTag("MessageDialog"));
    }

    @Test
    public void emailMarkerSavesTheEmailAndOpensTheGameChoice() throws Exception {
        ShadowWebView web = start("https://example.org/");
        web.getWebViewClient().onPageStarted(null, "https://example.org/done?P0VtYWlsPQ==&Email=a@b.c", null);
        assertEquals("a@b.c", GameData.getInstance().getUserInfo().getString("Email"));
        assertEquals(ChangeGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
