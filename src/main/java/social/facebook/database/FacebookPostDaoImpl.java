/*
 * Maps FacebookPost objects to the facebook_posts table through Room's RoomDatabase. The
 * constructor builds a reusable insert adapter and a shared delete statement. insert, clear and
 * getAll each run one statement, and replaceAll wraps the inherited clear-then-insert sequence in
 * runInTransaction. The transactions that clear and insert open therefore nest inside that outer
 * one.
 */
package social.facebook.database;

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

/**
 * Implementation backed by Room's RoomDatabase. Both writes run between beginTransaction() and endTransaction(),
 * and setTransactionSuccessful() is reached only when the write did not throw.
 */
public final class FacebookPostDaoImpl extends FacebookPostDao {
  /**
   * Shared by the insert adapter, the delete statement and every query; all of them go through
   * this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FacebookPost> __insertionAdapter;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FacebookPostDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles createQuery once and calls bind for each entity in the list it is
    // given.
    this.__insertionAdapter = new EntityInsertionAdapter<FacebookPost>(__db) {
      @Override
      public String createQuery() {
        // If a row breaks a table constraint, OR ABORT makes the statement throw, so insert never
        // reaches setTransactionSuccessful and the whole list is rolled back.
        return "INSERT OR ABORT INTO `facebook_posts` (`post_id`,`post_from`,`post`,`thumbnail_url`,`created_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FacebookPost value) {
        // Placeholders are 1-based and follow the column order of the query above: post_id 1,
        // post_from 2, post 3, thumbnail_url 4, created_date 5. A null getter binds SQL NULL
        // instead of a string.
        if (value.getPostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPostId());
        }
        if (value.getPostFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPostFrom());
        }
        if (value.getPost() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPost());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedDate());
        }
      }
    };
    // SharedSQLiteStatement hands out one compiled statement that is reused while it is not in
    // use, so clear must release what it acquires.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM facebook_posts";
      }
    };
  }

  @Override
  public void insert(final List<FacebookPost> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful() is skipped, but the finally block still ends the transaction.
      __insertionAdapter.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(List<FacebookPost> facebookPostEntityList) {
    // Clear and insert commit together, so a failed insert keeps the rows stored before.
    this.__db.runInTransaction(() -> super.replaceAll(facebookPostEntityList));
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the try and handed back in finally, after endTransaction(), so it is
    // returned even when the delete fails.
    final SupportSQLiteStatement stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is ignored; on an empty table this deletes nothing and still
      // commits.
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(stmt);
    }
  }

  @Override
  public List<FacebookPost> getAll() {
    // A pooled query with zero bind arguments; it is released in the finally block together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM facebook_posts", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
      // column is absent from the result.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPostFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "post_from");
      final int _cursorIndexOfPost = CursorUtil.getColumnIndexOrThrow(_cursor, "post");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      // Capacity is preset to the row count. An empty table yields an empty list, never null.
      final List<FacebookPost> _result = new ArrayList<FacebookPost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FacebookPost _item;
        _item = new FacebookPost();
        final String _tmpPostId;
        // getString returns null for a NULL column, and the setters store that null as is.
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _item.setPostId(_tmpPostId);
        final String _tmpPostFrom;
        _tmpPostFrom = _cursor.getString(_cursorIndexOfPostFrom);
        _item.setPostFrom(_tmpPostFrom);
        final String _tmpPost;
        _tmpPost = _cursor.getString(_cursorIndexOfPost);
        _item.setPost(_tmpPost);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        _item.setThumbnailUrl(_tmpThumbnailUrl);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor and the pooled query are always given
      // back.
      _cursor.close();
      _statement.release();
    }
  }
}
