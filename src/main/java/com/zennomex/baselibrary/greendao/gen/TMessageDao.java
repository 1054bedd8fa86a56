/*
 * Maps TMessage objects to the TMESSAGE table, which has six columns: the auto-increment _id key,
 * three text identifiers, a SEND_TIME integer and CONTENT text. Properties gives each field an
 * ordinal that createTable, bindValues and readEntity all share: the bind index is the ordinal
 * plus one, and the cursor column is offset plus the ordinal. Null fields are written as NULL and
 * read back as null. The key SQLite assigns on insert is copied into the entity by
 * updateKeyAfterInsert.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.TMessage;

/** 
 * DAO for table "TMESSAGE".
*/
public class TMessageDao extends AbstractDao<TMessage, Long> {

    public static final String TABLENAME = "TMESSAGE";

    /**
     * Properties of entity TMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must stay in createTable's column order; for example, MessageId is ordinal 2,
         * bound at index 3 and read from offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        /**
         * A Long held in an INTEGER column, so its full 64-bit range is stored without loss.
         */
        public final static Property SendTime = new Property(4, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    }


    public TMessageDao(DaoConfig config) {
        super(config);
    }
    
    public TMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has NOT NULL or a default, so any field of the entity may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"TMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" TEXT," + // 1: ownerId
                "\"MESSAGE_ID\" TEXT," + // 2: messageId
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"SEND_TIME\" INTEGER," + // 4: sendTime
                "\"CONTENT\" TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TMessage entity) {
        // Resets all parameters first, because null fields are skipped and a reused statement
        // would otherwise keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        // The null check comes first, because unboxing a null Long for bindLong would throw.
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(5, sendTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; both must bind
     * the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(2, ownerId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(5, sendTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new TMessage from columns offset through offset + 5, passed in constructor order;
     * with offset 0, the row's first column is the id.
     */
    @Override
    public TMessage readEntity(Cursor cursor, int offset) {
        TMessage entity = new TMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sendTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing TMessage from the same columns, setting null wherever
     * a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, TMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Writes SQLite's row id back into the entity after an insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since it calls getId directly; the result is true whenever an id
     * is set.
     */
    @Override
    public boolean hasKey(TMessage entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, declaring the entity mutable, which the setter-based methods above rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
