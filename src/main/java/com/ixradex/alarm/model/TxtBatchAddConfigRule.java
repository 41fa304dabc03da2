/*
 * Serializable rule over ids startId to endId on one host and loop, with paired check_ and change_
 * fields and no logic of its own.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class TxtBatchAddConfigRule implements Serializable{
    public static final String TAG ="TxtBatchAddConfigRule";

    /**
     * The int fields start at zero, so zero cannot be told apart from unset.
     */
    public int check_shield;
    public String check_volume;
    public int check_onoff;
    /**
     * Most String fields start as the empty string rather than null, so they can be read without a
     * null check; check_volume and change_volume are the exceptions and start null.
     */
    public String check_zoneX = "";
    public String check_zoneY = "";
    public String check_zoneZ = "";
    public String check_delay = "";
    public int check_pulse;
    public String check_node = "";
    public int check_devType;
    public int check_mul;

    public int change_shield;
    public String change_volume;
    public int change_onoff;
    public String change_zoneX = "";
    public String change_zoneY = "";
    public String change_zoneZ = "";
    public String change_delay = "";
    public int change_pulse;
    public String change_node = "";
    public int change_mul;
    public int change_devType;

    /**
     * change_note has no check_ counterpart.
     */
    public String change_note = "";

    public String check_build = "";
    public String check_unit = "";
    public String check_storey = "";

    public String change_build = "";
    public String change_unit = "";
    public String change_storey = "";

    public int loopId;
    public int startId;
    public int endId;
    public int hostId;
}
