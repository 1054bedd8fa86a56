/*
 * greenDAO data access for the Employee table, with a generated key and four text columns. It
 * creates and drops the table, binds an entity's fields into reused statements, and rebuilds or
 * refreshes entities from cursor rows for the AbstractDao base. Five places share one column
 * order: the CREATE statement, the Properties ordinals, the bind indexes (ordinal + 1), the cursor
 * offsets (offset + ordinal) and the Employee constructor. Adding or moving a column means
 * changing all five.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.Employee;

/** 
 * DAO for table "EMPLOYEE".
*/
public class EmployeeDao extends AbstractDao<Employee, Long> {

    /**
     * Table name that the CREATE and DROP statements below also spell out literally. A rename must
     * change all three.
     */
    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property: ordinal 0 is read at offset+0 and bound at index 1, in the column
         * named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is read at offset+1 and bound at index 2. The column name is the upper-case,
         * underscored form of the field name.
         */
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property BodyUserInfo = new Property(3, String.class, "bodyUserInfo", false, "BODY_USER_INFO");
        /**
         * The last ordinal, 4, is bound at index 5. A new property would take ordinal 5 and bind
         * index 6.
         */
        public final static Property BodyTenantInfo = new Property(4, String.class, "bodyTenantInfo", false, "BODY_TENANT_INFO");
    }


    /**
     * Plain form, without a session.
     */
    public EmployeeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session form, which lets the DAO be attached to a DaoSession.
     */
    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. All four data columns are TEXT
        // with no NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"BODY_USER_INFO\" TEXT," + // 3: bodyUserInfo
                "\"BODY_TENANT_INFO\" TEXT);"); // 4: bodyTenantInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        // Statements are reused between entities. Without clearing first, any null field would
        // keep the previous entity's value bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        // A null string stays unbound and is stored as NULL. readEntity turns it back into null,
        // not into an empty string.
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String bodyUserInfo = entity.getBodyUserInfo();
        if (bodyUserInfo != null) {
            stmt.bindString(4, bodyUserInfo);
        }
 
        String bodyTenantInfo = entity.getBodyTenantInfo();
        if (bodyTenantInfo != null) {
            // Bind index 5 is ordinal 4 plus one, because statement indexes start at 1.
            stmt.bindString(5, bodyTenantInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        // Mirror of the DatabaseStatement overload for the plain Android statement type. Both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String bodyUserInfo = entity.getBodyUserInfo();
        if (bodyUserInfo != null) {
            stmt.bindString(4, bodyUserInfo);
        }
 
        String bodyTenantInfo = entity.getBodyTenantInfo();
        if (bodyTenantInfo != null) {
            stmt.bindString(5, bodyTenantInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0, so a joined cursor whose Employee columns start at column 2
        // gives the key from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal. With offset 2, for example, bodyTenantInfo
        // comes from column 6.
        Employee entity = new Employee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bodyUserInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // bodyTenantInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        // Refreshes an existing object in place, in the same column order, so references held
        // elsewhere see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBodyUserInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBodyTenantInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Employee entity, long rowId) {
        // Copies SQLite's row id into the entity, so a freshly inserted Employee gets its key. For
        // example, rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Employee entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Employee entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run UPDATE statements for Employee rows.
        return true;
    }
    
}
