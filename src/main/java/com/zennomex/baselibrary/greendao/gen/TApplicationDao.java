/*
 * Maps TApplication objects to the TAPPLICATION table for greenDAO, with a caller-supplied text
 * key and four nullable text columns. createTable and dropTable manage the schema. The AbstractDao
 * base class fills insert and update statements through bindValues and reads rows back through
 * readEntity and readKey. Since the key is not assigned by the database, updateKeyAfterInsert
 * returns the entity's own id. Property ordinals, column order, bind positions (ordinal + 1) and
 * cursor offsets (offset + ordinal) must stay aligned.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TApplication;

/** 
 * DAO for table "TAPPLICATION".
*/
public class TApplicationDao extends AbstractDao<TApplication, String> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TAPPLICATION";

    /**
     * Properties of entity TApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column ID is text and NOT NULL with no autoincrement, so the id must be set
         * before insert; menuDirPath at ordinal 4 binds at parameter 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property MenuId = new Property(1, String.class, "menuId", false, "MENU_ID");
        public final static Property MenuName = new Property(2, String.class, "menuName", false, "MENU_NAME");
        public final static Property MenuVersion = new Property(3, String.class, "menuVersion", false, "MENU_VERSION");
        public final static Property MenuDirPath = new Property(4, String.class, "menuDirPath", false, "MENU_DIR_PATH");
    }


    public TApplicationDao(DaoConfig config) {
        super(config);
    }
    
    public TApplicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The space after NOT EXISTS keeps it apart from the table name; with false, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAPPLICATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MENU_ID\" TEXT," + // 1: menuId
                "\"MENU_NAME\" TEXT," + // 2: menuName
                "\"MENU_VERSION\" TEXT," + // 3: menuVersion
                "\"MENU_DIR_PATH\" TEXT);"); // 4: menuDirPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAPPLICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TApplication entity) {
        // Clears earlier values on the reused statement, so null fields skipped below are stored
        // as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, and the NOT NULL key constraint then rejects the
        // row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindString(2, menuId);
        }
 
        String menuName = entity.getMenuName();
        if (menuName != null) {
            stmt.bindString(3, menuName);
        }
 
        String menuVersion = entity.getMenuVersion();
        if (menuVersion != null) {
            stmt.bindString(4, menuVersion);
        }
 
        String menuDirPath = entity.getMenuDirPath();
        if (menuDirPath != null) {
            stmt.bindString(5, menuDirPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TApplication entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindString(2, menuId);
        }
 
        String menuName = entity.getMenuName();
        if (menuName != null) {
            stmt.bindString(3, menuName);
        }
 
        String menuVersion = entity.getMenuVersion();
        if (menuVersion != null) {
            stmt.bindString(4, menuVersion);
        }
 
        String menuDirPath = entity.getMenuDirPath();
        if (menuDirPath != null) {
            stmt.bindString(5, menuDirPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the text key at the offset, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TApplication readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and menuDirPath from column 4; a larger offset
        // shifts every column by the same amount.
        TApplication entity = new TApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // menuId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // menuName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // menuVersion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // menuDirPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TApplication entity, int offset) {
        // Overwrites each field of an existing object from the cursor, setting null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMenuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMenuName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMenuVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMenuDirPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TApplication entity, long rowId) {
        // The SQLite row id is ignored; the key stays the text id the caller set.
        return entity.getId();
    }
    
    @Override
    public String getKey(TApplication entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TApplication entity) {
        // Needs a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that loaded entities may be refreshed and updated in place through
        // their setters.
        return true;
    }
    
}
