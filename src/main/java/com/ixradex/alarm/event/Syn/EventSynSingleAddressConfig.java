/*
 * Callback contract that delivers a single AddressConfig to whoever registers for it.
 */
package com.ixradex.alarm.event.Syn;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.AddressConfig;

public interface EventSynSingleAddressConfig extends Event {

    void synSingleAddressConfig(AddressConfig config);
}
