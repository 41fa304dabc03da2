/*
 * A singleton, created eagerly, that fronts one ConnectionManager for the whole process. connect
 * first initializes the manager with the listener and then opens the connection. Sending and the
 * connected check return false instead of failing when no manager is present.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.OutgoingPacket;

/**
 * ネットワーククライアントです
 * 
 */
public class NetworkClient {

	private static NetworkClient instance = new NetworkClient();
	private ConnectionManager manager = null;

	private NetworkClient(){
		manager = new ConnectionManager();
	}

	/**
	 * ネットワーククライアントのインスタンスを返します
	 * @return
	 */
	public static NetworkClient getInstance(){
		return instance;
	
	}

	/**
	 * 指定アドレス、ポート、リスナーに該当する接続を開始します。
	 * 
	 * @param host
	 * @param port
	 * @param listener
	 * @return
	 */
	public boolean connect(final String host, final int port, final PacketListener listener) {
		if (manager == null)
			return false;
		// This runs on every connect, so the schedulers and tasks are rebuilt even when a
		// connection already exists.
		manager.initialize(listener);
		return manager.connect(host, port);
	}

	/**
	 * 切断
	 */
	public void disconnect() {
		manager.disconnect();
	}
	
	/**
	 * タイムアウトの監視を開始します
	 */
	public synchronized void startWatchdog() {
		manager.startTimeout();
	}
	
	/**
	 * パケットの送信タスクを開始します。
	 * @param packet
	 * @return
	 */
	public boolean sendPacket(final OutgoingPacket packet) {
		if (manager == null)
			return false;
		return manager.enqueuePacket(packet);
	}
	
	/**
	 * 接続しているか
	 * @return
	 */
	public boolean isConnected() {
		if (manager == null)
			return false;
		return manager.isConnected();
	}
	
}
