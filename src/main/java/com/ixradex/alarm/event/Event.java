/*
 * Marker supertype that every event callback interface must extend directly to pass EventHandler's
 * checks.
 */
package com.ixradex.alarm.event;

public interface Event {

}
