package com.ralvitia.commonlibrary.storage;

import android.widget.EditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneMaskWatcher {

    /**
     * Pattern passed unchanged to the watcher built in every constructor call. Changing it changes
     * the format for every phone field that uses this class.
     */
    private static String MASK_FORMAT = "([000]) [000]-[0000]";

    static {
        // Builds a companion that is immediately discarded, because the class keeps no reference
        // to it.
        new PhoneMaskWatcherCompanion(null);
    }

    public PhoneMaskWatcher(EditText editText) {
        super();
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        this.editText = editText;
        PhoneMaskWatcher.MaskListener listener = new PhoneMaskWatcher.MaskListener();
        // The watcher is created per EditText and kept so callers can reach it through
        // getMaskWatcher.
        this.maskWatcher = new f.c.a.a(MASK_FORMAT, editText, (f.c.a.a.a_2) listener);
    }

    public final f.c.a.a getMaskWatcher() {
        return this.maskWatcher;
    }

    private EditText editText;

    private f.c.a.a maskWatcher;
    public static final class PhoneMaskWatcherCompanion {
        private PhoneMaskWatcherCompanion() {
        }

        public /* synthetic */ PhoneMaskWatcherCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    public static final class MaskListener implements f.c.a.a.a_2 {
        MaskListener() {
        }

        @Override
        public void onTextChanged(boolean maskFilled, String extractedValue) {
            Intrinsics.checkParameterIsNotNull(extractedValue, "extractedValue");
        }

    }

}
