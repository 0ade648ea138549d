/*
 * Maps CIrcleNotifationBeanDb objects to rows of a fourteen-column SQLite table. createTable and
 * dropTable shape the table, the two bindValues overloads turn an entity into statement
 * parameters, and readKey and the two readEntity overloads turn cursor rows back into objects. The
 * positions in Properties, the CREATE column order, the 1-based bind indexes and the 0-based
 * cursor offsets must all agree, so moving or adding a column means changing every one of them
 * together. Row ids come from SQLite and are written back into the entity after each insert.
 */
package com.dorratro.duipinmall.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorratro.duipinmall.bean.db.CIrcleNotifationBeanDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CIRCLE_NOTIFATION_BEAN_DB", in the form greenDAO 3.2.2 generates.
 * The columns follow the order of the entity's full constructor, which readEntity calls.
 */
public class CIrcleNotifationBeanDbDao extends AbstractDao<CIrcleNotifationBeanDb, Long> {

    /**
     * greenDAO's DaoConfig reads this constant by reflection, so it must stay public, static and
     * keep this name.
     */
    public static final String TABLENAME = "CIRCLE_NOTIFATION_BEAN_DB";

    /**
     * Properties of entity CIrcleNotifationBeanDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it equals the offset+N read in readEntity and
         * is one less than the bind index. The true flag marks this column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The boolean is stored as INTEGER 0 or 1 in a NOT NULL column.
         */
        public final static Property IsReaded = new Property(1, boolean.class, "isReaded", false, "IS_READED");
        public final static Property CircleId = new Property(2, String.class, "circleId", false, "CIRCLE_ID");
        public final static Property CircleUerId = new Property(3, String.class, "circleUerId", false, "CIRCLE_UER_ID");
        public final static Property ReplayId = new Property(4, String.class, "replayId", false, "REPLAY_ID");
        public final static Property ReplayImg = new Property(5, String.class, "replayImg", false, "REPLAY_IMG");
        public final static Property ReplayedId = new Property(6, String.class, "replayedId", false, "REPLAYED_ID");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property CircleImg = new Property(9, String.class, "circleImg", false, "CIRCLE_IMG");
        public final static Property CircleTextContent = new Property(10, String.class, "circleTextContent", false, "CIRCLE_TEXT_CONTENT");
        public final static Property ReplayContent = new Property(11, String.class, "replayContent", false, "REPLAY_CONTENT");
        public final static Property ReplayNickName = new Property(12, String.class, "replayNickName", false, "REPLAY_NICK_NAME");
        public final static Property CommentId = new Property(13, String.class, "commentId", false, "COMMENT_ID");
    }

    public CIrcleNotifationBeanDbDao(DaoConfig config) {
        super(config);
    }

    public CIrcleNotifationBeanDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement succeeds against a database that already has the table.
        // DaoMaster's onCreate passes false, so there an existing table makes it fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column has no NOT NULL, so it acts as SQLite's rowid alias, and an insert that
        // binds no id lets SQLite assign the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE_NOTIFATION_BEAN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_READED\" INTEGER NOT NULL ," + // 1: isReaded
                "\"CIRCLE_ID\" TEXT," + // 2: circleId
                "\"CIRCLE_UER_ID\" TEXT," + // 3: circleUerId
                "\"REPLAY_ID\" TEXT," + // 4: replayId
                "\"REPLAY_IMG\" TEXT," + // 5: replayImg
                "\"REPLAYED_ID\" TEXT," + // 6: replayedId
                "\"TYPE\" TEXT," + // 7: type
                "\"TIME\" TEXT," + // 8: time
                "\"CIRCLE_IMG\" TEXT," + // 9: circleImg
                "\"CIRCLE_TEXT_CONTENT\" TEXT," + // 10: circleTextContent
                "\"REPLAY_CONTENT\" TEXT," + // 11: replayContent
                "\"REPLAY_NICK_NAME\" TEXT," + // 12: replayNickName
                "\"COMMENT_ID\" TEXT);"); // 13: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCLE_NOTIFATION_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CIrcleNotifationBeanDb entity) {
        // Statements are reused between entities, and each null field below skips its bind.
        // Without clearing, a skipped slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, as 1 or 0, because IS_READED is NOT NULL.
        stmt.bindLong(2, entity.getIsReaded() ? 1L : 0L);

        // From here on, each String is bound only when it is non-null. A skipped one is stored as
        // NULL, and readEntity gives it back as null.
        String circleId = entity.getCircleId();
        if (circleId != null) {
            stmt.bindString(3, circleId);
        }

        String circleUerId = entity.getCircleUerId();
        if (circleUerId != null) {
            stmt.bindString(4, circleUerId);
        }

        String replayId = entity.getReplayId();
        if (replayId != null) {
            stmt.bindString(5, replayId);
        }

        String replayImg = entity.getReplayImg();
        if (replayImg != null) {
            stmt.bindString(6, replayImg);
        }

        String replayedId = entity.getReplayedId();
        if (replayedId != null) {
            stmt.bindString(7, replayedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }

        String circleImg = entity.getCircleImg();
        if (circleImg != null) {
            stmt.bindString(10, circleImg);
        }

        String circleTextContent = entity.getCircleTextContent();
        if (circleTextContent != null) {
            stmt.bindString(11, circleTextContent);
        }

        String replayContent = entity.getReplayContent();
        if (replayContent != null) {
            stmt.bindString(12, replayContent);
        }

        String replayNickName = entity.getReplayNickName();
        if (replayNickName != null) {
            stmt.bindString(13, replayNickName);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            // Index 14 is the last of the fourteen columns, matching cursor offset 13.
            stmt.bindString(14, commentId);
        }
    }

    /**
     * Same mapping for Android's own SQLiteStatement, since greenDAO may bind through either
     * statement type. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CIrcleNotifationBeanDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsReaded() ? 1L : 0L);

        String circleId = entity.getCircleId();
        if (circleId != null) {
            stmt.bindString(3, circleId);
        }

        String circleUerId = entity.getCircleUerId();
        if (circleUerId != null) {
            stmt.bindString(4, circleUerId);
        }

        String replayId = entity.getReplayId();
        if (replayId != null) {
            stmt.bindString(5, replayId);
        }

        String replayImg = entity.getReplayImg();
        if (replayImg != null) {
            stmt.bindString(6, replayImg);
        }

        String replayedId = entity.getReplayedId();
        if (replayedId != null) {
            stmt.bindString(7, replayedId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }

        String circleImg = entity.getCircleImg();
        if (circleImg != null) {
            stmt.bindString(10, circleImg);
        }

        String circleTextContent = entity.getCircleTextContent();
        if (circleTextContent != null) {
            stmt.bindString(11, circleTextContent);
        }

        String replayContent = entity.getReplayContent();
        if (replayContent != null) {
            stmt.bindString(12, replayContent);
        }

        String replayNickName = entity.getReplayNickName();
        if (replayNickName != null) {
            stmt.bindString(13, replayNickName);
        }

        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(14, commentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a wider cursor row. A NULL
        // key reads as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CIrcleNotifationBeanDb readEntity(Cursor cursor, int offset) {
        // The arguments follow the full constructor's parameter order. For the boolean, any
        // non-zero value reads as true.
        CIrcleNotifationBeanDb entity = new CIrcleNotifationBeanDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isReaded
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // circleId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // circleUerId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // replayId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // replayImg
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replayedId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // circleImg
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // circleTextContent
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // replayContent
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // replayNickName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // commentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CIrcleNotifationBeanDb entity, int offset) {
        // Refreshes an existing object in place, with the same column-to-field mapping as the
        // constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsReaded(cursor.getShort(offset + 1) != 0);
        entity.setCircleId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCircleUerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplayId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReplayImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReplayedId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCircleImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCircleTextContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReplayContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReplayNickName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCommentId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(CIrcleNotifationBeanDb entity, long rowId) {
        // Copies the SQLite rowid into the entity so that later update and delete calls find its
        // row. For example, inserting with a null id into a table whose largest rowid is 7
        // typically gives 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CIrcleNotifationBeanDb entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CIrcleNotifationBeanDb entity) {
        // Unlike getKey, this needs a non-null entity. It reports false for an object that has not
        // been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows of this entity.
        return true;
    }

}
