/*
 * Declares the Room database as five DAO accessors covering top service request types, categories,
 * types, service requests and local contact info; ApplicationDatabase_Impl supplies their bodies.
 */
package com.welmelio.mycity.db;

import androidx.room.RoomDatabase;

import com.welmelio.mycity.dao.ContactInfoDao;
import com.welmelio.mycity.dao.SRCategoryDao;
import com.welmelio.mycity.dao.SRTypeDao;
import com.welmelio.mycity.dao.ServiceRequestDao;
import com.welmelio.mycity.dao.TopSrTypeStore;

abstract class ApplicationDatabase : RoomDatabase() {
  abstract fun getTopServiceRequestTypeDao(): TopSrTypeStore
  abstract fun getServiceRequestCategoryDao(): SRCategoryDao
  abstract fun getServiceRequestTypeDao(): SRTypeDao
  abstract fun getServiceRequestDao(): ServiceRequestDao
  abstract fun getLocalContactInfoDao(): ContactInfoDao
}
