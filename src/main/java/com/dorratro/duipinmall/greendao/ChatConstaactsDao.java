/*
 * Maps ChatConstaacts contact objects to a seven-column table keyed by a primitive long.
 * bindValues always binds the id, so an insert stores whatever id the entity carries instead of
 * letting SQLite choose one. readKey and readEntity read the id without a null check because that
 * column is NOT NULL. The Properties positions, the CREATE column order, bind indexes 1 to 7 and
 * cursor offsets 0 to 6 must stay in step.
 */
package com.dorratro.duipinmall.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_CONSTAACTS", in the form greenDAO 3.2.2 generates.
 * The key is a primitive long, so it is never null and hasKey is unsupported.
 */
public class ChatConstaactsDao extends AbstractDao<ChatConstaacts, Long> {

    /**
     * greenDAO's DaoConfig looks up this constant by reflection, so its name and modifiers must
     * stay as they are.
     */
    public static final String TABLENAME = "CHAT_CONSTAACTS";

    /**
     * Properties of entity ChatConstaacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long.class, because the entity keeps its key as a primitive that
         * cannot be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Advter = new Property(3, String.class, "advter", false, "ADVTER");
        public final static Property Member_sex = new Property(4, String.class, "member_sex", false, "MEMBER_SEX");
        public final static Property Concern_time = new Property(5, String.class, "concern_time", false, "CONCERN_TIME");
        /**
         * Stored as 0 or 1 in a NOT NULL column, and bound on every write.
         */
        public final static Property NeedHidden = new Property(6, boolean.class, "needHidden", false, "NEED_HIDDEN");
    }

    public ChatConstaactsDao(DaoConfig config) {
        super(config);
    }

    public ChatConstaactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Since the id is always bound, inserting two entities with the same id breaks the
        // primary-key constraint on the second insert. insertOrReplace instead replaces the older
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_CONSTAACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"ADVTER\" TEXT," + // 3: advter
                "\"MEMBER_SEX\" TEXT," + // 4: member_sex
                "\"CONCERN_TIME\" TEXT," + // 5: concern_time
                "\"NEED_HIDDEN\" INTEGER NOT NULL );"); // 6: needHidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_CONSTAACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatConstaacts entity) {
        // Clearing turns every string skipped below for being null into NULL, rather than leaving
        // the previous entity's value in that slot.
        stmt.clearBindings();
        // Bound unconditionally. An entity whose id is still 0 is stored under key 0 rather than a
        // SQLite-chosen id.
        stmt.bindLong(1, entity.getId());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String advter = entity.getAdvter();
        if (advter != null) {
            stmt.bindString(4, advter);
        }

        String member_sex = entity.getMember_sex();
        if (member_sex != null) {
            stmt.bindString(5, member_sex);
        }

        String concern_time = entity.getConcern_time();
        if (concern_time != null) {
            stmt.bindString(6, concern_time);
        }
        // needHidden always goes in as 1 or 0.
        stmt.bindLong(7, entity.getNeedHidden() ? 1L : 0L);
    }

    /**
     * Same binding for Android's SQLiteStatement. Both overloads must change together when a
     * column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatConstaacts entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String advter = entity.getAdvter();
        if (advter != null) {
            stmt.bindString(4, advter);
        }

        String member_sex = entity.getMember_sex();
        if (member_sex != null) {
            stmt.bindString(5, member_sex);
        }

        String concern_time = entity.getConcern_time();
        if (concern_time != null) {
            stmt.bindString(6, concern_time);
        }
        stmt.bindLong(7, entity.getNeedHidden() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because _id is NOT NULL. The offset is where this entity's columns
        // start in the cursor row.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ChatConstaacts readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. For needHidden, any non-zero stored value
        // reads as true.
        ChatConstaacts entity = new ChatConstaacts( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // advter
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // member_sex
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // concern_time
                cursor.getShort(offset + 6) != 0 // needHidden
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatConstaacts entity, int offset) {
        // Fills an existing object in place, with the same offsets as the constructor version
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdvter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMember_sex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConcern_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNeedHidden(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatConstaacts entity, long rowId) {
        // With the id always bound, the rowid SQLite returns equals that id: an entity inserted
        // with id 42 gets 42 back.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatConstaacts entity) {
        // Returns null only for a null entity. Otherwise it returns the primitive id boxed, 0
        // included.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatConstaacts entity) {
        // Every call throws. greenDAO's save() chooses between insert and update through hasKey,
        // so call insert, insertOrReplace or update directly for this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates and refreshes on this entity.
        return true;
    }

}
