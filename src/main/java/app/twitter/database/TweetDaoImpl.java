/*
 * Room-backed implementation of the tweet store, mapping TweetEntity objects to and from the
 * twitter_tweet table. The insert path uses a reusable insertion adapter, clear uses one shared
 * compiled DELETE statement, and getAll reads every row through a cursor into new entities. Each
 * write runs inside a transaction, and replaceAll wraps clear and insert in one outer transaction.
 * Room's assertNotMainThread guards the calls, so callers must invoke them off the main thread.
 */
package app.twitter.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TweetDaoImpl extends TweetDao {
   private final RoomDatabase database;
   /**
    * Holds the compiled INSERT and binds one entity per row; it is created once and reused for
    * every insert call.
    */
   private final EntityInsertionAdapter<TweetEntity> insertAdapter;
   /**
    * Shared DELETE statement that must be acquired before use and released afterwards so later
    * calls can reuse it.
    */
   private final SharedSQLiteStatement deleteAdapter;

   public TweetDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<TweetEntity>(database) {
         @Override
         public String createQuery() {
            // OR ABORT makes a conflicting row fail the statement with an exception instead of
            // silently replacing or skipping it.
            return "INSERT OR ABORT INTO `twitter_tweet` (`tweet_id`,`tweet_from`,`twitter_handle`,`tweet`,`tweet_created_date`) VALUES (?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, TweetEntity value) {
            // Placeholders are 1-based in the order of the column list: tweet_id is 1 and
            // tweet_created_date is 5. A null field is bound with bindNull rather than passed to
            // bindString.
            if (value.getTweetId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getTweetId());
            }

            if (value.getTweetFrom() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getTweetFrom());
            }

            if (value.getTwitterHandle() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getTwitterHandle());
            }

            if (value.getTweet() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getTweet());
            }

            if (value.getTweetCreatedDate() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getTweetCreatedDate());
            }

         }
      };
      this.deleteAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM twitter_tweet";
         }
      };
   }

   @Override
   public void insert(List<TweetEntity> twitterTweetEntityList) {
      this.database.assertNotMainThread();
      this.database.beginTransaction();

      try {
         // If any row in the list throws, setTransactionSuccessful is skipped and endTransaction
         // rolls back every row of this call, so a list is stored entirely or not at all.
         this.insertAdapter.insert(twitterTweetEntityList);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void replaceAll(List<TweetEntity> twitterTweetEntityList) {
      // Clear and insert commit together, so a failed insert keeps the rows stored before.
      this.database.runInTransaction(() -> super.replaceAll(twitterTweetEntityList));
   }

   @Override
   public void clear() {
      this.database.assertNotMainThread();
      // The statement is acquired before the transaction begins and is released in the finally
      // block, so it goes back to the shared adapter even if the delete throws.
      SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAdapter.release(_stmt);
      }

   }

   @Override
   public List<TweetEntity> getAll() {
      // Zero bind arguments, since the query has no placeholders.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM twitter_tweet", 0);
      this.database.assertNotMainThread();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List<TweetEntity> _result;
      try {
         // Column indexes are looked up by name once, before the loop, and a missing column throws
         // here instead of yielding wrong data.
         int _cursorIndexOfTweetId = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet_id");
         int _cursorIndexOfTweetFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet_from");
         int _cursorIndexOfTwitterHandler = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter_handle");
         int _cursorIndexOfTweet = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet");
         int _cursorIndexOfTweetCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tweet_created_date");
         // Pre-sized to the row count; an empty table returns an empty list, not null.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            TweetEntity _item = new TweetEntity();
            String _tmpTweetId = _cursor.getString(_cursorIndexOfTweetId);
            _item.setTweetId(_tmpTweetId);
            String _tmpTweetFrom = _cursor.getString(_cursorIndexOfTweetFrom);
            _item.setTweetFrom(_tmpTweetFrom);
            String _tmpTwitterHandler = _cursor.getString(_cursorIndexOfTwitterHandler);
            _item.setTwitterHandle(_tmpTwitterHandler);
            String _tmpTweet = _cursor.getString(_cursorIndexOfTweet);
            _item.setTweet(_tmpTweet);
            String _tmpTweetCreatedDate = _cursor.getString(_cursorIndexOfTweetCreatedDate);
            _item.setTweetCreatedDate(_tmpTweetCreatedDate);
            _result.add(_item);
         }
      } finally {
         // Closing the cursor and releasing the pooled query happen even when mapping a row
         // throws.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }
}
