/*
 * Maps TMessageGroup objects to the TMESSAGE_GROUP table. The table has an auto-increment _id key,
 * text columns for owner, group, tenant, name, icon and description, three boolean flags stored as
 * 1/0 integers, and integer columns for top, top time and unread count. The ordinal in Properties
 * ties the methods together: createTable lists columns in that order, bindValues binds each field
 * at the ordinal plus one, and both readEntity forms read it from offset plus the ordinal. NULL
 * columns map to null fields and back, and the insert key flows from SQLite into the entity
 * through updateKeyAfterInsert.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TMessageGroup;

/** 
 * DAO for table "TMESSAGE_GROUP".
*/
public class TMessageGroupDao extends AbstractDao<TMessageGroup, Long> {

    public static final String TABLENAME = "TMESSAGE_GROUP";

    /**
     * Properties of entity TMessageGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is also a column position. Adding a property in the middle shifts every
         * later bind index and cursor offset, so createTable and all four bind and read methods
         * must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property TenantId = new Property(3, String.class, "tenantId", false, "TENANT_ID");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupIconUrl = new Property(5, String.class, "groupIconUrl", false, "GROUP_ICON_URL");
        public final static Property GroupDescription = new Property(6, String.class, "groupDescription", false, "GROUP_DESCRIPTION");
        /**
         * Subscribed, CompelSubscribe and NoDisturb are Boolean fields kept in INTEGER columns.
         */
        public final static Property Subscribed = new Property(7, Boolean.class, "subscribed", false, "SUBSCRIBED");
        public final static Property CompelSubscribe = new Property(8, Boolean.class, "compelSubscribe", false, "COMPEL_SUBSCRIBE");
        public final static Property Top = new Property(9, Integer.class, "top", false, "TOP");
        public final static Property TopTime = new Property(10, Long.class, "topTime", false, "TOP_TIME");
        public final static Property NoDisturb = new Property(11, Boolean.class, "noDisturb", false, "NO_DISTURB");
        /**
         * UnReadCount is the last ordinal, 12, so it is bound at index 13 and read from offset +
         * 12.
         */
        public final static Property UnReadCount = new Property(12, Integer.class, "unReadCount", false, "UN_READ_COUNT");
    }


    public TMessageGroupDao(DaoConfig config) {
        super(config);
    }
    
    public TMessageGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise, creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three flag columns are plain INTEGER with no constraint, so whatever integer they
        // hold is turned into a Boolean by readEntity's nonzero test.
        db.execSQL("CREATE TABLE " + constraint + "\"TMESSAGE_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"GROUP_ID\" TEXT," + // 2: groupId
                "\"TENANT_ID\" TEXT," + // 3: tenantId
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"GROUP_ICON_URL\" TEXT," + // 5: groupIconUrl
                "\"GROUP_DESCRIPTION\" TEXT," + // 6: groupDescription
                "\"SUBSCRIBED\" INTEGER," + // 7: subscribed
                "\"COMPEL_SUBSCRIBE\" INTEGER," + // 8: compelSubscribe
                "\"TOP\" INTEGER," + // 9: top
                "\"TOP_TIME\" INTEGER," + // 10: topTime
                "\"NO_DISTURB\" INTEGER," + // 11: noDisturb
                "\"UN_READ_COUNT\" INTEGER);"); // 12: unReadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The quoted name matches TABLENAME; ifExists decides whether dropping an absent table is
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMESSAGE_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement from one entity through the Database wrapper; index 1 is the id and index
     * 13 is unReadCount.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TMessageGroup entity) {
        // Clearing first makes every skipped null field a NULL parameter, instead of a value left
        // from the previous bind on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(4, tenantId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String groupIconUrl = entity.getGroupIconUrl();
        if (groupIconUrl != null) {
            stmt.bindString(6, groupIconUrl);
        }
 
        String groupDescription = entity.getGroupDescription();
        if (groupDescription != null) {
            stmt.bindString(7, groupDescription);
        }
 
        // Flags are bound as 1L for true and 0L for false, while a null flag stays NULL, so each
        // flag column can hold three states.
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            stmt.bindLong(8, subscribed ? 1L: 0L);
        }
 
        Boolean compelSubscribe = entity.getCompelSubscribe();
        if (compelSubscribe != null) {
            stmt.bindLong(9, compelSubscribe ? 1L: 0L);
        }
 
        // top is unboxed and widened to long for bindLong; the null check keeps the unboxing from
        // throwing.
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(10, top);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(11, topTime);
        }
 
        Boolean noDisturb = entity.getNoDisturb();
        if (noDisturb != null) {
            stmt.bindLong(12, noDisturb ? 1L: 0L);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(13, unReadCount);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; both must keep
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TMessageGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(4, tenantId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        String groupIconUrl = entity.getGroupIconUrl();
        if (groupIconUrl != null) {
            stmt.bindString(6, groupIconUrl);
        }
 
        String groupDescription = entity.getGroupDescription();
        if (groupDescription != null) {
            stmt.bindString(7, groupDescription);
        }
 
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            stmt.bindLong(8, subscribed ? 1L: 0L);
        }
 
        Boolean compelSubscribe = entity.getCompelSubscribe();
        if (compelSubscribe != null) {
            stmt.bindLong(9, compelSubscribe ? 1L: 0L);
        }
 
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(10, top);
        }
 
        Long topTime = entity.getTopTime();
        if (topTime != null) {
            stmt.bindLong(11, topTime);
        }
 
        Boolean noDisturb = entity.getNoDisturb();
        if (noDisturb != null) {
            stmt.bindLong(12, noDisturb ? 1L: 0L);
        }
 
        Integer unReadCount = entity.getUnReadCount();
        if (unReadCount != null) {
            stmt.bindLong(13, unReadCount);
        }
    }

    /**
     * Reads only the key column at offset, for callers that need the id but not the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from thirteen columns starting at offset, passed in constructor order.
     * Booleans come from getShort != 0, so a stored 1 gives true, 0 gives false and NULL gives
     * null. With offset 2, groupName is read from column 6.
     */
    @Override
    public TMessageGroup readEntity(Cursor cursor, int offset) {
        TMessageGroup entity = new TMessageGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tenantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupIconUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupDescription
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // subscribed
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // compelSubscribe
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // top
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // topTime
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // noDisturb
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // unReadCount
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity from the row at offset; all thirteen setters run, so fields
     * whose columns are NULL become null.
     */
    @Override
    public void readEntity(Cursor cursor, TMessageGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTenantId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroupIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero value reads as true; only 0 reads as false.
        entity.setSubscribed(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCompelSubscribe(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setTop(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTopTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setNoDisturb(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setUnReadCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /**
     * After an insert, stores the row id SQLite assigned in the entity, so later updates and
     * deletes can address the row by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TMessageGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for an entity not yet inserted.
     */
    @Override
    public Long getKey(TMessageGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId without a null check, so the entity must be non-null.
     */
    @Override
    public boolean hasKey(TMessageGroup entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, declaring the entity mutable; updateKeyAfterInsert and the in-place readEntity
     * both change existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
