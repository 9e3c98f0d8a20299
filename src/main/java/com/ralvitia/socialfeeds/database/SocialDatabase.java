/*
 * Declares the Room database for stored posts, tweets and videos, with one abstract DAO accessor
 * per table; SocialDatabase_Impl supplies the implementations.
 */
package com.ralvitia.socialfeeds.database;

import androidx.room.RoomDatabase;

import social.facebook.database.FacebookPostDao;
import app.twitter.database.TweetDao;
import app.youtube.data.VideoDao;

public abstract class SocialDatabase extends RoomDatabase
{

	public abstract FacebookPostDao getFacebookPostDao();

	public abstract TweetDao getTweetDao();

	public abstract VideoDao getVideoDao();

}
