/*
 * On API 26 and above, replaces the view's click listener with one that asks the system autofill
 * service to start autofill for that view. On older versions it leaves the view untouched.
 */
package com.welmelio.mycity.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;

import org.jetbrains.annotations.NotNull;

public final class AutofillUtilsKt {
    public static final void setOnRequestAutoFillView(@NotNull final Activity activity, @NotNull final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    AutofillManager afm = activity.getSystemService(AutofillManager.class);
                    // getSystemService can return null when autofill is unavailable, and then the
                    // click does nothing.
                    if (afm != null) {
                        afm.requestAutofill(view);
                    }

                }
            });
        }
    }
}
