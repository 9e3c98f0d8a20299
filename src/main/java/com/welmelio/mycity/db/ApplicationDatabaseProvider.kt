/*
 * Holds one application-wide database and hands out its DAOs. initialize builds it with Room under
 * the name MyCityApp and must run before any getter, because each getter reads the lateinit field
 * and throws UninitializedPropertyAccessException when it is unset.
 */
package com.welmelio.mycity.db;

import android.content.Context;

import androidx.room.Room;

import com.welmelio.mycity.dao.ContactInfoDao;
import com.welmelio.mycity.dao.SRCategoryDao;
import com.welmelio.mycity.dao.SRTypeDao;
import com.welmelio.mycity.dao.ServiceRequestDao;
import com.welmelio.mycity.dao.TopSrTypeStore;

object ApplicationDatabaseProvider {
  private lateinit var applicationDatabase: ApplicationDatabase

  fun initialize(context: Context) {
    // Initializing ApplicationDatabase object
    applicationDatabase = Room
        .databaseBuilder(
            context, ApplicationDatabase::class.java, "MyCityApp"
        )
        .allowMainThreadQueries()
        .addCallback(AppDatabaseCallback(context))
        .addMigrations(DatabaseMigrations.INSTANCE.migration1To2, DatabaseMigrations.INSTANCE.migration2To3)
        .build()
  }

  fun getTopServiceRequestTypeDao(): TopSrTypeStore? {
    return applicationDatabase.getTopServiceRequestTypeDao()
  }

  fun getServiceRequestCategoryDao(): SRCategoryDao? {
    return applicationDatabase.getServiceRequestCategoryDao()
  }

  fun getServiceRequestTypeDao(): SRTypeDao? {
    return applicationDatabase.getServiceRequestTypeDao()
  }

  fun getServiceRequestDao(): ServiceRequestDao? {
    return applicationDatabase.getServiceRequestDao()
  }

  fun getLocalContactInfoDao(): ContactInfoDao? {
    return applicationDatabase.getLocalContactInfoDao()
  }
}
