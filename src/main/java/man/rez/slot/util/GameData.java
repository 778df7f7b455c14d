package man.rez.slot.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Scanner;
import java.util.UUID;

import man.rez.slot.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved game data, kept in SharedPreferences. Each setter saves at once; load() reads it all
 * back and counts the start. The last object built is the one getInstance() returns.
 */
public class GameData {

    private static GameData instance;

    private final Context context;
    private final SharedPreferences prefs;
    private int counter;
    private String urlSuffix;
    private JSONObject messageConfig = new JSONObject();

    public GameData(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("game_data", Context.MODE_PRIVATE);
        instance = this;
    }

    public static GameData getInstance() {
        return instance;
    }

    public void load() throws JSONException {
        counter = prefs.getInt("counter", 0);
        urlSuffix = prefs.getString("urlSuffix", null);
        if (urlSuffix == null)
            urlSuffix = UUID.randomUUID().toString();
        prefs.edit().putInt("counter", counter + 1).putString("urlSuffix", urlSuffix).apply();

        Scanner in = new Scanner(context.getResources().openRawResource(R.raw.message), "UTF-8");
        messageConfig = new JSONObject(in.useDelimiter("\\A").next());
        in.close();
    }

    public int getMoney() {
        return prefs.getInt("money", 1000);
    }

    public void setMoney(int money) {
        prefs.edit().putInt("money", money).apply();
    }

    public int getTotalWin() {
        return prefs.getInt("totalWin", 0);
    }

    public void setTotalWin(int totalWin) {
        prefs.edit().putInt("totalWin", totalWin).apply();
    }

    /** Level 1, plus one for each full 1000 coins won. */
    public int getLevel() {
        return 1 + getTotalWin() / 1000;
    }

    public JSONObject getUserInfo() {
        try {
            return new JSONObject(prefs.getString("userInfo", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void setUserInfo(JSONObject userInfo) {
        prefs.edit().putString("userInfo", userInfo.toString()).apply();
    }

    /** The number of earlier starts. */
    public int getCounter() {
        return counter;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public JSONObject getMessageConfig() {
        return messageConfig;
    }
}
