/*
 * Single shared holder of two thread-safe string queues, one inbound and one outbound, gated by an
 * enabled flag and a busy flag. submitIn and submitOut accept a non-empty command only while
 * enabled, queue it, and then try to forward one item. Forwarding hands the item to
 * LogService.logArrive with true for inbound and false for outbound, but only while not busy. Busy
 * changes only through setBusy and reset, so whoever sets it must clear it and call sendPending
 * for queued items to move. reset disables the queue, clears busy and empties both queues.
 */
package com.ixradex.alarm.cache;

import android.text.TextUtils;

import com.ixradex.alarm.controller.LogService;
import com.ixradex.alarm.util.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageQueue {


    private static MessageQueue instance;

    private ConcurrentLinkedQueue<String> inQueue;
    private ConcurrentLinkedQueue<String> outQueue;
    /**
     * Starts false, and while true the send methods leave items queued.
     */
    private AtomicBoolean busy; // 是否占用
    /**
     * Starts false, so submissions are dropped until setEnabled(true) is called.
     */
    private AtomicBoolean enabled; // 是否允许接收数据
    private LogService sender;

    private MessageQueue() {
        inQueue = new ConcurrentLinkedQueue<String>();
        outQueue = new ConcurrentLinkedQueue<String>();
        busy = new AtomicBoolean(false);
        enabled = new AtomicBoolean(false);
        sender = LogService.getInstance();
    }

    public static MessageQueue getInstance() {
        if (instance == null) {
            instance = new MessageQueue();
        }

        return instance;
    }

    public void reset() {
        enabled.set(false);
        busy.set(false);
        if (inQueue != null) {
            inQueue.clear();
        }

        if (outQueue != null) {
            outQueue.clear();
        }
    }

    public void setEnabled(boolean enable) {
        enabled.set(enable);
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public boolean isBusy() {
        return busy.get();
    }

    public void setBusy(boolean b) {
        busy.set(b);
    }

    /**
     * Null or empty commands are ignored, so they never reach the outbound queue.
     */
    public void enqueueOut(String command) {
        if (TextUtils.isEmpty(command)) {
            return;
        }
        outQueue.offer(command);
    }

    public String pollOut() {
        if (outQueue.isEmpty()) {
            return null;
        }
        return outQueue.poll();
    }

    public void enqueueIn(String command) {
        inQueue.offer(command);
    }

    public String pollIn() {
        if (inQueue.isEmpty()) {
            return null;
        }
        return inQueue.poll();
    }


    public void sendNextOut() {
        // Sends at most one item per call, so items submitted while busy pile up until sendPending
        // or a later submit runs.
        if (isBusy() || outQueue == null) {
            return;
        }
        String command = pollOut();
        Logger.debug("detectOutQueue" + command);
        // A null poll result means the queue was empty and nothing is sent.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        sender.logArrive(false, command);
    }

    public void submitOut(String command) {
        // When disabled the command is discarded, not queued for later.
        if (TextUtils.isEmpty(command) || !isEnabled()) {
            return;
        }
        Logger.debug("addOut" + command);
        enqueueOut(command);
        sendNextOut();
    }

    public void sendNextIn() {
        if (isBusy() || inQueue == null) {
            return;
        }
        String command = pollIn();
        Logger.debug("detectInQueue" + command);
        if (TextUtils.isEmpty(command)) {
            return;
        }
        // true marks the item as inbound, and sendNextOut passes false.
        sender.logArrive(true, command);
    }

    public void submitIn(String command) {
        if (TextUtils.isEmpty(command) || !isEnabled()) {
            return;
        }
        Logger.debug("addIn" + command);
        enqueueIn(command);
        sendNextIn();
    }

    /**
     * Inbound goes first, then outbound, with at most one item from each per call.
     */
    public void sendPending() {
        sendNextIn();
        sendNextOut();
    }

}
