// Stand-in for the reel library's WheelView, written from its callers: a row or column of the
// adapter's items around the current one, turned by scroll(items, ms), which tells each listener when
// it stops.
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class WheelView extends LinearLayout {

    private final ArrayList<OnScrollingFinishedListener> listeners = new ArrayList<>();
    private WheelAdapter adapter;
    private int current;
    private int visibleItems = 3;
    private boolean cyclic;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        show();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVertical(boolean vertical) {
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        show();
    }

    public void addScrollingListener(OnScrollingFinishedListener listener) {
        listeners.add(listener);
    }

    /** The current item, 0..count-1. */
    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        current = fit(index, cyclic);
        show();
    }

    private int fit(int index, boolean wrap) {
        int count = adapter.getItemsCount();
        return wrap ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    /** Turns by that many items over that many milliseconds, then tells the listeners. */
    public void scroll(int items, int ms) {
        final int start = current;
        ValueAnimator turn = ValueAnimator.ofInt(0, items).setDuration(ms);
        turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int index = fit(start + (Integer) animation.getAnimatedValue(), cyclic);
                if (index != current) {
                    current = index;
                    show();
                }
            }
        });
        turn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (OnScrollingFinishedListener listener : listeners)
                    listener.onScrollingFinished();
            }
        });
        turn.start();
    }

    /** Lays out the visible items with the current one in the middle (the upper middle if even). */
    private void show() {
        removeAllViews();
        if (adapter == null)
            return;
        boolean vertical = getOrientation() == VERTICAL;
        for (int i = 0; i < visibleItems; i++) {
            int index = fit(current - (visibleItems - 1) / 2 + i, true);
            addView(adapter.getItem(index, this), new LayoutParams(
                    vertical ? LayoutParams.MATCH_PARENT : 0, vertical ? 0 : LayoutParams.MATCH_PARENT, 1));
        }
    }
}
