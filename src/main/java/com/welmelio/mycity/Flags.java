/*
 * Holds a constant switch parsed from the string "true", so IS_ENABLED is true.
 */
package com.welmelio.mycity;

public final class Flags {
    public static final boolean IS_ENABLED = Boolean.parseBoolean("true");
}
