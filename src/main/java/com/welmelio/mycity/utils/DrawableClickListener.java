package com.welmelio.mycity.utils;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * Callback used by CustomEditText to report which side's drawable was tapped.
 */
public interface DrawableClickListener {

    //This method will be invoked when a Drawable is clicked.
   void onClick(@NotNull DrawableClickListener.DrawablePosition target);

    //An enumeration to point the positions of the Drawables.
    @Keep
    public static enum DrawablePosition {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT;
        private  DrawablePosition() {
        }
    }

}
