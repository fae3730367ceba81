/*
 * Stand-in for the carousel library fr.rolandl.carousel, which is not served here: lays the
 * adapter's views on a ring seen from the front, the selected one in front and largest, reports
 * the first selection once laid out, clicks and long clicks, and turns to a child on request,
 * reporting the selection when it changes.
 */
package fr.rolandl.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * This stub turns the ring only when scrollToChild is called, and it jumps there with no
 * animation, since it handles no touch. The library's carousel also turns on a swipe or fling.
 */
public class Carousel extends CarouselBaseAdapter<CarouselAdapter<?>> {
    private int gravity = Gravity.CENTER_VERTICAL;
    private int yOffset = 0;
    private float changeTheta = 30f;
    private boolean firstSelectionReported = false;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
        requestLayout();
    }

    /** the angle in degrees between two neighbours on the ring */
    public void setChangeTheta(float changeTheta) {
        this.changeTheta = changeTheta;
        requestLayout();
    }

    public void setAdapter(CarouselAdapter<?> adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        if (selectedPosition >= adapter.getCount())
            selectedPosition = 0;
        fillChildren();
    }

    public void scrollToChild(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == selectedPosition)
            return;
        selectedPosition = position;
        requestLayout();
        invalidate();
        fireSelected();
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(Carousel.this, v, position, adapter.getItemId(position));
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(Carousel.this, v, position, adapter.getItemId(position));
                }
            });
            addViewInLayout(child, i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private static int itemSize(int width, int height) {
        return Math.min(width / 3, height / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = itemSize(getMeasuredWidth(), getMeasuredHeight());
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(spec, spec);
    }

    /** the angle of a child from the front, in degrees, within -180..180 */
    private float angleOf(int index) {
        int count = getChildCount();
        int offset = index - selectedPosition;
        if (offset > count / 2)
            offset -= count;
        else if (offset < -count / 2)
            offset += count;
        return offset * changeTheta;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = itemSize(getWidth(), getHeight());
        int radius = (getWidth() - size) / 2;
        int top = gravity == Gravity.TOP ? yOffset : (getHeight() - size) / 2 + yOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(angleOf(i));
            float depth = (float) ((1 + Math.cos(angle)) / 2);
            int left = (int) (getWidth() / 2 + radius * Math.sin(angle)) - size / 2;
            int childTop = top + (int) ((1 - depth) * size / 4);
            child.layout(left, childTop, left + size, childTop + size);
            child.setScaleX(0.5f + depth / 2);
            child.setScaleY(0.5f + depth / 2);
            child.setAlpha(0.3f + 0.7f * depth);
            // the nearer a child, the later it is drawn and the sooner it takes a touch
            child.setTranslationZ(depth);
        }
        if (!firstSelectionReported && getChildCount() > 0) {
            firstSelectionReported = true;
            fireSelected();
        }
    }
}
