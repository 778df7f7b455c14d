// Stand-in for the reel library's adapter type: the views of a WheelView's items.
package kankan.wheel.widget;

import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {

    int getItemsCount();

    View getItem(int index, ViewGroup parent);
}
