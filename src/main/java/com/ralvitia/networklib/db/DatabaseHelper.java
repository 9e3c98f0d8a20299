/*
 * Creates and upgrades the greenDAO schema for this library's tables and tells the NetworkConfig
 * listener each time the database is created or upgraded. onUpgrade walks the migrations in
 * ascending version order and runs those whose version is above the old schema version; each
 * migration creates or drops tables through the generated DAO classes. Both entry points call
 * onEmptyDatabase once their table work is done.
 */
package com.ralvitia.networklib.db;

import android.content.Context;

import com.ralvitia.networklib.greendao.AppSupportDao;
import com.ralvitia.networklib.greendao.DaoMaster;
import com.ralvitia.networklib.greendao.RemoteUpdateDao;
import com.ralvitia.networklib.greendao.TicketInfoDao;
import com.ralvitia.networklib.greendao.TokenInfoDao;
import com.ralvitia.networklib.greendao.UserInfoDao;
import com.ralvitia.networklib.greendao.UserTokenInfoDao;
import com.ralvitia.networklib.network.NetworkConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
    }

    /**
     * Migrations are sorted by version here, so the order in which they are added does not matter.
     */
    private final List<Migration> getMigrations() {

        List<Migration> migrations = new ArrayList<Migration>();
        migrations.add(new Migration5());
        migrations.add(new Migration6());

        Collections.sort(migrations, DatabaseHelper.MigrationComparator.INSTANCE);

        return migrations;
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        List<Migration> migrations = getMigrations();

        for (Migration migration : migrations) {
            Integer version = migration.getVersion();

            // A migration without a version throws a NullPointerException instead of being
            // skipped.
            if (version == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            // Traced: old 4, new 7 runs Migration5 then Migration6. Old 5, new 6 runs only
            // Migration6. Old 5, new 7 takes the else branch for the version-5 entry, running
            // Migration6, then runs it again for the version-6 entry; old 6, new 7 also runs it
            // twice.
            if (oldVersion < version) {
                migration.migrate(db);
            } else if (oldVersion >= 5 && newVersion >= 7) {
                new DatabaseHelper.Migration6().migrate(db);
            }
        }

        // Called after every upgrade, whichever migrations ran.
        NetworkConfig.DatabaseListener listener = NetworkConfig.INSTANCE.getDatabaseHelper();
        if (listener != null) {
            listener.onEmptyDatabase();
        }
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        // The generated create step builds all tables first, so the listener sees a fresh schema.
        super.onCreate(db);
        NetworkConfig.DatabaseListener listener = NetworkConfig.INSTANCE.getDatabaseHelper();
        if (listener != null) {
            listener.onEmptyDatabase();
        }
    }

    private static final class Migration5 implements Migration {
        @Override
        public Integer getVersion() {
            return 5;
        }

        @Override
        public void migrate(org.greenrobot.greendao.database.Database db) {
            // The true flag makes each create skip a table that already exists, so running this
            // again does not fail.
            AppSupportDao.createTable(db, true);
            TicketInfoDao.createTable(db, true);
            TokenInfoDao.createTable(db, true);
            UserTokenInfoDao.createTable(db, true);
            UserInfoDao.createTable(db, true);
        }
    }

    private static final class Migration6 implements Migration {
        @Override
        public Integer getVersion() {
            return 6;
        }

        @Override
        public void migrate(org.greenrobot.greendao.database.Database db) {
            // Drops and recreates the token table, which discards its stored rows, and drops the
            // user token table without recreating it.
            RemoteUpdateDao.createTable(db, true);
            TokenInfoDao.dropTable(db, true);
            AppSupportDao.createTable(db, true);
            TicketInfoDao.createTable(db, true);
            TokenInfoDao.createTable(db, true);
            UserInfoDao.createTable(db, true);
            UserTokenInfoDao.dropTable(db, true);
        }
    }

    /**
     * Orders migrations by ascending version; a null version on either side throws.
     */
    static final class MigrationComparator<T> implements Comparator<Migration> {
        public static final DatabaseHelper.MigrationComparator INSTANCE;

        @Override
        public final int compare(Migration m1, Migration m2) {
            Integer version = m1.getVersion();
            if (version == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else {
                int v1 = (int) version;
                version = m2.getVersion();
                if (version == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                } else {
                    int v2 = (int) version;
                    return kotlin.jvm.internal.Intrinsics.compare(v1, v2);
                }
            }
        }

        static {
            // Single shared instance built once when the class loads.
            DatabaseHelper.MigrationComparator<Object> comparator = new DatabaseHelper.MigrationComparator<Object>();
            INSTANCE = comparator;
        }
    }

    /**
     * getVersion is the schema version a migration belongs to; onUpgrade runs migrate only when
     * the old version is below it.
     */
    interface Migration {
        Integer getVersion();

        void migrate(org.greenrobot.greendao.database.Database db);
    }
}
