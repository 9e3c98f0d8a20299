/*
 * Checks the field validators with one accepted and one rejected value per rule, and checks the
 * phone formatter on the digits stripped from a dotted number.
 */
package com.ralvitia.commonlibrary.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the sign-up and sign-in screens check their fields with. */
public class ValidatorTest {

    @Test
    public void passwordNamesAndPhoneNumbersFollowTheSignUpRules() {
        assertTrue(Validator.isValidPassword("Secret123"));
        // This differs from the accepted password only by its missing uppercase letter.
        assertFalse(Validator.isValidPassword("secret123"));
        // It has an uppercase letter and a digit but only five characters.
        assertFalse(Validator.isValidPassword("Sh0rt"));
        assertTrue(Validator.isValidPersonName("Anne-Marie O'Neil"));
        assertFalse(Validator.isValidPersonName("R2D2"));
        assertTrue(Validator.matchesEmailPattern("ana@example.org"));
        assertFalse(Validator.matchesEmailPattern("ana@example"));
        assertTrue(Validator.isValidPhoneNumber("(555) 123-4567"));
        assertFalse(Validator.isValidPhoneNumber("555-1234"));
        // The input strips to eleven digits; the first ten are formatted as a phone number and the
        // eleventh follows as an extension after x.
        assertEquals("(555) 123-4567 x 8", PhoneFormatter.INSTANCE.formatPhoneNumber(PhoneFormatter.INSTANCE.stripNonDigits("555.123.45678")));
    }
}
