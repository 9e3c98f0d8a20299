/*
 * EditText that stores the compound drawables set on it and, on a touch press, checks whether the
 * press lands on one of them, reporting the side to a DrawableClickListener. Bottom and top are
 * tested first against their raw bounds; the touch then runs normal click handling. Left and right
 * are tested with shifted coordinates; a hit there turns the event into a cancel and reports it as
 * not handled. All other touches fall through to performClick and the default handling.
 */
package com.welmelio.mycity.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// EditText that reports taps on its compound drawables
public final class CustomEditText  extends AppCompatEditText {
    private Drawable drawableTop;

    private Drawable drawableBottom;

    private Drawable drawableRight;

    private Drawable drawableLeft;

    private int actionX;

    private int actionY;

    private DrawableClickListener clickListener;

    public final void setDrawableClickListener(@NotNull DrawableClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only non-null arguments replace the stored drawables, so passing null keeps the earlier
     * stored reference even though the superclass removes that drawable.
     */
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (left != null) {
            this.drawableLeft = left;
        }

        if (right != null) {
            this.drawableRight = right;
        }

        if (top != null) {
            this.drawableTop = top;
        }

        if (bottom != null) {
            this.drawableBottom = bottom;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so hit testing happens only at the start of a touch.
        if (event.getAction() == 0) {
            this.actionX = (int) event.getX();
            this.actionY = (int) event.getY();
            Drawable bounds;
            if (this.drawableBottom != null && this.drawableBottom != null) {
                bounds = this.drawableBottom;

                // Drawable bounds are compared directly with the touch point in view coordinates.
                Rect drawableRect = bounds.getBounds();
                if (drawableRect != null) {
                    if (drawableRect.contains(this.actionX, this.actionY)) {
                        DrawableClickListener listener = this.clickListener;
                        if (listener != null) {
                            listener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                        }

                        // After a bottom or top hit, the listener is told first, and then normal
                        // click and text handling still run.
                        this.performClick();
                        return super.onTouchEvent(event);
                    }
                }
            }

            if (this.drawableTop != null && this.drawableTop != null) {
                bounds = this.drawableTop;

                Rect drawableRect = bounds.getBounds();
                if (drawableRect != null) {
                    if (drawableRect.contains(this.actionX, this.actionY)) {
                        DrawableClickListener listener = this.clickListener;
                        if (listener != null) {
                            listener.onClick(DrawableClickListener.DrawablePosition.TOP);
                        }

                        this.performClick();
                        return super.onTouchEvent(event);
                    }
                }
            }

            Rect rect;
            DrawableClickListener listener;
            if (this.drawableLeft != null) {
                if (this.drawableLeft != null) {
                    rect = this.drawableLeft.getBounds();
                } else {
                    rect = null;
                }

                // widen the tap area around the left drawable
                int extraTapArea = (int) (13.0F * this.getResources().getDisplayMetrics().density + 0.5D);
                int minY = this.actionX;
                int maxY = this.actionY;
                // When the raw point misses, both coordinates move back by the extra area. A
                // result at or below 0 falls back to the raw value, and if minY is smaller, both
                // become minY. For example, with actionX 20, actionY 50 and extra 26: minY falls
                // back to 20, maxY becomes 24, and then both become 20.
                if (rect != null && !rect.contains(this.actionX, this.actionY)) {
                    minY = this.actionX - extraTapArea;
                    maxY = this.actionY - extraTapArea;
                    if (minY <= 0) {
                        minY = this.actionX;
                    }

                    if (maxY <= 0) {
                        maxY = this.actionY;
                    }

                    if (minY < maxY) {
                        maxY = minY;
                    }
                }

                if (rect != null && rect.contains(minY, maxY)) {
                    listener = this.clickListener;
                    if (listener != null) {
                        if (listener != null) {
                            listener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                        }

                        // 3 is ACTION_CANCEL. Returning false skips performClick and the
                        // superclass handling for this press.
                        event.setAction(3);
                        return false;
                    }
                }
            }

            int minY;
            int maxY;
            if (this.drawableRight != null) {
                if (this.drawableRight != null) {
                    rect = this.drawableRight.getBounds();
                } else {
                    rect = null;
                }

                // The right side uses a fixed 13 pixels, not scaled by density. For example, width
                // 500 and actionX 470 give minY 483 and minX 17; actionY 30 gives maxY 17, so the
                // test point is (17, 17).
                byte extraTapArea = 13;
                minY = this.actionX + extraTapArea;
                maxY = this.actionY - extraTapArea;
                int minX = this.getWidth() - minY;
                // A mirrored x at or below 0 is raised by the same 13 pixels.
                if (minX <= 0) {
                    minX += extraTapArea;
                }

                if (maxY <= 0) {
                    maxY = this.actionY;
                }

                if (rect != null && rect.contains(minX, maxY)) {
                    listener = this.clickListener;
                    if (listener != null) {
                        if (listener != null) {
                            listener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                        }

                        event.setAction(3);
                        return false;
                    }
                }
            }
        }

        this.performClick();
        return super.onTouchEvent(event);
    }

    /**
     * Always reports the click as handled, whatever the superclass returns.
     */
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Drops the stored drawable references when the object is finalized.
     */
    public final void finalize() {
        this.drawableRight = null;
        this.drawableBottom = null;
        this.drawableLeft = null;
        this.drawableTop = null;
    }

    /**
     * Both constructors need an AttributeSet, so this view is meant to be built from layout XML.
     */
    public CustomEditText(@NotNull Context context, @NotNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomEditText(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }


}
