package man.rez.slot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import man.rez.slot.util.GameData;

@RunWith(RobolectricTestRunner.class)
public class ChangeGameActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredDataOverSevenTabsAndOpensTheGame() throws Exception {
        ActivityController<ChangeGameActivity> controller = Robolectric.buildActivity(ChangeGameActivity.class).setup();
        Activity activity = controller.get();
        assertEquals("", text(activity, R.id.tvTotalEmail));
        assertEquals("Cash: 1000 coins", text(activity, R.id.tvTotalCash));
        assertEquals("1 level", text(activity, R.id.tvTotalLevel));

        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(7, tabs.getCount());
        assertEquals("seven", tabs.getPageTitle(6));
        tabs.getPage(0).getView().performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        GameData.getInstance().setMoney(1500);
        GameData.getInstance().setTotalWin(1200);
        GameData.getInstance().setUserInfo(new JSONObject().put("Email", "a@b.c"));
        controller.pause().resume();
        assertEquals("a@b.c", text(activity, R.id.tvTotalEmail));
        assertEquals("Cash: 1500 coins", text(activity, R.id.tvTotalCash));
        assertEquals("2 level", text(activity, R.id.tvTotalLevel));
    }
}
