/*
 * Builds an input-mask listener for a phone number field. The mask ([000]) [000]-[0000] takes ten
 * digits, so typing 1234567890 shows (123) 456-7890 and passes 1234567890 as the extracted value
 * to MaskListener.
 */
package com.ralvitia.commonlibrary.storage;

import android.widget.EditText;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneMaskWatcher {

    private static String MASK_FORMAT = "([000]) [000]-[0000]";

    static {
        new PhoneMaskWatcherCompanion(null);
    }

    public PhoneMaskWatcher(EditText editText) {
        super();
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        this.editText = editText;
        PhoneMaskWatcher.MaskListener listener = new PhoneMaskWatcher.MaskListener();
        // The constructor only builds the listener; the mask takes effect once getMaskWatcher() is
        // added to the field as a text watcher.
        this.maskWatcher = new MaskedTextChangedListener(MASK_FORMAT, editText, (MaskedTextChangedListener.ValueListener) listener);
    }

    public final MaskedTextChangedListener getMaskWatcher() {
        return this.maskWatcher;
    }

    private EditText editText;

    private MaskedTextChangedListener maskWatcher;
    public static final class PhoneMaskWatcherCompanion {
        private PhoneMaskWatcherCompanion() {
        }

        public /* synthetic */ PhoneMaskWatcherCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    public static final class MaskListener implements MaskedTextChangedListener.ValueListener {
        MaskListener() {
        }

        @Override
        public void onTextChanged(boolean maskFilled, String extractedValue) {
            Intrinsics.checkParameterIsNotNull(extractedValue, "extractedValue");
        }

    }

}
