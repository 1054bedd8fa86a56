/*
 * Maps TAdsInfo objects to the TADS_INFO table for greenDAO. The key is a caller-supplied text ID
 * rather than a database-assigned number, and fifteen nullable columns hold text and three integer
 * values. createTable and dropTable manage the schema. The AbstractDao base class uses bindValues
 * to fill insert and update statements, and readEntity or readKey to read rows from a cursor.
 * Because the key comes from the entity, updateKeyAfterInsert returns that value instead of the
 * SQLite row id. Property ordinals, CREATE TABLE column order, bind positions (ordinal + 1) and
 * cursor offsets (offset + ordinal) form one sequence and must change together.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TAdsInfo;

/** 
 * DAO for table "TADS_INFO".
*/
public class TAdsInfoDao extends AbstractDao<TAdsInfo, String> {

    /**
     * Must match the quoted table name in the schema SQL below.
     */
    public static final String TABLENAME = "TADS_INFO";

    /**
     * Properties of entity TAdsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named ID rather than _id and holds text, so it has no autoincrement;
         * each row needs its id set before insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property PicUrl = new Property(1, String.class, "picUrl", false, "PIC_URL");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property LastUpdateDate = new Property(3, String.class, "lastUpdateDate", false, "LAST_UPDATE_DATE");
        public final static Property RedirectUrl = new Property(4, String.class, "redirectUrl", false, "REDIRECT_URL");
        /**
         * Integer-typed properties use INTEGER columns, are bound with bindLong and are read back
         * with getInt.
         */
        public final static Property ShowTime = new Property(5, Integer.class, "showTime", false, "SHOW_TIME");
        public final static Property ValidDateFrom = new Property(6, String.class, "validDateFrom", false, "VALID_DATE_FROM");
        public final static Property ValidDateTo = new Property(7, String.class, "validDateTo", false, "VALID_DATE_TO");
        public final static Property NotShowFlag = new Property(8, Integer.class, "notShowFlag", false, "NOT_SHOW_FLAG");
        public final static Property ShowIconFlag = new Property(9, Integer.class, "showIconFlag", false, "SHOW_ICON_FLAG");
        public final static Property MaterialTitle = new Property(10, String.class, "materialTitle", false, "MATERIAL_TITLE");
        public final static Property MaterialType = new Property(11, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property SubMenuId = new Property(12, String.class, "subMenuId", false, "SUB_MENU_ID");
        public final static Property SubMenuName = new Property(13, String.class, "subMenuName", false, "SUB_MENU_NAME");
        public final static Property PageArgs = new Property(14, String.class, "pageArgs", false, "PAGE_ARGS");
        public final static Property SplashType = new Property(15, String.class, "splashType", false, "SPLASH_TYPE");
    }


    public TAdsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TAdsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The space after NOT EXISTS separates it from the quoted table name; with false, creating
        // an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the ordinal order: SPLASH_TYPE, the sixteenth column, is read from
        // offset + 15.
        db.execSQL("CREATE TABLE " + constraint + "\"TADS_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PIC_URL\" TEXT," + // 1: picUrl
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"LAST_UPDATE_DATE\" TEXT," + // 3: lastUpdateDate
                "\"REDIRECT_URL\" TEXT," + // 4: redirectUrl
                "\"SHOW_TIME\" INTEGER," + // 5: showTime
                "\"VALID_DATE_FROM\" TEXT," + // 6: validDateFrom
                "\"VALID_DATE_TO\" TEXT," + // 7: validDateTo
                "\"NOT_SHOW_FLAG\" INTEGER," + // 8: notShowFlag
                "\"SHOW_ICON_FLAG\" INTEGER," + // 9: showIconFlag
                "\"MATERIAL_TITLE\" TEXT," + // 10: materialTitle
                "\"MATERIAL_TYPE\" TEXT," + // 11: materialType
                "\"SUB_MENU_ID\" TEXT," + // 12: subMenuId
                "\"SUB_MENU_NAME\" TEXT," + // 13: subMenuName
                "\"PAGE_ARGS\" TEXT," + // 14: pageArgs
                "\"SPLASH_TYPE\" TEXT);"); // 15: splashType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TADS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TAdsInfo entity) {
        // Clears values left from an earlier row on the reused statement, so any null field
        // skipped below becomes SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound; the NOT NULL primary key then makes SQLite reject
        // the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            stmt.bindString(4, lastUpdateDate);
        }
 
        String redirectUrl = entity.getRedirectUrl();
        if (redirectUrl != null) {
            stmt.bindString(5, redirectUrl);
        }
 
        // The int is widened to long for bindLong; showTime at ordinal 5 goes to parameter 6.
        Integer showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindLong(6, showTime);
        }
 
        String validDateFrom = entity.getValidDateFrom();
        if (validDateFrom != null) {
            stmt.bindString(7, validDateFrom);
        }
 
        String validDateTo = entity.getValidDateTo();
        if (validDateTo != null) {
            stmt.bindString(8, validDateTo);
        }
 
        // A null flag is stored as NULL, which is distinct from 0 and reads back as null.
        Integer notShowFlag = entity.getNotShowFlag();
        if (notShowFlag != null) {
            stmt.bindLong(9, notShowFlag);
        }
 
        Integer showIconFlag = entity.getShowIconFlag();
        if (showIconFlag != null) {
            stmt.bindLong(10, showIconFlag);
        }
 
        String materialTitle = entity.getMaterialTitle();
        if (materialTitle != null) {
            stmt.bindString(11, materialTitle);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(12, materialType);
        }
 
        String subMenuId = entity.getSubMenuId();
        if (subMenuId != null) {
            stmt.bindString(13, subMenuId);
        }
 
        String subMenuName = entity.getSubMenuName();
        if (subMenuName != null) {
            stmt.bindString(14, subMenuName);
        }
 
        String pageArgs = entity.getPageArgs();
        if (pageArgs != null) {
            stmt.bindString(15, pageArgs);
        }
 
        // splashType, the last property at ordinal 15, binds at parameter 16, matching the sixteen
        // columns in createTable.
        String splashType = entity.getSplashType();
        if (splashType != null) {
            stmt.bindString(16, splashType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TAdsInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
        // the same fields at the same positions.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            stmt.bindString(4, lastUpdateDate);
        }
 
        String redirectUrl = entity.getRedirectUrl();
        if (redirectUrl != null) {
            stmt.bindString(5, redirectUrl);
        }
 
        Integer showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindLong(6, showTime);
        }
 
        String validDateFrom = entity.getValidDateFrom();
        if (validDateFrom != null) {
            stmt.bindString(7, validDateFrom);
        }
 
        String validDateTo = entity.getValidDateTo();
        if (validDateTo != null) {
            stmt.bindString(8, validDateTo);
        }
 
        Integer notShowFlag = entity.getNotShowFlag();
        if (notShowFlag != null) {
            stmt.bindLong(9, notShowFlag);
        }
 
        Integer showIconFlag = entity.getShowIconFlag();
        if (showIconFlag != null) {
            stmt.bindLong(10, showIconFlag);
        }
 
        String materialTitle = entity.getMaterialTitle();
        if (materialTitle != null) {
            stmt.bindString(11, materialTitle);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(12, materialType);
        }
 
        String subMenuId = entity.getSubMenuId();
        if (subMenuId != null) {
            stmt.bindString(13, subMenuId);
        }
 
        String subMenuName = entity.getSubMenuName();
        if (subMenuName != null) {
            stmt.bindString(14, subMenuName);
        }
 
        String pageArgs = entity.getPageArgs();
        if (pageArgs != null) {
            stmt.bindString(15, pageArgs);
        }
 
        String splashType = entity.getSplashType();
        if (splashType != null) {
            stmt.bindString(16, splashType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the text key at the given offset, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TAdsInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor. With offset 2, id comes
        // from column 2, showTime from column 7 and splashType from column 17.
        TAdsInfo entity = new TAdsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastUpdateDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // redirectUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // showTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validDateFrom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // validDateTo
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // notShowFlag
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // showIconFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // materialTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // materialType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subMenuId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // subMenuName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pageArgs
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // splashType
        );
        // Integer fields stay null when their column is NULL, so callers can tell an unset value
        // from 0.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TAdsInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPicUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastUpdateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRedirectUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Refreshes an existing object in place with the same layout, overwriting each field,
        // including with null where the column is NULL.
        entity.setShowTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setValidDateFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValidDateTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotShowFlag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setShowIconFlag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMaterialTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaterialType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSubMenuId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubMenuName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPageArgs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSplashType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TAdsInfo entity, long rowId) {
        // The row id is ignored because the key is the entity's own text id; the entity is left
        // unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(TAdsInfo entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TAdsInfo entity) {
        // Needs a non-null entity; true means the text id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that loaded entities may be refreshed and updated in place through
        // their setters.
        return true;
    }
    
}
