/*
 * Maps TAdsForbidden objects to the TADS_FORBIDDEN table for greenDAO, with a Long autoincrement
 * key and one nullable text column. The AbstractDao base class calls bindValues to fill insert and
 * update statements and calls readEntity or readKey to turn cursor rows into objects.
 * updateKeyAfterInsert copies the SQLite row id into the entity after an insert. Property
 * ordinals, column order, bind positions (ordinal + 1) and cursor offsets (offset + ordinal) must
 * stay aligned.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TAdsForbidden;

/** 
 * DAO for table "TADS_FORBIDDEN".
*/
public class TAdsForbiddenDao extends AbstractDao<TAdsForbidden, Long> {

    public static final String TABLENAME = "TADS_FORBIDDEN";

    /**
     * Properties of entity TAdsForbidden.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" key column, bound at parameter 1; adsId at ordinal 1 is bound at
         * parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdsId = new Property(1, String.class, "adsId", false, "ADS_ID");
    }


    public TAdsForbiddenDao(DaoConfig config) {
        super(config);
    }
    
    public TAdsForbiddenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so a repeated create with false fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TADS_FORBIDDEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADS_ID\" TEXT);"); // 1: adsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TADS_FORBIDDEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TAdsForbidden entity) {
        // Clears values left on the reused statement, so a null adsId is stored as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound so SQLite's AUTOINCREMENT assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adsId = entity.getAdsId();
        if (adsId != null) {
            stmt.bindString(2, adsId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TAdsForbidden entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String adsId = entity.getAdsId();
        if (adsId != null) {
            stmt.bindString(2, adsId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TAdsForbidden readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and adsId from column 1.
        TAdsForbidden entity = new TAdsForbidden( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // adsId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TAdsForbidden entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TAdsForbidden entity, long rowId) {
        // Writes the new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TAdsForbidden entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TAdsForbidden entity) {
        // Needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
