/*
 * Shared base of the controller services: one static cached thread pool runs the runAsync tasks of
 * every subclass, and events go out through the EventCenter singleton. Packets are not transmitted
 * here; sendPacket posts them as EventSendPacket for a listener to act on. initialize must run
 * before release, because manager stays null until then.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.cache.ConfigCache;
import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.event.EventCenter;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.packet.OutgoingPacket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseService {

  /**
   * Static, so every service shares one pool; a cached pool starts threads as needed, so tasks
   * queued together can run at the same time and finish in any order.
   */
  protected static  ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Set only by initialize and shared by all subclasses.
   */
  protected static ConfigCache manager;

  protected BaseService() {
  }


  public static void initialize(Context context) {
    manager = ConfigCache.getInstance(context);
  }

  public void release() {
    // Throws NullPointerException if initialize has never been called.
    manager.clear();
  }

  /********************************************************************************
   * 提交异步任务(线程池),任务在后台线程中执行.
   */
  protected void runAsync(Runnable task) {
    // The returned Future is not kept, so an exception thrown by a task never reaches the caller;
    // tasks that must report errors catch them inside run.
    executor.submit(task);
  }

  /********************************************************************************
   * 提交一个事件并通知所有监听者
   */
  public void postEvent(Class<? extends Event> eventClass, Object... args) {
    EventCenter.getInstance().notifyAll(eventClass, args);
  }

  /********************************************************************************
   * 提交一个事件, 通过 notifyTail 通知监听者
   */
  protected void postEventTail(Class<? extends Event> eventClass, Object... args) {
    EventCenter.getInstance().notifyTail(eventClass, args);
  }

  protected void sendPacket(OutgoingPacket packet) {
    postEvent(EventSendPacket.class, packet);
  }

}
