/*
 * Maps HomeSearch objects to rows of the HOME_SEARCH table through greenDAO's AbstractDao, which
 * calls the overrides below. The four columns keep one order everywhere: Properties ordinals 0 to
 * 3, the CREATE TABLE list, statement slots 1 to 4 in bindValues and cursor columns offset+0 to
 * offset+3 in the read methods, so a column added or moved must change all of these together.
 * Writes go from the entity through bindValues, and reads go from a cursor through readEntity or
 * readKey. After an insert, updateKeyAfterInsert puts the new row id back into the entity.
 */
package com.dorratro.duipinmall.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorratro.duipinmall.bean.db.HomeSearch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_SEARCH", in the form greenDAO 3.2.2 generates.
 */
public class HomeSearchDao extends AbstractDao<HomeSearch, Long> {

    public static final String TABLENAME = "HOME_SEARCH";

    /**
     * Properties of entity HomeSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its column "_id" is read at offset+0 and bound in slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchText = new Property(1, String.class, "searchText", false, "SEARCH_TEXT");
        /**
         * Type is a primitive int, so its column is NOT NULL and it is always bound; the boxed Id,
         * SearchText and Time may be null.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }

    public HomeSearchDao(DaoConfig config) {
        super(config);
    }

    public HomeSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on a database that already has the table,
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so a row inserted with _id left
        // unbound gets a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SEARCH_TEXT\" TEXT," + // 1: searchText
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TIME\" INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeSearch entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Clearing
        // first turns a skipped slot into NULL instead of the previous entity's value: an entity
        // with a null searchText, bound right after one with "shoes", would otherwise be stored
        // with "shoes".
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(2, searchText);
        }
        // Bound even when 0, because the column is NOT NULL.
        stmt.bindLong(3, entity.getType());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeSearch entity) {
        // Same binding for Android's SQLiteStatement; both overloads must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(2, searchText);
        }
        stmt.bindLong(3, entity.getType());

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start at any column of the cursor; the key is its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeSearch readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so a NULL comes back as null rather than as
        // a number; type is read directly because its column cannot hold NULL.
        HomeSearch entity = new HomeSearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchText
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeSearch entity, int offset) {
        // Refills an existing object from the cursor, with the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeSearch entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's id, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeSearch entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeSearch entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
