/*
 * Maps TDownloadFile objects to the TDOWNLOAD_FILE table, which has only an auto-increment _id
 * column, so each row records nothing but its key. The bind, read and key methods follow the same
 * position rules as the other tables: Id has ordinal 0, bind index 1 and cursor offset + 0.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TDownloadFile;

/** 
 * DAO for table "TDOWNLOAD_FILE".
*/
public class TDownloadFileDao extends AbstractDao<TDownloadFile, Long> {

    public static final String TABLENAME = "TDOWNLOAD_FILE";

    /**
     * Properties of entity TDownloadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public TDownloadFileDao(DaoConfig config) {
        super(config);
    }
    
    public TDownloadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Since _id is the only column, inserting an entity with a null id stores a row whose
        // single value is the new key chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TDOWNLOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TDOWNLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TDownloadFile entity) {
        // Clearing matters even with one parameter: a null id must leave index 1 NULL rather than
        // the previous entity's id, which the insert would otherwise reuse.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TDownloadFile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TDownloadFile readEntity(Cursor cursor, int offset) {
        // The row's column at offset is the id; a NULL there gives an entity with a null id.
        TDownloadFile entity = new TDownloadFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TDownloadFile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TDownloadFile entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TDownloadFile entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TDownloadFile entity) {
        // Calls getId without a null check, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
