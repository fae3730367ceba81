/*
 * Stand-in for the carousel library fr.rolandl.carousel, which is not served here: the view
 * group that holds an adapter's views, the selected position and the item listeners.
 */
package fr.rolandl.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class CarouselBaseAdapter<T extends Adapter> extends ViewGroup {
    public interface OnItemSelectedListener {
        void onItemSelected(CarouselBaseAdapter<?> parent, View item, int position, long id);

        void onNothingSelected(CarouselBaseAdapter<?> parent);
    }

    public interface OnItemClickListener {
        void onItemClick(CarouselBaseAdapter<?> parent, View item, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(CarouselBaseAdapter<?> parent, View item, int position, long id);
    }

    protected T adapter;
    protected int selectedPosition = 0;
    protected OnItemSelectedListener onItemSelectedListener;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public CarouselBaseAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    protected void fireSelected() {
        if (onItemSelectedListener == null)
            return;
        if (adapter == null || adapter.getCount() == 0)
            onItemSelectedListener.onNothingSelected(this);
        else
            onItemSelectedListener.onItemSelected(this, getChildAt(selectedPosition), selectedPosition, adapter.getItemId(selectedPosition));
    }
}
