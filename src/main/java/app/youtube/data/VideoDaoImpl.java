/*
 * Stores and reads VideoEntity rows in the youtube_videos table through Room's helpers. The
 * constructor prepares an insertion adapter and a shared DELETE statement, both tied to one
 * RoomDatabase. insert, clear and getAll each first check that they are not inside a suspending
 * transaction, and insert and clear each run their own transaction. replaceAll wraps the inherited
 * clear-then-insert in an outer transaction, so both inner transactions nest inside it. getAll
 * copies every column of every row onto a new VideoEntity through its setters.
 */
package app.youtube.data;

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

public final class VideoDaoImpl extends VideoDao {
    /**
     * The single database that every statement, transaction and query in this class uses.
     */
    private final RoomDatabase __db;

    /**
     * Builds the INSERT once and binds one entity per row, reused for every element of the list
     * passed to insert().
     */
    private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

    /**
     * Reusable DELETE statement, and every acquire() must be paired with a release().
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public VideoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The SQL from createQuery() has nine placeholders, and bind() must bind them in the same order as its
        // column list, from 1 for videos_id to 9 for video_duration.
        this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation throws instead of skipping or replacing
                // the row. Inside insert() that exception skips setTransactionSuccessful, so none
                // of the list's rows are kept.
                return
                        "INSERT OR ABORT INTO `youtube_videos` (`videos_id`,`video_title`,`author_name`,`short_description`,`full_description`,`video_thumbnail_url`,`no_of_view`,`published_date`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // Each getter's null maps to bindNull and any other value to bindString, so every
                // column holds text or NULL. videoId starts as NA in VideoEntity, so it is null
                // here only if it was set to null.
                if (value.getVideoId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVideoId());
                }
                if (value.getVideoTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVideoTitle());
                }
                if (value.getAuthorName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAuthorName());
                }
                if (value.getShortDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShortDescription());
                }
                if (value.getFullDescription() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFullDescription());
                }
                if (value.getVideoThumbnailUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideoThumbnailUrl());
                }
                // The view count is bound as a string, matching its String field, not as a number.
                if (value.getNoOfView() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getNoOfView());
                }
                if (value.getPublishedDate() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPublishedDate());
                }
                if (value.getVideoDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoDuration());
                }
            }
        };
        // Deletes every row, with no WHERE clause and no bindings, so the statement can be reused
        // without clearing arguments.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM youtube_videos";
                return _query;
            }
        };
    }

    @Override
    public void insert(List<VideoEntity> youtubeVideoEntityList) {
        // endTransaction() sits in finally, so it runs even when the insert throws; setTransactionSuccessful() is reached only after
        // every row was inserted without an exception.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds and executes the statement once per list element, in list order. An empty list
            // inserts nothing but still commits an empty transaction.
            this.__insertionAdapterOfVideoEntity.insert(youtubeVideoEntityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void replaceAll(List<VideoEntity> youtubeVideoEntityList) {
        // Clear and insert commit together, so a failed insert keeps the rows stored before.
        this.__db.runInTransaction(() -> super.replaceAll(youtubeVideoEntityList));
    }

    @Override
    public void clear() {
        // Room's guard against running this blocking call inside a suspending transaction, the
        // same check insert and getAll make.
        this.__db.assertNotSuspendingTransaction();
        // The statement taken from __preparedStmtOfClear.acquire() must be handed back through
        // release(_stmt); the finally block does that after endTransaction(), also when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // The returned count of deleted rows is discarded. On an empty table the delete
            // removes nothing and still commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<VideoEntity> getAll() {
        final String _sql = "SELECT * FROM youtube_videos";
        // Takes zero bind arguments because the SQL has no placeholders. The pooled query object
        // goes back through release() in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videos_id");
            final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfFullDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "full_description");
            final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumbnail_url");
            final int _cursorIndexOfNoOfView = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_view");
            final int _cursorIndexOfPublishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "published_date");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
            // Sized to the row count, so an empty table gives an empty list, never null.
            final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final VideoEntity _item;
                // A new entity starts with videoId NA, but setVideoId below overwrites it with the
                // column value, which may be null.
                _item = new VideoEntity();
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                _item.setVideoId(_tmpVideoId);
                final String _tmpVideoTitle;
                _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
                _item.setVideoTitle(_tmpVideoTitle);
                final String _tmpAuthorName;
                _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                _item.setAuthorName(_tmpAuthorName);
                final String _tmpShortDescription;
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
                _item.setShortDescription(_tmpShortDescription);
                final String _tmpFullDescription;
                _tmpFullDescription = _cursor.getString(_cursorIndexOfFullDescription);
                _item.setFullDescription(_tmpFullDescription);
                final String _tmpVideoThumbnailUrl;
                _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                _item.setVideoThumbnailUrl(_tmpVideoThumbnailUrl);
                final String _tmpNoOfView;
                _tmpNoOfView = _cursor.getString(_cursorIndexOfNoOfView);
                _item.setNoOfView(_tmpNoOfView);
                final String _tmpPublishedDate;
                _tmpPublishedDate = _cursor.getString(_cursorIndexOfPublishedDate);
                _item.setPublishedDate(_tmpPublishedDate);
                final String _tmpVideoDuration;
                _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                _item.setVideoDuration(_tmpVideoDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query also happen when a column lookup or read
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
