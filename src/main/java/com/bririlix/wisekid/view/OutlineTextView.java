/*
 * Draws the text twice in each frame: first as a stroke in strokeColor and strokeWidth, then
 * filled in the view's own colour on top of it. drawingOutline is set around the colour swaps so
 * that the setTextColor calls inside onDraw do not ask for yet another frame.
 */
package com.bririlix.wisekid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * a TextView that draws its text with an outline of its own width and colour
 */
public class OutlineTextView extends TextView {
    private int strokeWidth = 0;
    private int strokeColor = 0;
    private boolean drawingOutline = false;

    public OutlineTextView(Context context) {
        super(context);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved first, because the setTextColor call for the outline replaces the current text
        // colour.
        int textColor = getCurrentTextColor();
        drawingOutline = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        // The second pass uses the same shared paint, so its style must go back to FILL, or the
        // body would be drawn as a second outline.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        drawingOutline = false;
        super.onDraw(canvas);
    }

    // the colour changes while drawing must not ask for another drawing
    @Override
    public void invalidate() {
        if (!drawingOutline)
            super.invalidate();
    }
}
