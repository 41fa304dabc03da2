/*
 * Holds the compiled insert statements for one table of an open database. Each kind of statement
 * is compiled on first request and the same SQLiteStatement is returned after that. Callers bind
 * values with the matching table's bindValues and then execute. The SQL uses columnNames, so the
 * binder's positions must follow that array.
 */
package com.ixradex.alarm.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class InsertStatementCache {
     private final SQLiteDatabase database;
     private final String tableName;
     private final String[] columnNames;
     private String[] fallbackColumnNames;

    private SQLiteStatement insertStatement;

    private SQLiteStatement insertOrReplaceStatement;

    public InsertStatementCache(SQLiteDatabase database, String tableName, String[] columnNames,
            String[] fallbackColumnNames) {

        this.database = database;
        this.tableName = tableName;
        this.columnNames = columnNames;
        this.fallbackColumnNames = fallbackColumnNames;
    }

    public SQLiteStatement getInsertStatement() {
        if (insertStatement == null) {
            String sql = SqlUtils.buildInsertSql("INSERT INTO ", tableName, columnNames);
            insertStatement = database.compileStatement(sql);
        }
        return insertStatement;
    }

    /**
     * With OR REPLACE, a row that collides on a UNIQUE column such as PID, HID, AID or SID
     * replaces the old row instead of failing.
     */
    public SQLiteStatement getInsertOrReplaceStatement() {
        if (insertOrReplaceStatement == null) {
            String sql = SqlUtils.buildInsertSql("INSERT OR REPLACE INTO ", tableName, columnNames);
            insertOrReplaceStatement = database.compileStatement(sql);
        }
        return insertOrReplaceStatement;
    }

    /**
     * A null argument is ignored and the earlier value is kept. Neither cached statement reads
     * this field.
     */
    public void setColumnNames(String[] columnNames) {
    	if(columnNames == null) {
    		return;
    	}
        this.fallbackColumnNames = columnNames;
    }
}
