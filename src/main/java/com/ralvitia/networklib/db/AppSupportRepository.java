/*
 * Records installed versions of the application in the AppSupport table and turns the stored rows
 * into installation details for display. saveVersionInfo reads the version code, name and last
 * update time from PackageInfo, sorts stored rows so the highest code comes first, and adds a row
 * only when the table is empty or the installed code is higher. getInstallationDetails reads every
 * row and formats its time. Both use the session held in a field, fetched again from NetworkConfig
 * while it is null; without a session or DAO they write nothing or return an empty list.
 */
package com.ralvitia.networklib.db;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.support.ticket.AppInstallationDetail;

import com.ralvitia.networklib.greendao.DaoSession;
import com.ralvitia.networklib.network.NetworkConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helper class for CRUD operations on the app support table
 */
public final class AppSupportRepository {

    /**
     * Taken from NetworkConfig when the repository is built; it may be null then, in which case
     * getDaoSession retries.
     */
    private DaoSession daoSession = NetworkConfig.INSTANCE.getDaoSession();

    /**
     * Get instance of DaoSession
     *
     * @return DaoSession
     */
    private DaoSession getDaoSession() {
        // Retries on every call until NetworkConfig returns a session; once set it is kept.
        if (daoSession == null) {
            daoSession = NetworkConfig.INSTANCE.getDaoSession();
        }
        return daoSession;
    }

    /**
     * Stores version name and version code with the last update time of the application
     * when no entry exists yet or the stored latest version code is lower
     *
     * @param packageInfo - Information about Application
     */
    public final void saveVersionInfo(PackageInfo packageInfo) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(packageInfo, "packageInfo");
        daoSession = getDaoSession();
        long lastUpdateTime = packageInfo.lastUpdateTime;
        long versionCode;
        // From API level 28 the long version code is read, which also carries the major version in
        // its upper 32 bits; older devices only have the int code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo.getLongVersionCode();
        } else {
            versionCode = packageInfo.versionCode;
        }
        String versionName = packageInfo.versionName;
        org.greenrobot.greendao.query.QueryBuilder<AppSupport> queryBuilder = null;
        if (daoSession != null) {
            org.greenrobot.greendao.AbstractDao<AppSupport, Long> appSupportDao = daoSession.getAppSupportDao();
            queryBuilder = appSupportDao != null ? appSupportDao.queryBuilder() : null;
        }
        List<AppSupport> data = null;
        if (queryBuilder != null) {
            data = queryBuilder.list();
        }

        // Sorting puts the highest stored code at index 0. Example: stored codes 3 and 7 become
        // [7, 3]; installing code 8 adds a row, installing 7 again adds nothing.
        if (data != null && data.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(data, new VersionCodeComparator());
        }

        if (data != null && !data.isEmpty()) {
            AppSupport it = data.get(0);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getVersionCode() < versionCode) {
                // A new row is inserted rather than the old one updated, so the table keeps a row
                // for each higher version seen.
                AppSupport appSupport = new AppSupport();
                appSupport.setVersionCode(versionCode);
                appSupport.setVersionName(versionName);
                appSupport.setTimestamp(lastUpdateTime);
                org.greenrobot.greendao.AbstractDaoSession session = daoSession;
                if (session != null) {
                    session.insert(appSupport);
                }
            }
        } else {
            // An empty table gets the current version as its first row when a session is
            // available.
            AppSupport appSupport = new AppSupport();
            appSupport.setVersionCode(versionCode);
            appSupport.setVersionName(versionName);
            appSupport.setTimestamp(lastUpdateTime);
            org.greenrobot.greendao.AbstractDaoSession session = daoSession;
            if (session != null) {
                session.insert(appSupport);
            }
        }
    }

    /**
     * Get application installation details
     *
     * @return - array list of {@link AppInstallationDetail}
     */
    public final ArrayList<AppInstallationDetail> getInstallationDetails() {
        daoSession = getDaoSession();
        org.greenrobot.greendao.query.QueryBuilder<AppSupport> queryBuilder = null;
        if (daoSession != null) {
            org.greenrobot.greendao.AbstractDao<AppSupport, Long> appSupportDao = daoSession.getAppSupportDao();
            if (appSupportDao != null) {
                queryBuilder = appSupportDao.queryBuilder();
            }
        }
        List<AppSupport> appData = null;
        if (queryBuilder != null) {
            appData = queryBuilder.list();
        }
        // Returned empty, not null, when there is no session, DAO or row; rows come in query
        // order, not sorted by version.
        ArrayList<AppInstallationDetail> details = new ArrayList<>();
        if (appData != null) {
            for (AppSupport it : appData) {
                AppInstallationDetail installationDetails = new AppInstallationDetail();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
                installationDetails.setAppVersionCode(String.valueOf(it.getVersionCode().longValue()));
                installationDetails.setAppVersionName(it.getVersionName());
                Date date = new Date();
                Long timestamp = it.getTimestamp();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(timestamp, "it.timestamp");
                date.setTime(timestamp);
                // The pattern gives two-digit day, month and year, then the hour in 12-hour form
                // without a leading zero, minutes and an AM/PM marker in the default locale's
                // text.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy h:mm a", Locale.getDefault());
                String installationDate = simpleDateFormat.format(date);
                installationDetails.setInstallationDate(installationDate);
                details.add(installationDetails);
            }
        }
        return details;
    }

    /**
     * Orders by version code descending so the latest version comes first
     */
    private static final class VersionCodeComparator<T> implements java.util.Comparator<T> {
        /**
         * Arguments are swapped, comparing b's code with a's, which yields descending order;
         * compareValues treats a null code as smaller, so rows with a null code sort last.
         */
        @Override
        public final int compare(T a, T b) {
            AppSupport it = (AppSupport) b;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
            Long versionCode = it.getVersionCode();
            AppSupport it1 = (AppSupport) a;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it1, "it");
            return kotlin.comparisons.ComparisonsKt.compareValues(versionCode, it1.getVersionCode());
        }
    }
}
