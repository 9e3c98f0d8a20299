package com.welmelio.mycity.utils;

import k.f0.g_2;

public final class PhoneNumberTextWatcherKt {
    public static final String removeFormatting(String contactNum) {
        // Applied in turn for dash, opening and closing parenthesis, then space.
        return g_2.a(g_2.a(g_2.a(g_2.a(contactNum, "-", "", false, 4, (Object) null), "(", "", false, 4, (Object) null), ")", "", false, 4, (Object) null), " ", "", false, 4, (Object) null);
    }
}
