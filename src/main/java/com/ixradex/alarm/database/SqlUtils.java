/*
 * Builds parameterized INSERT statements as text. The prefix and table name come first, then the
 * quoted column list, then an equal number of ? placeholders, so every column gets exactly one
 * bind position in order.
 */
package com.ixradex.alarm.database;

public class SqlUtils {

    /**
     * For {"UID","MAC"} this appends 'UID','MAC'. An empty array appends nothing.
     */
    public static StringBuilder appendQuotedList(StringBuilder builder, String[] items) {
        final int length = items.length;
        for (int i = 0; i < length; i++) {
            builder.append('\'');
            builder.append(items[i]);
            builder.append('\'');
            if (i < length - 1) {
                builder.append(',');
            }
        }
        return builder;
    }

    /**
     * An argCount of 3 appends ?,?,? and an argCount of zero appends nothing.
     */
    public static StringBuilder appendPlaceholders(StringBuilder builder, int argCount) {
        for (int i = 0; i < argCount; i++) {
            if (i < argCount - 1) {
                builder.append("?,");
            } else {
                builder.append('?');
            }
        }
        return builder;
    }

    /**
     * For example, ("INSERT INTO ", "T", {"A","B"}) yields INSERT INTO T ('A','B') VALUES (?,?).
     */
    public static String buildInsertSql(String prefix, String tableName, String[] columns) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(tableName);
        builder.append(" (");
        appendQuotedList(builder, columns);
        builder.append(") VALUES (");
        appendPlaceholders(builder, columns.length);
        builder.append(')');
        return builder.toString();
    }
}
