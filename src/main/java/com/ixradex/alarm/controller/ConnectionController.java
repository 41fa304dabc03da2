/*
 * Singleton that owns the TCP session: it connects with retries, sends a login or session auth
 * packet, keeps the link alive with a repeating AlarmManager alarm, and turns server replies into
 * app events. As the client's PacketListener it receives each incoming ResponsePacket in
 * onRequest, matches it to its pending request by sn in parsePacket, and dispatches by command id
 * to a handler that parses the body, acknowledges where needed and posts a result event. The
 * reconnect flag set on the auth packet travels back through PendingRequests and decides whether
 * the outcome is posted as EventReconnectResult or EventConnectResult.
 */
package com.ixradex.alarm.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixradex.alarm.event.EventPushMessageArrive;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Syn.EventSynSingleAddressConfig;
import com.ixradex.alarm.event.login.EventConnectResult;
import com.ixradex.alarm.event.search.EventSearchSystemMessage;
import com.ixradex.alarm.cache.MessageQueue;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.CmdConstEnum;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.net.ConnectionException;
import com.ixradex.alarm.net.NetworkClient;
import com.ixradex.alarm.net.PacketListener;
import com.ixradex.alarm.packet.AddressConfigParser;
import com.ixradex.alarm.packet.AuthRequest;
import com.ixradex.alarm.packet.BinaryPushParser;
import com.ixradex.alarm.packet.ErrorCodePacket;
import com.ixradex.alarm.packet.ErrorPacket;
import com.ixradex.alarm.packet.HeartbeatPacket;
import com.ixradex.alarm.packet.HostConfigPacket;
import com.ixradex.alarm.packet.LoginPacket;
import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.packet.Packet;
import com.ixradex.alarm.packet.RecordSearchPacket;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.packet.ResultPacket;
import com.ixradex.alarm.packet.TextPushParser;
import com.ixradex.alarm.packet.UserInfoParser;
import com.ixradex.alarm.service.CoreService;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.state.PendingRequests;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.util.StatusFormatter;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 连接控制器
 */
public class ConnectionController
        extends
            BaseService
        implements
            PacketListener {
    /**
     * Counts replies for command 1106 that came back as errors; reset to 0 by commands 1107 and
     * 1212 and by resetConnection. Here it is only counted and logged.
     */
    private int missedHeartbeats;
    private NetworkClient tcpClient;
    /**
     * 1 selects the AuthRequest path and the STA_ACCESS_ERROR connect error; any other value
     * selects the login path.
     */
    private int loginType;
    /**
     * serverHost, serverPort and loginType survive resetConnection, so reconnectServer can reuse
     * the values from the last connectServer.
     */
    private int serverPort;
    private String serverHost;
    private MessageQueue packetTrace;
    /**
     * Null means no current session; isServerChanged treats null as a changed server.
     */
    private InetSocketAddress serverAddress;

    /**
     * Built eagerly, but context and alarmManager stay null until init is called.
     */
    private static ConnectionController instance = new ConnectionController();
    private Context context;
    private AlarmManager alarmManager;

    private ConnectionController(){
        tcpClient = NetworkClient.getInstance();
        packetTrace = MessageQueue.getInstance();
    }

    /**
     * Must run before resetConnection, connectServer or any keep-alive call, because those build
     * Intents from context and use alarmManager.
     */
    public void init(Context context){
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }

    public static ConnectionController getInstance(){
        return instance;
    }

    /**
     * 重置网络连接
     */
    public void resetConnection(){
        // Clearing serverAddress makes the next isServerChanged return true, so a later
        // connectServer always reconnects.
        missedHeartbeats = 0;
        serverAddress = null;
        tcpClient.disconnect();
        stopKeepAlive();
    }

    /**
     * The lock covers only handing the runnable to runAsync; the runnable body itself runs outside
     * it.
     */
    public synchronized void connectServer(final String host,final int port,final int type) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Kept for reconnects and connect errors, also when the link is reused.
                loginType = type;
                // Already connected to the same host and port: skip straight to auth with the new
                // type.
                if(tcpClient.isConnected() && !isServerChanged(host,port)){
                    // 已连接到相同的服务器，无需重连
                }else{
                    // 重连新的服务器
                    // Stored before resetConnection, which leaves them untouched, so
                    // reconnectServer can reuse them.
                    serverHost = host;
                    serverPort = port;
                    resetConnection();
                    serverAddress = new InetSocketAddress(host, port);
                    // Pauses 200 ms after the disconnect and 500 ms after a successful connect
                    // before auth is sent.
                    SystemClock.sleep(200);
                    // First connect uses reconnect=false, so the three attempts run back to back
                    // without the 1 s pause.
                    if (!tryConnect(host, port, false)){
                        // 连接错误返回
                        postEvent(EventConnectResult.class, getConnectError());
                        Logger.warn("connect ip " + host+", port " +port+"  fail.");
                        // On failure no auth is sent; the caller hears only the EventConnectResult
                        // above.
                        return;
                    }
                    SystemClock.sleep(500);
                }
                // 登陆或者授权请求
                doAuth(type,false);
            }
        });
    }

    /**
     *  连接异常
     */
    private ErrorCode getConnectError() {
        // Example: loginType 1 gives STA_ACCESS_ERROR; 0 or any other value gives
        // M2M_SERVER_ERROR.
        ErrorCode errorCode = ErrorCode.M2M_SERVER_ERROR;
        // 这是设置采集站信息
        if(loginType == 1){
            errorCode = ErrorCode.STA_ACCESS_ERROR;
        }
        return errorCode;
    }

    public boolean isServerChanged(String host, int port) {
            if(serverAddress == null){
                return true;
            }
            // Compares against the host string and port as given. Example: same host with port
            // 9000 stored and 9001 asked gives true.
            return !(serverAddress.getHostName().equals(host) && serverAddress.getPort() == port);
    }

    public void sendRequest(OutgoingPacket packet) {
            CommonUtils.logPacket(packet);
            if(packet == null){
                return;
            }
            // Only a failed send of a packet that needs an ACK is reported; a failed send of any
            // other packet is dropped silently.
            if(!tcpClient.sendPacket(packet) && packet.isAckRequired()){
                // 封装成模拟ACK包，返回
                ResultPacket resultPacket = new ResultPacket();
                // The body is ErrorCode.NET_ERROR as four big-endian bytes; onMessage here then
                // treats it as a lost connection, so reset and EventTCPDisconnect follow.
                resultPacket.setCmd(packet.getCmdId());
                resultPacket.setBody(intToBytes(ErrorCode.NET_ERROR.errorCode));
                onMessage(resultPacket);
            }
    }


    /**
     * 处理验证码
     * @param type 同步命令或者登陆命令
     * @param resend 是否需要重发
     */
    private void doAuth(int type,boolean resend) {
        Logger.debug("doAuthWork");
        System.out.println("doAuthWork");
        // 验证命令
        OutgoingPacket packet = createAuthPacket(type,resend);
        System.out.println("doAuthWork1");
        // The send result is not checked; the auth outcome arrives later as command 1101 or 1105
        // in parsePacket.
        tcpClient.sendPacket(packet);
    }


    /**
     * 保持心跳连接，每隔一分钟发送
     */
    public void startKeepAlive(){
        Logger.info("startKeepAlive");
        Intent intent = new Intent(context,CoreService.class);
        intent.setAction("action.keep.alive");
        // Same action, target service and request code 0 as in stopKeepAlive, so cancel there
        // matches this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is an RTC wall-clock time of 10 000 ms, a moment already past, so
        // AlarmManager fires at once and then every 60 000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,10*1000
                ,60*1000,pendingIntent);
    }
    /**
     * 关闭心跳连接
     */
    private void stopKeepAlive(){
        Logger.info("stopKeepAlive");
        Intent intent = new Intent(context,CoreService.class);
        intent.setAction("action.keep.alive");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    // 保持网络连接
    public void reconnectServer() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                boolean success;
                Logger.info("start reconnect server ip =" + serverHost+", port =" + serverPort);
                // reconnect=true makes tryConnect pause 1 s after each failed attempt, about 3 s
                // at most in pauses.
                success=tryConnect(serverHost, serverPort, true);
                SystemClock.sleep(500);
                if (!success) {
                    postEvent(EventReconnectResult.class,getConnectError());
                    Logger.warn("connect ip =" + serverHost + ", port =" + serverPort + "  fail.");
                } else {
                    //重新连接M2M 服务器
                    // The server's answer to this auth posts the EventReconnectResult.
                    doAuth(loginType,true);
                }
            }
        });
    }



    /**
     * 用于开启网络连接，TCP连接
     * @param host  服务器地址
     * @param port  端口号
     * @param reconnect  是否重连
     */
    public boolean tryConnect(String host, int port, boolean reconnect) {
            boolean success = false;
            // Up to three attempts; the loop stops at the first success.
            for (int i = 0; i < 3; i++) {
                //建立连接
                success = tcpClient.connect(host, port,this);
                Logger.debug("startTcpConnect" + success);
                if (success) {
                    // Set only on success, so a failed attempt leaves serverAddress as it was.
                    serverAddress = new InetSocketAddress(host, port);
                    tcpClient.startWatchdog();
                    break;
                } else if (reconnect) {
                    SystemClock.sleep(1000);
                }
            }
            return success;
    }

    public void onConnectionLost(SocketAddress address) {
        // Reset comes first so the session state is already cleared when listeners get
        // EventTCPDisconnect.
        resetConnection();
        //通知到前台当前连接断开了
        postTcpDisconnect(address);
    }

    /**
     * 发送保持心跳的连接
     * 采样心跳
     */
    public void sendKeepAlive() {
        // Skipped when not connected, so an alarm firing after a drop sends nothing.
        if(!tcpClient.isConnected())
            return;
        Logger.debug("send keepAlive ");

        sendRequest(new HeartbeatPacket());
    }

    /**
     * int转化成4字节数组
     */
    private byte[] intToBytes(int value){
        // ByteBuffer is big-endian by default. Example: 1 gives {0, 0, 0, 1}.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(value);
        byteBuffer.flip();
        byte [] out = new byte[4];
        byteBuffer.get(out);
        return out;
    }

    /**
     * 生成认证数据包，如果重连一定要带重连信息
     */
    private OutgoingPacket createAuthPacket(int type, boolean reconnect) {
        // Type 1 sends AuthRequest with the session id; every other value sends LoginPacket with
        // uid and token.
        switch (type){
            case 1:
                // 设置服务器配置
                return createSyncPacket(reconnect);
            default:
                return createLoginPacket(reconnect);
        }
    }

    private OutgoingPacket createLoginPacket(boolean reconnected) {
        LoginPacket loginPacket = new LoginPacket(DeviceInfo.getUid(), DeviceInfo.getToken());
        // The reconnect flag is stored as responseRequired; parsePacket copies it onto the reply
        // and postConnectResult uses it to choose the event.
        loginPacket.setResponseRequired(reconnected);
        return loginPacket;
    }

    private OutgoingPacket createSyncPacket(boolean reconnected) {
        AuthRequest identity = new AuthRequest(DeviceInfo.getSessionId());
        identity.setResponseRequired(reconnected);
        return identity;
    }



    private void handleResponse(ErrorPacket errorPacket) {
        // Dispatches on the command of the request that failed, not on the error packet's own
        // command; unlisted commands are ignored.
        int cmd = errorPacket.getSourceCmd();
        switch (cmd){
            case 1106:
                missedHeartbeats ++;
                Logger.warn("没有得到心跳回复次数： "+ missedHeartbeats);
                break;
            case 1100:
                postEvent(EventConnectResult.class,errorPacket.getErrorCode());
                break;
            case 1206:
                postEvent(EventConfigureResult.class, errorPacket.getErrorCode());
                break;
            case 1104:
                postEvent(EventConnectResult.class, errorPacket.getErrorCode());
                break;
            case  1210:
                postEvent(EventSearchSystemMessage.class, errorPacket.getErrorCode(), null, 0, false);
                break;
        }

    }

    private void handleUnknownPacket(OutgoingPacket sourcePacket) {
        // The request parsePacket matched (and removed); if none matched the sn, the packet is
        // dropped silently.
        if(sourcePacket != null){
            // Wrapped as UNKNOWN_PACKET_ERROR so the source command picks the event through
            // handleResponse.
            handleResponse(new ErrorPacket(ErrorCode.UNKNOWN_PACKET_ERROR,sourcePacket));
        }

    }

    public void postTcpDisconnect(SocketAddress address ) {
            postEventTail(EventTCPDisconnect.class,address);

    }

    /**
     * 解析收到的响应包并按命令分发处理
     */
    public void parsePacket(ResponsePacket responsePacket) {
            // Packets without a body are dropped before any matching or dispatch.
            if(responsePacket == null || responsePacket.getBody() == null){
                return;
            }

            Logger.debug("ServiceController begin  parsePacket " + CmdConstEnum.getValueOf(responsePacket.getCmd()).desc);

            // 1107 and 1212 clear the missed count and their heartbeat's pending request, then
            // return.
            if(responsePacket.getCmd() == 1107 ||
                    responsePacket.getCmd() == 1212) {
                missedHeartbeats = 0;
                PendingRequests.cancelRequest(responsePacket.getSn());
                Logger.warn("App和控制器通讯正常");
                return;
            }

            OutgoingPacket packet = null;
            if (isConfigCmd(responsePacket.getCmd())){
                // For 1207 the request sn is read from the payload instead of the header.
                int sn = CommonUtils.parseIntPayload(responsePacket);
                // cancelRequest removes the pending entry, so a second reply with the same sn
                // finds nothing.
                packet = PendingRequests.cancelRequest(sn);
            }else {
                //　根据返回的sn来查找request
                packet = PendingRequests.cancelRequest(responsePacket.getSn());
            }


            if(packet != null){
                // 根据请求包，来判断响应包是否需要处理结果
                responsePacket.setResponseRequired(packet.isResponseRequired());
            }
            // Example: 1211 with sn 7 and no pending request is dropped; 1208 with sn 7 is
            // handled; any command with sn 0 goes on.
            if(!isSourceFree(responsePacket.getCmd()) && packet == null && responsePacket.getSn() > 0){
                // 丢弃不是更新命令的应答，但是sn非零
                Logger.warn("ServiceControllerparsePacket can't find out source, sn:" + responsePacket.getSn() + " cmd :" + CmdConstEnum.getValueOf(responsePacket.getCmd()).desc);
                return;
            }
            switch (responsePacket.getCmd()) {
                case 1101:
                    handleLoginResponse(responsePacket);
                    break;
                case 1211:
                    // A host-config query's 1211 only closes the query; its addresses come as 1206s.
                    if (!(packet instanceof HostConfigPacket))
                        handleSearchResponse(responsePacket, packet);
                    break;
                case 1207:
                    handleUploadResult(responsePacket);
                    break;
                case 999:
                    // Relies on packets with command 999 being ErrorPacket instances; any other
                    // type would throw ClassCastException.
                    handleResponse((ErrorPacket)responsePacket);
                    break;
                case 1105:
                    handleHandshakeResponse(responsePacket);
                    break;
                case 1107:
                    missedHeartbeats = 0;
                    Logger.warn("keep alive receive");
                    break;
                case 1206:
                    handleAddressConfig(responsePacket);
                    break;
                case 1208:
                    handlePushMessage(context,responsePacket);
                    break;
                default:
                    handleUnknownPacket(packet);
                    break;
            }


    }

    /**
     * 用于处理控制器下发的配置信息
     */
    private void handleAddressConfig(final ResponsePacket responsePacket) {
        try {
            // Any exception is caught below; the acknowledgement uses command 1207 and
            // the packet's own sn in both outcomes.
            AddressConfigParser addressConfigParser = new AddressConfigParser(responsePacket.getBody().length);
            System.out.println("STA回传的数据体为(不包含cmd sn length)："+responsePacket.toHexString());
            AddressConfig addressConfig = addressConfigParser.parseAddressConfig(responsePacket.getBody());
            // 区域512及以上表示无区域，存为空，表单(synSingleAddressConfig)也显示为空
            if (!addressConfig.zoneX.equals("") && Integer.parseInt(addressConfig.zoneX) >= 512) addressConfig.zoneX = "";
            if (!addressConfig.zoneY.equals("") && Integer.parseInt(addressConfig.zoneY) >= 512) addressConfig.zoneY = "";
            if (!addressConfig.zoneZ.equals("") && Integer.parseInt(addressConfig.zoneZ) >= 512) addressConfig.zoneZ = "";
            // 获取到通用配置,设置采集站保存
            DatabaseHelper2.getInstance(context).insertAddressConfig(addressConfig.hostId, addressConfig.loopId, addressConfig.addressId, addressConfig, 1, 0);
            sendErrorResponse(ErrorCode.OK, responsePacket.getSn(), 1207);
            // 设置该采集站地址
            postEvent(EventSynSingleAddressConfig.class,addressConfig);
        } catch (Exception e) {
            Logger.errorWithStack("parsePushEvent  error ", e);
            sendErrorResponse(ErrorCode.CONFIG_PARSE_ERROR, responsePacket.getSn(), 1207);
        }
    }

    /**
     *  用于处理登陆成功后的连接结果
     */
    private void handleLoginResponse(ResponsePacket responsePacket) {
        // Keep-alive starts only on ErrorCode.OK, but the result is posted in every case,
        // including a parse failure as PARSE_PACKET_ERROR.
        ResultPacket resultParser = new ResultPacket();
        try {
            resultParser.parse(responsePacket.getBody());
            if(resultParser.errorCode == ErrorCode.OK){
                // 启动心跳
                startKeepAlive();
            }
            postConnectResult(responsePacket.isResponseRequired(),resultParser.errorCode);
        } catch (ConnectionException e) {
            postConnectResult(responsePacket.isResponseRequired(),ErrorCode.PARSE_PACKET_ERROR);
        }
    }

    /**
     *  处理设置同步成功后的设置采集站的信息
     */
    private void handleHandshakeResponse(ResponsePacket responsePacket) {
        // Same flow as handleLoginResponse but parsed with UserInfoParser.
        UserInfoParser resultParser = new UserInfoParser();
        try {
            resultParser.parse(responsePacket.getBody());
            System.out.println("控制器握手回传："+responsePacket.getCmd()+" 数据为 "+responsePacket.toHexString());
            if(resultParser.errorCode == ErrorCode.OK){
                // 启动心跳
                startKeepAlive();
            }
            postConnectResult(responsePacket.isResponseRequired(),resultParser.errorCode);
        } catch (ConnectionException e) {
            postConnectResult(responsePacket.isResponseRequired(),ErrorCode.PARSE_PACKET_ERROR);
        }
    }


    /**
     * 用于回复连接的结果信息
     * @param reconnect  是否为重连的结果
     * @param errorCode  错误码
     */
    private void postConnectResult(boolean reconnect, ErrorCode errorCode) {
            // The flag is the responseRequired value copied from the request: true means the auth
            // was sent by reconnectServer.
            if(reconnect){
                postEvent(EventReconnectResult.class,errorCode);
            }else {
                postEvent(EventConnectResult.class,errorCode);
            }
    }


    private void handleSearchResponse(final ResponsePacket responsePacket,OutgoingPacket packet) {
        try {
            // Defaults to true when the source is missing or not a RecordSearchPacket.
            boolean refresh = true;
            if(packet instanceof RecordSearchPacket){
                refresh = ((RecordSearchPacket) packet).isRefresh();
            }
            BinaryPushParser binaryPushParser = new BinaryPushParser(responsePacket.getBody().length);
            ArrayList<SystemPushInfo> pushInfoArrayList = binaryPushParser.parsePush(responsePacket.getBody());
            postEvent(EventSearchSystemMessage.class, ErrorCode.OK, pushInfoArrayList, binaryPushParser.getTotal(),refresh);
        } catch (Exception e) {
            postEvent(EventSearchSystemMessage.class, ErrorCode.PARSE_PACKET_ERROR, null, 0, false);
        }
    }

    private void handleUploadResult(ResponsePacket responsePacket) {
            ResultPacket resultPacket = new ResultPacket();
            try {
                resultPacket.parse(responsePacket.getBody());
                postEvent(EventConfigureResult.class,resultPacket.errorCode);
                System.out.println("数据上传服务器成功 sn："+resultPacket.serial);
            } catch (ConnectionException e) {
                postEvent(EventConfigureResult.class,ErrorCode.PARSE_PACKET_ERROR);
                System.out.println("数据上传服务器失败 sn："+resultPacket.serial);
            }
    }



    /**
     * 处理采集站下发的推送信息
     * @param responsePacket 推送信息包
     */
    private void handlePushMessage(Context context, final ResponsePacket responsePacket) {
        try {
            TextPushParser textPushParser = new TextPushParser(responsePacket.getBody().length);
            System.out.println("STA回传的数据体为(不包含cmd sn length)："+responsePacket.toHexString());

            // 实体数据转化
            ArrayList<SystemPushInfo> pushInfos = textPushParser.parsePushList(context, responsePacket.getBody());
            // Success is acknowledged with command 1209 before the messages are posted; a parse
            // failure is acknowledged with command 1209 and CONFIG_PARSE_ERROR.
            sendErrorResponse(ErrorCode.OK, responsePacket.getSn(), 1209);
            postEvent(EventPushMessageArrive.class, pushInfos);
        } catch (Exception e) {
            Logger.errorWithStack("parsePushEvent  error ", e);
            sendErrorResponse(ErrorCode.CONFIG_PARSE_ERROR, responsePacket.getSn(), 1209);
        }
    }


    private void sendErrorResponse(ErrorCode errorCode,int sn,int cmd) {
        sendRequest(new ErrorCodePacket(errorCode,sn,cmd));
    }

    @Override
    public void onRequest(ResponsePacket packet){
        // The raw hex is recorded in packetTrace before parsing, so packets that parsePacket drops
        // are still recorded.
        packetTrace.submitIn(packet.toHexString());
        // 进行包的解析工作
        parsePacket(packet);
    }

    @Override
    public void onText(String data,SocketAddress socketAddress) {
        // Any text from the client is treated as a connection failure and leads to reset and
        // EventTCPDisconnect.
        Logger.error("onConnectError");
        onConnectionLost(socketAddress);
    }

    @Override
    public void onBytes(byte[] data,SocketAddress socketAddress) {
        Logger.warn("onReceiveUnknownData 未知的数据" + StatusFormatter.toHexString(data));
    }

    @Override
    public void onMessage(Packet data){
        Logger.error("onSendError");
        // Reached through sendRequest's simulated ACK as well as from the client.
        onConnectionLost(serverAddress);
    }

    @Override
    public void onAck(Packet packet){
        // Outgoing packets go into the same packetTrace as incoming ones, through submitOut.
        packetTrace.submitOut(packet.toHexString());
        //进行消息展示
        Logger.info("TCP send data content:"+packet.toHexString()+",length is"+packet.getBody().length);
    }



    /**
     * Commands handled even when no pending request matches their non-zero sn.
     */
    private boolean isSourceFree(int cmd){

        return cmd == 1206
                || cmd == 999
                || cmd == 1208
                || cmd == 1101;
    }



    private boolean isConfigCmd(int cmd){

        return cmd == 1207;

    }


}
