package man.rez.slot;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import man.rez.slot.util.GameData;
import man.rez.slot.fragment.FirstTabFragment;
import man.rez.slot.fragment.TabFragment;

import org.json.JSONObject;

/**
 * Shows the stored email, money and level above a seven-tab pager. Only the first tab uses
 * FirstTabFragment; the other six share TabFragment.
 */
public class ChangeGameActivity extends AppCompatActivity {

    private TextView cashText;
    private TextView emailText;
    private TextView levelText;
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_game);

        emailText = findViewById(R.id.tvTotalEmail);
        cashText = findViewById(R.id.tvTotalCash);
        levelText = findViewById(R.id.tvTotalLevel);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("first", FirstTabFragment.class)
                .add("second", TabFragment.class)
                .add("third", TabFragment.class)
                .add("four", TabFragment.class)
                .add("five", TabFragment.class)
                .add("six", TabFragment.class)
                .add("seven", TabFragment.class)
                .create());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        viewPagerTab = findViewById(R.id.smartTabLayout);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * The texts are rebuilt on every resume rather than once in onCreate, so money or level
     * changed on another screen show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String totalCash = getResources().getString(R.string.total_cash)
                + GameData.getInstance().getMoney() +
                getResources().getString(R.string.total_coins);
        String level = "" + GameData.getInstance().getLevel() + getResources().getString(R.string.total_level);
        JSONObject userInfo = GameData.getInstance().getUserInfo();
        // A missing Email key throws here and is only logged. Cash and level are still set below,
        // so one bad field does not blank the others.
        try {
            String email = userInfo.getString("Email");
            emailText.setText(email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cashText.setText(totalCash);
        levelText.setText(level);
    }
}
