package man.rez.slot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import kankan.wheel.widget.WheelAdapter;

/** Shows each symbol of a reel as its image. */
public class ReelAdapter implements WheelAdapter {

    private final Context context;
    private final ArrayList<Integer> symbols;

    public ReelAdapter(Context context, ArrayList<Integer> symbols) {
        this.context = context;
        this.symbols = symbols;
    }

    @Override
    public int getItemsCount() {
        return symbols.size();
    }

    @Override
    public View getItem(int index, ViewGroup parent) {
        ImageView image = new ImageView(context);
        image.setImageResource(symbols.get(index));
        return image;
    }
}
