/*
 * Exercises the network layer beneath the screens over loopback sockets. It covers NetworkClient
 * and ConnectThread reassembling frames, TcpConnection sending, EventHandler publishing to
 * registered listeners, PendingRequests registration, and a sign-in whose relay never answers. The
 * peers here build or parse the frame layout by hand: three big-endian ints (command, serial
 * number, payload length) and then the payload. Listener results go into CopyOnWriteArrayLists
 * because the link's threads add to them while the test thread polls them with
 * TestSupport.waitFor.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.packet.HeartbeatPacket;
import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.state.AppPreferences;
import com.ixradex.alarm.state.PendingRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Accounts;
import stubs.SignInService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link's rules: frames split across reads or across a reconnect, sends after an empty, a failed or a partly
 * taken write, a request registered before it goes out, one the relay never answers, and events a handler publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {

    @Test
    public void framesSplitAcrossReadsArriveWhole() throws Exception {
        // Two frames in 41 bytes: a 12-byte header and "first" (5 bytes), then a 12-byte header
        // and "second frame" (12 bytes).
        byte[] wire = ByteBuffer.allocate(12 + 5 + 12 + 12).putInt(1208).putInt(100001).putInt(5).put("first".getBytes())
                .putInt(1206).putInt(100002).putInt(12).put("second frame".getBytes()).array();
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread writer = new Thread(() -> {
            try (Socket s = server.accept()) {
                OutputStream out = s.getOutputStream();
                // The chunks are bytes 0 to 4, 5 to 30 and 31 to 40. The second payload starts at
                // 17 + 12 = 29, so the cut at 31 falls 2 bytes into it.
                int[] cuts = {0, 5, 17 + 14, wire.length}; // inside the first header, inside the second payload
                for (int i = 1; i < cuts.length; i++) {
                    // The pause before each chunk makes each one arrive as a separate read.
                    Thread.sleep(150);
                    out.write(wire, cuts[i - 1], cuts[i] - cuts[i - 1]);
                    out.flush();
                }
                s.getInputStream().read(); // until the app closes the link
            } catch (Exception ignored) {
            }
        });
        writer.setDaemon(true);
        writer.start();
        List<ResponsePacket> got = new CopyOnWriteArrayList<>();
        // The proxy implements PacketListener without naming its other methods: only onRequest is
        // recorded, and every other call returns null.
        PacketListener listener = (PacketListener) Proxy.newProxyInstance(PacketListener.class.getClassLoader(),
                new Class<?>[]{PacketListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onRequest")) got.add((ResponsePacket) args[0]);
                    return null;
                });
        assertTrue(NetworkClient.getInstance().connect("127.0.0.1", server.getLocalPort(), listener));
        TestSupport.waitFor(() -> got.size() == 2, 15000);
        NetworkClient.getInstance().disconnect();
        assertEquals(1208, got.get(0).getCmd());
        assertEquals(100001, got.get(0).getSn());
        assertArrayEquals("first".getBytes(), got.get(0).getBody());
        assertEquals(1206, got.get(1).getCmd());
        assertArrayEquals("second frame".getBytes(), got.get(1).getBody());
    }

    @Test
    public void aNewLinksFrameStaysWholeWhileTheOldLinkStops() throws Exception {
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        // The constructor alone is enough for accept to return, so old is never started. It exists
        // only to be closed while the new link holds part of a frame.
        ConnectThread old = new ConnectThread("127.0.0.1", server.getLocalPort(), null);
        server.accept();
        List<String> got = new CopyOnWriteArrayList<>();
        ConnectThread link = new ConnectThread("127.0.0.1", server.getLocalPort(), new ListenerAdapter(null) {
            @Override public void onDataReceived(SocketAddress address, ByteBuffer data, int sn, int cmd) {
                // limit() bounds the text because the backing array may be longer than the frame.
                got.add(new String(data.array(), 0, data.limit()));
            }
        });
        link.start();
        try (Socket peer = server.accept()) {
            OutputStream out = peer.getOutputStream();
            // The header announces 8 payload bytes but only the 4 of "half" follow, so the frame
            // is incomplete.
            out.write(ByteBuffer.allocate(16).putInt(1208).putInt(100001).putInt(8).put("half".getBytes()).array());
            Thread.sleep(300); // the new link holds half a frame when the old one stops
            old.close();
            out.write("done".getBytes());
            TestSupport.waitFor(() -> got.size() == 1, 15000);
            link.close();
        }
        // If stopping the other ConnectThread cleared what this one held, the result would not be
        // "halfdone".
        assertEquals("halfdone", got.get(0));
    }

    @Test
    public void sendsGoOnAfterAnEmptyAPartlyTakenAndAFailedWrite() throws Exception {
        // The receive buffer is set before binding so the accepted socket starts with the small 4
        // KB buffer. Together with the 4 KB send buffer and the reader's pause, this keeps the
        // 60000-byte write from being taken at once.
        ServerSocket server = new ServerSocket();
        server.setReceiveBufferSize(4096);
        server.bind(new InetSocketAddress("127.0.0.1", 0));
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", server.getLocalPort());
        TcpConnection first = new TcpConnection(at);
        first.open();
        first.socketChannel.socket().setSendBufferSize(4096);
        // The reader starts before the sends but pauses first, so the writes fill the socket.
        List<Integer> lengths = readFrames(server.accept());
        HeartbeatPacket empty = new HeartbeatPacket();
        empty.setBody(new byte[0]);
        first.sendPacket(empty);
        first.sendPacket(new HeartbeatPacket());
        HeartbeatPacket big = new HeartbeatPacket(); // more than the socket takes at once
        big.setBody(ByteBuffer.allocate(12 + 60000).putInt(1106).putInt(big.getSn()).putInt(60000).array());
        first.sendPacket(big);
        first.sendPacket(new HeartbeatPacket());
        TestSupport.waitFor(() -> lengths.size() == 3, 15000);
        // Four sends give three frames, in send order. The packet whose body was set to no bytes
        // puts nothing on the wire, the two plain heartbeats carry 0-byte payloads, and big's
        // body, already a header announcing 60000 plus its payload, arrives as one 60000-byte
        // frame.
        assertEquals(List.of(0, 60000, 0), lengths);

        first.socketChannel.close(); // this write fails; the next link's still goes out
        // The failed write must not throw into the caller.
        first.sendPacket(new HeartbeatPacket());
        TcpConnection second = new TcpConnection(at);
        second.open();
        List<Integer> next = readFrames(server.accept());
        second.sendPacket(new HeartbeatPacket());
        TestSupport.waitFor(() -> next.size() == 1, 15000);
        second.stop();
        server.close();
    }

    /** Reads the peer's frames after a pause (so writes fill the socket first), listing each payload length. */
    static List<Integer> readFrames(Socket peer) {
        // The two skipped ints are the command and the serial number. The loop ends when a read
        // throws, at end of stream or on close, and that exception is swallowed.
        List<Integer> lengths = new CopyOnWriteArrayList<>();
        Thread t = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(peer.getInputStream())) {
                Thread.sleep(500);
                while (true) {
                    in.readInt();
                    in.readInt();
                    int len = in.readInt();
                    in.readFully(new byte[len]);
                    lengths.add(len);
                }
            } catch (Exception end) {
            }
        });
        t.setDaemon(true);
        t.start();
        return lengths;
    }

    public interface EventPing extends Event {
        void onPing(String text, Integer count);
    }

    /**
     * Registers itself as an EventPing listener and records each call as text followed by count.
     */
    static class Pinged extends EventHandler implements EventPing {
        final List<String> got = new CopyOnWriteArrayList<>();

        Pinged() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void onPing(String text, Integer count) {
            got.add(text + count);
        }
    }

    @Test
    public void anEventAHandlerPublishesReachesTheOthersWithItsArguments() {
        Pinged listener = new Pinged();
        listener.register();
        // A separate EventHandler publishes by interface class. Idling the looper before
        // unregistering lets any delivery posted there run, so "alarm " and 3 arrive as "alarm 3".
        new EventHandler(RuntimeEnvironment.getApplication()).notifyAll(EventPing.class, "alarm ", 3);
        ShadowLooper.idleMainLooper();
        listener.unregister();
        assertEquals(List.of("alarm 3"), listener.got);
    }

    @Test
    public void aRequestIsRegisteredBeforeItIsWritten() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<Boolean> registered = new CopyOnWriteArrayList<>(); // when the packet has gone out, so an answer at once finds it
        PacketListener listener = (PacketListener) Proxy.newProxyInstance(PacketListener.class.getClassLoader(),
                new Class<?>[]{PacketListener.class}, (p, m, args) -> {
                    if (m.getName().equals("onAck")) registered.add(PendingRequests.getRequest(((OutgoingPacket) args[0]).getSn()) != null);
                    return null;
                });
        assertTrue(NetworkClient.getInstance().connect("127.0.0.1", server.getLocalPort(), listener));
        // The send waits until the link is up; sendPacket must then report true.
        TestSupport.waitFor(() -> NetworkClient.getInstance().isConnected(), 15000);
        assertTrue(NetworkClient.getInstance().sendPacket(new HeartbeatPacket()));
        TestSupport.waitFor(() -> registered.size() == 1, 15000);
        NetworkClient.getInstance().disconnect();
        server.close();
        assertTrue(registered.get(0));
    }

    @Test
    public void signInTheRelayNeverAnswersEndsAsANetworkError() throws Exception {
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); // takes the link, answers nothing
        LoginActivity a = LoginTest.open();
        // The sign-in stub listens on a free port; the relay address it hands out is the silent
        // socket's.
        SignInService signIn = new SignInService(0, new Accounts("u:p:1:A1B2C3D4E5F6"), "127.0.0.1", silent.getLocalPort());
        // Pointing login_url at the stub makes the app sign in there.
        AppPreferences.getInstance().preferences.edit().putString("login_url", signIn.loginUrl()).commit();
        LoginTest.login(a, "u", "p");
        TestSupport.waitFor(() -> ErrorCode.NET_ERROR.errorInfoEn.equals(ShadowToast.getTextOfLatestToast()), 40000); // sign-in, connect, then the 10 s request timeout
        // After a network error no next screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
        silent.close();
    }
}
