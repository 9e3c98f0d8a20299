/*
 * Strips hyphens, parentheses and spaces, so "(555) 123-4567" becomes "5551234567"; other
 * characters, such as "+", are kept.
 */
package com.welmelio.mycity.utils;

import kotlin.text.StringsKt;

public final class PhoneNumberTextWatcherKt {
    public static final String removeFormatting(String contactNum) {
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(contactNum, "-", "", false), "(", "", false), ")", "", false), " ", "", false);
    }
}
