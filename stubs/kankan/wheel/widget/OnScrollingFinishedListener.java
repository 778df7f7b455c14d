// Stand-in for the reel library's listener: onScrollingFinished() is called when a WheelView stops
// turning.
package kankan.wheel.widget;

public interface OnScrollingFinishedListener {

    void onScrollingFinished();
}
