/*
 * Plain holder for a loop, a host id and a start/end address range, with no behaviour.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;

public class HostConfigSynchronized implements Serializable {

	public static final String TAG = "DiskConfig";


	public int loop;

	public int hostid;


	public int addStart;

	public int addEnd;

}
