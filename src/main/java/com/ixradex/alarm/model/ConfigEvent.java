/*
 * Serializable event holding an event type and a position; the no-arg constructor leaves both at
 * zero, while the other sets both.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class ConfigEvent implements Serializable{
    public static final String TAG ="ConfigEvent";
    public int eventType;//比如点击某个事件的标识
    public int position;//当前的位置
    public ConfigEvent() {
    }
    public ConfigEvent(int eventType, int position) {
        this.eventType = eventType;
        this.position = position;
    }
}
