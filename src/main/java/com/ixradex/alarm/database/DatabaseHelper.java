/*
 * Defines the schema of the local SQLite database ixradex.db and the code that fills insert
 * statements for its tables. createTables runs one CREATE TABLE IF NOT EXISTS statement per nested
 * table class, so calling it again leaves existing tables and their rows in place. Each nested
 * class pairs a columns array, which lists every column except the autoincrement _ID, with a
 * bindValues method whose 1-based bind positions follow that array's order. An insert statement
 * built from the same array by SqlUtils.buildInsertSql and cached in InsertStatementCache is the
 * statement bindValues expects. Most values, numbers and flags included, are bound as strings.
 */
package com.ixradex.alarm.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.DiskConfig;
import com.ixradex.alarm.model.config.HostConfig;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.model.config.SystemConfig;

public class DatabaseHelper {
	
	public static String databaseName = "ixradex.db";

	/**
	 * No table declares a foreign key to another, so each statement stands alone and the order
	 * only sets the sequence of creation.
	 */
	public static void createTables(SQLiteDatabase db) {
        db.execSQL(PushMessageTable.createTableSql());
		db.execSQL(ProductInfoTable.createTableSql());
		db.execSQL(HostSettingTable.createTableSql());
		db.execSQL(AddressConfigTable.createTableSql());
		db.execSQL(SystemConfigTable.createTableSql());
		db.execSQL(LogicConfigTable.createTableSql());
		db.execSQL(DiskConfigTable.createTableSql());
	}

	/**
	 * Equal versions do nothing. Otherwise createTables adds any missing table, but because of IF
	 * NOT EXISTS a table that already exists keeps its current columns and rows.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			db.execSQL("");
			createTables(db);
		}
	}
	
	/**消息推送表*/
	public static final class PushMessageTable {
		public static StringBuilder builder = new StringBuilder();
		
        /**
         * This order fixes the bind positions used in bindValues: UID is position 1 and TIME_STAMP
         * is position 14. _ID is left out so SQLite assigns it.
         */
        public static final String[] columns = new String[] { "UID",
            "MAC", "PID", "HID", "LID",             
            "AID", "ZID_X", "ZID_Y", "ZID_Z",
            "EVENT_GROUP", "DEVICE_TYPE",
            "EVENT_TYPE", "EVENT_VALUE", "TIME_STAMP" 
            };

        public static String createTableSql() {
            builder.setLength(0);
            builder.append("create table if not exists ").append("PUSH_MESSAGE").append("(").append("_ID").append(" integer primary key autoincrement, ")
	        		.append("UID").append(" text, ")
	        		.append("MAC").append(" text, ")
	        		.append("PID").append(" text, ")
	        		.append("HID").append(" text, ")
	        		.append("LID").append(" text, ")
	        		.append("AID").append(" text, ")
	        		.append("ZID_X").append(" text, ")
	        		.append("ZID_Y").append(" text, ")
	        		.append("ZID_Z").append(" text, ")	        			        		
	        		.append("EVENT_GROUP").append(" text, ")
	        		.append("DEVICE_TYPE").append(" text, ")
	        		.append("EVENT_TYPE").append(" text, ")	        		
	        		.append("EVENT_VALUE").append(" text, ")
	        		.append("TIME_STAMP").append(" text)");
            return builder.toString();
        }

        /**
         * Clearing first resets every parameter to NULL, so with a null p the statement keeps NULL
         * in all fourteen positions. Numeric fields are turned into text with "" + value, so a
         * proId of 7 is stored as "7" in the text PID column.
         */
        public static void bindValues(SQLiteStatement stmt, SystemPushInfo p) {
            stmt.clearBindings();
            if (p == null) {
                return;
            }
            
    		stmt.bindString(1, p.uid);
    		stmt.bindString(2, p.mac);
    		stmt.bindString(3, "" + p.proId);
    		stmt.bindString(4, "" + p.hid);
    		stmt.bindString(5, "" + p.loopId);
    		
    		stmt.bindString(6, "" + p.addId);
    		stmt.bindString(7, "" + p.zoneId_X);
    		stmt.bindString(8, "" + p.zoneId_Y);
    		stmt.bindString(9, "" + p.zoneId_Z);
    		stmt.bindString(10, "" + p.eventGroup);
    		
    		stmt.bindString(11, "" + p.deviceType);
    		stmt.bindString(12, "" + p.eventType);
    		stmt.bindString(13, "" + p.eventValue);		
    		stmt.bindString(14, "" + p.timeStamp);
    		   		
        }
    }//end PushMessageTable
	
	
	/**产品 基本信息表*/
	public static final class ProductInfoTable {
		public static StringBuilder builder = new StringBuilder();
		
        public static final String[] columns = new String[] { 
            "UID", "MAC", "PID" 
        };

        public static String createTableSql() {
            builder.setLength(0);
            // PID is an integer UNIQUE column. Under an INSERT OR REPLACE statement, a second
            // product with the same project_ID replaces the earlier row, while a plain INSERT
            // fails on the conflict.
            builder.append("create table if not exists ").append("PRODUCT_INFO").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("UID").append(" text, ")
		            .append("MAC").append(" text, ")
		            .append("PID").append(" integer UNIQUE)");

            return builder.toString();
        }

        /**
         * sta_mac goes into MAC, and project_ID is bound as a long into PID. A null p leaves all
         * three parameters NULL.
         */
        public static void bindValues(SQLiteStatement stmt, ProductInfo p) {
            stmt.clearBindings();
            if (p == null) {
                return;
            }
            stmt.bindString(1, p.uid);
            stmt.bindString(2, p.sta_mac);
            stmt.bindLong(3, p.project_ID);
        }
    }
	
	
	/**设备主机属性表*/
	public static final class HostSettingTable {
		public static StringBuilder builder = new StringBuilder();
		
        public static final String[] columns = new String[] { 
            "HID", "SERVER_FLAG", "CONTROLLER_FLAG", "_VALUE", "_TIME"
        };

        public static String createTableSql() {
            builder.setLength(0);
            // HID is UNIQUE, so there is one row per host id, and an insert-or-replace for the
            // same Hostid overwrites the earlier settings.
            builder.append("create table if not exists ").append("HOST_SETTING").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("HID").append(" text UNIQUE, ")
		            .append("SERVER_FLAG").append(" integer, ")
		            .append("CONTROLLER_FLAG").append(" integer, ")
		            .append("_VALUE").append(" text, ")
		            .append("_TIME").append(" text) ");
            return builder.toString();
        }

        /**
         * Unlike the push and product binders, this one has no null check, so p must not be null
         * because p.Hostid is read at once. _VALUE receives the string from JSON.toJSONString(p), and
         * _TIME receives the current epoch milliseconds as text. The int flags are bound as
         * strings into integer columns, where SQLite's type affinity stores a numeric string such
         * as "1" as an integer.
         */
        public static void bindValues(SQLiteStatement stmt, HostConfig p, 
        		int SERVER_FLAG, int CONTROLLER_FLAG) {
            stmt.clearBindings();
            stmt.bindString(1, p.Hostid + "");
            stmt.bindString(2, "" + SERVER_FLAG);
            stmt.bindString(3, "" + CONTROLLER_FLAG);
            stmt.bindString(4, com.alibaba.fastjson.JSON.toJSONString(p));
            stmt.bindString(5, System.currentTimeMillis() + "");
        }
        
    }//HostSettingTable
	
	
	/**点位配置表*/
	public static final class AddressConfigTable {
		public static StringBuilder builder = new StringBuilder();
        public static final String[] columns = new String[] { 
            "AID", "ON_OFF",
            "DISABLE", "MUL", "PULSE",
            "PRO_TYPE", "ZONE_X", "ZONE_Y",
            "ZONE_Z", "DELAY_TIME", "NOTE",
            "SERVER_FLAG", "CONTROLLER_FLAG", "_TIME",
            "NUM_STOREY", "NUM_BUILD", "NUM_UNIT",
            "ID_HOST", "ID_LOOP", "ID_ADDRESS",
            "_NODE", "VOLUME",
            "NODE_HOSTID", "NODE_DISKID", "NODE_KEY"  
        };

        public static String createTableSql() {
            builder.setLength(0);
            // AID is the only UNIQUE column. bindValues fills it from the host, loop and address
            // ids, so each such combination maps to one row.
            builder.append("create table if not exists ").append("ADDRESS_CONFIG").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("AID").append(" text UNIQUE, ")
		            .append("ON_OFF").append(" integer, ")
		            .append("DISABLE").append(" integer, ")
		            .append("MUL").append(" integer, ")
		            .append("PULSE").append(" integer, ")
		            .append("PRO_TYPE").append(" integer, ")
		            .append("ZONE_X").append(" text, ")
		            .append("ZONE_Y").append(" text, ")
		            .append("ZONE_Z").append(" text, ")
		            .append("DELAY_TIME").append(" integer, ")
		            .append("NOTE").append(" text, ")
		            .append("SERVER_FLAG").append(" integer, ")
		            .append("CONTROLLER_FLAG").append(" integer, ")
		            .append("_TIME").append(" text, ")
		            .append("NUM_STOREY").append(" text, ")
		            .append("NUM_BUILD").append(" text, ")
		            .append("NUM_UNIT").append(" text, ")
		            .append("ID_HOST").append(" integer, ")
		            .append("ID_LOOP").append(" integer, ")
		            .append("ID_ADDRESS").append(" integer, ")
		            .append("_NODE").append(" text, ")
					.append("VOLUME").append(" text, ")
		            .append("NODE_HOSTID").append(" text, ")
		            .append("NODE_DISKID").append(" text, ")
		            .append("NODE_KEY").append(" text) ");

            return builder.toString();
        }

        /**
         * The AID text joins the three ids with underscores: hostId 1, loopId 2 and addressId 15
         * give "1_2_15". The same ids are also bound separately into ID_HOST, ID_LOOP and
         * ID_ADDRESS. config must not be null.
         */
        public static void bindValues(SQLiteStatement stmt, int hostId, int loopId, int addressId, 
        		int SERVER_FLAG, int CONTROLLER_FLAG, AddressConfig config) {
            stmt.clearBindings();            
            stmt.bindString(1, hostId + "_" + loopId + "_" + addressId);
			// Each boolean switch is stored as "1" for true and "0" for false in an integer
			// column.
			stmt.bindString(2, config.fds_On_Off ? "1" + "" : "0" + "");
            stmt.bindString(3, config.fds_Disable ? "1" + "" : "0" + "");
            stmt.bindString(4, config.fds_Mul ? "1" + "" : "0" + "");
            stmt.bindString(5, config.fds_Pulse ? "1" + "" : "0" + "");
            stmt.bindString(6, config.pro_type + "");
			stmt.bindString(7, config.zoneX + "");
            stmt.bindString(8, config.zoneY + "");
            stmt.bindString(9, config.zoneZ + "");
            stmt.bindString(10, config.delay_Time + "");
            stmt.bindString(11, config.noteString + "");
            stmt.bindString(12, SERVER_FLAG + "");
            stmt.bindString(13, CONTROLLER_FLAG + "");
            // _TIME records the moment of binding, not a time carried by config.
            stmt.bindString(14, System.currentTimeMillis() +"");
            stmt.bindString(15, config.storeyId + "");
            stmt.bindString(16, config.buildId + "");
            stmt.bindString(17, config.unitId + "");
            stmt.bindString(18, hostId + "");
            stmt.bindString(19, loopId + "");
            stmt.bindString(20, addressId + "");
            stmt.bindString(21, config.node + "");
			stmt.bindString(22, config.volume + "");
			stmt.bindString(23, config.node_hostId + "");
			stmt.bindString(24, config.node_diskId + "");
			stmt.bindString(25, config.node_key + "");
        }
        
    }//end AddressConfigTable
	
	
	/**系统配置表*/
	public static final class SystemConfigTable {
		public static StringBuilder builder = new StringBuilder();
		
        public static final String[] columns = new String[] { 
            "SID", "SERVER_FLAG", "CONTROLLER_FLAG", "_VALUE", "_TIME"
        };

        public static String createTableSql() {
            builder.setLength(0);
            builder.append("create table if not exists ").append("SYSTEM_CONFIG").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("SID").append(" text UNIQUE, ")
		            .append("SERVER_FLAG").append(" integer, ")
		            .append("CONTROLLER_FLAG").append(" integer, ")
		            .append("_VALUE").append(" text, ")
		            .append("_TIME").append(" text) ");
            return builder.toString();
        }

        /**
         * SID is always "1". Under insert-or-replace the table therefore holds at most one system
         * config row, and each save replaces the last. p is read only through JSON.toJSONString.
         */
        public static void bindValues(SQLiteStatement stmt, SystemConfig p, 
        		int SERVER_FLAG, int CONTROLLER_FLAG) {
            stmt.clearBindings();
            stmt.bindString(1, "1");
            stmt.bindString(2, "" + SERVER_FLAG);
            stmt.bindString(3, "" + CONTROLLER_FLAG);
            stmt.bindString(4, com.alibaba.fastjson.JSON.toJSONString(p));
            stmt.bindString(5, System.currentTimeMillis() + "");
        }
        
    }//SystemConfigTable
	
	
	/**逻辑表*/
	public static final class LogicConfigTable {
		public static StringBuilder builder = new StringBuilder();
        public static final String[] columns = new String[] { 
            "ID_HOST", "_INDEX", "LOGIC_MESSAGE",             
            "SERVER_FLAG", "CONTROLLER_FLAG", "_TIME"
        };

        public static String createTableSql() {
            builder.setLength(0);
            // This table has no UNIQUE column, so nothing here prevents duplicate ID_HOST and
            // _INDEX pairs. _TIME is declared integer here, while the other tables declare it as
            // text.
            builder.append("create table if not exists ").append("LOGIC_CONFIG").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("ID_HOST").append(" text, ")
		            .append("_INDEX").append(" text, ")
		            .append("LOGIC_MESSAGE").append(" text, ")
		            .append("SERVER_FLAG").append(" integer, ")
		            .append("CONTROLLER_FLAG").append(" integer, ")
		            .append("_TIME").append(" integer) ");

            return builder.toString();
        }

        /**
         * Host and index are stored as text, as queryLogicConfigs reads them; _TIME is the moment
         * of saving in epoch milliseconds.
         */
        public static void bindValues(SQLiteStatement stmt, LogicConfig l) {
            stmt.clearBindings();
            stmt.bindString(1, "" + l.hostId);
            stmt.bindString(2, "" + l.index);
            stmt.bindString(3, l.logic);
            stmt.bindString(4, "" + l.server_flag);
            stmt.bindString(5, "" + l.controller_flag);
            stmt.bindLong(6, System.currentTimeMillis());
        }
        
    }//end LogicConfigTable
	
	
	/**控制盘绑定表*/
	public static final class DiskConfigTable {
		public static StringBuilder builder = new StringBuilder();
        public static final String[] columns = new String[] { 
            "DID", "AID", "ID_HOST",
            "SERVER_FLAG", "CONTROLLER_FLAG", "_TIME"
        };

        public static String createTableSql() {
            builder.setLength(0);
            // DID "host_disk_index" names a disk address and is UNIQUE, so binding it again
            // under insert-or-replace replaces the earlier row; AID "host_loop_address" is the
            // address bound to it.
            builder.append("create table if not exists ").append("DISK_CONFIG").append("(").append("_ID").append(" integer primary key autoincrement, ")
		            .append("DID").append(" text UNIQUE, ")
		            .append("AID").append(" text, ")
		            .append("ID_HOST").append(" text, ")
		            .append("SERVER_FLAG").append(" integer, ")
		            .append("CONTROLLER_FLAG").append(" integer, ")
		            .append("_TIME").append(" text) ");
            return builder.toString();
        }

        public static void bindValues(SQLiteStatement stmt, DiskConfig d) {
            stmt.clearBindings();
            stmt.bindString(1, d.hostid + "_" + d.diskid + "_" + d.disk_addressid);
            stmt.bindString(2, d.hostid + "_" + d.loop + "_" + d.add);
            stmt.bindString(3, "" + d.hostid);
            stmt.bindString(4, "" + d.server_flag);
            stmt.bindString(5, "" + d.controller_flag);
            stmt.bindString(6, System.currentTimeMillis() + "");
        }
    }//end DiskConfigTable

}
