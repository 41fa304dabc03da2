/*
 * Value of a node in the config-file tree: an icon-font glyph string resource, the node's text
 * and, for files, the modification time in milliseconds (0 when there is none) and the absolute
 * path (null for folders).
 */
package com.ixradex.alarm.model;

public class IconTreeItem {
    public int icon;
    public String text;
    public long time;
    public String path;

    public IconTreeItem(int icon, String text) {
        this(icon, text, 0);
    }

    public IconTreeItem(int icon, String text, long time) {
        this.icon = icon;
        this.text = text;
        this.time = time;
    }
}
