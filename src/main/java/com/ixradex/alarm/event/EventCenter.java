/*
 * Routes events to EventHandler instances, keyed by event interface class. Each class maps to a
 * group with a numeric id and a handler list. EventHandler asks for group ids while it is built,
 * and register then adds it to those groups. Publishing posts an Android Message with what set to
 * the group id, obj to the argument array and arg1 to the delivery type, so each callback runs on
 * that handler's own looper. Group ids and handler ids come from one shared counter, so ids grow
 * in the order they are taken.
 */
package com.ixradex.alarm.event;

import android.os.Message;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件处理 分发中心;
 * 
 * 
 */
public class EventCenter {

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static volatile EventCenter instance = new EventCenter();

	/**
	 * 一个消息组的具体实体
	 * 
	 */
	static class EventEntity {
		int id = 0;

		// 监听此事件的控制器列表
		CopyOnWriteArrayList<EventHandler> handlers;
	}

	/**
	 * Stored in arg1. TYPE_ALL goes to every handler and the callback result is ignored. TYPE_ONE
	 * goes to a single handler, which can pass the event on by returning false.
	 */
	static final int TYPE_ALL = 0;

	static final int TYPE_ONE = 1;

	/**
	 * 状态变更消息缓存队列
	 */
	private Map<Class<? extends Event>, EventEntity> eventCache = new ConcurrentHashMap<>();

	/**
	 * 消息id生成器；
	 */
	private final AtomicInteger idAllocator = new AtomicInteger(0);

	/**
	 * 反注册;
	 * 
	 * @param classes
	 */
	void unregister(Set<Class<? extends Event>> classes, EventHandler eventHandler) {
		if (classes == null || classes.isEmpty()) {
			return;
		}

		synchronized (EventCenter.class) {

			for (Class<? extends Event> eventClass : classes) {
				EventEntity entity = eventCache.get(eventClass);
				if (entity == null) {
					continue;
				}

				entity.handlers.remove(eventHandler);
			}
		}
	}

	/**
	 * 注册事件处理者;
	 * 
	 * @param classes
	 * @param eventHandler
	 */
	void register(Set<Class<? extends Event>> classes, EventHandler eventHandler) {
		if (classes == null || classes.isEmpty()) {
			return;
		}

		synchronized (EventCenter.class) {

			for (Class<? extends Event> eventClass : classes) {
				// Classes without a group from requestMessageGroup are skipped, so a handler only
				// joins groups that already exist.
				EventEntity entity = eventCache.get(eventClass);
				if (entity == null) {
					continue;
				}

				// Each joined group overwrites the handler id with a fresh value. For example, if
				// the counter stands at 2, joining two groups sets 2 and then 3, and the handler
				// keeps 3.
				eventHandler.setHandlerID(idAllocator.getAndIncrement());
				// Appending keeps the list in registration order, which notifyTail and
				// notifyTailButOne rely on.
				entity.handlers.add(eventHandler);
			}
		}
	}

	/**
	 * 消息的发布;
	 * 
	 * @param event
	 * @param any
	 * 
	 *            void
	 */
	public void notifyAll(Class<? extends Event> event, Object... any) {
		EventEntity entity = eventCache.get(event);
		if (entity == null) {
			return;
		}

		int id = entity.id;
		for (EventHandler handler : entity.handlers) {
			Message message = handler.obtainMessage();
			message.what = id;
			message.obj = any;
			message.arg1 = TYPE_ALL;
			handler.sendMessage(message);
		}

	}

	/**
	 * 将事件通知给此事件的所有事件处理器, except the one whose handler id is senderId (the sender);
	 * 
	 * @param event
	 * @param senderId
	 * @param any
	 * 
	 *            void
	 */
	public void notifyAllButOne(Class<? extends Event> event, int senderId, Object... any) {
		EventEntity entity = eventCache.get(event);
		if (entity == null) {
			return;
		}

		int id = entity.id;

		for (EventHandler handler : entity.handlers) {
			if (handler.getHandlerID() == senderId) {
				continue;
			}
			Message message = handler.obtainMessage();
			message.what = id;
			message.obj = any;
			message.arg1 = TYPE_ALL;
			handler.sendMessage(message);
		}
	}

	/**
	 * 后通知;发送给最后一个注册的事件处理器;
	 * 
	 * @param event
	 * 
	 *            void
	 */
	public void notifyTail(Class<? extends Event> event, Object... any) {
		EventEntity entity = eventCache.get(event);
		if (entity == null) {
			return;
		}
		int id = entity.id;
		// An empty group gives -1, so nothing is sent.
		int tailIndex = entity.handlers.size() - 1;
		if (tailIndex < 0) {
			return;
		}

		EventHandler handler = entity.handlers.get(tailIndex);

		Message message = handler.obtainMessage();
		message.what = id;
		message.obj = any;
		message.arg1 = TYPE_ONE;
		handler.sendMessage(message);

	}

	/**
	 * 
	 * 发送给最后一个未消费完成的之前注册的控制器;
	 * 
	 * @param event
	 * @param senderId
	 * 
	 *            void
	 */
	public void notifyTailButOne(Class<? extends Event> event, int senderId, Object any) {
		EventEntity entity = eventCache.get(event);
		if (entity == null) {
			return;
		}
		int id = entity.id;

		// Walks from newest to oldest and stops at the first handler whose id is below senderId,
		// meaning one that registered earlier. If none qualifies, nothing is sent.
		for (int i = entity.handlers.size() - 1; i >= 0; i--) {
			EventHandler handler = entity.handlers.get(i);
			if (handler.getHandlerID() < senderId) {
				Message message = handler.obtainMessage();
				message.what = id;
				message.obj = any;
				message.arg1 = TYPE_ONE;
				handler.sendMessage(message);
				return;
			}
		}

	}

	/**
	 * 获取消息中心实例;
	 * 
	 * @return EventCenter
	 */
	public static EventCenter getInstance() {
		return instance;
	}

	/**
	 * 请求用于注册事件处理接口;
	 * 
	 * @return
	 */
	int requestMessageGroup(Class<? extends Event> eventClass) {
		EventEntity entity = eventCache.get(eventClass);
		if (entity == null) {
			// 加锁初始化; looked up again inside the lock, so a group made meanwhile is kept
			synchronized (EventCenter.class) {
				entity = eventCache.get(eventClass);
				if (entity == null) {
					entity = new EventEntity();
					entity.id = idAllocator.getAndIncrement();
					entity.handlers = new CopyOnWriteArrayList<>();
					eventCache.put(eventClass, entity);
				}
			}
		}
		return entity.id;
	}

}
