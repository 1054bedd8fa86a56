/*
 * Maps TConversationInfo objects to rows of the TCONVERSATION_INFO SQLite table for greenDAO's
 * AbstractDao. Properties fixes each field's column name and position. createTable lays the
 * columns out in that same order, the bindValues overloads write an entity into statement
 * parameters at position plus one, and the readEntity overloads read them back from a cursor at
 * offset plus position. Null fields stay NULL in both directions and booleans travel as 1 or 0
 * integers. SQLite assigns the Long _id key on insert, and updateKeyAfterInsert copies it into the
 * entity, so changing one column means changing every one of these places together.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TConversationInfo;

/** 
 * DAO for table "TCONVERSATION_INFO".
*/
public class TConversationInfoDao extends AbstractDao<TConversationInfo, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "TCONVERSATION_INFO";

    /**
     * Properties of entity TConversationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal: the column's place in createTable, the
         * cursor offset used by readEntity and, plus one, the bind index used in bindValues. For
         * example, TargetId has ordinal 2, is bound at index 3 and is read from offset + 2. Only
         * Id is flagged as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationType = new Property(1, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property OwnerId = new Property(3, String.class, "ownerId", false, "OWNER_ID");
        public final static Property GroupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property TenantId = new Property(5, String.class, "tenantId", false, "TENANT_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property UnitPath = new Property(8, String.class, "unitPath", false, "UNIT_PATH");
        public final static Property Count = new Property(9, Integer.class, "count", false, "COUNT");
        public final static Property Top = new Property(10, Integer.class, "top", false, "TOP");
        public final static Property TopTime = new Property(11, Long.class, "topTime", false, "TOP_TIME");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property NoDisturb = new Property(12, Boolean.class, "noDisturb", false, "NO_DISTURB");
        public final static Property MemberList = new Property(13, String.class, "memberList", false, "MEMBER_LIST");
    }


    public TConversationInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but also passes the DaoSession to the base class.
     */
    public TConversationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable and has no default, which fits the null checks in
        // bindValues and readEntity. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a
        // NULL id makes SQLite choose a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"TCONVERSATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_TYPE\" INTEGER," + // 1: conversationType
                "\"TARGET_ID\" TEXT," + // 2: targetId
                "\"OWNER_ID\" TEXT," + // 3: ownerId
                "\"GROUP_ID\" TEXT," + // 4: groupId
                "\"TENANT_ID\" TEXT," + // 5: tenantId
                "\"NAME\" TEXT," + // 6: name
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"UNIT_PATH\" TEXT," + // 8: unitPath
                "\"COUNT\" INTEGER," + // 9: count
                "\"TOP\" INTEGER," + // 10: top
                "\"TOP_TIME\" INTEGER," + // 11: topTime
                "\"NO_DISTURB\" INTEGER," + // 12: noDisturb
                "\"MEMBER_LIST\" TEXT);"); // 13: memberList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping an absent table makes execSQL fail; either way, the table's
        // rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TCONVERSATION_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a prepared insert or update statement through greenDAO's Database
     * wrapper. Statement parameters are 1-based, so field N in Properties goes to index N + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TConversationInfo entity) {
        // Null fields are skipped below and the statement object can be reused, so without this
        // clear a null field would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The null check must come before bindLong, because unboxing a null Integer would throw a
        // NullPointerException.
        Integer conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(2, conversationType);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(4, ownerId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(6, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String unitPath = entity.getUnitPath();
        if (unitPath != null) {
            stmt.bindString(9, unitPath);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }
 
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(11, top);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(12, topTime);
        }
 
        Boolean noDisturb = entity.getNoDisturb();
        if (noDisturb != null) {
            // True is stored as 1 and false as 0, while a null flag stays NULL, so all three
            // states survive the round trip.
            stmt.bindLong(13, noDisturb ? 1L: 0L);
        }
 
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(14, memberList);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement. Both
     * must use identical indexes, or rows written through one path would read back with fields
     * shifted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TConversationInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(2, conversationType);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(4, ownerId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(5, groupId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(6, tenantId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String unitPath = entity.getUnitPath();
        if (unitPath != null) {
            stmt.bindString(9, unitPath);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(10, count);
        }
 
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(11, top);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(12, topTime);
        }
 
        Boolean noDisturb = entity.getNoDisturb();
        if (noDisturb != null) {
            stmt.bindLong(13, noDisturb ? 1L: 0L);
        }
 
        String memberList = entity.getMemberList();
        if (memberList != null) {
            stmt.bindString(14, memberList);
        }
    }

    /**
     * Reads only the _id column at the given offset, so the key can be taken from a row without
     * building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row starting at offset; the offset lets this entity's
     * columns sit after other columns in the row. Arguments follow column order, so with offset 3
     * the id comes from column 3 and name from column 9. Each isNull check turns a NULL column
     * into a null field instead of 0. noDisturb is true for any nonzero value.
     */
    @Override
    public TConversationInfo readEntity(Cursor cursor, int offset) {
        TConversationInfo entity = new TConversationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // conversationType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ownerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tenantId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unitPath
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // top
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // topTime
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // noDisturb
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // memberList
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place, using the same column positions as the constructor
     * form. Every field is overwritten, including those whose columns are NULL, which become null.
     */
    @Override
    public void readEntity(Cursor cursor, TConversationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTenantId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnitPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTop(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTopTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // Any nonzero stored value reads as true, so both 1 and 2 give true; only 0 gives false.
        entity.setNoDisturb(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setMemberList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Receives SQLite's row id after an insert and writes it into the entity, so a later update or
     * delete of the same object can find its row by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TConversationInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been given an id yet.
     */
    @Override
    public Long getKey(TConversationInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so the entity must be non-null; the result is true
     * whenever an id is set.
     */
    @Override
    public boolean hasKey(TConversationInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, declaring the entity mutable; updateKeyAfterInsert and the in-place readEntity
     * both change existing instances through setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
