package man.rez.slot;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import man.rez.slot.util.GameData;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startLoadsWhatTheLastStartSaved() throws Exception {
        GameData first = GameData.getInstance();
        assertEquals(0, first.getCounter());
        assertEquals(1000, first.getMoney());
        assertEquals(3, first.getMessageConfig().getInt("num"));
        first.setMoney(500);
        first.setTotalWin(2500);
        first.setUserInfo(new JSONObject().put("Email", "a@b.c"));

        RuntimeEnvironment.getApplication().onCreate();
        GameData next = GameData.getInstance();
        assertEquals(1, next.getCounter());
        assertEquals(500, next.getMoney());
        assertEquals(3, next.getLevel());
        assertEquals("a@b.c", next.getUserInfo().getString("Email"));
        assertEquals(first.getUrlSuffix(), next.getUrlSuffix());
    }
}
