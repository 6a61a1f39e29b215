/*
 * Maps Key objects to rows of the SQLite table KEY for greenDAO: it creates and drops the table,
 * binds an entity's fields into insert and update statements, and fills entities back from cursor
 * rows. All of these share one column order, fixed by the Property ordinals 0 to 35. A statement
 * parameter is that ordinal plus one, and a cursor read is the row offset plus that ordinal.
 * Object-typed fields (Long and String) map to nullable columns and are bound only when non-null.
 * Boolean, int and long fields map to NOT NULL INTEGER columns and are always bound, and after an
 * insert the SQLite row id is written back as the entity's id.
 */
package com.dalmenix.ihomebank.ttKey;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY".
 */
public class KeyDao extends AbstractDao<Key, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL, which build their
     * statements from a literal rather than from this constant.
     */
    public static final String TABLENAME = "KEY";

    /**
     * Properties of entity Key.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: it must equal the column's place
         * in createTable, the bind index minus one in bindValues and the number added to offset in
         * readEntity. Only Id is flagged as primary key (the true argument), and it maps to the
         * column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property LockVersion = new Property(2, String.class, "lockVersion", false, "LOCK_VERSION");
        public final static Property LockName = new Property(3, String.class, "lockName", false, "LOCK_NAME");
        public final static Property LockAlias = new Property(4, String.class, "lockAlias", false, "LOCK_ALIAS");
        public final static Property LockMac = new Property(5, String.class, "lockMac", false, "LOCK_MAC");
        public final static Property LockId = new Property(6, String.class, "lockId", false, "LOCK_ID");
        public final static Property KeyId = new Property(7, String.class, "keyId", false, "KEY_ID");
        /**
         * A Java boolean kept in an INTEGER column; bindValues writes 1 or 0 and readEntity treats
         * any nonzero value as true.
         */
        public final static Property Admin = new Property(8, boolean.class, "admin", false, "ADMIN");
        public final static Property AdminPs = new Property(9, String.class, "adminPs", false, "ADMIN_PS");
        public final static Property UnlockKey = new Property(10, String.class, "unlockKey", false, "UNLOCK_KEY");
        public final static Property AdminKeyboardPwd = new Property(11, String.class, "adminKeyboardPwd", false, "ADMIN_KEYBOARD_PWD");
        public final static Property DeletePwd = new Property(12, String.class, "deletePwd", false, "DELETE_PWD");
        public final static Property PwdInfo = new Property(13, String.class, "pwdInfo", false, "PWD_INFO");
        /**
         * Primitive types here (long, int, boolean) match NOT NULL columns, so no null is ever
         * stored or read for them; a primitive left at its Java default is stored as 0.
         */
        public final static Property Timestamp = new Property(14, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property AesKeystr = new Property(15, String.class, "aesKeystr", false, "AES_KEYSTR");
        public final static Property LockFlagPos = new Property(16, int.class, "lockFlagPos", false, "LOCK_FLAG_POS");
        public final static Property StartDate = new Property(17, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(18, long.class, "endDate", false, "END_DATE");
        public final static Property TimezoneRawOffset = new Property(19, int.class, "timezoneRawOffset", false, "TIMEZONE_RAW_OFFSET");
        public final static Property SpecialValue = new Property(20, int.class, "specialValue", false, "SPECIAL_VALUE");
        public final static Property Battery = new Property(21, int.class, "battery", false, "BATTERY");
        public final static Property ModelNumber = new Property(22, String.class, "modelNumber", false, "MODEL_NUMBER");
        public final static Property HardwareRevision = new Property(23, String.class, "hardwareRevision", false, "HARDWARE_REVISION");
        public final static Property FirmwareRevision = new Property(24, String.class, "firmwareRevision", false, "FIRMWARE_REVISION");
        public final static Property Types = new Property(25, String.class, "types", false, "TYPES");
        public final static Property Status = new Property(26, String.class, "status", false, "STATUS");
        public final static Property KeyStatus = new Property(27, String.class, "keyStatus", false, "KEY_STATUS");
        public final static Property User_type = new Property(28, String.class, "user_type", false, "USER_TYPE");
        public final static Property Push = new Property(29, String.class, "push", false, "PUSH");
        public final static Property House_no = new Property(30, String.class, "house_no", false, "HOUSE_NO");
        public final static Property Lock_type = new Property(31, String.class, "lock_type", false, "LOCK_TYPE");
        public final static Property Has_valid_rent = new Property(32, String.class, "has_valid_rent", false, "HAS_VALID_RENT");
        public final static Property Reset_rent_pass = new Property(33, String.class, "reset_rent_pass", false, "RESET_RENT_PASS");
        public final static Property Can_pass_add = new Property(34, int.class, "can_pass_add", false, "CAN_PASS_ADD");
        public final static Property Can_open = new Property(35, int.class, "can_open", false, "CAN_OPEN");
    }


    /**
     * DaoConfig supplies the database and column metadata that AbstractDao uses to build and run
     * this table's statements.
     */
    public KeyDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant additionally hands a DaoSession to AbstractDao.
     */
    public KeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "KEY" (...), so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Property ordinal order; adding, removing or reordering one needs
        // matching changes in Properties, bindValues and readEntity, or values land in the wrong
        // fields. AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: accessToken
                "\"LOCK_VERSION\" TEXT," + // 2: lockVersion
                "\"LOCK_NAME\" TEXT," + // 3: lockName
                "\"LOCK_ALIAS\" TEXT," + // 4: lockAlias
                "\"LOCK_MAC\" TEXT," + // 5: lockMac
                "\"LOCK_ID\" TEXT," + // 6: lockId
                "\"KEY_ID\" TEXT," + // 7: keyId
                "\"ADMIN\" INTEGER NOT NULL ," + // 8: admin
                "\"ADMIN_PS\" TEXT," + // 9: adminPs
                "\"UNLOCK_KEY\" TEXT," + // 10: unlockKey
                "\"ADMIN_KEYBOARD_PWD\" TEXT," + // 11: adminKeyboardPwd
                "\"DELETE_PWD\" TEXT," + // 12: deletePwd
                "\"PWD_INFO\" TEXT," + // 13: pwdInfo
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 14: timestamp
                "\"AES_KEYSTR\" TEXT," + // 15: aesKeystr
                "\"LOCK_FLAG_POS\" INTEGER NOT NULL ," + // 16: lockFlagPos
                "\"START_DATE\" INTEGER NOT NULL ," + // 17: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 18: endDate
                "\"TIMEZONE_RAW_OFFSET\" INTEGER NOT NULL ," + // 19: timezoneRawOffset
                "\"SPECIAL_VALUE\" INTEGER NOT NULL ," + // 20: specialValue
                "\"BATTERY\" INTEGER NOT NULL ," + // 21: battery
                "\"MODEL_NUMBER\" TEXT," + // 22: modelNumber
                "\"HARDWARE_REVISION\" TEXT," + // 23: hardwareRevision
                "\"FIRMWARE_REVISION\" TEXT," + // 24: firmwareRevision
                "\"TYPES\" TEXT," + // 25: types
                "\"STATUS\" TEXT," + // 26: status
                "\"KEY_STATUS\" TEXT," + // 27: keyStatus
                "\"USER_TYPE\" TEXT," + // 28: user_type
                "\"PUSH\" TEXT," + // 29: push
                "\"HOUSE_NO\" TEXT," + // 30: house_no
                "\"LOCK_TYPE\" TEXT," + // 31: lock_type
                "\"HAS_VALID_RENT\" TEXT," + // 32: has_valid_rent
                "\"RESET_RENT_PASS\" TEXT," + // 33: reset_rent_pass
                "\"CAN_PASS_ADD\" INTEGER NOT NULL ," + // 34: can_pass_add
                "\"CAN_OPEN\" INTEGER NOT NULL);"); // 35: can_open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not fail; when the table
        // exists, all its rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Key entity) {
        // The statement can be reused for several entities; clearing first makes every nullable
        // field skipped below stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound, so on insert SQLite assigns the next AUTOINCREMENT value,
        // which updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Parameter indices count from 1, so each is the ordinal plus one: accessToken has ordinal
        // 1 and binds to parameter 2.
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }

        String lockVersion = entity.getLockVersion();
        if (lockVersion != null) {
            stmt.bindString(3, lockVersion);
        }

        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(4, lockName);
        }

        String lockAlias = entity.getLockAlias();
        if (lockAlias != null) {
            stmt.bindString(5, lockAlias);
        }

        String lockMac = entity.getLockMac();
        if (lockMac != null) {
            stmt.bindString(6, lockMac);
        }

        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(7, lockId);
        }

        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(8, keyId);
        }
        // SQLite has no boolean type; true binds 1L and false 0L.
        stmt.bindLong(9, entity.isAdmin() ? 1L: 0L);

        String adminPs = entity.getAdminPs();
        if (adminPs != null) {
            stmt.bindString(10, adminPs);
        }

        String unlockKey = entity.getUnlockKey();
        if (unlockKey != null) {
            stmt.bindString(11, unlockKey);
        }

        String adminKeyboardPwd = entity.getAdminKeyboardPwd();
        if (adminKeyboardPwd != null) {
            stmt.bindString(12, adminKeyboardPwd);
        }

        String deletePwd = entity.getDeletePwd();
        if (deletePwd != null) {
            stmt.bindString(13, deletePwd);
        }

        String pwdInfo = entity.getPwdInfo();
        if (pwdInfo != null) {
            stmt.bindString(14, pwdInfo);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL; an
        // untouched timestamp is stored as 0.
        stmt.bindLong(15, entity.getTimestamp());

        String aesKeystr = entity.getAesKeystr();
        if (aesKeystr != null) {
            stmt.bindString(16, aesKeystr);
        }
        // The int getters widen to long for bindLong without loss, negative values included.
        stmt.bindLong(17, entity.getLockFlagPos());
        stmt.bindLong(18, entity.getStartDate());
        stmt.bindLong(19, entity.getEndDate());
        stmt.bindLong(20, entity.getTimezoneRawOffset());
        stmt.bindLong(21, entity.getSpecialValue());
        stmt.bindLong(22, entity.getBattery());

        String modelNumber = entity.getModelNumber();
        if (modelNumber != null) {
            stmt.bindString(23, modelNumber);
        }

        String hardwareRevision = entity.getHardwareRevision();
        if (hardwareRevision != null) {
            stmt.bindString(24, hardwareRevision);
        }

        String firmwareRevision = entity.getFirmwareRevision();
        if (firmwareRevision != null) {
            stmt.bindString(25, firmwareRevision);
        }

        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(26, types);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(27, status);
        }

        String keyStatus = entity.getKeyStatus();
        if (keyStatus != null) {
            stmt.bindString(28, keyStatus);
        }

        String user_type = entity.getUser_type();
        if (user_type != null) {
            stmt.bindString(29, user_type);
        }

        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(30, push);
        }

        String house_no = entity.getHouse_no();
        if (house_no != null) {
            stmt.bindString(31, house_no);
        }

        String lock_type = entity.getLock_type();
        if (lock_type != null) {
            stmt.bindString(32, lock_type);
        }

        String has_valid_rent = entity.getHas_valid_rent();
        if (has_valid_rent != null) {
            stmt.bindString(33, has_valid_rent);
        }

        String reset_rent_pass = entity.getReset_rent_pass();
        if (reset_rent_pass != null) {
            stmt.bindString(34, reset_rent_pass);
        }
        stmt.bindLong(35, entity.getCan_pass_add());
        // The last parameter is 36, one more than Can_open's ordinal 35, matching the 36 columns
        // in createTable.
        stmt.bindLong(36, entity.getCan_open());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Key entity) {
        // The raw SQLiteStatement overload wraps the statement and reuses the binding above, so
        // both paths bind the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row; a NULL _id reads as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Key readEntity(Cursor cursor, int offset) {
        // Allocates a fresh Key and delegates to the three-argument readEntity, so both share one
        // column mapping.
        Key entity = new Key();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Key entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows in which other columns come first; each field reads offset plus its ordinal, e.g.
        // with offset 3 lockName comes from column 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLockVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLockName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLockAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLockMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLockId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // ADMIN holds 1 or 0 as written by bindValues; any nonzero value becomes true.
        entity.setAdmin(cursor.getShort(offset + 8) != 0);
        entity.setAdminPs(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnlockKey(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAdminKeyboardPwd(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeletePwd(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPwdInfo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // NOT NULL columns are read without an isNull check, straight into primitive setters.
        entity.setTimestamp(cursor.getLong(offset + 14));
        entity.setAesKeystr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLockFlagPos(cursor.getInt(offset + 16));
        entity.setStartDate(cursor.getLong(offset + 17));
        entity.setEndDate(cursor.getLong(offset + 18));
        entity.setTimezoneRawOffset(cursor.getInt(offset + 19));
        entity.setSpecialValue(cursor.getInt(offset + 20));
        entity.setBattery(cursor.getInt(offset + 21));
        entity.setModelNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHardwareRevision(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFirmwareRevision(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTypes(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStatus(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setKeyStatus(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUser_type(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPush(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHouse_no(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLock_type(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setHas_valid_rent(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setReset_rent_pass(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCan_pass_add(cursor.getInt(offset + 34));
        entity.setCan_open(cursor.getInt(offset + 35));
    }

    @Override
    protected final Long updateKeyAfterInsert(Key entity, long rowId) {
        // Called after an insert with SQLite's row id; because _id is declared INTEGER PRIMARY
        // KEY, the row id and _id are the same value, so storing it as the entity's id lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Key entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Key entity) {
        // An entity counts as keyed only when its id is set, e.g. after an insert or a readEntity;
        // unlike getKey this dereferences entity, so null is not accepted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that Key objects may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }

}
