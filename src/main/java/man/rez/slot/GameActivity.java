package man.rez.slot;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import kankan.wheel.widget.OnScrollingFinishedListener;
import kankan.wheel.widget.WheelView;

import man.rez.slot.util.GameData;
import man.rez.slot.dialog.WinDialog;

/**
 * Five-reel slot screen. Each spin charges the bet and spins all reels, and onScrollingFinished
 * scores the top, middle and bottom rows once every reel has reported.
 */
public class GameActivity extends AppCompatActivity implements OnScrollingFinishedListener {

    private int bet = 10;
    private WheelView reel1;
    private WheelView reel2;
    private WheelView reel3;
    private WheelView reel4;
    private WheelView reel5;
    private int stoppedReels = 0;
    private ImageView goButton;
    private ImageView autoButton;
    /**
     * Read from GameData when the activity object is built, and written back at the end of every
     * spin.
     */
    private int money = GameData.getInstance().getMoney();
    private int winnings = 0;
    private ImageView maxBetButton;
    private ImageView tableButton;
    ImageView plusLinesButton;
    ImageView minusLinesButton;
    ImageView plusBetButton;
    ImageView minusBetButton;
    TextView numLinesText;
    private ArrayList<Integer> reel1Symbols = new ArrayList<>();
    private ArrayList<Integer> reel2Symbols = new ArrayList<>();
    private ArrayList<Integer> reel3Symbols = new ArrayList<>();
    private ArrayList<Integer> reel4Symbols = new ArrayList<>();
    private ArrayList<Integer> reel5Symbols = new ArrayList<>();
    private TextView moneyText;
    private TextView winText;
    private MediaPlayer mediaPlayer;
    private int bestRun = 0;
    private int topRun = 0;
    private int middleRun = 0;
    private int bottomRun = 0;

    /**
     * Kept within 1..7 by the line buttons. The scoring in onScrollingFinished never reads it.
     */
    int lines = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slots);

        //First reel
        reel1Symbols.add(R.drawable.item1);
        reel1Symbols.add(R.drawable.item2);
        reel1Symbols.add(R.drawable.item3);
        reel1Symbols.add(R.drawable.item1);
        reel1Symbols.add(R.drawable.item2);
        reel1Symbols.add(R.drawable.item3);
        // Each reel holds six entries, two of each of three symbols, and is shuffled separately.
        // wrapIndex relies on this size of six.
        Collections.shuffle(reel1Symbols);
        reel1 = findViewById(R.id.slotwheel1);
        reel1.setViewAdapter(new ReelAdapter(this, reel1Symbols));
        reel1.setCurrentItem((int) (Math.random() * 10));
        reel1.setVisibleItems(4);
        // Registers this activity to be told when the reel stops.
        reel1.addScrollingListener(this);
        reel1.setCyclic(true);
        reel1.setEnabled(false);
        reel1.setVertical(true);

        //Second reel
        reel2Symbols.add(R.drawable.item1);
        reel2Symbols.add(R.drawable.item2);
        reel2Symbols.add(R.drawable.item3);
        reel2Symbols.add(R.drawable.item1);
        reel2Symbols.add(R.drawable.item2);
        reel2Symbols.add(R.drawable.item3);
        Collections.shuffle(reel2Symbols);
        reel2 = findViewById(R.id.slotwheel2);
        reel2.setViewAdapter(new ReelAdapter(this, reel2Symbols));
        reel2.setCurrentItem((int) (Math.random() * 10));
        reel2.setVisibleItems(3);
        reel2.addScrollingListener(this);
        reel2.setCyclic(true);
        reel2.setEnabled(false);
        reel2.setVertical(true);

        //Third reel
        reel3Symbols.add(R.drawable.item1);
        reel3Symbols.add(R.drawable.item2);
        reel3Symbols.add(R.drawable.item3);
        reel3Symbols.add(R.drawable.item1);
        reel3Symbols.add(R.drawable.item2);
        reel3Symbols.add(R.drawable.item3);
        Collections.shuffle(reel3Symbols);
        reel3 = findViewById(R.id.slotwheel3);
        reel3.setViewAdapter(new ReelAdapter(this, reel3Symbols));
        reel3.setCurrentItem((int) (Math.random() * 10));
        reel3.setVisibleItems(3);
        reel3.addScrollingListener(this);
        reel3.setCyclic(true);
        reel3.setEnabled(false);
        reel3.setVertical(true);

        //Fourth reel
        reel4Symbols.add(R.drawable.item1);
        reel4Symbols.add(R.drawable.item2);
        reel4Symbols.add(R.drawable.item3);
        reel4Symbols.add(R.drawable.item1);
        reel4Symbols.add(R.drawable.item2);
        reel4Symbols.add(R.drawable.item3);
        Collections.shuffle(reel4Symbols);
        reel4 = findViewById(R.id.slotwheel4);
        reel4.setViewAdapter(new ReelAdapter(this, reel4Symbols));
        reel4.setCurrentItem((int) (Math.random() * 10));
        reel4.setVisibleItems(3);
        reel4.addScrollingListener(this);
        reel4.setCyclic(true);
        reel4.setEnabled(false);
        reel4.setVertical(true);

        //Fifth reel
        reel5Symbols.add(R.drawable.item1);
        reel5Symbols.add(R.drawable.item2);
        reel5Symbols.add(R.drawable.item3);
        reel5Symbols.add(R.drawable.item1);
        reel5Symbols.add(R.drawable.item2);
        reel5Symbols.add(R.drawable.item3);
        Collections.shuffle(reel5Symbols);
        reel5 = findViewById(R.id.slotwheel5);
        reel5.setViewAdapter(new ReelAdapter(this, reel5Symbols));
        reel5.setCurrentItem((int) (Math.random() * 10));
        reel5.setVisibleItems(3);
        reel5.addScrollingListener(this);
        reel5.setCyclic(true);
        reel5.setEnabled(false);
        reel5.setVertical(true);

        //Show the table layout as a toast when it is pressed
        final AppCompatActivity activity = this;
        tableButton = findViewById(R.id.table);
        tableButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                final LayoutInflater inflater = getLayoutInflater();
                // Inflated fresh on each press, so every toast gets its own view.
                final View toastView = inflater.inflate(R.layout.toast_img_text, findViewById(R.id.toast));
                Toast toast = new Toast(activity);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastView);
                toast.show();
            }
        });

        ImageView homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        //Spin handler shared by the go and auto buttons
        OnClickListener goHandler = new OnClickListener() {
            public void onClick(View arg0) {
                // A bet larger than the money in hand is not played.
                if (money < bet)
                    return;
                // Every control stays disabled until onScrollingFinished counts five stopped reels.
                // This stops a second spin, or a bet or line change, from landing mid-spin.
                goButton.setEnabled(false);
                autoButton.setEnabled(false);
                maxBetButton.setEnabled(false);
                plusBetButton.setEnabled(false);
                plusLinesButton.setEnabled(false);
                minusBetButton.setEnabled(false);
                minusLinesButton.setEnabled(false);
                // A new MediaPlayer is made on each spin and each win, and the one before it is
                // released. Only the latest is kept, and that is the one onDestroy releases.
                // create returns null when the sound can't be played.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(activity, R.raw.spin);
                if (mediaPlayer != null)
                    mediaPlayer.start();
                Random ran = new Random();
                // The bet is charged up front. winnings drops by it too, so winnings holds the net
                // result for this screen.
                money = money - bet;
                winnings = winnings - bet;

                moneyText.setText(String.valueOf(money));
                // The first argument ranges from -330 to -302 and the second from 2000 to 4999.
                // For example, nextInt(30) = 10 and random 0.5 give (int)(5 + 20) - 350 = -325.
                reel1.scroll((int) (Math.random() * ran.nextInt(30) + 20) - 350, ran.nextInt(3000) + 2000);
                reel2.scroll((int) (Math.random() * ran.nextInt(30) + 20) - 350, ran.nextInt(3000) + 2000);
                reel3.scroll((int) (Math.random() * ran.nextInt(30) + 20) - 350, ran.nextInt(3000) + 2000);
                reel4.scroll((int) (Math.random() * ran.nextInt(30) + 20) - 350, ran.nextInt(3000) + 2000);
                reel5.scroll((int) (Math.random() * ran.nextInt(30) + 20) - 350, ran.nextInt(3000) + 2000);
            }
        };

        goButton = findViewById(R.id.go);
        goButton.setOnClickListener(goHandler);

        autoButton = findViewById(R.id.auto);
        autoButton.setOnClickListener(goHandler);

        final TextView rateText = findViewById(R.id.rateText);
        final TextView totalBetText = findViewById(R.id.total_bet);

        plusBetButton = findViewById(R.id.plus_bet);
        plusBetButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Steps by 10, capped at 100. Since the bet starts at 10, it stays a multiple of
                // 10.
                if (bet < 100)
                    bet = bet + 10;
                else
                    bet = 100;
                rateText.setText(String.valueOf(bet));
                totalBetText.setText(String.valueOf(bet));
            }
        });

        minusBetButton = findViewById(R.id.minus_bet);
        minusBetButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Steps down by 10, with a floor of 10.
                if (bet > 10)
                    bet = bet - 10;
                else
                    bet = 10;
                rateText.setText(String.valueOf(bet));
                totalBetText.setText(String.valueOf(bet));
            }
        });
        maxBetButton = findViewById(R.id.money);
        maxBetButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Jumps straight to the maximum bet.
                bet = 100;
                rateText.setText(String.valueOf(bet));
                totalBetText.setText(String.valueOf(bet));
            }
        });
        moneyText = findViewById(R.id.moneyText);
        moneyText.setText(String.valueOf(money));
        winText = findViewById(R.id.moneyWinText);
        winText.setText(String.valueOf(winnings));

        plusLinesButton = findViewById(R.id.plus_lines);
        plusLinesButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                lines++;
                // Capped at 7.
                if (lines > 7) {
                    lines = 7;
                }
                numLinesText.setText(String.valueOf(lines));
            }
        });
        minusLinesButton = findViewById(R.id.minus_lines);
        minusLinesButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                lines--;
                // Floor of 1.
                if (lines <= 0) {
                    lines = 1;
                }
                numLinesText.setText(String.valueOf(lines));
            }
        });
        // Assigned after the line listeners, which is fine because they only read it on a click.
        numLinesText = findViewById(R.id.num_lines);

    }

    //Called as each reel stops; the rows are evaluated once all five have stopped
    @Override
    public void onScrollingFinished() {
        stoppedReels++;
        // Scoring runs only on the fifth callback. The counter is reset first so the next spin
        // counts from zero.
        if (stoppedReels == 5) {
            stoppedReels = 0;
            //Top row
            if(reel1Symbols.get(wrapIndex(reel1.getCurrentItem(), -1)).equals(reel2Symbols.get(wrapIndex(reel2.getCurrentItem(), -1)))) {
                // Each matching neighbour pair extends the row's run, and a mismatch resets it.
                // With symbols A A A B B the run goes 2, 3, then resets, then 2, so bestRun ends
                // at 3.
                trackTopRun();
            } else {
                topRun = 0;
            }
            if(reel2Symbols.get(wrapIndex(reel2.getCurrentItem(), -1)).equals(reel3Symbols.get(wrapIndex(reel3.getCurrentItem(), -1)))) {
                trackTopRun();
            } else {
                topRun = 0;
            }
            if(reel3Symbols.get(wrapIndex(reel3.getCurrentItem(), -1)).equals(reel4Symbols.get(wrapIndex(reel4.getCurrentItem(), -1)))) {
                trackTopRun();
            } else {
                topRun = 0;
            }
            if(reel4Symbols.get(wrapIndex(reel4.getCurrentItem(), -1)).equals(reel5Symbols.get(wrapIndex(reel5.getCurrentItem(), -1)))) {
                trackTopRun();
            } else {
                topRun = 0;
            }

            //Middle row
            if(reel1Symbols.get(reel1.getCurrentItem()).equals(reel2Symbols.get(reel2.getCurrentItem()))) {
                trackMiddleRun();
            } else {
                middleRun = 0;
            }
            if(reel2Symbols.get(reel2.getCurrentItem()).equals(reel3Symbols.get(reel3.getCurrentItem()))) {
                trackMiddleRun();
            } else {
                middleRun = 0;
            }
            if(reel3Symbols.get(reel3.getCurrentItem()).equals(reel4Symbols.get(reel4.getCurrentItem()))) {
                trackMiddleRun();
            } else {
                middleRun = 0;
            }
            if(reel4Symbols.get(reel4.getCurrentItem()).equals(reel5Symbols.get(reel5.getCurrentItem()))) {
                trackMiddleRun();
            } else {
                middleRun = 0;
            }

            //Bottom row
            if(reel1Symbols.get(wrapIndex(reel1.getCurrentItem(), 1)).equals(reel2Symbols.get(wrapIndex(reel2.getCurrentItem(), 1)))) {
                trackBottomRun();
            } else {
                bottomRun = 0;
            }
            if(reel2Symbols.get(wrapIndex(reel2.getCurrentItem(), 1)).equals(reel3Symbols.get(wrapIndex(reel3.getCurrentItem(), 1)))) {
                trackBottomRun();
            } else {
                bottomRun = 0;
            }
            if(reel3Symbols.get(wrapIndex(reel3.getCurrentItem(), 1)).equals(reel4Symbols.get(wrapIndex(reel4.getCurrentItem(), 1)))) {
                trackBottomRun();
            } else {
                bottomRun = 0;
            }
            if(reel4Symbols.get(wrapIndex(reel4.getCurrentItem(), 1)).equals(reel5Symbols.get(wrapIndex(reel5.getCurrentItem(), 1)))) {
                trackBottomRun();
            } else {
                bottomRun = 0;
            }

            // A payout needs at least three matching in a row on one row. Runs of 3, 4 and 5 pay
            // 4x, 6x and 10x the bet; a run of 4 at bet 20 pays 120.
            if(bestRun > 2) {
				try {
					if (mediaPlayer != null)
						mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(this, R.raw.win);
					if (mediaPlayer != null)
						mediaPlayer.start();

					switch (bestRun) {
						case 3:
							bestRun = 4;
							break;
						case 4:
							bestRun = 6;
							break;
						case 5:
							bestRun = 10;
							break;
					}

					// The lifetime win total grows by the same amount credited below.
					GameData.getInstance().setTotalWin(GameData.getInstance().getTotalWin() + bestRun * bet);

					money = money + (bet * bestRun);
					winnings = winnings + (bet * bestRun);
					moneyText.setText(String.valueOf(money));
					winText.setText(String.valueOf(winnings));
					// Money is saved after every spin, whether it won or not.
					GameData.getInstance().setMoney(money);

					WinDialog dialog = WinDialog.create();
					dialog.setAmount(bet * bestRun);
					dialog.show(getFragmentManager(), "dialog");
				} catch (Exception e){
					e.printStackTrace();
				}
            }else{
				winText.setText(String.valueOf(winnings));
				GameData.getInstance().setMoney(money);
			}
            // bestRun must return to 0, or an earlier maximum would pay out again on the next
            // spin.
            bestRun = 0;
            topRun = 0;
            middleRun = 0;
            bottomRun = 0;

			goButton.setEnabled(true);
			maxBetButton.setEnabled(true);
			autoButton.setEnabled(true);
			plusBetButton.setEnabled(true);
			plusLinesButton.setEnabled(true);
			minusBetButton.setEnabled(true);
			minusLinesButton.setEnabled(true);
        }
    }

    /**
     * A run starts at 2 because its first match already spans two reels, and each further match
     * adds one. bestRun keeps the highest run across all three rows, at most 5.
     */
    private void trackTopRun() {
        if (topRun == 0) {
            topRun = 2;
        } else {
            topRun += 1;
        }
        if(topRun > bestRun) {
            bestRun = topRun;
        }
    }

    private void trackMiddleRun() {
        if (middleRun == 0) {
            middleRun = 2;
        } else {
            middleRun += 1;
        }
        if(middleRun > bestRun) {
            bestRun = middleRun;
        }
    }

    private void trackBottomRun() {
        if (bottomRun == 0) {
            bottomRun = 2;
        } else {
            bottomRun += 1;
        }
        if(bottomRun > bestRun) {
            bestRun = bottomRun;
        }
    }

    /**
     * Wraps an index around a six-entry reel. For example, (5, 1) gives 0 and (0, -1) gives 5. It
     * is meant for index 0..5 with increment -1 or 1.
     */
    private static int wrapIndex(int index, int increment) {
        int value;
        if (index + increment > 5) {
            value = index + increment - 6;
        } else if (index + increment < 0) {
            value = index + increment + 6;
        } else {
            value = index + increment;
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mediaPlayer is still null if no spin happened, and the catch absorbs that.
        try{
            mediaPlayer.release();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
