/*
 * Declares the Room database and its one accessor for the user-information data-access object.
 */
package com.welmelio.mycity.oldauthdb;

import androidx.room.RoomDatabase;

public abstract class ApplicationDatabase extends RoomDatabase {
    public abstract UserInfoDao getUserInfoDao();
}
