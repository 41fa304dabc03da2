/*
 * Holds one TCP connection and frames its incoming data. open() connects with a blocking 15-second
 * connect, then switches the channel to non-blocking and registers it with a new selector for
 * reads. close() runs the receive loop until `closing` is set: each readable event goes to
 * readData(), which reads a 12-byte header (cmd, sn, body length) and then collects the body over
 * several reads into packetBuffer before handing it to notifyData(). sendPacket() writes one
 * packet body per call. stop() ends the loop and releases the channel and selector. The header
 * state is each instance's own; sendBuffer is static, so every instance shares it.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.base.IxradexApplication;
import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.util.StatusFormatter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class TcpConnection extends AbstractNioChannel {
    /**
     * False means the next readable event is read into headerBuffer. True means a body is being
     * collected.
     */
    protected boolean headerParsed;

    /**
     * Sized to exactly one header: three 4-byte ints.
     */
    protected ByteBuffer headerBuffer = ByteBuffer.allocate(12);

    /**
     * Body length taken from the last accepted header. The checks in readData keep it within
     * 0..1048576.
     */
    protected int msgLength = 0;

    protected int cmd = 0;

    protected int msgSn = 0;

    protected int pendingCount = 0;

    /**
     * Body bytes read since the header. resetReadState() sets it back to 0.
     */
    protected int receivedBytes = 0;

    /**
     * Staging buffer for outgoing bodies. A body longer than 65507 bytes makes put() throw, and
     * sendPacket treats that as a send failure.
     */
    protected static ByteBuffer sendBuffer = ByteBuffer.allocateDirect(MAX_PACK_SIZE);

    protected SocketChannel socketChannel;

    /**
     * Allocated with exactly msgLength bytes for each frame, so it is full once the whole body has
     * arrived.
     */
    protected ByteBuffer packetBuffer;

    /**
     * Once true, it stays true. The loop in close() then exits and closeSocket() runs.
     */
    private AtomicBoolean closing = new AtomicBoolean(false);

    /**
     * Holds one read's worth of body bytes. readData resizes it to at most 10000 bytes and never
     * more than what remains of the body.
     */
    protected ByteBuffer chunkBuffer = ByteBuffer.allocateDirect(10000);

    public TcpConnection(InetSocketAddress address) {
        remoteAddress = address;
    }

    @Override
    protected void open() throws IOException {
        try {
            socketChannel = SocketChannel.open();
            // The connect runs before configureBlocking(false), so it blocks for up to 15000 ms.
            // An IOException from it propagates to the caller.
            socketChannel.socket().connect(remoteAddress, 15000);
            socketChannel.configureBlocking(false);
            selector = Selector.open();
            socketChannel.register(selector, SelectionKey.OP_READ);

            IxradexApplication.socketChannel = socketChannel;
        } catch (Error error) {
            Logger.errorWithStack("TCPConnect.start catch error!", error);
        }
    }

    @Override
    protected void sendPacket(OutgoingPacket packet) {
        // A null packet is ignored without notifying listeners.
        if (packet == null) {
            return;
        }
        try {
            // The deadline is refreshed before writing, so a resend timer measures from this send
            // attempt.
            packet.refreshDeadline();
            sendBuffer.put(packet.getBody());
            ((Buffer) sendBuffer).flip();
            int len = sendBuffer.limit();
            if (len <= 0) {
                return;
            }
            // The staged body is copied out to a byte array so it can be logged in hex and placed
            // into the inherited readBuffer for the write.
            byte[] info = new byte[len];
            sendBuffer.get(info);
            readBuffer.put(info);
            ((Buffer) readBuffer).flip();
            // The channel is non-blocking, so one write() may take only part of it; it is
            // repeated until the whole packet is written.
            while (readBuffer.hasRemaining()) {
                socketChannel.write(readBuffer);
            }
            Logger.info("App发送数据为：" + StatusFormatter.toHexString(info));
            Logger.info("App发送数据的sn为：" + packet.getSn());
            // Listeners are told about the packet only after the write call returns without
            // throwing.
            notifyAck(packet);
            Logger.info("TCP already send!");
        } catch (Exception e) {
            Logger.errorWithStack("Tcp send error ", e);
            // Any exception here, including a buffer overflow from an oversized body, is routed to
            // notifyMessage.
            notifyMessage(packet);
        } finally {
            // Emptied after every packet, sent, empty or failed, so the next one has room.
            ((Buffer) readBuffer).clear();
            ((Buffer) sendBuffer).clear();
        }
    }

    @Override
    protected void close() {
        try {
            // The 500 ms select timeout means `closing` is rechecked at least that often while no
            // data arrives.
            while (!closing.get() && selector != null) {
                running.set(true);
                if (selector.select(500L) > 0) {
                    readData();

                    if (closing.get()) {
                        closeSocket();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, reports the disconnect and calls stop(), which also
            // closes the socket.
            Logger.errorWithStack("TCP receive error:", e);
            notifyText("TCP IOException,so disconnect!", remoteAddress);
            stop();
        }
    }

    private void readData() throws IOException {
        SocketChannel channel;
        int bytes;
        int remaining;
        for (SelectionKey key : selector.selectedKeys()) {
            // Keys that are cancelled or not readable are dropped from the selected set so they
            // are not handled again.
            if (!key.isValid() || !key.isReadable()) {
                selector.selectedKeys().remove(key);
                continue;
            }
            channel = (SocketChannel) key.channel();

            if (!headerParsed) {

                // A read of -1 means the peer closed the connection, so the connection is stopped.
                int read = channel.read(headerBuffer);
                if (read == -1) {
                    notifyText("read head find tcp already disconnect!", remoteAddress);
                    stop();
                    break;
                }

                // Fewer than 12 bytes so far are kept, and the next read completes the header.
                if (headerBuffer.hasRemaining()) {
                    selector.selectedKeys().remove(key);
                    return;
                }
                ((Buffer) headerBuffer).flip();

                // Header: cmd, sn and body length, 4 bytes each
                cmd = headerBuffer.getInt();

                System.out.println("读取 cmd为=======================" + cmd);

                msgSn = headerBuffer.getInt();

                msgLength = headerBuffer.getInt();

                ((Buffer) headerBuffer).clear();

                Logger.info("cmd:" + cmd + "msg sn :" + msgSn + "msg length :" + msgLength);
                // A rejected length returns without setting headerParsed, so the next readable
                // event starts over with a new header.
                if (msgLength < 0) {
                    Logger.warn("MSG length: " + msgLength + " is negative!");
                    return;
                }
                if (1048576 < msgLength) {
                    Logger.warn("MSG length: " + msgLength + " is much larger than MAX_PACKET_LENGTH!");
                    return;
                }
                headerParsed = true;

                packetBuffer = ByteBuffer.allocate(msgLength);
                // The first chunk holds min(msgLength, 10000) bytes. For example, a 25000-byte
                // body is read in chunks of 10000, 10000 and then 5000 bytes.
                if (10000 < msgLength) {
                    chunkBuffer = ByteBuffer.allocateDirect(10000);
                } else {
                    chunkBuffer = ByteBuffer.allocateDirect(msgLength);
                }
            }
            // If msgLength is 0, the chunk has no room, so the read returns 0, remaining is 0, and
            // an empty body is delivered at once.
            bytes = channel.read(chunkBuffer);
            if (bytes == -1) {
                notifyText("read packet find tcp already disconnect!", remoteAddress);
                stop();
                break;
            }
            receivedBytes += bytes;
            if (packetBuffer.remaining() < chunkBuffer.remaining()) {
                Logger.warn("receive data error!");
                return;
            }

            ((Buffer) chunkBuffer).flip();
            packetBuffer.put(chunkBuffer);
            ((Buffer) chunkBuffer).clear();

            // Continuing the 25000 example, remaining goes 15000, then 5000, then 0.
            remaining = msgLength - receivedBytes;
            Logger.info("remaining:" + remaining);

            // When remaining is exactly 10000, neither branch runs and the cleared current chunk
            // is reused.
            if (10000 < remaining) {
                chunkBuffer = ByteBuffer.allocateDirect(10000);
            } else if (remaining > 0 && remaining < 10000) {
                chunkBuffer = ByteBuffer.allocateDirect(remaining);
            }

            // Once the full body has arrived, packetBuffer is flipped for reading and delivered
            // with the header's cmd and sn. The read state is then reset for the next header.
            if (remaining == 0) {
                ((Buffer) packetBuffer).flip();
                notifyData(channel.socket().getRemoteSocketAddress(), packetBuffer, cmd, msgSn);
                resetReadState();
                Logger.info("receive tcp packet end");
            }

            // This select() blocks until a channel is ready again, and only then is OP_READ
            // re-armed and the key removed.
            key.selector().select();
            key.interestOps(SelectionKey.OP_READ);

            selector.selectedKeys().remove(key);
        }
    }

    @Override
    protected void stop() {
        super.stop();
        // `closing` is set before closeSocket() so that the loop in close() exits on its next
        // check.
        closing.set(true);
        closeSocket();
    }

    private void closeSocket() {
        // Clears any partly collected frame so that a new connection starts with a header.
        resetReadState();

        // The listener is detached first, so no callbacks follow the close: a receive loop woken
        // by it must not report a lost link.
        listener = null;
        try {
            if (socketChannel != null) {
                socketChannel.close();
            }
            socketChannel = null;

            if (selector != null) {
                selector.close();
            }
            selector = null;
        } catch (Exception e) {
            Logger.errorWithStack("tcp close exception ", e);
        } finally {
            // If the close steps above threw, this repeats them for whatever was not yet set to
            // null, then marks the connection as not running.
            try {
                if (socketChannel != null) {
                    socketChannel.close();
                }
                socketChannel = null;

                if (selector != null) {
                    selector.close();
                }
                selector = null;
            } catch (Exception e) {
                Logger.errorWithStack("tcp close exception ", e);
            }
            running.set(false);
        }
    }

    private void resetReadState() {
        if (packetBuffer != null) {
            ((Buffer) packetBuffer).clear();
        }
        receivedBytes = 0;
        headerParsed = false;
        ((Buffer) headerBuffer).clear();
    }

    @Override
    protected boolean isRunning() {
        // A connection with no channel is never running. Otherwise it needs both the base running
        // flag and a connected socket.
        return socketChannel != null ? super.isRunning() && socketChannel.isConnected() : false;
    }
}
