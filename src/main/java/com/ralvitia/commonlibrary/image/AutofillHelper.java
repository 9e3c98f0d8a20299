/*
 * Wires a click listener that asks the system autofill service to offer suggestions for the
 * clicked view, but only on API level 26 and above; on older levels the view is left untouched.
 */
package com.ralvitia.commonlibrary.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillHelper {

    @TargetApi(26)
    public static final void setAutofillOnClick(final Activity activity, final View view) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Replaces any click listener set earlier, since a view keeps only one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AutofillManager afm = null;
                    if (activity != null) {
                        afm = activity.getSystemService(AutofillManager.class);
                    }
                    if (afm != null) {
                        afm.requestAutofill(view);
                    }
                }
            });
        }
    }
}
