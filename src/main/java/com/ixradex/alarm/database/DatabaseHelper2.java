/*
 * Stores and reads alarm-panel configuration and push records in the SQLite file named by
 * DatabaseHelper, and hands table creation and upgrades to DatabaseHelper's static methods.
 * Inserts go through one InsertStatementCache per table, held in a field and created on first use;
 * DatabaseHelper's table classes bind the values under a lock on the compiled statement. Address
 * rows are found by an AID text key "host_loop_address" and disk rows by a DID key
 * "host_disk_index". Many queries build these keys and later split them back into ints at the
 * underscores. Host and system configs are stored as JSON in column 4 and decoded with
 * fastjson, and several readers fill missing rows with default objects so callers get
 * fixed-size lists.
 */
package com.ixradex.alarm.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.ixradex.alarm.R;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.DiskModel;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.model.TxtBatchAddConfigRule;
import com.ixradex.alarm.model.ZoneModel;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.AllAddressConfig;
import com.ixradex.alarm.model.config.AllHostConfig;
import com.ixradex.alarm.model.config.DiskConfig;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.model.config.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives typed read, write and delete access to the shared database, and builds list models for the
 * UI by scanning the address, disk, host and logic tables.
 */
public class DatabaseHelper2 extends SQLiteOpenHelper {

    /**
     * Shared instance built on the first getInstance call; the constructor is public, so other
     * instances with their own statement caches can still be created.
     */
    private static DatabaseHelper2 instance;

    /**
     * Opens the database at the absolute path from databaseFilePath, with the default cursor
     * factory (null) and schema version 1.
     */
    public DatabaseHelper2(Context context) {
        super(context, databaseFilePath(context), null, 1);
    }

    /**
     * Looks up DatabaseHelper.databaseName in the app's database directory, so this helper and
     * DatabaseHelper open the same file.
     */
    public static String databaseFilePath(Context context) {
        return context.getDatabasePath(DatabaseHelper.databaseName).getPath();
    }


    /**
     * Synchronized so two threads cannot both see null and build two helpers; once the instance
     * exists, later calls ignore their context argument.
     */
    public static synchronized DatabaseHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper2(context);
        }

        return instance;
    }

    /**
     * Table creation is delegated so this helper builds exactly the schema DatabaseHelper defines.
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        DatabaseHelper.createTables(sqliteDatabase);
    }

    /**
     * Upgrade steps are delegated in the same way, with the version numbers passed through
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        DatabaseHelper.onUpgrade(sqliteDatabase, oldVersion, newVersion);
    }

    /**
     * After close() (a database restore) the file is opened again, so the insert statements
     * compiled on the closed connection are dropped and built again on first use.
     */
    @Override
    public void onOpen(SQLiteDatabase sqliteDatabase) {
        pushMessageTable = productInfoTable = hostSettingTable = addressConfigTable = systemConfigTable = diskConfigTable = logicConfigTable = null;
    }


    // tables
    private InsertStatementCache pushMessageTable;
    /**
     * These caches, like pushMessageTable above, start as null, are built on the first insert into
     * their table and are reused afterwards; each one is tied to the db passed when it was built.
     */
    private InsertStatementCache productInfoTable;
    private InsertStatementCache hostSettingTable;
    private InsertStatementCache addressConfigTable;
    private InsertStatementCache systemConfigTable;
    private InsertStatementCache diskConfigTable;
    private InsertStatementCache logicConfigTable;
    // table
    private InsertStatementCache pushMessageTable(SQLiteDatabase db, String[] columnNames) {
        // The first call builds the cache. Later calls reuse it and change its column list only
        // when columnNames is non-null, so every caller here passes null and keeps the current
        // columns. Once the cache exists, the db argument is ignored.
        if (pushMessageTable == null) {
            pushMessageTable = new InsertStatementCache(db,
                    "PUSH_MESSAGE",
                    DatabaseHelper.PushMessageTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            pushMessageTable.setColumnNames(columnNames);
        }
        return pushMessageTable;
    }

    private InsertStatementCache productInfoTable(SQLiteDatabase db, String[] columnNames) {
        // Same build-once pattern as pushMessageTable, for the PRODUCT_INFO table.
        if (productInfoTable == null) {
            productInfoTable = new InsertStatementCache(db,
                    "PRODUCT_INFO",
                    DatabaseHelper.ProductInfoTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            productInfoTable.setColumnNames(columnNames);
        }
        return productInfoTable;
    }






    //----------------插入Push信息记录--------------------------------------------------------

    public boolean insertPushInfos(ArrayList<SystemPushInfo> rows) {
        // A null or empty list returns false before the database is opened.
        if (rows == null || rows.size() == 0) return false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        // All rows share one transaction. endTransaction commits only if setTransactionSuccessful
        // has run, so an early return on a failed row rolls back every row written before it in
        // this call.
        db.beginTransaction();
        try {

            int size = rows.size();
            for (int i = 0; i < size; i++) {
                SystemPushInfo row = rows.get(i);
                // Called on every iteration, but after the first call it returns the same cached
                // object.
                InsertStatementCache cache = pushMessageTable(db, null);
                SQLiteStatement statement = cache.getInsertStatement();
                long newId = -1;
                // Every caller shares one compiled statement, so holding its lock from bind to
                // execute stops another thread from rebinding values in between.
                synchronized (statement) {
                    DatabaseHelper.PushMessageTable.bindValues(statement, row);
                    newId = statement.executeInsert();
                }
                // executeInsert gives -1 when no row was written.
                if (newId == -1) {
                    return false;
                } else {
                    Logger.info("insert push info success id" + newId);
                }

            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.errorWithStack("insertPushInfos", e);
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * query is a WHERE clause whose ? marks are filled from args, and passing null for both
     * matches every row. Rows come back newest first by _ID, at most 10 of them.
     */
    public ArrayList<SystemPushInfo> queryPushInfos(String query, String[] args) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        ArrayList<SystemPushInfo> records = new ArrayList<>();

        // The limit is passed as the text "10", and the order puts the highest _ID first.
        Cursor c = db.query("PUSH_MESSAGE", null, query, args, null, null, "_ID DESC ", String.valueOf(10));
        while (c.moveToNext()) {
            SystemPushInfo rec = this.readPushInfo(c);
            records.add(rec);
        }

        c.close();

        return records;
    }

    /**
     * Reads columns 1 to 14 by position and skips column 0, so the column order must match
     * DatabaseHelper.PushMessageTable. The device values given to the constructor are replaced by
     * the uid, mac and proId stored in the row.
     */
    public SystemPushInfo readPushInfo(Cursor c) {
        SystemPushInfo rec = new SystemPushInfo(DeviceInfo.getUid(), DeviceInfo.getMac(), DeviceInfo.getProjectId());
        rec.uid = c.getString(1);
        rec.mac = c.getString(2);
        rec.proId = c.getInt(3);

        rec.hid = c.getInt(4);
        rec.loopId = c.getInt(5);
        rec.addId = c.getInt(6);
        rec.zoneId_X = c.getInt(7);
        rec.zoneId_Y = c.getInt(8);
        rec.zoneId_Z = c.getInt(9);
        rec.eventGroup = c.getInt(10);
        rec.deviceType = c.getInt(11);
        rec.eventType = c.getInt(12);
        rec.eventValue = c.getInt(13);
        // The timestamp column is read with getInt, so the stored value must fit in an int.
        rec.timeStamp = c.getInt(14);
        return rec;
    }


    /**
     * Unlike insertPushInfos, this uses the cache's insert-or-replace statement and writes one row
     * with no explicit transaction.
     */
    public boolean insertProductInfo(ProductInfo row) {
        // A null row returns false before the database is opened.
        if (row == null) return false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        try {
            InsertStatementCache cache = productInfoTable(db, null);
            SQLiteStatement statement = cache.getInsertOrReplaceStatement();
            long newId = -1;
            synchronized (statement) {
                DatabaseHelper.ProductInfoTable.bindValues(statement, row);
                newId = statement.executeInsert();
            }
            if (newId == -1) {
                return false;
            } else {
                Logger.info("insert product info success id" + newId);
            }
        } catch (Exception e) {
            Logger.errorWithStack("insertProductInfo", e);
            return false;
        }

        return true;
    }

    /**
     * Returns every PRODUCT_INFO row. If the query or a read fails, the error is logged and the
     * rows read so far are returned, which can be an empty list; null is returned only when no
     * database is available.
     */
    public ArrayList<ProductInfo> queryProductInfos() {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        ArrayList<ProductInfo> records = new ArrayList<>();

        Cursor c = null;


        try {
            c = db.query("PRODUCT_INFO", null, null, null, null, null, null, null);

            while (c.moveToNext()) {
                ProductInfo rec = this.readProductInfo(c);
                records.add(rec);
            }

        } catch (Exception e) {
            Logger.errorWithStack("fetchProductInfo", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return records;
    }

    /**
     * The loop body returns on the first row, so it acts as a single existence test for PID equal
     * to pid. The finally block still closes the cursor on that early return.
     */
    public boolean hasProductInfo(int pid) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        Cursor c = null;

        try {
            c = db.query("PRODUCT_INFO", null, "PID = ?", new String[]{"" + pid}, null, null, null, null);

            while (c.moveToNext()) {

                return true;

            }

        } catch (Exception e) {
            Logger.errorWithStack("fetchProductInfo", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * Maps by position: column 1 is uid, column 2 is sta_mac and column 3 is project_ID.
     */
    public ProductInfo readProductInfo(Cursor cursor) {

        ProductInfo rec = new ProductInfo();

        rec.uid = cursor.getString(1);
        rec.project_ID = cursor.getInt(3);
        rec.sta_mac = cursor.getString(2);

        return rec;
    }

    //----------------插入Push信息记录--------------------------------------------------------


    //----------------插入HostConfig记录--------------------------------------------------------

    public boolean insertHostConfig(HostConfig hostConfig, int isFromServer, int isFromController) {

        // Writes one HOST_SETTING row with the two source flags, using the same insert-or-replace,
        // lock and -1 check as insertProductInfo.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        try {
            InsertStatementCache cache = hostSettingTable(db, null);
            SQLiteStatement statement = cache.getInsertOrReplaceStatement();
            long newId = -1;
            synchronized (statement) {
                DatabaseHelper.HostSettingTable.bindValues(statement, hostConfig, isFromServer, isFromController);
                newId = statement.executeInsert();
            }
            if (newId == -1) {
                return false;
            } else {
                Logger.info("insert HostSetting info success id" + newId);
            }
        } catch (Exception e) {
            Logger.errorWithStack("insertHostConfig", e);
            return false;
        }

        return true;
    }

    /**
     * Same build-once pattern, for the HOST_SETTING table.
     */
    private InsertStatementCache hostSettingTable(SQLiteDatabase db, String[] columnNames) {
        if (hostSettingTable == null) {
            hostSettingTable = new InsertStatementCache(db,
                    "HOST_SETTING",
                    DatabaseHelper.HostSettingTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            hostSettingTable.setColumnNames(columnNames);
        }
        return hostSettingTable;
    }

    /**
     * Returns null when no row matches. If more than one row has this HID, the loop keeps the last
     * one the cursor yields; the ORDER BY is on HID, which all matches share, so it does not
     * decide which row wins.
     */
    public HostConfig queryHostConfig(int hid) {


        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        String hostJson = null;


        Cursor c = db.query("HOST_SETTING", null, "HID=?", new String[]{hid + ""}, null, null, "HID DESC ", null);

        while (c.moveToNext()) {

            // Column 4 holds the host config as JSON text.
            hostJson = c.getString(4);

        }

        c.close();

        if (hostJson != null) {

            // The JSON is decoded only after the cursor is closed, because the text was already
            // copied out.
            return JSON.parseObject(hostJson, HostConfig.class);

        }

        return null;
    }

    /**
     * Runs one query per hid from 0 to 127 and adds exactly one entry each, so Vpanels has 128
     * entries and each index equals its hid. A host with no row gets an empty HostConfig; for
     * example, if only hid 5 is stored, only Vpanels.get(5) is decoded from JSON. The capacity of
     * 128 is just the initial size.
     */
    public AllHostConfig queryAllHostConfigs() {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;
        AllHostConfig allHosts = new AllHostConfig();
        allHosts.Vpanels = new ArrayList<HostConfig>(128);
        for (int hid = 0; hid < 128; hid++) {

            String hostJson = null;

            Cursor c = db.query("HOST_SETTING", null, "HID=?", new String[]{hid + ""}, null, null, "HID DESC ", null);

            while (c.moveToNext()) {

                hostJson = c.getString(4);

            }



            if (hostJson != null) {

                allHosts.Vpanels.add(JSON.parseObject(hostJson, HostConfig.class));

            } else {
                allHosts.Vpanels.add(new HostConfig());

            }
            // Each per-host cursor is closed before the next query opens another.
            c.close();
        }

        return allHosts;
    }

    //----------------插入HostConfig记录--------------------------------------------------------


    //----------------插入AddressConfig记录--------------------------------------------------------

    public boolean insertAddressConfig(int hid, int loop, int add, AddressConfig bean, int isFromServer, int isFromController) {

        // Writes one ADDRESS_CONFIG row. The address position goes to the binder as three separate
        // arguments beside the bean, along with the two source flags.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        try {
            InsertStatementCache cache = addressConfigTable(db, null);
            SQLiteStatement statement = cache.getInsertOrReplaceStatement();
            long newId = -1;
            synchronized (statement) {
                DatabaseHelper.AddressConfigTable.bindValues(statement, hid, loop, add, isFromServer, isFromController, bean);
                newId = statement.executeInsert();
            }
            if (newId == -1) {
                return false;
            } else {
                Logger.info("insert AddressConfig info success id" + newId);
            }
        } catch (Exception e) {
            Logger.errorWithStack("insertAddressConfig", e);
            return false;
        }

        return true;
    }

    /**
     * Same build-once pattern, for the ADDRESS_CONFIG table.
     */
    private InsertStatementCache addressConfigTable(SQLiteDatabase db, String[] columnNames) {
        if (addressConfigTable == null) {
            addressConfigTable = new InsertStatementCache(db,
                    "ADDRESS_CONFIG",
                    DatabaseHelper.AddressConfigTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            addressConfigTable.setColumnNames(columnNames);
        }
        return addressConfigTable;
    }

    /**
     * The key is built as hid_loop_add; for example, 2, 5 and 17 give "2_5_17". This method never
     * returns null while a database is available: a missing row gives a new AddressConfig with
     * only the three ids set.
     */
    public AddressConfig queryAddressConfig(int hid, int loop, int add) {


        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;
        AddressConfig bean = null;


        Cursor c = db.query("ADDRESS_CONFIG", null, "AID=?", new String[]{hid + "_" + loop + "_" + add}, null, null, "AID DESC ", null);

        while (c.moveToNext()) {

            bean = readAddressConfig(c);
        }

        if (bean == null) {
            bean = new AddressConfig();
            bean.hostId = hid;
            bean.loopId = loop;
            bean.addressId = add;
        }

        c.close();

        return bean;
    }

    /**
     * Same lookup as queryAddressConfig, but it returns null when no row matches, so callers can
     * tell a stored address from a missing one.
     */
    public AddressConfig findAddressConfig(int hid, int loop, int add) {


        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;
        AddressConfig bean = null;


        Cursor c = db.query("ADDRESS_CONFIG", null, "AID=?", new String[]{hid + "_" + loop + "_" + add}, null, null, "AID DESC ", null);

        while (c.moveToNext()) {

            bean = readAddressConfig(c);
        }

        c.close();

        return bean;
    }

    /**
     * Matches on _NODE, built by joining CommonUtils' padded host, loop and address strings. With
     * AID in ascending order, the loop keeps the last row, the one with the greatest AID text. A
     * missing row gives a bean with zone 64, num_building 255, num_index 127 and num_floor -127;
     * its ids are left unset.
     */
    public AddressConfig queryAddressConfigByNode(int hid, int loop, int add) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;
        AddressConfig bean = null;

        Cursor c = db.query("ADDRESS_CONFIG", null, "_NODE=?", new String[]{CommonUtils.padCode3("" + hid) + CommonUtils.padCode2("" + loop) + CommonUtils.padCode3("" + add)}, null, null, "AID ASC ", null);

        while (c.moveToNext()) {

            bean = readAddressConfig(c);
        }

        c.close();

        if (bean == null) {
            bean = new AddressConfig();

            bean.zone = 64;
            bean.num_building = 255;
            bean.num_index = 127;
            bean.num_floor = -127;
        }

        return bean;
    }

    /**
     * Runs one single-row delete per key for loops 0 to 31 and addresses 0 to 255, which is 32 ×
     * 256 = 8192 delete calls with no transaction. Always returns true.
     */
    public boolean deleteAddressConfigsForHost(int hostId) {
        SQLiteDatabase db = getWritableDatabase();


        // 删除loop的aid

        for (int loop = 0; loop <= 31; loop++) {

            for (int add = 0; add < 256; add++) {
                db.delete("ADDRESS_CONFIG", "AID=?", new String[]{hostId + "_" + loop + "_" + add});
            }
        }


        return true;
    }

    /**
     * Runs 256 single-key deletes, for addresses 0 to 255 on this host and loop. Always returns
     * true, whether or not any row existed.
     */
    public boolean deleteAddressConfigsForLoop(int hostId, int loopId) {
        SQLiteDatabase db = getWritableDatabase();


        // 删除loop的aid


        for (int add = 0; add < 256; add++) {
            db.delete("ADDRESS_CONFIG", "AID=?", new String[]{hostId + "_" + loopId + "_" + add});
        }


        return true;
    }


    public boolean deleteAddressConfig(int hostId, int loopId, int addressId) {
        // Deletes by exact AID and returns true even when no row matched.
        SQLiteDatabase db = getWritableDatabase();

        db.delete("ADDRESS_CONFIG", "AID=?", new String[]{hostId + "_" + loopId + "_" + addressId});

        return true;
    }

    //-------------删除DiskConfig---------------------------
    public boolean deleteDiskConfigsForLoop(int hostId, int diskId) {
        // Deletes DISK_CONFIG rows whose DID is hostId_diskId_index for index 0 to 127, one call
        // per index. The second argument fills the middle part of DID. The bindings themselves
        // are the address nodes naming this disk, so those nodes are cleared too.
        SQLiteDatabase db = getWritableDatabase();


        for (int add = 0; add < 128; add++) {
            db.delete("DISK_CONFIG", "DID=?", new String[]{hostId + "_" + diskId + "_" + add});
        }
        db.execSQL("UPDATE ADDRESS_CONFIG SET _NODE='', NODE_HOSTID='', NODE_DISKID='', NODE_KEY='' WHERE _NODE LIKE ?",
                new Object[]{CommonUtils.padCode3("" + hostId) + CommonUtils.padCode2("" + diskId) + "%"});


        return true;
    }
    //-------------删除DiskConfig---------------------------

    private AddressConfig readAddressConfig(Cursor c) {
        // Maps by position. Columns 2 to 5 are flags stored as the text "1" for true; columns 6,
        // 10 and 18 to 20 are parsed as ints; 15, 16 and 17 are storey, building and unit; 21 is
        // the node and 22 the volume. A SQL NULL in a flag column throws NullPointerException, and
        // one in a parsed column throws NumberFormatException.
        AddressConfig bean = new AddressConfig();


        bean.fds_On_Off = (c.getString(2).equals("1"));
        bean.fds_Disable = (c.getString(3).equals("1"));
        bean.fds_Mul = (c.getString(4).equals("1"));
        bean.fds_Pulse = (c.getString(5).equals("1"));
        bean.pro_type = Integer.parseInt(c.getString(6));
        bean.zoneX = c.getString(7);
        bean.zoneY = c.getString(8);
        bean.zoneZ = c.getString(9);
        bean.delay_Time = Integer.parseInt(c.getString(10));
        bean.noteString = c.getString(11);
        bean.buildId = c.getString(16);
        bean.storeyId = c.getString(15);
        bean.unitId = c.getString(17);
        bean.node = c.getString(21);
        bean.addressId = Integer.parseInt(c.getString(20));
        bean.loopId = Integer.parseInt(c.getString(19));
        bean.hostId = Integer.parseInt(c.getString(18));
        bean.node = c.getString(21);
        bean.volume = c.getString(22);
        return bean;
    }

    /**
     * Runs one query per address from 0 to 255, so the result always has 256 entries and each
     * index equals its address. A missing address gets a default bean whose host and loop keep
     * their initial values.
     */
    public AllAddressConfig queryAllAddressConfigs(int hostId, int loopId) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;


        AllAddressConfig allAddresses = new AllAddressConfig();

        allAddresses.Vpanels = new ArrayList<AddressConfig>(256);

        for (int add = 0; add < 256; add++) {

            Cursor c = db.query("ADDRESS_CONFIG", null, "AID=?", new String[]{hostId + "_" + loopId + "_" + add}, null, null, "AID DESC ", null);

            AddressConfig bean = null;

            // Only the first matching row is read. If several rows share the AID, the ORDER BY on
            // that same AID does not choose between them.
            if (c.moveToNext()) {

                bean = readAddressConfig(c);

            } else {
                bean = new AddressConfig();
            }
            // Overwrites addressId for both stored and default beans, so it always equals the list
            // index.
            bean.addressId = add;

            allAddresses.Vpanels.add(bean);

            c.close();
        }

        return allAddresses;
    }


    //----------------插入AddressConfig记录--------------------------------------------------------

    //----------------插入SystemConfig记录--------------------------------------------------------

    public boolean insertSystemConfig(SystemConfig systemConfig, int isFromServer, int isFromController) {

        // Same insert-or-replace flow as the other config inserts. Here an exception makes the
        // method return false.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        try {
            InsertStatementCache cache = systemConfigTable(db, null);
            SQLiteStatement statement = cache.getInsertOrReplaceStatement();
            long newId = -1;
            synchronized (statement) {
                DatabaseHelper.SystemConfigTable.bindValues(statement, systemConfig, isFromServer, isFromController);
                newId = statement.executeInsert();
            }
            if (newId == -1) {
                return false;
            } else {
                Logger.info("insert SystemConfig info success id" + newId);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Same build-once pattern, for the SYSTEM_CONFIG table.
     */
    private InsertStatementCache systemConfigTable(SQLiteDatabase db, String[] columnNames) {
        if (systemConfigTable == null) {
            systemConfigTable = new InsertStatementCache(db,
                    "SYSTEM_CONFIG",
                    DatabaseHelper.SystemConfigTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            systemConfigTable.setColumnNames(columnNames);
        }
        return systemConfigTable;
    }

    /**
     * The system config is kept as the row with SID 1, and its column 4 holds JSON. Returns null
     * when there is no such row or no database.
     */
    public SystemConfig querySystemConfig() {


        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        String systemJson = null;


        Cursor c = db.query("SYSTEM_CONFIG", null, "SID=?", new String[]{1 + ""}, null, null, "SID DESC ", null);

        while (c.moveToNext()) {

            systemJson = c.getString(4);

        }

        c.close();

        if (systemJson != null) {

            return JSON.parseObject(systemJson, SystemConfig.class);

        }

        return null;
    }


    //----------------插入SystemConfig记录--------------------------------------------------------


    // batch update

    public void batchUpdateAddressConfigs(TxtBatchAddConfigRule rule) {


        // For each address from startId to endId inclusive, it first makes sure a row exists so
        // the UPDATE has a row to match, then runs the statement built for that address with both
        // source flags set to 0. Each address gets its own execSQL, with no transaction. For
        // example, startId 0 and endId 3 run four ensure-then-update pairs.
        SQLiteDatabase db = getWritableDatabase();

        for (int add = rule.startId; add <= rule.endId; add++) {


            // ensureAddressConfig inserts a default row when none exists. Without it, the UPDATE
            // would match nothing for addresses that have never been stored.
            ensureAddressConfig(rule.hostId, rule.loopId, add);

            String sql = buildBatchUpdateSql(rule, add, 0, 0);
            System.out.println(sql);


            db.execSQL(sql);

        }


    }

    /**
     * Builds the SET part from the change_ fields and the WHERE part from the check_ fields; a
     * field that is 0 or an empty string is left out. Every string field must be non-null, or
     * equals throws. For example, change_onoff 2, check_mul 1 and the key 1_2_3 give "...
     * CONTROLLER_FLAG=0 , ON_OFF=0 WHERE  MUL=1 AND AID='1_2_3'".
     */
    private String buildBatchUpdateSql(TxtBatchAddConfigRule rule, int add, int isFromServer, int isFromController) {

        StringBuilder sb = new StringBuilder();

        sb.append("UPDATE ADDRESS_CONFIG SET ");
        // The time is written as quoted text in milliseconds.
        sb.append("_TIME='" + System.currentTimeMillis() + "' ,");
        sb.append(" SERVER_FLAG=" + isFromServer + " ,");
        sb.append(" CONTROLLER_FLAG=" + isFromController);

        // Only 1 writes 1; any other non-zero value writes 0.
        if (rule.change_onoff != 0) sb.append(" , ON_OFF=" + (rule.change_onoff == 1 ? 1 : 0));

        if (rule.change_mul != 0) sb.append(" , MUL=" + (rule.change_mul == 1 ? 1 : 0));

        // Device types are 1-based positions in Const.Device_TypeIndex_list, so 1 picks the list's
        // first entry, and 0 skips the column.
        if (rule.change_devType != 0) sb.append(" , PRO_TYPE=" + Const.Device_TypeIndex_list.get(rule.change_devType - 1));

        if (rule.change_shield != 0) sb.append(" , DISABLE=" + (rule.change_shield == 1 ? 1 : 0));

        if (rule.change_pulse != 0) sb.append(" , PULSE=" + (rule.change_pulse == 1 ? 1 : 0));

        // text values are quoted and escaped so that quotes in them cannot alter the statement
        if (!rule.change_zoneX.equals("")) sb.append(" , ZONE_X=" + DatabaseUtils.sqlEscapeString(rule.change_zoneX));

        if (!rule.change_zoneY.equals("")) sb.append(" , ZONE_Y=" + DatabaseUtils.sqlEscapeString(rule.change_zoneY));

        if (!rule.change_zoneZ.equals("")) sb.append(" , ZONE_Z=" + DatabaseUtils.sqlEscapeString(rule.change_zoneZ));

        if (!rule.change_node.equals("")) sb.append(" , _NODE=" + DatabaseUtils.sqlEscapeString(rule.change_node));

        if (!rule.change_note.equals("")) sb.append(" , NOTE=" + DatabaseUtils.sqlEscapeString(rule.change_note));

        if (!rule.change_delay.equals("")) sb.append(" , DELAY_TIME=" + DatabaseUtils.sqlEscapeString(rule.change_delay));

        if (!rule.change_build.equals("")) sb.append(" , NUM_BUILD=" + DatabaseUtils.sqlEscapeString(rule.change_build));

        if (!rule.change_unit.equals("")) sb.append(" , NUM_UNIT=" + DatabaseUtils.sqlEscapeString(rule.change_unit));

        if (!rule.change_storey.equals("")) sb.append(" , NUM_STOREY=" + DatabaseUtils.sqlEscapeString(rule.change_storey));


        ///////////////////////////////////////////////////////////////////////////////////////


        sb.append(" WHERE ");

        // Like the change_ fields, 1 (on) matches 1 and 2 (off) matches 0.
        if (rule.check_onoff != 0) sb.append(" ON_OFF=" + (rule.check_onoff == 1 ? 1 : 0) + " AND");

        if (rule.check_mul != 0) sb.append(" MUL=" + (rule.check_mul == 1 ? 1 : 0) + " AND");

        if (rule.check_devType != 0) sb.append(" PRO_TYPE=" + Const.Device_TypeIndex_list.get(rule.check_devType - 1) + " AND");

        if (rule.check_shield != 0) sb.append(" DISABLE=" + (rule.check_shield == 1 ? 1 : 0) + " AND");

        if (rule.check_pulse != 0) sb.append(" PULSE=" + (rule.check_pulse == 1 ? 1 : 0) + " AND");

        if (!rule.check_zoneX.equals("")) sb.append(" ZONE_X=" + DatabaseUtils.sqlEscapeString(rule.check_zoneX) + " AND");

        if (!rule.check_zoneY.equals("")) sb.append(" ZONE_Y=" + DatabaseUtils.sqlEscapeString(rule.check_zoneY) + " AND");

        if (!rule.check_zoneZ.equals("")) sb.append(" ZONE_Z=" + DatabaseUtils.sqlEscapeString(rule.check_zoneZ) + " AND");

        if (!rule.check_node.equals("")) sb.append(" _NODE=" + DatabaseUtils.sqlEscapeString(rule.check_node) + " AND");

        if (!rule.check_delay.equals("")) sb.append(" DELAY_TIME=" + DatabaseUtils.sqlEscapeString(rule.check_delay) + " AND");

        if (!rule.check_build.equals("")) sb.append(" NUM_BUILD=" + DatabaseUtils.sqlEscapeString(rule.check_build) + " AND");

        if (!rule.check_unit.equals("")) sb.append(" NUM_UNIT=" + DatabaseUtils.sqlEscapeString(rule.check_unit) + " AND");

        if (!rule.check_storey.equals("")) sb.append(" NUM_STOREY=" + DatabaseUtils.sqlEscapeString(rule.check_storey) + " AND");

        // The AID term always ends the WHERE clause. It completes the trailing AND left by any
        // check and limits the update to one address row.
        sb.append(" AID='" + rule.hostId + "_" + rule.loopId + "_" + add + "'");

        return sb.toString();

    }

    /**
     * Returns true when the row already existed. Otherwise it inserts a default AddressConfig with
     * both flags 0 and returns false, so false means a row was just created, not that something
     * failed.
     */
    public boolean ensureAddressConfig(int hostId, int loopId, int add) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("ADDRESS_CONFIG", null, "AID=?", new String[]{hostId + "_" + loopId + "_" + add}, null, null, "AID DESC ", null);

        if (c.moveToNext()) {

            c.close();
            return true;

        } else {

            AddressConfig bean = new AddressConfig();

            // The result of the insert is not checked.
            insertAddressConfig(hostId, loopId, add, bean, 0, 0);

            c.close();

            return false;
        }


    }


    /**
     * Tests for existence with the separate ID_HOST and ID_LOOP columns rather than the AID key
     * text.
     */
    public boolean hasLoopAddressConfigs(int hostId, int loopId) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("ADDRESS_CONFIG", null, "ID_HOST=? AND ID_LOOP=?", new String[]{"" + hostId, "" + loopId}, null, null, "AID DESC ", null);

        if (c.moveToNext()) {

            c.close();
            return true;
        } else {

            c.close();
            return false;
        }


    }

    //----------------插入DISK_CONFIG记录--------------------------------------------------------

    /**
     * Binds one disk address to a loop address: insert-or-replace on its DID, so a disk address
     * keeps only its latest binding. Returns false when no row was written.
     */
    public boolean insertDiskConfig(DiskConfig diskConfig) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;
        SQLiteStatement statement = diskConfigTable(db, null).getInsertOrReplaceStatement();
        synchronized (statement) {
            DatabaseHelper.DiskConfigTable.bindValues(statement, diskConfig);
            return statement.executeInsert() != -1;
        }
    }

    private InsertStatementCache diskConfigTable(SQLiteDatabase db, String[] columnNames) {
        if (diskConfigTable == null) {
            diskConfigTable = new InsertStatementCache(db,
                    "DISK_CONFIG",
                    DatabaseHelper.DiskConfigTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            diskConfigTable.setColumnNames(columnNames);
        }
        return diskConfigTable;
    }

    public boolean deleteDiskConfig(DiskConfig diskConfig) {
        // A row is removed only if it matches both its DID (host_disk_index) and the AID of the
        // address it is bound to (host_loop_address). The sql text is only printed; the delete
        // itself goes through db.delete with the same condition. Returns true when at least one
        // row was removed.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        String sql = "DELETE FROM DISK_CONFIG WHERE DID='"
                + diskConfig.hostid + "_" + diskConfig.diskid + "_" + diskConfig.disk_addressid + "' AND AID='" +
                diskConfig.hostid + "_" + diskConfig.loop + "_" + diskConfig.add + "'";
        System.out.println(sql);

        return db.delete("DISK_CONFIG", " DID='" + diskConfig.hostid + "_" + diskConfig.diskid + "_" + diskConfig.disk_addressid + "' AND AID='" +
                diskConfig.hostid + "_" + diskConfig.loop + "_" + diskConfig.add + "'", null) > 0;
    }


    public DiskConfig queryDiskConfig(int hid, int did, int add) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                "_NODE=?",
                new String[]{CommonUtils.padCode3("" + hid) + CommonUtils.padCode2("" + did) + CommonUtils.padCode3("" + add)},
                null,
                null,
                "_ID DESC ",
                null);

        if (c.moveToNext()) {
            // Column 1 holds the AID of the address whose node names this disk slot. The text is
            // copied out before the cursor closes, so the parsing below does not touch the cursor.
            String aid = c.getString(1);
            c.close();


            // Splits the AID at the underscores. For "3_7_45", start is 2 and end is 3, giving
            // loop 7 and address 45; the host part is not read back, and the hid argument is used
            // instead.
            int start = aid.indexOf("_") + 1;
            int end = aid.indexOf("_", start);
            int loop = Integer.parseInt(aid.substring(start, end));
            int address = Integer.parseInt(aid.substring(end + 1, aid.length()));

            DiskConfig diskConfig = new DiskConfig();
            diskConfig.hostid = hid;
            diskConfig.diskid = did;
            diskConfig.disk_addressid = add;
            diskConfig.loop = loop;
            diskConfig.add = address;
            return diskConfig;
        } else {
            c.close();
            return null;
        }
    }


    /**
     * Existence test for an address whose node names a disk address of this host.
     */
    public boolean hasDiskConfigs(int hostId) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("ADDRESS_CONFIG", null, "_NODE LIKE ?", new String[]{CommonUtils.padCode3("" + hostId) + "%"}, null, null, "_ID DESC ", null);

        if (c.moveToNext()) {

            c.close();
            return true;
        } else {

            c.close();
            return false;
        }


    }

    /**
     * Reads ADDRESS_CONFIG rows whose NODE_HOSTID and NODE_DISKID equal the padded hid and did, in
     * _NODE order. Each row becomes a DiskModel whose position, color, type, loop and address are
     * read by column index.
     */
    public ArrayList<DiskModel> queryDiskModels(int hid, int did) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        ArrayList<DiskModel> list = new ArrayList<>();

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                "NODE_HOSTID = ? AND NODE_DISKID = ?",
                new String[]{CommonUtils.padCode3("" + hid), CommonUtils.padCode2("" + did)},
                null,
                null,
                "_NODE ASC ",
                null);


        while (true) {

            if (c.moveToNext()) {

                String hostId = c.getString(18);
                String loopId = c.getString(19);
                String addressId = c.getString(20);
                String isBactive = c.getString(2);
                String isMasked = c.getString(3);
                String typeString = c.getString(6);
                String nodeString = c.getString(21);
                // The position is the number formed by characters 5 to 7 of the node, so any node
                // shorter than 8 characters throws.
                int posId = Integer.parseInt(nodeString.substring(5, 8));

                boolean bActive = isBactive.equals("1");
                boolean bMask = isMasked.equals("1");

                DiskModel model = new DiskModel();
                model.ownId = posId;

                // The three tests do not overlap and together cover every case. Active and masked
                // gives address_disable, active and unmasked gives address_on, and inactive gives
                // address_off.
                if (bActive && bMask) {
                    model.color = R.color.address_disable;
                }

                if (bActive && (!bMask)) {
                    model.color = R.color.address_on;
                }

                if (!bActive) {
                    model.color = R.color.address_off;
                }

                // Type, loop and address are stored as text and parsed here, so a non-numeric
                // value throws.
                model.type = Integer.parseInt(typeString);
                model.loop = Integer.parseInt(loopId);
                model.address = Integer.parseInt(addressId);
                list.add(model);

            } else {
                break;
            }
        }

        c.close();

        return list;
    }


    /**
     * Returns exactly 128 entries, one per disk index from 0 to 127 in order, each read from the
     * address whose node names it. When several addresses hold one node, the one with the highest
     * _ID (the last written) is used.
     */
    public ArrayList<DiskConfig> queryDiskConfigs(int hid, int did) {
        if (getWritableDatabase() == null) return null;

        ArrayList<DiskConfig> list = new ArrayList<>();

        for (int add = 0; add < 128; add++) {
            // Each index is read as queryDiskConfig reads one.
            DiskConfig diskConfig = queryDiskConfig(hid, did, add);
            if (diskConfig == null) {
                diskConfig = new DiskConfig();
                diskConfig.hostid = hid;
                diskConfig.diskid = did;
                diskConfig.disk_addressid = add;
                // An index with no row gets loop 128 and address 256.
                diskConfig.loop = 128;
                diskConfig.add = 256;
            }
            list.add(diskConfig);
        }

        return list;
    }


    //----------------插入DISK_CONFIG记录--------------------------------------------------------

    public ArrayList<ZoneModel> queryZoneModels(int hid, int zone) {
        // Picks address rows where any of the three zone columns equals zone, then keeps only
        // those whose AID host part equals hid. Each kept row runs a second query through
        // queryAddressConfig to read its flags and type.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        ArrayList<ZoneModel> list = new ArrayList<>();

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                "ZONE_X=? OR ZONE_Y=? OR ZONE_Z=?",
                new String[]{zone + "", zone + "", zone + ""},
                null,
                null,
                "AID ASC ",
                null);

        int count = 0;
        while (true) {

            if (c.moveToNext()) {

                String aid = c.getString(1);

                // For "12_3_40", start is 2, start2 is 3 and end is 4, giving host 12, loop 3 and
                // address 40.
                int start = aid.indexOf("_");
                int start2 = start + 1;
                int end = aid.indexOf("_", start2);
                int hostId = Integer.parseInt(aid.substring(0, start));
                int loopId = Integer.parseInt(aid.substring(start2, end));
                int addressId = Integer.parseInt(aid.substring(end + 1, aid.length()));

                if (hid == hostId) {
                    // ownId is a running count starting at 1 over the kept rows in AID order, not
                    // an address.
                    count++;
                    AddressConfig config = queryAddressConfig(hostId, loopId, addressId);

                    ZoneModel model = new ZoneModel();
                    model.ownId = count;

                    // Same color rule as queryDiskModels, based on the on/off and disable flags of
                    // the stored config.
                    if (config.fds_On_Off && config.fds_Disable) {
                        model.color = R.color.address_disable;
                    }

                    if (config.fds_On_Off && (!config.fds_Disable)) {
                        model.color = R.color.address_on;
                    }

                    if (!config.fds_On_Off) {
                        model.color = R.color.address_off;
                    }

                    model.type = config.pro_type;
                    model.loop = loopId;
                    model.address = addressId;
                    list.add(model);
                }
            } else {
                break;
            }
        }

        c.close();

        return list;
    }


    // binding : host loop address zone card

    public List<CommonModel> queryHostCommonModels() {

        // Starts with 128 address_off entries, one per host from 0 to 127, each with type 1111. It
        // then scans every address row and replaces a host's entry with an address_on one whenever
        // a row for that host has column 2 equal to "1".
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        List<CommonModel> list = new ArrayList<>();


        for (int hid = 0; hid <= 127; hid++) {

            CommonModel model = new CommonModel();
            model.type = 1111;
            model.color = R.color.address_off;
            model.ownId = hid;

            list.add(model);
        }

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                null,
                null,
                null,
                null,
                "AID ASC ",
                null);

        while (true) {

            if (c.moveToNext()) {

                // Column 1 is the AID; only the host part before the first underscore is needed
                // here.
                String aid = c.getString(1);
                String isBactive = c.getString(2);

                int start = aid.indexOf("_");
                int hostId = Integer.parseInt(aid.substring(0, start));

                int bactive = Integer.parseInt(isBactive);
                if (bactive == 1) {
                    CommonModel model = new CommonModel();
                    model.type = 1111;
                    model.ownId = hostId;
                    // hostId is an int, so remove takes out the entry at that position; adding
                    // back at the same index keeps the list's size and order. A host outside 0 to
                    // 127 throws IndexOutOfBoundsException.
                    list.remove(hostId);

                    model.color = R.color.address_on;
                    list.add(hostId, model);

                }


            } else {
                break;
            }
        }

        c.close();
        return list;
    }

    /**
     * Starts with 32 address_off entries of type 2222, one per loop from 0 to 31. It then scans
     * all address rows and switches a loop to address_on when one of its rows for host hid is
     * active.
     */
    public List<CommonModel> queryLoopCommonModels(int hid) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        List<CommonModel> list = new ArrayList<>();

        for (int loop = 0; loop <= 31; loop++) {


            CommonModel model = new CommonModel();
            model.type = 2222;
            model.color = R.color.address_off;
            model.ownId = loop;
            list.add(model);
        }

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                null,
                null,
                null,
                null,
                "AID ASC ",
                null);

        while (true) {

            if (c.moveToNext()) {

                String aid = c.getString(1);
                String isBactive = c.getString(2);
                c.getString(3);
                // The host and loop are parsed from the AID as in queryZoneModels; the address
                // part is not needed.
                int start = aid.indexOf("_");
                int start2 = start + 1;
                int end = aid.indexOf("_", start2);
                int hostId = Integer.parseInt(aid.substring(0, start));
                int loopId = Integer.parseInt(aid.substring(start2, end));
                int bactive = Integer.parseInt(isBactive);

                if (hostId == hid && bactive == 1) {

                    CommonModel model = new CommonModel();
                    model.type = 2222;
                    model.ownId = loopId;
                    // Replaces the entry at the loop's position, so loopId must be in 0 to 31 or
                    // remove throws.
                    list.remove(loopId);

                    model.color = R.color.address_on;
                    list.add(loopId, model);
                }


            } else {
                break;
            }
        }

        c.close();

        return list;
    }

    /**
     * Scans the address rows of host hid and collects the distinct non-empty values from zone
     * columns 7 to 9 in the order first seen (ascending AID). Each value becomes an address_on
     * model of type 4444 whose ownId is the zone number.
     */
    public List<CommonModel> queryZoneCommonModels(int hid) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        List<CommonModel> list = new ArrayList<>();

        Cursor c = db.query("ADDRESS_CONFIG",
                null,
                "ID_HOST=?",
                new String[]{"" + hid},
                null,
                null,
                "AID ASC ",
                null);


        ArrayList<Integer> zones = new ArrayList<>();
        while (true) {

            if (c.moveToNext()) {

                String x = c.getString(7);
                String y = c.getString(8);
                String z = c.getString(9);

                // Each non-empty zone text is parsed as an int, so non-numeric text throws
                // NumberFormatException and a SQL NULL throws on equals. contains compares the
                // boxed Integer values by equals, which removes duplicates.
                if (!x.equals("") && !zones.contains(Integer.parseInt(x))) {
                    zones.add(Integer.parseInt(x));
                }
                if (!y.equals("") && !zones.contains(Integer.parseInt(y))) {
                    zones.add(Integer.parseInt(y));
                }
                if (!z.equals("") && !zones.contains(Integer.parseInt(z))) {
                    zones.add(Integer.parseInt(z));
                }

            } else {
                break;
            }
        }

        c.close();

        for (int i = 0; i < zones.size(); i++) {
            CommonModel commonModel = new CommonModel();
            commonModel.type = 4444;
            commonModel.color = R.color.address_on;
            commonModel.ownId = zones.get(i);

            list.add(commonModel);
        }

        return list;
    }

    /**
     * Decodes the JSON of the HOST_SETTING row for hid, keeping the last one if several match.
     * Entries 32 to 63 of typeCard whose bTyp_onoff is 1 become type 3333 models. typeCard must
     * hold at least 64 entries or get throws.
     */
    public List<CommonModel> queryCardCommonModels(int hid) {

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        List<CommonModel> list = new ArrayList<>();

        HostConfig config = null;
        Cursor c = db.query("HOST_SETTING", null, " HID = ? ", new String[]{hid + ""}, null, null, null, null);


        while (c.moveToNext()) {

            String json = c.getString(4);

            config = JSON.parseObject(json, HostConfig.class);

        }

        c.close();


        ArrayList<HostCardConfig> enabledCards = new ArrayList<>();

        // When there is no row or no typeCard, the list stays empty and an empty result is
        // returned.
        if (config != null && config.typeCard != null)
            for (int i = 32; i < 64; i++) {

                if (config.typeCard.get(i).bTyp_onoff == 1) {

                    enabledCards.add(config.typeCard.get(i));
                }
            }

        for (int i = 0; i < enabledCards.size(); i++) {
            CommonModel commonModel = new CommonModel();
            commonModel.type = 3333;

            // Only entries with bTyp_onoff equal to 1 reach this loop, so every model here gets
            // address_on.
            commonModel.color = (enabledCards.get(i).bTyp_onoff == 1) ? R.color.address_on : R.color.address_off;
            // ownId moves the card index down by 32; for example, bTyp_index 40 gives 8.
            commonModel.ownId = enabledCards.get(i).bTyp_index - 32;

            list.add(commonModel);
        }
        return list;
    }




    //----------------插入LogicConfig记录--------------------------------------------------------

    /**
     * Adds one LOGIC_CONFIG row with a plain INSERT. Returns false when no row was written.
     */
    public boolean insertLogicConfig(LogicConfig logicConfig) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;
        SQLiteStatement statement = logicConfigTable(db, null).getInsertStatement();
        synchronized (statement) {
            DatabaseHelper.LogicConfigTable.bindValues(statement, logicConfig);
            return statement.executeInsert() != -1;
        }
    }

    private InsertStatementCache logicConfigTable(SQLiteDatabase db, String[] columnNames) {
        if (logicConfigTable == null) {
            logicConfigTable = new InsertStatementCache(db,
                    "LOGIC_CONFIG",
                    DatabaseHelper.LogicConfigTable.columns,
                    columnNames);
        } else if (columnNames != null) {
            logicConfigTable.setColumnNames(columnNames);
        }
        return logicConfigTable;
    }

    public boolean deleteLogicConfig(int hid, int index) {
        // Removes the LOGIC_CONFIG row for this host and index, with both values compared as
        // quoted text. The sql string is only printed. Returns true when at least one row was
        // deleted.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return false;

        String sql = "DELETE FROM LOGIC_CONFIG WHERE ID_HOST='"
                + hid + "' AND _INDEX='" + index + "'";
        System.out.println(sql);

        return db.delete("LOGIC_CONFIG", " ID_HOST='" + hid + "' AND _INDEX='" + index + "'", null) > 0;
    }


    /**
     * Returns the logic rows for hid in ascending _INDEX order. Columns 1 and 2 are parsed back to
     * ints and column 3 is kept as the logic text; a non-numeric host or index throws
     * NumberFormatException.
     */
    public ArrayList<LogicConfig> queryLogicConfigs(int hid) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) return null;

        ArrayList<LogicConfig> list = new ArrayList<>();

        Cursor c = db.query("LOGIC_CONFIG",
                null,
                "ID_HOST=?",
                new String[]{hid + ""},
                null,
                null,
                "_INDEX ASC ",
                null);


        while (true) {

            if (c.moveToNext()) {

                String hostId = c.getString(1);
                String index = c.getString(2);
                String logic = c.getString(3);

                LogicConfig config = new LogicConfig();
                config.hostId = Integer.parseInt(hostId);
                config.index = Integer.parseInt(index);
                config.logic = logic;

                list.add(config);

            } else {
                break;
            }
        }

        c.close();

        return list;
    }


    /**
     * Existence test on the ID_HOST column of LOGIC_CONFIG.
     */
    public boolean hasLogicConfigs(int hostId) {

        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.query("LOGIC_CONFIG", null, "ID_HOST=?", new String[]{"" + hostId}, null, null, "_ID DESC ", null);

        if (c.moveToNext()) {

            c.close();
            return true;
        } else {

            c.close();
            return false;
        }


    }

    //----------------插入LogicConfig记录--------------------------------------------------------


}
