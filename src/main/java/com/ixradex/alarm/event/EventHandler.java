/*
 * Base Android Handler that receives events forwarded by EventCenter and runs them on its looper
 * thread. At construction it reflects over the interfaces the concrete subclass implements
 * directly. For each one it asks EventCenter for a group id and maps that id to the interface's
 * single callback method. register then joins those groups and enables delivery. handleMessage
 * finds the method by Message.what and invokes it on this object. For one-target deliveries, a
 * false result passes the event on to an earlier registered handler.
 */
package com.ixradex.alarm.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.ixradex.alarm.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 框架的事件处理器，接收由 {@link EventCenter} 转发的事件;
 * 
 * 事件被加载到“消息队列”中在处理器所在线程内被处理;
 * 
 * 
 */
public class EventHandler extends Handler {

	/**
	 * Keyed by group id: the callback to invoke when a message's what equals that id.
	 */
	protected SparseArray<Method> mEventCallbacks = new SparseArray<>();

	protected SparseArray<Class<Event>> mEventCache = new SparseArray<>();

	/**
	 * 注册事件;
	 */
	private Set<Class<? extends Event>> mEvents = new LinkedHashSet<>();

	/**
	 * Held weakly so the handler does not keep the Context alive.
	 */
	private WeakReference<Context> mContext;

	private int mId = -1;

	/**
	 * Starts true, so messages are dropped until register runs, and dropped again after
	 * unregister.
	 */
	private boolean isFinished = true;
	

	public EventHandler(Context ctx) {
		super();
		init(ctx);
	}

	/**
	 * 作为事件中心中的对象;
	 * 
	 * @param looper
	 */
	public EventHandler(Context ctx, Looper looper) {
		super(looper);
		init(ctx);
	}

	/**
	 * 事件初始化;
	 */
	private void init(Context ctx) {
		mContext = new WeakReference<>(ctx);

		Class<?>[] interfaces = getClass().getInterfaces();
		if (interfaces == null || interfaces.length <= 0) {
			return;
		}
		buildMessage(interfaces);

	}

	private Context getContext() {
		if (mContext == null) {
			return null;
		}
		return mContext.get();
	}

	/**
	 * 获取事件处理器id;
	 * 
	 * @return
	 */
	public int getHandlerID() {
		return mId;
	}

	public void setHandlerID(int id) {
		mId = id;
	}

	/**
	 * 建造消息组:
	 * 
	 * <pre>
	 * 通过一个回调接口内部只包含一个方法，代码内方法签名固定：
	 * void xxx(T msg,T T1...);
	 * 
	 * 所有参数都会被放入一个Object[]给Message
	 * </pre>
	 * 
	 * @param interfaces
	 * 
	 *            void
	 */
	private void buildMessage(Class<?>[] interfaces) {
		for (Class eventInterface : interfaces) {

			// 只接受直接继承 Event 的接口;
			Class<?>[] superInterfaces = eventInterface.getInterfaces();
			// Only interfaces whose first superinterface is Event are accepted. Any other
			// interface on the subclass makes construction fail.
			if (superInterfaces == null || superInterfaces.length == 0 || (superInterfaces[0] != Event.class)) {
				throw new RuntimeException("the interface[" + eventInterface.getSimpleName() + "] implements by controller[" + this.getClass().getSimpleName() + "] is not a message");
			}

			String eventName = eventInterface.getSimpleName();
			if (!eventName.startsWith("Event")) {
				throw new RuntimeException("the interface[" + eventName + "] must start width 'Event' to show is's message");
			}

			// 每个类只认可一个回调方法；
			Method[] methods = eventInterface.getMethods();
			// getMethods also counts public inherited methods, so with Event declaring none, the
			// interface must declare exactly one method.
			if (methods == null || methods.length != 1) {
				throw new RuntimeException("the interface[" + eventInterface.getSimpleName() + "] implements by controller[" + this.getClass().getSimpleName() + "] has no callback method");
			}
			Method method = methods[0];
			int key = EventCenter.getInstance().requestMessageGroup(eventInterface);
			// 缓存事件组
			mEventCache.put(key, eventInterface);
			if (mEventCallbacks.get(key) != null) {
				throw new IllegalArgumentException("Event callback method's id can't be repeat");
			}

			mEventCallbacks.put(key, method);

			mEvents.add(eventInterface);
		}
	}

	/**
	 * 事件的发布;
	 * 
	 * @param event
	 *            void
	 */
	public final void notifyAll(Class<? extends Event> event, Object... any) {
		EventCenter.getInstance().notifyAllButOne(event, mId, any);
	}

	@Override
	public void handleMessage(Message msg) {
		// 未注册或已反注册则不处理任何消息;
		if (isFinished) {
			return;
		}
		
		int what = msg.what;
		Method method = mEventCallbacks.get(what);
		int type = msg.arg1;

		if (method != null) {
			Object result = null;
			try {
				// With no arguments, the callback gets a single null. Otherwise the Object[] is
				// spread as the parameters, so its length and types must match the method.
				if (msg.obj == null) {
					result = method.invoke(this, (Object) null);
				} else {
					result = method.invoke(this, (Object[]) msg.obj);
				}

			} catch (Exception e) {
				// When Logger.debugEnabled is set, a failing callback throws on the looper thread.
				// Otherwise the error is logged and the result is treated as null.
				if (Logger.debugEnabled) {
					throw new RuntimeException("message[id:" + method.getName() + "] error", e);
				} else {
					Log.e("EventHandler", "message[id:" + method.getName() + "] error", e);
				}
				result = null;

			}

			// 事件的处理只能被一个控制器消费完成;
			if (type == EventCenter.TYPE_ONE && result != null && result instanceof Boolean) {
				boolean done = (Boolean) result;
				// 如果没有消费完成，将事件通知给前一条注册事件;
				if (!done) {
					Class<Event> event = mEventCache.get(what);
					EventCenter center = EventCenter.getInstance();
					center.notifyTailButOne(event, mId, msg.obj); // 不再通知本条注册事件
				} else {
					msg.obj = null;
				}
			} else {
				msg.obj = null;
			}

		} else {
			Log.w("EventHandler", "message[id:" + msg.what + "] no callback method handler");
			super.handleMessage(msg);
		}
	}

	/**
	 * 注册事件;
	 */
	public void register() {
		EventCenter.getInstance().register(mEvents, this);
		isFinished = false;
	}

	/**
	 * 反注册;
	 */
	public void unregister() {
		EventCenter.getInstance().unregister(mEvents, this);
		isFinished = true;
	}

}
