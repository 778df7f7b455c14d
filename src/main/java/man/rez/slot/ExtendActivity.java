package man.rez.slot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import man.rez.slot.util.GameData;
import man.rez.slot.util.NetUtil;
import man.rez.slot.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the page named by the "destiny" extra in a WebView. It hands off to ChangeGameActivity
 * once a navigated URL carries the Email marker.
 */
public class ExtendActivity extends AppCompatActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend);

        // A missing extra makes url null and the equals call below throw. Everything in this block
        // is only logged.
        try {
            url = getIntent().getStringExtra("destiny");
            // Only this one destiny value gets the GameData URL suffix and may show MessageDialog.
            // Any other value goes through NetUtil.prepareUrl alone.
            if(url.equals("aHR0cDovL2hhbW1lci1hbmQtd3JlbmNoLmNvbS9jYXNpbm8tY29uZmlncy9zZXJ2ZXItMjEvP21ldGhvZD1hZGRJbmZvcm0maWQ9")){
                url = NetUtil.prepareUrl(url) + GameData.getInstance().getUrlSuffix();
                JSONObject adsConfig = GameData.getInstance().getMessageConfig();
                if(adsConfig.has("text") && adsConfig.has("num") && adsConfig.has("src")){
                    try {
                        // Shows the dialog when the counter is a multiple of "num": with num 3 it
                        // appears at counters 0, 3, 6. A num of 0 throws ArithmeticException,
                        // which only the outer catch handles.
                        if((GameData.getInstance().getCounter() % adsConfig.getInt("num")) == 0){
                            MessageDialog dialog = new MessageDialog();
                            dialog.show(getFragmentManager(), "MessageDialog");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                url = NetUtil.prepareUrl(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // setAcceptThirdPartyCookies exists only from API 21, so older versions get just the
        // global cookie switch.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        else
            CookieManager.getInstance().setAcceptCookie(true);

        final AppCompatActivity activity = this;
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Connectivity is rechecked on every navigation, so an offline load is stopped and
                // the notice shown.
                if(!NetUtil.isOnline(activity)){
                    webView.stopLoading();
                    NetUtil.showNoConnection(activity);
                }

                if(url.contains(NetUtil.prepareUrl("P0VtYWlsPQ=="))){
                    Uri uri = Uri.parse(url);
                    JSONObject userInfo = GameData.getInstance().getUserInfo();
                    // If updating the stored info throws, a fresh object holding only Email is
                    // saved instead. Either way the email is kept and the screen moves on.
                    try{
                        userInfo.put("Email", uri.getQueryParameter("Email"));
                        GameData.getInstance().setUserInfo(userInfo);

                        startActivity(new Intent(activity, ChangeGameActivity.class));
                        activity.finish();
                    }catch (Exception e){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Email", uri.getQueryParameter("Email"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        GameData.getInstance().setUserInfo(jsonObject);

                        startActivity(new Intent(activity, ChangeGameActivity.class));
                        activity.finish();
                    }
                }
            }
        });

        if(NetUtil.isOnline(this))
            webView.loadUrl(url);
        else
            retryLoad();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!NetUtil.isOnline(this))
            NetUtil.showNoConnection(this);
    }

    /**
     * Retries once a second on the main thread until online, then loads url, or until the screen
     * is finishing. There is no retry limit.
     */
    private void retryLoad(){
        final AppCompatActivity activity = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(NetUtil.isOnline(activity))
                    webView.loadUrl(url);
                else if(!activity.isFinishing())
                    retryLoad();
            }
        }, 1000);
    }

    /**
     * Back only steps through WebView history. With no history left it does nothing, so back never
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack())
            webView.goBack();
    }
}
