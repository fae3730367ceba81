/*
 * Stand-in for the carousel library fr.rolandl.carousel, which is not served here: a BaseAdapter
 * over a list; subclasses make the item views.
 */
package fr.rolandl.carousel;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CarouselAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;

    public CarouselAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
