/*
 * Wraps a single-thread scheduled executor that is created on the first submit or schedule.
 * shutdown stops and discards it, so the next call builds a new one.
 */
package com.ixradex.alarm.net;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler{

    private ScheduledExecutorService executor;
    
    public <T> Future<T> submit(Callable<T> task){
        if (executor == null)
            executor = Executors.newSingleThreadScheduledExecutor();
        return executor.submit(task);
    }
    
    public <T> ScheduledFuture<T> schedule(Callable<T> task, long delay, TimeUnit unit){
        if (executor == null)
            executor = Executors.newSingleThreadScheduledExecutor();
        return executor.schedule(task, delay, unit);
    }
    
    public void shutdown(){
		if (executor != null) {
			// shutdownNow interrupts a running task and drops the tasks still waiting, scheduled
			// ones included.
			executor.shutdownNow();
			executor = null;
		}
    }

}
