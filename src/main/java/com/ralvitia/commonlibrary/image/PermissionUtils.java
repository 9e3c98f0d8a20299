/*
 * Checks, requests and reports Android runtime permissions for activities and fragments. The check
 * methods treat API levels below 23 as fully granted. When asked, they pass the permission array
 * to requestPermissions, whose outcome arrives later in the host's permission-result callback
 * under the given request code. handleRequestResult turns that callback's grant array into one
 * boolean and, for each denial, shows a snackbar offering the app's settings screen.
 */
package com.ralvitia.commonlibrary.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

public final class PermissionUtils {
    public static final void requestPermissions(Activity activity, String[] arrayPermission, int permissionAll) {
        ActivityCompat.requestPermissions(activity, arrayPermission, permissionAll);
    }

    public static final void requestPermissions(Fragment fragment, String[] arrayPermission, int permissionAll) {
        fragment.requestPermissions(arrayPermission, permissionAll);
    }

    public static final boolean handleRequestResult(int[] grantResults, View constraintLayout, Activity activity) {
        // Returns true only when no entry is denied, so an empty array gives true; for example,
        // [GRANTED, DENIED] counts one grant against a length of 2, shows one snackbar and returns
        // false.
        boolean allPermissionsAllowed = true;
        int grantedCount = 0;
        for (int granted : grantResults) {
            if (granted == PackageManager.PERMISSION_DENIED) {
                // A snackbar is shown for each denied entry, and only when both the view and the
                // activity are given.
                if (constraintLayout != null) {
                    if (activity != null) {
                        showPermissionDeniedSnackbar(constraintLayout, activity);
                    }
                }
            } else {
                grantedCount++;
            }
        }
        if (grantResults.length != grantedCount) {
            allPermissionsAllowed = false;
        }
        return allPermissionsAllowed;
    }

    public static final void showPermissionDeniedSnackbar(View view, final Context t) {
        // The message is the plain text of the HTML fragment, built with the flags overload from
        // API 24 on; a duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar mSnackBar = Snackbar.make(view, Build.VERSION.SDK_INT >= 24 ? Html.fromHtml("<font color=\"#FFFF00\">Permissions Denied</font>", 0).toString() : Html.fromHtml("<font color=\"#FFFF00\">Permissions Denied</font>").toString(), 0).setAction("OPEN SETTINGS", new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent();
                // Opens the system details screen for this app's own package, where the user can
                // grant the denied permissions.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", t.getPackageName(), null);
                intent.setData(uri);
                t.startActivity(intent);
            }
        }).setActionTextColor(-256);
        mSnackBar.show();
    }

    public static final boolean hasPermissions(Fragment $this$hasPermissions, String[] permissions, boolean isNeedToRequest, int requestCode) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                // A fragment not attached to an activity counts every permission as missing.
                FragmentActivity ctx = $this$hasPermissions.getActivity();
                if (!(ctx != null && ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED)) {
                    result = false;
                }
            }
        }
        if (!result && isNeedToRequest) {
            Fragment fragment = $this$hasPermissions;
            fragment.requestPermissions(permissions, requestCode);
        }
        return result;
    }

    // Default-argument bridge: mask bits 4, 8, 0x10 and 0x20 select the defaults of the matching parameters.
    public static boolean checkPermissions$default(Context context, String[] permissions, boolean isNeedToRequest, int requestCode, Fragment fragment, AppCompatActivity activity, int mask, Object unused) {
        // Unset arguments default to making no request, request code 501, and no fragment or
        // activity.
        return checkPermissions(context, permissions, (mask & 4) != 0 ? false : isNeedToRequest, (mask & 8) != 0 ? 501 : requestCode, (mask & 0x10) != 0 ? null : fragment,
                (mask & 0x20) != 0 ? null : activity);
    }

    public static final boolean checkPermissions(Context context, String[] permissions, boolean isNeedToRequest, int requestCode, Fragment fragment, AppCompatActivity activity) {
        boolean result = true;
        // With a null context, or below API 23, nothing is checked and the result stays true; a
        // result of 0 from checkSelfPermission means granted.
        if (Build.VERSION.SDK_INT >= 23 && context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    result = false;
                }
            }
        }
        if (!result & isNeedToRequest) {
            // If both a fragment and an activity are given, the request is made through each of
            // them.
            if (fragment != null) {
                requestPermissions(fragment, permissions, requestCode);
            }
            if (activity != null) {
                requestPermissions(activity, permissions, requestCode);
            }
        }
        return result;
    }
}
