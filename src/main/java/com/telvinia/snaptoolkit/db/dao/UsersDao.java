/*
 * Maps Users objects to rows of the USERS table through greenDAO's AbstractDao, keyed by the
 * username string instead of a numeric id. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices (ordinal plus one) and the cursor offsets must all agree. Every column is NOT
 * NULL, so each field is bound and read without null checks; isDisabled is stored as 1 or 0 and
 * dates as epoch milliseconds.
 */
package com.telvinia.snaptoolkit.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERS".
*/
public class UsersDao extends AbstractDao<Users, String> {

    public static final String TABLENAME = "USERS";

    /**
     * Properties of entity Users.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Username is both the primary key (the true flag) and the first column, so the caller,
         * not SQLite, chooses the key.
         */
        public final static Property Username = new Property(0, String.class, "username", true, "USERNAME");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property RoleId = new Property(3, int.class, "roleId", false, "ROLE_ID");
        public final static Property IsDisabled = new Property(4, boolean.class, "isDisabled", false, "IS_DISABLED");
        public final static Property CreatedAt = new Property(5, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
    }


    public UsersDao(DaoConfig config) {
        super(config);
    }
    
    public UsersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USERNAME is a TEXT PRIMARY KEY, so a plain insert of a username that already exists
        // violates the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (" + //
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: username
                "\"PASSWORD\" TEXT NOT NULL ," + // 1: password
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 3: roleId
                "\"IS_DISABLED\" INTEGER NOT NULL ," + // 4: isDisabled
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 5: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 6: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Users entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        stmt.bindString(2, entity.getPassword());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getRoleId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsDisabled() ? 1L: 0L);
        // getTime is called directly, so createdAt and updatedAt must be non-null before binding.
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Users entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same values at the same indices.
        stmt.clearBindings();
        stmt.bindString(1, entity.getUsername());
        stmt.bindString(2, entity.getPassword());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getRoleId());
        stmt.bindLong(5, entity.getIsDisabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreatedAt().getTime());
        stmt.bindLong(7, entity.getUpdatedAt().getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the username text at the offset, read with no null check because the column
        // is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Users readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true for isDisabled, so 1 gives true and 0 gives
        // false; the offset shifts every column, for example offset 3 reads username from column
        // 3.
        Users entity = new Users( //
            cursor.getString(offset + 0), // username
            cursor.getString(offset + 1), // password
            cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // roleId
            cursor.getShort(offset + 4) != 0, // isDisabled
            new java.util.Date(cursor.getLong(offset + 5)), // createdAt
            new java.util.Date(cursor.getLong(offset + 6)) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        entity.setUsername(cursor.getString(offset + 0));
        entity.setPassword(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setRoleId(cursor.getInt(offset + 3));
        entity.setIsDisabled(cursor.getShort(offset + 4) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(Users entity, long rowId) {
        // The key exists before insert, so the rowId from SQLite is ignored and the entity's
        // username is returned unchanged.
        return entity.getUsername();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Users entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUsername();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Users entity) {
        // This always throws, so callers must not ask this DAO whether a Users entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be updated.
        return true;
    }
    
}
