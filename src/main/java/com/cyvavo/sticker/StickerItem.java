/*
 * The view moves itself by the finger's travel between touch events, and the frame is a stroked
 * GradientDrawable set as its background to draw a border.
 */
package com.cyvavo.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view placed over the photo that a finger drags. It holds the view getMainView returns, inside
 * a frame that shows until setControlsVisibility(false) hides it.
 */
public abstract class StickerItem extends FrameLayout {
    private static final int FRAME_WIDTH = 4;
    private GradientDrawable frame;
    private float lastX, lastY;

    public StickerItem(Context context) {
        super(context);
        frame = new GradientDrawable();
        frame.setStroke(FRAME_WIDTH, Color.DKGRAY);
        // Padding equal to the stroke width keeps the child inside the border, not over it.
        setPadding(FRAME_WIDTH, FRAME_WIDTH, FRAME_WIDTH, FRAME_WIDTH);
        // getMainView runs during this constructor, before a subclass's own field initialisers, so
        // it must not depend on them.
        addView(getMainView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setControlsVisibility(true);
    }

    public abstract View getMainView();

    public void setControlsVisibility(boolean visible) {
        setBackground(visible ? frame : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates stay put while the view moves under the finger.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Each move shifts the view by the raw distance since the last event: from raw x 100
            // to 112 moves it 12 pixels right.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // ACTION_DOWN also reaches here, which sets the starting point for the first move.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the whole gesture, so the following MOVE and UP events keep
        // arriving.
        return true;
    }
}
