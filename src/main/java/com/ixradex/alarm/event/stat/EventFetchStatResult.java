/*
 * Callback delivering statistics: AddressConfig lists grouped in a SparseArray under int keys,
 * plus a total count and an ErrorCode.
 */
package com.ixradex.alarm.event.stat;

import android.util.SparseArray;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.AddressConfig;

import java.util.List;

public interface EventFetchStatResult extends Event {

    void onStatResult(ErrorCode errorCode, SparseArray<List<AddressConfig>> data, int totalCount);
}
