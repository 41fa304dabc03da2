/*
 * Forwards each log line to listeners as an EventLogArrive event, with a flag telling whether it
 * was received, synchronously on the caller's thread.
 */
package com.ixradex.alarm.controller;

import com.ixradex.alarm.event.debug.EventLogArrive;

/**
 * 客户端: 输出日志相关事件处理
 */
public class LogService extends BaseService {

  private static LogService instance = new LogService();

  public static LogService getInstance() {
    return instance;
  }


  /********************************************************************************
   * 接受到日志数据包<br>
   * 事件: EventLogArrive<br>
   */
  public void logArrive(boolean received, String content) {
    postEvent(EventLogArrive.class, received, content);
  }
}
