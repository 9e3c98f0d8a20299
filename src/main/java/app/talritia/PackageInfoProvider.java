/*
 * Reads this app's own PackageInfo through the PackageManager, using the application context
 * captured at construction. Any lookup failure is reported as null instead of an exception.
 */
package app.talritia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

public final class PackageInfoProvider {
    private final Context context;

    public PackageInfoProvider(Context context2) {
        Intrinsics.checkParameterIsNotNull(context2, "context");
        // Keeping the application context rather than the caller's context ties the provider to
        // the application's lifetime, not to a shorter-lived component.
        Context applicationContext = context2.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        this.context = applicationContext;
    }

    /**
     * Flags 0 requests the basic PackageInfo only. Null comes back when the PackageManager is
     * null, the package is not found, or any other exception occurs.
     */
    public final PackageInfo getPackageInfo() {
        PackageManager pm = this.context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(this.context.getPackageName(), 0);
                return packageInfo;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
