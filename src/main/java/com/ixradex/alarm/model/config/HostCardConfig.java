/*
 * Packs one card's settings into a byte: on-off at bit 7, disable at bit 6, virtual at bit 5 and
 * attr in bits 0–4. bTyp_index is not encoded, and on-off 1 with attr 3 gives 0x83.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;

public class HostCardConfig implements Serializable {


    public static final String TAG = "HostCardConfig";
    public int bTyp_onoff;

    public int bTyp_disable;

    public int bTyp_virtual;

    public int bTyp_attr;

    public int bTyp_index;

    public byte toByte() {
        return (byte) (bTyp_attr | (bTyp_virtual << 5) | (bTyp_disable << 6) | (bTyp_onoff << 7));
    }

}
