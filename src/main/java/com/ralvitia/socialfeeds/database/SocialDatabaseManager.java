/*
 * Process-wide holder for the Room "feeds" database, created eagerly as a static singleton and
 * reached through getInstance or Companion.getInstance. initialize(context) must run before
 * getSocialDatabase or requireSocialDatabase, because until then both throw Kotlin's
 * UninitializedPropertyAccessException. Each initialize call builds a new database and replaces
 * the earlier reference, and the setters return this so calls can be chained.
 */
package com.ralvitia.socialfeeds.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class SocialDatabaseManager
{
	public static final Companion Companion = new Companion();
	private static SocialDatabaseManager instance = new SocialDatabaseManager();
	/**
	 * Defaults to false; this class only stores the flag for callers that read it through
	 * isStoreFeedsInDatabase.
	 */
	private boolean storeFeedsInDatabase;
	public SocialDatabase socialDatabase;

	public static final SocialDatabaseManager getInstance()
	{
		return instance;
	}

	public final SocialDatabase requireSocialDatabase()
	{
		SocialDatabase socialDatabase = this.socialDatabase;
		if (socialDatabase != null)
		{
			return socialDatabase;
		}
		Intrinsics.throwUninitializedPropertyAccessException("socialDatabase");
		throw null;
	}

	public static final class Companion
	{
		private Companion()
		{
		}

		public final SocialDatabaseManager getInstance()
		{
			return SocialDatabaseManager.getInstance();
		}
	}

	public final SocialDatabaseManager initialize(Context context)
	{
		Intrinsics.checkParameterIsNotNull(context, "context");
		// The name "feeds" is the database file on disk, so changing it starts from an empty
		// database.
		RoomDatabase.Builder<SocialDatabase> builder = Room.databaseBuilder(context, SocialDatabase.class, "feeds");
		// Lifts Room's usual rejection of queries on the main thread for this database's DAO
		// calls.
		builder.allowMainThreadQueries();
		RoomDatabase roomDatabase = builder.build();
		Intrinsics.checkExpressionValueIsNotNull(roomDatabase, "Room.databaseBuilder(con\u2026\n                .build()");
		this.socialDatabase = (SocialDatabase) roomDatabase;
		return this;
	}

	public final SocialDatabaseManager setStoreFeedsInDatabase(boolean storeFeedsInDatabase)
	{
		this.storeFeedsInDatabase = storeFeedsInDatabase;
		return this;
	}

	public final boolean isStoreFeedsInDatabase()
	{
		return this.storeFeedsInDatabase;
	}

	public final SocialDatabase getSocialDatabase()
	{
		SocialDatabase socialDatabase = this.socialDatabase;
		if (socialDatabase != null)
		{
			return socialDatabase;
		}
		Intrinsics.throwUninitializedPropertyAccessException("socialDatabase");
		throw null;
	}

	public final void reset()
	{

	}

}
