/*
 * greenDAO data access for the one-column Contact table. It creates and drops the table, binds an
 * entity's id into reused statements, and rebuilds or refreshes entities from cursor rows. The
 * AbstractDao base calls these hooks. The property ordinal, the one-based bind index and the
 * zero-based cursor offset must line up: ordinal 0, bind index 1, cursor column offset+0.
 */
package com.zennomex.baselibrary.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zennomex.baselibrary.greendao.bean.Contact;

/** 
 * DAO for table "CONTACT".
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Table name that the CREATE and DROP statements below also spell out literally. A rename must
     * change all three.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 gives the cursor position. true marks the primary key, and the column is named
         * _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    /**
     * Plain form, without a session.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session form, which lets the DAO be attached to a DaoSession.
     */
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Statements are reused between entities. Without clearing first, a null id would leave
        // the previous entity's id bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the column gets NULL and SQLite assigns a new rowid on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding for the plain Android statement type. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key come from a wider cursor. For example, if Contact's columns
        // start at column 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor. A NULL column becomes a null id.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Refreshes an existing object in place, so references held elsewhere see the reloaded
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Copies SQLite's row id into the entity, so a freshly inserted Contact gets its key. For
        // example, rowId 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Contact entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contact entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run UPDATE statements for Contact rows.
        return true;
    }
    
}
