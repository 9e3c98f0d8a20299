package com.mikepenz.iconics.k;

/**
 * Base interface for icons.
 * <p>
 * An icon provides:
 * - a machine readable name
 * - the associated typeface
 * - the character representing the icon itself
 */

public interface a {
    /** Identifies the icon in a machine readable name. */
    String getName();

    /** The character associated with the icon itself.*/
    char getCharacter();

    /** The typeface which can be loaded and used during rendering. */
    b getTypeface();

    /** Default implementations for the interface. */
    final class a_2 {

        /** Assembles the name of the icon inside braces. */
        public static String a(a icn) {
            // For an icon named "star" this returns "{star}". A null name gives "{null}" through
            // string concatenation.
            return "{" + icn.getName() + "}";
        }
    }
}
