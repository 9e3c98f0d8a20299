/*
 * Turns an ErrorCode into a user-facing toast. showToastFor asks buildErrorMessage for a format
 * string, fills its single %1$s slot with the code's number and shows the result for
 * Toast.LENGTH_LONG. When no string comes back, as for NONE and IMAGE_NOT_SELECTED, no toast
 * appears and an error line is logged under the tag "UIHelper" instead. Each ErrorCode carries a
 * fixed integer, so the same text can appear with different numbers.
 */
package com.welmelio.mycity.myaccount;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * Helper class to show error toasts.
 */
public final class ErrorMessageHelper {

    private static final String FALLBACK_MESSAGE = null;

    static {
        new Companion();
    }

    /**
     * Every case passes resId -1, so resolveMessage hands back the inline English literal. The
     * five photo-loading codes share one text and differ only in the number substituted later.
     */
    private final String buildErrorMessage(Context context, ErrorCode errorCode) {
        switch (errorCode) {

            case CAMERA_NOT_SUPPORTED: {
                return resolveMessage(context, "Your device does not support camera. Error Code = %1$s ", -1);
            }

            case IMAGE_CREATION_FAILED: {
                return resolveMessage(context, "Failed to create image file. Error Code = %1$s ", -1);
            }

            case DIR_CREATION_FAILED: {
                return resolveMessage(context, "Failed to create album directory. Error Code = %1$s ", -1);
            }

            case NULL_IMAGE_FILE: {
                return resolveMessage(context, "Failed to load selected photo. Error Code = %1$s ", -1);
            }

            case EMPTY_CURSOR: {
                return resolveMessage(context, "Failed to load selected photo. Error Code = %1$s ", -1);
            }

            case NULL_CURSOR: {
                return resolveMessage(context, "Failed to load selected photo. Error Code = %1$s ", -1);
            }
            case NULL_IMAGE_URI: {
                return resolveMessage(context, "Failed to load selected photo. Error Code = %1$s ", -1);
            }

            case NULL_INTENT: {
                return resolveMessage(context, "Failed to load selected photo. Error Code = %1$s ", -1);
            }

            case NONE:
                return null;

            case IMAGE_NOT_SELECTED: {
                // FALLBACK_MESSAGE is null, so this case yields null and showToastFor takes its
                // logging branch.
                return resolveMessage(context, FALLBACK_MESSAGE, -1);
            }
            // Reached only if a constant is added to ErrorCode without a matching case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * A resId other than -1 wins over the fallback and is read from the context's resources; -1
     * marks "no resource".
     */
    private final String resolveMessage(Context context, String fallback, int resId) {
        return resId != -1 ? context.getString(resId) : fallback;
    }

    public final void showToastFor(
            Context context,
            ErrorCode errorCode) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        String message = buildErrorMessage(context, errorCode);
        if (message != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // Example: for CAMERA_NOT_SUPPORTED the text becomes "Your device does not support
            // camera. Error Code = 100 ".
            String format = String.format(message, Arrays.copyOf(new Object[]{errorCode.getCODE$app_picoriveraQa()}, 1));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            Toast.makeText(context, format, Toast.LENGTH_LONG).show();
        } else {
            Log.e("UIHelper", "showToastFor(Context, ErrorCode) is ignored as message is null for error code '" + errorCode + "'.");
        }
    }

    public enum ErrorCode {
        CAMERA_NOT_SUPPORTED(100),
        IMAGE_CREATION_FAILED(101),
        DIR_CREATION_FAILED(102),
        NULL_IMAGE_FILE(103),
        EMPTY_CURSOR(104),
        NULL_CURSOR(105),
        NULL_IMAGE_URI(106),
        NULL_INTENT(107),
        IMAGE_NOT_SELECTED(108),

        /**
         * buildErrorMessage returns null for NONE, so its Integer.MAX_VALUE never appears in a
         * toast from this class.
         */
        NONE(Integer.MAX_VALUE);

        private final int CODE;
        ErrorCode( int CODE ) {
            this.CODE = CODE;
        }
        public final int getCODE$app_picoriveraQa() {
            return this.CODE;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
