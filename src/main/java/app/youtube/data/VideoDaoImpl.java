package app.youtube.data;

import android.database.Cursor;

import androidx.room.i_2;
import androidx.room.l_2;
import androidx.room.o;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class VideoDaoImpl extends VideoDao {
    private final i_2 __db;

    private final androidx.room.b<VideoEntity> __insertionAdapterOfVideoEntity;

    private final o __preparedStmtOfClear;

    public VideoDaoImpl(i_2 __db) {
        this.__db = __db;
        // The SQL from c() has nine placeholders, and a() must bind them in the same order as its
        // column list, from 1 for videos_id to 9 for video_duration.
        this.__insertionAdapterOfVideoEntity = new androidx.room.b<VideoEntity>(__db) {
            @Override
            public String c() {
                // With OR ABORT, a row that breaks a table constraint fails the statement with an
                // error instead of replacing or skipping the existing row.
                return
                        "INSERT OR ABORT INTO `youtube_videos` (`videos_id`,`video_title`,`author_name`,`short_description`,`full_description`,`video_thumbnail_url`,`no_of_view`,`published_date`,`video_duration`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(SupportSQLiteStatement stmt, VideoEntity value) {
                // Each null field is bound as SQL NULL, so bindString is only reached with a
                // non-null value.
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
        this.__preparedStmtOfClear = new o(__db) {
            @Override
            public String c() {
                // There is no WHERE clause, so every row in youtube_videos is deleted.
                final String _query = "DELETE FROM youtube_videos";
                return _query;
            }
        };
    }

    @Override
    public void insert(List<VideoEntity> youtubeVideoEntityList) {
        // e() sits in finally, so it runs even when the insert throws; k() is reached only after
        // every row was inserted without an exception.
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfVideoEntity.a(youtubeVideoEntityList);
            this.__db.k();
        } finally {
            this.__db.e();
        }
    }

    @Override
    public void clear() {
        this.__db.b();
        // The statement taken from __preparedStmtOfClear.a() must be handed back through a(_stmt);
        // the finally block does that after e(), also when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.a();
        this.__db.c();
        try {
            _stmt.executeUpdateDelete();
            this.__db.k();
        } finally {
            this.__db.e();
            this.__preparedStmtOfClear.a(_stmt);
        }
    }

    @Override
    public List<VideoEntity> getAll() {
        final String _sql = "SELECT * FROM youtube_videos";
        // The query has no placeholders, hence zero bind arguments.
        final l_2 _statement = l_2.b(_sql, 0);
        this.__db.b();
        final Cursor _cursor = androidx.room.r.c.a(this.__db, _statement, false, null);
        try {
            // Columns are found by name, so SELECT * may return them in any order.
            final int _cursorIndexOfVideoId = androidx.room.r.b.a(_cursor, "videos_id");
            final int _cursorIndexOfVideoTitle = androidx.room.r.b.a(_cursor, "video_title");
            final int _cursorIndexOfAuthorName = androidx.room.r.b.a(_cursor, "author_name");
            final int _cursorIndexOfShortDescription = androidx.room.r.b.a(_cursor, "short_description");
            final int _cursorIndexOfFullDescription = androidx.room.r.b.a(_cursor, "full_description");
            final int _cursorIndexOfVideoThumbnailUrl = androidx.room.r.b.a(_cursor, "video_thumbnail_url");
            final int _cursorIndexOfNoOfView = androidx.room.r.b.a(_cursor, "no_of_view");
            final int _cursorIndexOfPublishedDate = androidx.room.r.b.a(_cursor, "published_date");
            final int _cursorIndexOfVideoDuration = androidx.room.r.b.a(_cursor, "video_duration");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final VideoEntity _item;
                _item = new VideoEntity();
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                // This overwrites the "NA" default of VideoEntity with whatever the cursor
                // returns.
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
            // The cursor and the statement are released on every exit, including when mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
