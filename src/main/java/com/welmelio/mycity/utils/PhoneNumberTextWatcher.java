/*
 * Provides two ways to format phone input. The instance builds a MaskedTextChangedListener for the
 * given EditText with the mask "([000]) [000]-[0000]", meaning three, three and four digits. The
 * caller must attach it through getListener, because the constructor does not register it. The
 * companion hands out the platform PhoneNumberFormattingTextWatcher instead.
 */
package com.welmelio.mycity.utils;

import android.os.Build;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class PhoneNumberTextWatcher {
    private static final String COUNTRY_CODE = "US";
    private static final String phoneFormat = "([000]) [000]-[0000]";
    public static final Companion Companion = new Companion();
    private EditText editText;
    private MaskedTextChangedListener listener;

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
        // The value callback does nothing, so mask completion and the extracted digits are not
        // reported anywhere.
        this.listener = new MaskedTextChangedListener(phoneFormat, editText, new MaskedTextChangedListener.ValueListener() {
            @Override
            public void onTextChanged(boolean maskFilled, String extractedValue) {
                // The extracted value is not used
            }
        });
    }

    public final MaskedTextChangedListener getListener() {
        return this.listener;
    }

    public final void setListener(MaskedTextChangedListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
        private Companion() {
        }

        public final PhoneNumberFormattingTextWatcher getPhoneNumberFormattingTextWatcher() {
            // From API 21 the formatter is fixed to the "US" region. Below API 21 it uses the
            // no-argument constructor, which takes the device locale.
            return Build.VERSION.SDK_INT >= 21 ? new PhoneNumberFormattingTextWatcher(PhoneNumberTextWatcher.COUNTRY_CODE) : new PhoneNumberFormattingTextWatcher();
        }
    }
}
