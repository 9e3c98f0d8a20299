/*
 * Formats a digit string as a phone number with an area code and an optional extension.
 */
package com.ralvitia.commonlibrary.image;

public final class PhoneFormatter {
    public static final PhoneFormatter INSTANCE = new PhoneFormatter();

    private PhoneFormatter() {
    }

    public final String stripNonDigits(String phoneNumber) {
        return new kotlin.text.Regex("\\D").replace(phoneNumber, "");
    }

    /**
     * Each insert position already counts the earlier inserts: 5551234567 becomes (555) 123-4567,
     * and an eleventh digit adds an extension, so 55512345678 gives (555) 123-4567 x 8.
     */
    public final String formatPhoneNumber(String phoneNumber) {
        StringBuilder s = new StringBuilder(phoneNumber);
        if (s.length() > 10) {
            s.insert(10, " x ");
        }
        if (s.length() > 0)
            s.insert(0, "(");
        if (s.length() > 4)
            s.insert(4, ") ");
        if (s.length() > 9) {
            s.insert(9, "-");
        }
        String it = s.toString();
        return it;
    }
}
