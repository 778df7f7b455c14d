package man.rez.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import man.rez.slot.util.GameData;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final int[] REELS = {R.id.slotwheel1, R.id.slotwheel2, R.id.slotwheel3, R.id.slotwheel4, R.id.slotwheel5};
    private GameActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.setupActivity(GameActivity.class);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private WheelView reel(int i) {
        return (WheelView) view(REELS[i]);
    }

    /** The symbol that reel i shows in row 0 (top), 1 (middle) or 2 (bottom). */
    private int shown(int i, int row) {
        return shadowOf(((ImageView) reel(i).getChildAt(row)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void spinChargesTheBetAndPaysByTheRowsShown() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        view(R.id.money).performClick();
        view(R.id.go).performClick();
        assertFalse(view(R.id.auto).isEnabled() || view(R.id.plus_bet).isEnabled());
        assertEquals("900", text(R.id.moneyText));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        int best = 0;
        for (int row = 0; row < 3; row++)
            for (int i = 1, run = 1; i < 5; i++) {
                run = shown(i, row) == shown(i - 1, row) ? run + 1 : 1;
                best = Math.max(best, run);
            }
        int payout = best == 5 ? 1000 : best == 4 ? 600 : best == 3 ? 400 : 0;
        assertEquals(900 + payout, GameData.getInstance().getMoney());
        assertEquals(String.valueOf(900 + payout), text(R.id.moneyText));
        assertTrue(view(R.id.go).isEnabled());

        view(R.id.go).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void spinNeedsTheBetInHand() {
        GameData.getInstance().setMoney(50);
        activity = Robolectric.setupActivity(GameActivity.class);
        view(R.id.money).performClick();
        view(R.id.go).performClick();
        assertTrue(view(R.id.go).isEnabled());
        assertEquals("50", text(R.id.moneyText));
        assertEquals(50, GameData.getInstance().getMoney());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void rowsPayForRunsOfThreeFourAndFiveOnly() throws Exception {
        for (int i = 1; i <= 5; i++) {
            Field field = GameActivity.class.getDeclaredField("reel" + i + "Symbols");
            field.setAccessible(true);
            List<Integer> symbols = (List<Integer>) field.get(activity);
            symbols.clear();
            symbols.addAll(Arrays.asList(R.drawable.item1, R.drawable.item2, R.drawable.item3,
                    R.drawable.item1, R.drawable.item2, R.drawable.item3));
        }
        // Reels at equal positions modulo 3 show equal rows; 0 and 5 wrap around the reel.
        int[][] spins = {{0, 3, 0, 3, 0}, {5, 2, 5, 2, 1}, {1, 4, 1, 0, 2}, {0, 0, 1, 0, 0}};
        int[] payouts = {100, 60, 40, 0};
        int money = 1000;
        for (int s = 0; s < spins.length; s++) {
            for (int i = 0; i < 5; i++) {
                reel(i).setCurrentItem(spins[s][i]);
                activity.onScrollingFinished();
            }
            money += payouts[s];
            assertEquals(money, GameData.getInstance().getMoney());
            assertEquals(String.valueOf(money - 1000), text(R.id.moneyWinText));
            // A win sound that can't be made must not cost the win.
            ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://man.rez.slot/" + R.raw.win), new IOException());
        }
        assertEquals(200, GameData.getInstance().getTotalWin());
        ShadowLooper.idleMainLooper();
        assertEquals("You won 40 coins!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void buttonsKeepTheirBounds() {
        for (int i = 0; i < 11; i++)
            view(R.id.plus_bet).performClick();
        assertEquals("100", text(R.id.rateText));
        for (int i = 0; i < 11; i++)
            view(R.id.minus_bet).performClick();
        assertEquals("10", text(R.id.total_bet));
        for (int i = 0; i < 8; i++)
            view(R.id.plus_lines).performClick();
        assertEquals("7", text(R.id.num_lines));
        for (int i = 0; i < 8; i++)
            view(R.id.minus_lines).performClick();
        assertEquals("1", text(R.id.num_lines));

        view(R.id.table).performClick();
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.toast));
        view(R.id.home).performClick();
        assertTrue(activity.isFinishing());
    }
}
