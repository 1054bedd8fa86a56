/*
 * Maps OftenContact objects to rows of the OFTEN_CONTACT SQLite table for greenDAO, with a Long
 * autoincrement key and nine nullable text columns. The static createTable and dropTable methods
 * build and remove the schema. The AbstractDao base class drives the rest: on insert or update it
 * passes a prepared statement to bindValues, and on load it passes a cursor to readEntity or
 * readKey. After an insert, updateKeyAfterInsert writes the row id that SQLite assigned back into
 * the entity. Property ordinals, CREATE TABLE column order, bind positions and cursor offsets
 * follow one sequence, so they must change together.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.OftenContact;

/** 
 * DAO for table "OFTEN_CONTACT".
*/
public class OftenContactDao extends AbstractDao<OftenContact, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, since queries that use
     * this constant and the schema SQL refer to the same table.
     */
    public static final String TABLENAME = "OFTEN_CONTACT";

    /**
     * Properties of entity OftenContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column's place in the row. Phone at ordinal 9 is read from
         * cursor column offset + 9 and bound at parameter 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property TenantId = new Property(2, String.class, "tenantId", false, "TENANT_ID");
        public final static Property TenantIdList = new Property(3, String.class, "tenantIdList", false, "TENANT_ID_LIST");
        public final static Property EmployeeId = new Property(4, String.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
    }


    /**
     * Builds the DAO without a session.
     */
    public OftenContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the DaoSession that owns it, passing both to AbstractDao.
     */
    public OftenContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name; when ifNotExists
        // is false, the plain CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFTEN_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"TENANT_ID\" TEXT," + // 2: tenantId
                "\"TENANT_ID_LIST\" TEXT," + // 3: tenantIdList
                "\"EMPLOYEE_ID\" TEXT," + // 4: employeeId
                "\"USER_ID\" TEXT," + // 5: userId
                "\"GENDER\" TEXT," + // 6: gender
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"PHONE\" TEXT);"); // 9: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails if the table is absent; with true, it is a no-op in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFTEN_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OftenContact entity) {
        // Prepared statements are reused between rows, so old values are cleared first; any field
        // skipped below because it is null then goes in as SQL NULL rather than the previous row's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT picks the key on insert;
        // a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(3, tenantId);
        }
 
        String tenantIdList = entity.getTenantIdList();
        if (tenantIdList != null) {
            stmt.bindString(4, tenantIdList);
        }
 
        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(5, employeeId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OftenContact entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
        // the same fields at the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(3, tenantId);
        }
 
        String tenantIdList = entity.getTenantIdList();
        if (tenantIdList != null) {
            stmt.bindString(4, tenantIdList);
        }
 
        String employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindString(5, employeeId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives null rather than 0, which getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OftenContact readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, which can be past columns
        // of other tables. With offset 3, id comes from column 3 and phone from column 12.
        OftenContact entity = new OftenContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tenantId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tenantIdList
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // employeeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OftenContact entity, int offset) {
        // Refreshes an existing object in place from the same column layout, overwriting every
        // field, including setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTenantId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTenantIdList(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmployeeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OftenContact entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so an object inserted with a null id
        // carries its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OftenContact entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OftenContact entity) {
        // Unlike getKey, this needs a non-null entity; it reports whether the entity already has a
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that loaded entities may be refreshed and updated in place through
        // their setters.
        return true;
    }
    
}
