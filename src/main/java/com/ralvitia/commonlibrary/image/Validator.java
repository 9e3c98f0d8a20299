/*
 * Static checks for form input: email, person name, empty text, phone number and password, where
 * each pattern check must match the whole string.
 */
package com.ralvitia.commonlibrary.image;

import android.util.Patterns;

public final class Validator {
    public static final boolean isValidEmail(String emailId) {
        return Patterns.EMAIL_ADDRESS.matcher(emailId).matches();
    }

    public static final boolean isValidPersonName(String personName) {
        // Allows letters, spaces, apostrophes and hyphens, up to 40 characters; the empty string
        // passes.
        return new kotlin.text.Regex("^[a-zA-Z '-]{0,40}$").matches(personName);
    }

    public static final boolean isEmptyInput(String input) {
        if (input != null) {
            if (input.length() != 0) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isValidPhoneNumber(String number) {
        // Only inputs with exactly ten digits pass: fewer leave the groups short, and more add an
        // extension part; the result is also printed to standard output.
        String contactNumber = PhoneFormatter.INSTANCE.stripNonDigits(number);
        String formattedContact = PhoneFormatter.INSTANCE.formatPhoneNumber(contactNumber);
        boolean out = new kotlin.text.Regex("(\\(\\d{3}\\) \\d{3}-\\d{4})").matches(formattedContact);
        System.out.println(out);
        return out;
    }

    public static final boolean matchesEmailPattern(String email) {
        return new kotlin.text.Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.]+\\.[A-Za-z]{2,4}").matches(email);
    }

    public static final boolean isValidPassword(String password) {
        // Requires 8 to 16 characters with at least one digit, one lowercase letter and one
        // uppercase letter.
        return new kotlin.text.Regex("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16})").matches(password);
    }
}
