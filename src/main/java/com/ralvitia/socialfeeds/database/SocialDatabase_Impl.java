/*
 * Concrete Room database for the feeds store: it builds the SQLite open helper, creates and
 * validates three tables, tracks changes to them and lazily hands out one DAO per table. Room
 * calls createOpenHelper with its configuration, and the nested delegate then creates the tables
 * for a new file, compares live tables with the expected layout, and runs registered callbacks on
 * create and open. The identity hash written into room_master_table is checked against the hashes
 * passed to RoomOpenHelper. The DAO getters use this instance as their lock, and each one builds
 * its implementation at most once.
 */
package com.ralvitia.socialfeeds.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import social.facebook.database.FacebookPostDao;
import social.facebook.database.FacebookPostDaoImpl;
import app.twitter.database.TweetDao;
import app.twitter.database.TweetDaoImpl;
import app.youtube.data.VideoDao;
import app.youtube.data.VideoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SocialDatabase_Impl extends SocialDatabase
{
	/**
	 * Volatile, so a DAO published by one thread inside the synchronized block is seen fully built
	 * by readers that skip the lock.
	 */
	private volatile FacebookPostDao facebookPostDao;

	private volatile TweetDao tweetDao;

	private volatile VideoDao videoDao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		// The delegate carries schema version 1, which Room compares with the version stored in
		// the database file.
		SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
		{
			@Override
			public void createAllTables(SupportSQLiteDatabase _db)
			{
				// Each table keys its rows by a non-null TEXT id and leaves every other column as
				// nullable TEXT; IF NOT EXISTS makes a repeated create harmless.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `facebook_posts` (`post_id` TEXT NOT NULL, `post_from` TEXT, " +
						"`post` TEXT, `thumbnail_url` TEXT, `created_date` TEXT, PRIMARY KEY(`post_id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `twitter_tweet` (`tweet_id` TEXT NOT NULL, `tweet_from` TEXT, `twitter_handle` TEXT, `tweet` TEXT, `tweet_created_date` TEXT, PRIMARY KEY(`tweet_id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_videos` (`videos_id` TEXT NOT NULL, `video_title` TEXT, `author_name` TEXT, `short_description` TEXT, `full_description` TEXT, `video_thumbnail_url` TEXT, `no_of_view` TEXT, `published_date` TEXT, `video_duration` TEXT, PRIMARY KEY(`videos_id`))");
				// room_master_table holds one row whose identity hash Room compares with the
				// hashes passed to RoomOpenHelper when the database is opened.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
						"identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81010708fbd5e98d45a003df7875d2fc')");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db)
			{
				// Drops only the three data tables, then tells each registered callback that the
				// migration was destructive.
				_db.execSQL("DROP TABLE IF EXISTS `facebook_posts`");
				_db.execSQL("DROP TABLE IF EXISTS `twitter_tweet`");
				_db.execSQL("DROP TABLE IF EXISTS `youtube_videos`");
				if (mCallbacks != null)
				{
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
					{
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			protected void onCreate(SupportSQLiteDatabase _db)
			{
				// Registered callbacks run only after createAllTables has built the tables.
				if (mCallbacks != null)
				{
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
					{
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db)
			{
				// Storing the connection and starting the invalidation tracker before the
				// callbacks run lets those callbacks query the database with change tracking
				// already in place.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (mCallbacks != null)
				{
					for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++)
					{
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}

			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db)
			{
			}

			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db)
			{
				// Removes FTS sync triggers before any migration; none of these tables use FTS, so
				// nothing is removed when no such triggers exist.
				DBUtil.dropFtsSyncTriggers(_db);
			}

			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
			{
				// Builds the expected columns from the entity definitions; each Column gives the
				// name, type affinity, not-null flag, primary key position (1 for the id, 0
				// otherwise) and no default value.
				final HashMap<String, TableInfo.Column> _columnsFacebookPosts = new HashMap<String, TableInfo.Column>(5);
				_columnsFacebookPosts.put("post_id", new TableInfo.Column("post_id", "TEXT",
						true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsFacebookPosts.put("post_from", new TableInfo.Column("post_from", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsFacebookPosts.put("post", new TableInfo.Column("post", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsFacebookPosts.put("thumbnail_url", new TableInfo.Column("thumbnail_url",
						"TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsFacebookPosts.put("created_date", new TableInfo.Column("created_date",
						"TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysFacebookPosts = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesFacebookPosts = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoFacebookPosts = new TableInfo("facebook_posts",
						_columnsFacebookPosts, _foreignKeysFacebookPosts, _indicesFacebookPosts);
				// TableInfo.read inspects the live table's columns, foreign keys and indices so
				// they can be compared with the expected definition.
				final TableInfo _existingFacebookPosts = TableInfo.read
						(_db, "facebook_posts");
				// Any difference, such as a missing column or changed nullability, stops
				// validation at the first mismatching table and reports both the expected and
				// found layouts.
				if (!_infoFacebookPosts.equals(_existingFacebookPosts))
				{
					// The message names the entity class mapped to the table, so a schema error
					// points at the model that has to change.
					return new RoomOpenHelper.ValidationResult(false, "facebook_posts(com.ralvitia.socialfeeds.social.facebook.database.FacebookPostEntity).\n"
							+ " Expected:\n" + _infoFacebookPosts + "\n"
							+ " Found:\n" + _existingFacebookPosts);
				}
				final HashMap<String, TableInfo.Column> _columnsTwitterTweet = new HashMap<String, TableInfo.Column>(5);
				_columnsTwitterTweet.put("tweet_id", new TableInfo.Column("tweet_id", "TEXT",
						true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTwitterTweet.put("tweet_from", new TableInfo.Column("tweet_from", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTwitterTweet.put("twitter_handle", new TableInfo.Column("twitter_handle",
						"TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTwitterTweet.put("tweet", new TableInfo.Column("tweet", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTwitterTweet.put("tweet_created_date", new TableInfo.Column("tweet_created_date",
						"TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysTwitterTweet = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesTwitterTweet = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoTwitterTweet = new TableInfo("twitter_tweet",
						_columnsTwitterTweet, _foreignKeysTwitterTweet, _indicesTwitterTweet);
				final TableInfo _existingTwitterTweet = TableInfo.read
						(_db, "twitter_tweet");
				if (!_infoTwitterTweet.equals(_existingTwitterTweet))
				{
					return new RoomOpenHelper.ValidationResult(false, "twitter_tweet(com.ralvitia.socialfeeds.social.twitter.database.TwitterPostEntity).\n"
							+ " Expected:\n" + _infoTwitterTweet + "\n"
							+ " Found:\n" + _existingTwitterTweet);
				}
				final HashMap<String, TableInfo.Column> _columnsYoutubeVideos = new HashMap<String, TableInfo.Column>(9);
				_columnsYoutubeVideos.put("videos_id", new TableInfo.Column("videos_id", "TEXT",
						true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("video_title", new TableInfo.Column("video_title", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("author_name", new TableInfo.Column("author_name", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("short_description", new TableInfo.Column("short_description", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("full_description", new TableInfo.Column("full_description", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("video_thumbnail_url", new TableInfo.Column("video_thumbnail_url",
						"TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("no_of_view", new TableInfo.Column("no_of_view", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("published_date", new TableInfo.Column("published_date", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsYoutubeVideos.put("video_duration", new TableInfo.Column("video_duration", "TEXT",
						false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeVideos = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesYoutubeVideos = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoYoutubeVideos = new TableInfo("youtube_videos",
						_columnsYoutubeVideos, _foreignKeysYoutubeVideos, _indicesYoutubeVideos);
				final TableInfo _existingYoutubeVideos = TableInfo.read
						(_db, "youtube_videos");
				if (!_infoYoutubeVideos.equals(_existingYoutubeVideos))
				{
					return new RoomOpenHelper.ValidationResult(false, "youtube_videos(com.ralvitia.socialfeeds.social.youtube.database.YoutubePostEntity).\n"
							+ " Expected:\n" + _infoYoutubeVideos + "\n"
							+ " Found:\n" + _existingYoutubeVideos);
				}
				// Reached only when all three tables match.
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "81010708fbd5e98d45a003df7875d2fc", "898d81d876c5bff88e2013108fb81d83");
		// The open helper gets the database name and the RoomOpenHelper callback, so creation,
		// validation and migration hooks run when the file is opened.
		final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder
				(configuration.context);
		_sqliteConfigBuilder.name(configuration.name);
		_sqliteConfigBuilder.callback(_openCallback);
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// Only these three tables are observed for changes; there are no shadow tables or views to
		// map.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "facebook_posts", "twitter_tweet",
				"youtube_videos");
	}

	@Override
	public void clearAllTables()
	{
		// Rejects calls from the main thread before the database is touched.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try
		{
			// All three deletes share one transaction, so a failure leaves every table unchanged.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `facebook_posts`");
			_db.execSQL("DELETE FROM `twitter_tweet`");
			_db.execSQL("DELETE FROM `youtube_videos`");
			super.setTransactionSuccessful();
		}
		finally
		{
			super.endTransaction();
			// After the transaction ends, a full WAL checkpoint and VACUUM reclaim the freed
			// space; VACUUM is skipped while a transaction is still open, because SQLite does not
			// allow it inside one.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			if (!_db.inTransaction())
			{
				_db.execSQL("VACUUM");
			}
		}
	}

	@Override
	public FacebookPostDao getFacebookPostDao()
	{
		// Fast path without locking once the DAO exists; the second null check inside the lock
		// stops two threads from each creating one.
		if (facebookPostDao != null)
		{
			return facebookPostDao;
		}
		else
		{
			synchronized (this)
			{
				if (facebookPostDao == null)
				{
					facebookPostDao = new FacebookPostDaoImpl(this);
				}
				return facebookPostDao;
			}
		}
	}

	@Override
	public TweetDao getTweetDao()
	{
		// Same double-checked creation as the post DAO, with this database instance as the lock.
		if (tweetDao != null)
		{
			return tweetDao;
		}
		else
		{
			synchronized (this)
			{
				if (tweetDao == null)
				{
					tweetDao = new TweetDaoImpl(this);
				}
				return tweetDao;
			}
		}
	}

	@Override
	public VideoDao getVideoDao()
	{
		// Same double-checked creation, so at most one VideoDaoImpl is built per database
		// instance.
		if (videoDao != null)
		{
			return videoDao;
		}
		else
		{
			synchronized (this)
			{
				if (videoDao == null)
				{
					videoDao = new VideoDaoImpl(this);
				}
				return videoDao;
			}
		}
	}
}
