/*
 * Moves packets between the application and one TCP connection, using three single-thread
 * schedulers. enqueuePacket puts outgoing packets in a queue, and SendTask drains that queue
 * through writePacket, which registers ack-required packets with the ResendTask before writing
 * them. Incoming data reaches queueReceived through ListenerAdapter, and ReceiveTask drains that
 * queue into the listener's onRequest. The queues and schedulers are static, so every instance
 * shares them. initialize must run before enqueuePacket or startTimeout, because those calls use
 * the schedulers and tasks it creates.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.packet.Packet;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.state.PendingRequests;
import com.ixradex.alarm.util.Logger;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionManager{

	private ConnectThread tcpThread;
	private PacketListener listener;
	private ListenerAdapter eventAdapter;

	private Callable<Object> sendTask;
	private Callable<Object> receiveTask;
	private ResendTask<Object> timeoutTask;
	/**
	 * These are static, so each initialize call replaces the schedulers that every manager
	 * instance sees.
	 */
	private static TaskScheduler sendExecutor;
	private static TaskScheduler timeoutExecutor;
	private static TaskScheduler receiveExecutor;
	/**
	 * Stops startTimeout from scheduling a second timeout until cancelTimeout clears this flag.
	 */
	private AtomicBoolean timeoutPending = new AtomicBoolean(false);
	protected static Queue<ResponsePacket> receivedQueue = new ConcurrentLinkedQueue<ResponsePacket>();
	protected static Queue<OutgoingPacket> sendQueue = new ConcurrentLinkedQueue<OutgoingPacket>();

	private boolean createExecutors() {
        sendExecutor = new TaskScheduler();
        receiveExecutor = new TaskScheduler();
        timeoutExecutor = new TaskScheduler();
        sendTask = new SendTask<Object>(this);
        receiveTask = new ReceiveTask<Object>(this);
        timeoutTask = new ResendTask<Object>(this);
        return true;
    }
	
	/**
	 * 初期化実行します
	 */
	public boolean initialize(PacketListener listener){
		setListener(listener);
		return createExecutors();
	}
	
	/**
	 * パケットイベントリスナの設定をします。
	 * @param listener
	 */
	public void setListener(final PacketListener listener){
		this.listener = listener;
	}
	
	/*
	 * TCP接続を開始します。
	 * 
	 * @param host
	 * @param port
	 * @return
	 */
	public boolean connect(final String host,final int port){
		Logger.debug("startTCPConnect address:" + host + " port:" + port);
        boolean result = false;
        try{
            eventAdapter = new ListenerAdapter(this);
            // A second connect while a thread already exists returns true and never uses the new
            // host and port.
            if (tcpThread == null){
                tcpThread = new ConnectThread(host, port, eventAdapter);
                tcpThread.start();
            }
            result = true;
        }
        catch (Exception e){
        	Logger.errorWithStack("startTCPConnect catch exception ", e);
        }
        catch (Error e){
            Logger.errorWithStack("startTCPConnect catch error ", e);
        }
        return result;
	}
	
	public void disconnect(){
		if (tcpThread != null){
			tcpThread.close();
			tcpThread = null;
		}
		// Shutting down the timeout scheduler drops its pending run. The next schedule call builds
		// a fresh executor.
		cancelTimeout();
		// Requests sent on this link are not answered on the next one.
		OutgoingPacket sent;
		// timeoutTask is null when initialize was never called.
		while (timeoutTask != null && (sent = timeoutTask.pollPacket()) != null)
			PendingRequests.cancelRequest(sent.getSn());
	}
	
	public void startTimeout(){
		if (!timeoutPending.get()){
			timeoutPending.set(true);
			Logger.info("start watch timeout");
			// Runs timeoutTask once, 3000 ms from now.
			scheduleTimeout(timeoutTask, 3000L);
		}
	}
	
	private void cancelTimeout(){
		timeoutPending.set(false);
		if (timeoutExecutor != null){
			timeoutExecutor.shutdown();
		}
	}
	
    protected void scheduleTimeout(ResendTask<?> task, long timeout){
        timeoutExecutor.schedule(task, timeout, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Without a connection thread the packet is dropped silently, and this includes packets
     * already taken off the send queue.
     */
    public void writePacket(OutgoingPacket packet){
        if (tcpThread == null)
            return;
        // Registered before the write, so an answer that comes back at once finds its request.
        if (packet.isAckRequired()){
            packet.refreshDeadline();
            handleSent(packet);
        }
        tcpThread.send(packet);
    }
    
    public void handleSent(OutgoingPacket packet){
        timeoutTask.addPacket(packet);
    }

    /**
     * 送信タスクを開始します。
     * @param packet
     * @return
     */
	public boolean enqueuePacket(final OutgoingPacket packet) {
		
        if (sendExecutor == null){
            Logger.debug("sendTCPPacket error,must call init() before!");
            return false;
        }
        // A packet offered while disconnected is rejected and never queued.
        if (!isConnected())
            return false;
        sendQueue.offer(packet);
        Logger.info("send queue offer packet " + packet);
        // Each offer submits sendTask again. These runs happen one after another on the
        // single-thread scheduler, so a later run may find the queue already drained and return at
        // once.
        sendExecutor.submit(sendTask);
        
        return true;
	}
    
    public synchronized OutgoingPacket pollSendPacket(){
        return sendQueue.poll();
    }
    
    public void dispatchMessage(Packet packet){
        if (listener != null)
        	listener.onMessage(packet);
    }
    
    public void dispatchAck(Packet ack){
        if (listener != null)
        	listener.onAck(ack);
    }
    
    public void dispatchText(String text, SocketAddress address){
        if (listener != null)
        	listener.onText(text, address);
    }
    
	public void dispatchBytes(byte[] data, SocketAddress remote) {
		if (listener != null)
			listener.onBytes(data, remote);
	}
    
    public synchronized ResponsePacket pollReceivedPacket(){
        return receivedQueue.poll();
    }
    
    public void queueReceived(final ResponsePacket packet){
        // Without a listener the packet is dropped rather than queued, because nothing could
        // receive it.
        if (packet == null || listener == null)
            return;
        receivedQueue.offer(packet);
        receiveExecutor.submit(receiveTask);
    }
    
    /**
     * The copy starts at the buffer's current position, but the array is sized by the limit, so
     * the buffer must be at position 0. With a limit of 12 the body is 12 bytes and the position
     * ends at 12.
     */
    public ResponsePacket buildPacket(ByteBuffer data, final int sn, final int cmd){
        ResponsePacket pkt;
        int length = data.limit();
        byte[] bytes = new byte[length];
        data.get(bytes);
        pkt = new ResponsePacket();
        pkt.setCmd(cmd);
        pkt.setSn(sn);
        pkt.setBody(bytes);
        return pkt;
    }
    
    public void dispatchRequest(final ResponsePacket packet){
        if (packet == null || listener == null)
            return;
        listener.onRequest(packet);
    }
    
    /**
     * Reports the channel's running flag, not just whether a thread exists.
     */
    public boolean isConnected(){
        if (tcpThread == null)
            return false;
        return tcpThread.isConnected();
    }
    
}
