/*
 * Translates Campaigns objects to and from rows of the CAMPAIGNS table through greenDAO's
 * AbstractDao, with the primitive id boxed as a Long key. Properties ordinals 0 to 17 define one
 * column order shared by createTable, both bindValues overloads, readKey and both readEntity
 * methods: ordinal n sits at cursor column offset+n and at statement parameter n+1. Nullable
 * columns are bound only when a value is present and are read back through an isNull check.
 * Booleans travel as 1 or 0 and dates as epoch milliseconds. After an insert, the new row id is
 * written back into the entity.
 */
package com.telvinia.snaptoolkit.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "CAMPAIGNS".
*/
public class CampaignsDao extends AbstractDao<Campaigns, Long> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "CAMPAIGNS";

    /**
     * Properties of entity Campaigns.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ordinal 0 is flagged as the primary key, and it is stored in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property BrandId = new Property(2, Long.class, "brandId", false, "BRAND_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Slot = new Property(4, Integer.class, "slot", false, "SLOT");
        public final static Property NSlots = new Property(5, Integer.class, "nSlots", false, "N_SLOTS");
        /**
         * Declared as boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property HideBanner = new Property(6, boolean.class, "hideBanner", false, "HIDE_BANNER");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property ImageSize = new Property(8, Long.class, "imageSize", false, "IMAGE_SIZE");
        public final static Property Video = new Property(9, String.class, "video", false, "VIDEO");
        public final static Property VideoSize = new Property(10, Long.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        /**
         * Date properties map to INTEGER columns that hold epoch milliseconds.
         */
        public final static Property StartAt = new Property(12, java.util.Date.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(13, java.util.Date.class, "endAt", false, "END_AT");
        public final static Property IsDownloadComplete = new Property(14, boolean.class, "isDownloadComplete", false, "IS_DOWNLOAD_COMPLETE");
        public final static Property CreatedAt = new Property(15, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(16, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsSync = new Property(17, boolean.class, "isSync", false, "IS_SYNC");
    }


    public CampaignsDao(DaoConfig config) {
        super(config);
    }
    
    public CampaignsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "CAMPAIGNS", so calling
        // it on an existing table leaves that table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns without NOT NULL are exactly the ones that bindValues null-checks and
        // readEntity reads with isNull. Adding or moving a column means changing Properties, both
        // bindValues overloads and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMPAIGNS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"BRAND_ID\" INTEGER," + // 2: brandId
                "\"TYPE\" TEXT," + // 3: type
                "\"SLOT\" INTEGER," + // 4: slot
                "\"N_SLOTS\" INTEGER," + // 5: nSlots
                "\"HIDE_BANNER\" INTEGER NOT NULL ," + // 6: hideBanner
                "\"IMAGE\" TEXT," + // 7: image
                "\"IMAGE_SIZE\" INTEGER," + // 8: imageSize
                "\"VIDEO\" TEXT," + // 9: video
                "\"VIDEO_SIZE\" INTEGER," + // 10: videoSize
                "\"MESSAGE\" TEXT," + // 11: message
                "\"START_AT\" INTEGER," + // 12: startAt
                "\"END_AT\" INTEGER," + // 13: endAt
                "\"IS_DOWNLOAD_COMPLETE\" INTEGER NOT NULL ," + // 14: isDownloadComplete
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 15: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 16: updatedAt
                "\"IS_SYNC\" INTEGER NOT NULL );"); // 17: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL reads DROP TABLE IF EXISTS, so dropping a missing table
        // raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMPAIGNS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Campaigns entity) {
        // Clearing leaves each skipped nullable parameter unbound, which SQLite reads as NULL.
        // Without it, a reused statement would keep the previous campaign's value, for example its
        // video, when this campaign has none.
        stmt.clearBindings();
        // The parameter index is the ordinal plus 1, so id at ordinal 0 binds to parameter 1.
        stmt.bindLong(1, entity.getId());
        // Name is bound without a null check and must be set before saving, because NAME is NOT
        // NULL.
        stmt.bindString(2, entity.getName());
 
        Long brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindLong(3, brandId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer slot = entity.getSlot();
        if (slot != null) {
            stmt.bindLong(5, slot);
        }
 
        Integer nSlots = entity.getNSlots();
        if (nSlots != null) {
            stmt.bindLong(6, nSlots);
        }
        // A true value binds as 1L and false binds as 0L.
        stmt.bindLong(7, entity.getHideBanner() ? 1L: 0L);
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
 
        Long imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindLong(9, imageSize);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }
 
        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(11, videoSize);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        // Example: a startAt of Date(1500) binds the integer 1500 at parameter 13, while a null
        // startAt leaves that parameter NULL.
        java.util.Date startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindLong(13, startAt.getTime());
        }
 
        java.util.Date endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(14, endAt.getTime());
        }
        stmt.bindLong(15, entity.getIsDownloadComplete() ? 1L: 0L);
        // createdAt and updatedAt have no null check, so a null value throws NullPointerException
        // at getTime().
        stmt.bindLong(16, entity.getCreatedAt().getTime());
        stmt.bindLong(17, entity.getUpdatedAt().getTime());
        stmt.bindLong(18, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Campaigns entity) {
        // Same steps as the DatabaseStatement overload, for Android's own statement type; the two
        // must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        Long brandId = entity.getBrandId();
        if (brandId != null) {
            stmt.bindLong(3, brandId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer slot = entity.getSlot();
        if (slot != null) {
            stmt.bindLong(5, slot);
        }
 
        Integer nSlots = entity.getNSlots();
        if (nSlots != null) {
            stmt.bindLong(6, nSlots);
        }
        stmt.bindLong(7, entity.getHideBanner() ? 1L: 0L);
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
 
        Long imageSize = entity.getImageSize();
        if (imageSize != null) {
            stmt.bindLong(9, imageSize);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }
 
        Long videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindLong(11, videoSize);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
 
        java.util.Date startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindLong(13, startAt.getTime());
        }
 
        java.util.Date endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(14, endAt.getTime());
        }
        stmt.bindLong(15, entity.getIsDownloadComplete() ? 1L: 0L);
        stmt.bindLong(16, entity.getCreatedAt().getTime());
        stmt.bindLong(17, entity.getUpdatedAt().getTime());
        // isSync binds last, at parameter 18 for ordinal 17.
        stmt.bindLong(18, entity.getIsSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the row's starting offset. getLong returns a primitive, so the key is
        // never null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Campaigns readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which equals column order, so with offset 2 the name
        // comes from column 3 and isSync from column 19. Boolean columns use getShort != 0, so any
        // nonzero value reads as true. Nullable columns go through isNull first, so a NULL becomes
        // null rather than 0.
        Campaigns entity = new Campaigns( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // brandId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // slot
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // nSlots
            cursor.getShort(offset + 6) != 0, // hideBanner
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // imageSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // video
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // videoSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // startAt
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // endAt
            cursor.getShort(offset + 14) != 0, // isDownloadComplete
            new java.util.Date(cursor.getLong(offset + 15)), // createdAt
            new java.util.Date(cursor.getLong(offset + 16)), // updatedAt
            cursor.getShort(offset + 17) != 0 // isSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Campaigns entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same offsets
        // and null rules as the readEntity that builds a new instance.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        // Without the isNull check, a NULL BRAND_ID would come back from getLong as 0 instead of
        // null.
        entity.setBrandId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSlot(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNSlots(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHideBanner(cursor.getShort(offset + 6) != 0);
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageSize(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVideo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoSize(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // NULL dates stay null, and present ones are rebuilt from their milliseconds.
        entity.setStartAt(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setEndAt(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setIsDownloadComplete(cursor.getShort(offset + 14) != 0);
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 15)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 16)));
        entity.setIsSync(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(Campaigns entity, long rowId) {
        // Copies SQLite's row id into the entity, so after an insert it holds the key its row was
        // stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Campaigns entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed, and it is 0 if
        // never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Campaigns entity) {
        // Always throws UnsupportedOperationException, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true, marking this DAO's entities as updatable in place.
        return true;
    }
    
}
