package com.welmelio.mycity.utils;

import android.os.Build;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.EditText;

import f.c.a.a;

public final class PhoneNumberTextWatcher {
    private static final String COUNTRY_CODE = "US";
    private static final String phoneFormat = "([000]) [000]-[0000]";
    public static final Companion Companion = new Companion();
    private EditText editText;
    private a listener;

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
        this.listener = new a(phoneFormat, editText, new a.a_2() {
            @Override
            public void onTextChanged(boolean maskFilled, String extractedValue) {
                // The extracted value is not used
            }
        });
    }

    public final a getListener() {
        return this.listener;
    }

    /**
     * Only the stored reference changes; nothing here attaches the new listener to the EditText.
     */
    public final void setListener(a listener) {
        this.listener = listener;
    }

    public static final class Companion {
        private Companion() {
        }

        public final PhoneNumberFormattingTextWatcher getPhoneNumberFormattingTextWatcher() {
            // Below API 21 the no-argument constructor is used, which formats for the device
            // locale's country instead of US. A new watcher is returned on each call.
            return Build.VERSION.SDK_INT >= 21 ? new PhoneNumberFormattingTextWatcher(PhoneNumberTextWatcher.COUNTRY_CODE) : new PhoneNumberFormattingTextWatcher();
        }
    }
}
