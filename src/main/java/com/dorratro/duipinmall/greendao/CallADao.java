/*
 * Maps CallA objects to a table whose only column is the key. bindValues writes the id, readKey
 * and readEntity read it back from the cursor, and updateKeyAfterInsert copies SQLite's new rowid
 * into the entity. Because the key is the only data, inserting an entity with a null id just adds
 * a row whose id SQLite chooses.
 */
package com.dorratro.duipinmall.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorratro.duipinmall.bean.db.CallA;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_A", in the form greenDAO 3.2.2 generates.
 */
public class CallADao extends AbstractDao<CallA, Long> {

    /**
     * Read by greenDAO's DaoConfig through reflection, so it keeps this public static name.
     */
    public static final String TABLENAME = "CALL_A";

    /**
     * Properties of entity CallA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CallADao(DaoConfig config) {
        super(config);
    }

    public CallADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without NOT NULL makes _id the rowid alias, so a NULL id gets a
        // fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_A\" (" + //
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_A\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallA entity) {
        // Clearing first makes a null id go in as NULL rather than the id bound for the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallA entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's single column sits in the cursor row. NULL maps to
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallA readEntity(Cursor cursor, int offset) {
        CallA entity = new CallA( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallA entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallA entity, long rowId) {
        // After insert, the entity carries the rowid SQLite gave it, so the same object can later
        // be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallA entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallA entity) {
        // Needs a non-null entity. Returns false until an id is set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
