/*
 * A stand-in for the relay server that stands for the alarm hosts, which can't be had here.
 * TCP frames are int32 cmd | int32 sn | int32 len | payload, big-endian, each written whole in one
 * write and answered at once. A link's station is the one the app's requests name (mac, project id).
 * It keeps what the app uploads (per host) and the alarm events raised on it (raiseAlarm or a
 * stdin line through StandIns), and builds every answer from those and from the request.
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RelayServer {

    static final Charset GB2312 = Charset.forName("GB2312");
    static final String[] ADDRESS_KEYS = {"onoff", "disable", "pulse", "mul", "devType", "node", "zoneX", "zoneY",
            "zoneZ", "delay", "build", "unit", "storey", "volume", "note"};
    static final Set<String> NUMERIC_KEYS = Set.of("onoff", "disable", "pulse", "mul", "devType", "delay");
    /**
     * The event group of each event type as the app maps them (CommonUtils.getFieldLength):
     * '0' + group, so ':' is group 10 and '0' none.
     */
    static final String GROUPS = "0:5:::::::000:::::0041113268090478967000000"
            + "0:::::::::::::::::::::::::::::::::::::::::::::::::::000:::00:00004:0:00:::::0000:::::::::"
            + "::::::::::::::::::0000::::::::::::000000000000000000000000000";
    static final int PAGE = 20;

    /** One 1206 upload: text (rule from its rule= line) or one binary frame (rule = format byte, e.g. "0x02"). */
    public static final class Upload {
        public final int host;
        public final String rule, text;
        public final byte[] frame;

        Upload(int host, String rule, String text, byte[] frame) {
            this.host = host;
            this.rule = rule;
            this.text = text;
            this.frame = frame;
        }

        /** The last value given for key in a text upload, or null. */
        public String value(String key) {
            return text == null ? null : lines(text).get(key);
        }

        @Override public String toString() {
            return "host " + host + " " + rule + ": " + (text != null ? text.replace('\n', ' ') : Arrays.toString(frame));
        }
    }

    /** One alarm event; time in seconds. */
    public static final class Event {
        public final int host, loop, addr, type, value, time;

        Event(int host, int loop, int addr, int type, int value, int time) {
            this.host = host;
            this.loop = loop;
            this.addr = addr;
            this.type = type;
            this.value = value;
            this.time = time;
        }

        @Override public String toString() {
            return host + "," + loop + "," + addr + " type " + type + " value " + value + " at " + time;
        }
    }

    private static final class Link {
        final Socket socket;
        volatile String uid;             // set once signed in (1100) or authorised (1104)
        volatile Accounts.Station station;

        Link(Socket socket) {
            this.socket = socket;
        }
    }

    private final ServerSocket server = new ServerSocket();
    private final Accounts accounts;
    private final String hostPassword;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final AtomicInteger serverSn = new AtomicInteger(100000); // above every client sn (≤ 60001)
    public volatile PrintStream log;
    /** While false, requests are read but none is answered (a relay that has stalled). */
    public volatile boolean answering = true;

    /** Listens on 127.0.0.1:port (0 picks a free port); hostPassword is what local mode must type. */
    public RelayServer(int port, Accounts accounts, String hostPassword) throws IOException {
        this.accounts = accounts;
        this.hostPassword = hostPassword;
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(this::accept, "relay-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public int linkCount() {
        return links.size();
    }

    public List<Upload> uploads(int host) {
        List<Upload> r = new ArrayList<>();
        for (Upload u : uploads) if (u.host == host) r.add(u);
        return r;
    }

    public List<Event> events() {
        return new ArrayList<>(events);
    }

    /** Stores an event stamped now and pushes it as 1208 to every signed-in client. */
    public Event raiseAlarm(int host, int loop, int addr, int eventType, int eventValue) {
        Event e = new Event(host, loop, addr, eventType, eventValue, (int) (System.currentTimeMillis() / 1000));
        events.add(e);
        for (Link l : links) {
            if (l.uid == null) continue;
            try {
                send(l, 1208, serverSn.incrementAndGet(), pushText(l, "Post,Push", List.of(e)));
            } catch (IOException ignored) {
            }
        }
        return e;
    }

    /** Closes every client link (the app sees its connection drop). */
    public void dropLinks() {
        for (Link l : links) {
            try {
                l.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void close() throws IOException {
        server.close();
        dropLinks();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Link l = new Link(server.accept());
                l.socket.setTcpNoDelay(true);
                links.add(l);
                Thread t = new Thread(() -> serve(l), "relay-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Link l) {
        try (Socket s = l.socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int cmd = in.readInt(), sn = in.readInt(), len = in.readInt();
                if (len < 0 || len > 1 << 20) break;
                byte[] p = new byte[len];
                in.readFully(p);
                log("<- " + cmd + " sn " + sn + " len " + len);
                if (cmd == 1207 || cmd == 1209 || cmd == 1211 || !answering) continue; // the app's ACK of a push, or a stalled relay
                if (l.uid != null) station(l, p);
                handle(l, cmd, sn, p);
            }
        } catch (Exception ignored) {
        } finally {
            links.remove(l);
        }
    }

    private void handle(Link l, int cmd, int sn, byte[] p) throws IOException {
        switch (cmd) {
            case 1100: { // userId=<uid>,token=<token>,
                Map<String, String> kv = new LinkedHashMap<>();
                for (String part : new String(p, StandardCharsets.UTF_8).split(",")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) kv.put(part.substring(0, eq), part.substring(eq + 1));
                }
                String uid = kv.get("userId");
                boolean ok = uid != null && accounts.tokenValid(uid, kv.get("token"));
                if (ok) {
                    l.station = accounts.stationOf(uid);
                    l.uid = uid;
                }
                send(l, 1101, sn, ints(sn, ok ? 0 : 11002)); // TOKEN_INVALID
                break;
            }
            case 1104: { // the host password typed in local mode
                boolean ok = new String(p, StandardCharsets.UTF_8).equals(hostPassword);
                Accounts.Station st = ok ? accounts.firstStation() : null;
                if (ok) {
                    l.station = st;
                    l.uid = "0".repeat(32);
                }
                send(l, 1105, sn, ByteBuffer.allocate(21).putInt(ok ? 0 : 13000) // DEVICE_AUTH_CODE_INVALID
                        .put((byte) (ok ? 1 : 0)).put(mac(st).getBytes(StandardCharsets.US_ASCII))
                        .putInt(st == null ? 0 : st.projectId).array());
                break;
            }
            case 1106:
                send(l, 1107, sn, new byte[0]);
                break;
            case 1206:
                upload(l, sn, p);
                break;
            case 1208: { // Get,Push: startTime / endTime in seconds
                List<Event> hits = new ArrayList<>();
                int error = 0;
                try {
                    Map<String, String> kv = lines(text(p));
                    int from = Integer.parseInt(kv.get("startTime").trim()), to = Integer.parseInt(kv.get("endTime").trim());
                    for (Event e : events) if (e.time >= from && e.time <= to) hits.add(e);
                } catch (RuntimeException e) {
                    error = 15006;
                }
                send(l, 1209, sn, ints(sn, error));
                for (int i = 0; i < hits.size(); i += PAGE)
                    send(l, 1208, serverSn.incrementAndGet(), pushText(l, "Get,Push", hits.subList(i, Math.min(i + PAGE, hits.size()))));
                break;
            }
            case 1210:
                query(l, sn, p);
                break;
            default:
                log("   not handled: " + cmd);
        }
    }

    private void upload(Link l, int sn, byte[] p) throws IOException {
        List<Upload> got = new ArrayList<>();
        String text = text(p);
        int[] hlaa = null;
        try {
            if (text != null) {
                Map<String, String> kv = lines(text);
                hlaa = hlaa(kv.get("hlaa"));
                got.add(new Upload(hlaa == null ? -1 : hlaa[0], kv.getOrDefault("rule", ""), text, null));
            } else { // 55-byte prefix, then count x (int16 frameLen, host, format, 0, data)
                ByteBuffer b = ByteBuffer.wrap(p);
                for (int i = 0, pos = 55; i < p[54]; i++) {
                    int end = pos + 2 + (b.getShort(pos) & 0xFFFF);
                    if (end > p.length) throw new IllegalArgumentException("frame beyond payload");
                    got.add(new Upload(p[pos + 2] & 0xFF, String.format("0x%02x", p[pos + 3]), null, Arrays.copyOfRange(p, pos, end)));
                    pos = end;
                }
            }
        } catch (RuntimeException e) {
            send(l, 1207, sn, ints(sn, 15006)); // CONFIG_PARSE_ERROR
            return;
        }
        uploads.addAll(got);
        send(l, 1207, sn, ints(sn, 0));
        if (hlaa != null && "Get,Address".equals(got.get(0).rule)) sendAddress(l, hlaa[0], hlaa[1], hlaa[2]);
    }

    private void query(Link l, int sn, byte[] p) throws IOException {
        int host = p[57] & 0xFF;
        ByteBuffer d = ByteBuffer.wrap(p, 60, p.length - 60);
        if (p[59] == 0x05) { // RecordSearchPacket: searchRule, event group, note value, timeStamp
            byte packageRule = p[58];
            int rule = d.getShort() & 0xFFFF, group = d.get() & 0xFF, note = d.get() & 0x0F, stamp = d.getInt();
            List<Event> hits = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (int i = events.size() - 1; i >= 0; i--) { // newest first
                Event e = events.get(i);
                if (e.time > stamp) continue;
                // real-time (0x61): only points whose latest event of that type is still on
                if (packageRule == 0x61 && (!seen.add(e.host + "," + e.loop + "," + e.addr + "," + e.type) || e.value != 1)) continue;
                if (host != 0xFF && e.host != host) continue;
                if (group != 0 && (e.type >= GROUPS.length() || GROUPS.charAt(e.type) - '0' != group)) continue;
                if (note == 1 && e.loop != 0 || note == 0 && e.loop != rule >> 8) continue; // host events / one loop
                hits.add(e);
            }
            int from = Math.min(rule & 0xFF, hits.size());
            List<Event> page = hits.subList(from, Math.min(from + PAGE, hits.size()));
            ByteBuffer out = prefix(p, page.size() + 1);
            for (Event e : page) record(out, e.host, packageRule, e.loop, e.addr, e.type, e.value, e.time, zone(e));
            record(out, host, packageRule, 0, 0, 0x30, Math.min(hits.size(), 127), stamp, 0); // 0x30 carries the total
            send(l, 1211, sn, out.array());
        } else if (p[58] == 0x06) { // HostConfigPacket: addStart*8, (addEnd-addStart)*0x30
            int start = (d.getShort() & 0xFFFF) / 8, end = start + (d.getShort() & 0xFFFF) / 0x30;
            send(l, 1211, sn, prefix(p, 0).array());
            Set<Integer> stored = new TreeSet<>(); // loop << 16 | addr
            for (Upload u : uploads) {
                int[] r = "Post,Address".equals(u.rule) && u.host == host ? hlaa(u.value("hlaa")) : null;
                if (r != null) for (int a = Math.max(r[2], start); a <= Math.min(r[3], end); a++) stored.add(r[1] << 16 | a);
            }
            for (int la : stored) sendAddress(l, host, la >> 16, la & 0xFFFF);
        } else {
            send(l, 1211, sn, prefix(p, 0).array());
        }
    }

    /** The address as AddressConfigParser reads it: from its Post,Address uploads in order, else defaults. */
    public Map<String, String> addressConfig(int host, int loop, int addr) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("hlaa", host + "," + loop + "," + addr + "," + addr);
        for (String k : ADDRESS_KEYS) c.put(k, NUMERIC_KEYS.contains(k) ? "0" : k.startsWith("zone") ? "512" : "");
        next:
        for (Upload u : uploads) {
            if (u.host != host || !"Post,Address".equals(u.rule)) continue;
            Map<String, String> kv = lines(u.text);
            int[] r = hlaa(kv.get("hlaa"));
            if (r == null || r[1] != loop || addr < r[2] || addr > r[3]) continue;
            for (Map.Entry<String, String> f : kv.entrySet()) // batch filters: _key=value must match
                if (f.getKey().startsWith("_") && !f.getValue().equals(c.get(f.getKey().substring(1)))) continue next;
            for (String k : ADDRESS_KEYS) {
                String v = kv.get(k);
                if (v != null) c.put(k, v.isEmpty() && k.startsWith("zone") ? "512" : v); // 512 and up = no zone
            }
        }
        return c;
    }

    /** Takes the station a request names: mac= and projectId= lines, or bytes 32..52 of a binary one. */
    private void station(Link l, byte[] p) {
        String t = text(p);
        try {
            if (t != null) {
                Map<String, String> kv = lines(t);
                l.station = new Accounts.Station(Integer.parseInt(kv.get("projectId").trim()), kv.get("mac"));
            } else if (p.length >= 52) {
                l.station = new Accounts.Station(ByteBuffer.wrap(p).getInt(48), new String(p, 32, 12, StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException notNamed) { // no station in this request: the link keeps its own
        }
    }

    private void sendAddress(Link l, int host, int loop, int addr) throws IOException {
        StringBuilder b = new StringBuilder();
        addressConfig(host, loop, addr).forEach((k, v) -> b.append(k).append('=').append(v).append('\n'));
        // the app decodes this one with its default charset (UTF-8)
        send(l, 1206, serverSn.incrementAndGet(), Base64.getEncoder().encode(b.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private int zone(Event e) {
        try {
            int z = Integer.parseInt(addressConfig(e.host, e.loop, e.addr).get("zoneX").trim());
            return z < 128 ? z : -1;
        } catch (NumberFormatException x) {
            return -1;
        }
    }

    private byte[] pushText(Link l, String rule, List<Event> list) {
        StringBuilder b = new StringBuilder("uid=" + l.uid + "\nmac=" + mac(l.station) + "\nprojectId="
                + (l.station == null ? 0 : l.station.projectId) + "\nrule=" + rule + "\ntotal=" + list.size() + "\n");
        for (Event e : list)
            b.append("hlaa=").append(e.host).append(',').append(e.loop).append(',').append(e.addr)
                    .append("\neventType=").append(e.type).append("\neventValue=").append(e.value)
                    .append("\ntimeStamp=").append(e.time).append('\n');
        return Base64.getEncoder().encode(b.toString().getBytes(GB2312));
    }

    /** uid, mac and project id as the request gave them, then body length and record count. */
    private static ByteBuffer prefix(byte[] request, int count) {
        ByteBuffer out = ByteBuffer.allocate(55 + 14 * count);
        out.put(request, 0, 52).putShort((short) (14 * count + 1)).put((byte) count);
        return out;
    }

    private static void record(ByteBuffer out, int host, byte rule, int loop, int addr, int type, int value, int time, int zone) {
        out.putShort((short) 12).put((byte) host).put(rule).put((byte) 0x05).put((byte) loop).put((byte) addr)
                .put((byte) type).put((byte) value).putInt(time).put((byte) zone);
    }

    private void send(Link l, int cmd, int sn, byte[] payload) throws IOException {
        byte[] f = ByteBuffer.allocate(12 + payload.length).putInt(cmd).putInt(sn).putInt(payload.length).put(payload).array();
        synchronized (l) {
            OutputStream out = l.socket.getOutputStream();
            out.write(f);
            out.flush();
        }
        log("-> " + cmd + " sn " + sn + " len " + payload.length);
    }

    private static String mac(Accounts.Station st) {
        return st == null ? "000000000000" : st.mac;
    }

    private static byte[] ints(int a, int b) {
        return ByteBuffer.allocate(8).putInt(a).putInt(b).array();
    }

    /** The text of a Base64 GB2312 request (starts with userId= or uid=), or null for binary. */
    static String text(byte[] p) {
        try {
            String t = new String(Base64.getDecoder().decode(p), GB2312);
            return t.startsWith("userId=") || t.startsWith("uid=") ? t : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static Map<String, String> lines(String text) {
        Map<String, String> kv = new LinkedHashMap<>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) kv.put(line.substring(0, eq), line.substring(eq + 1));
        }
        return kv;
    }

    /** h,l,a,a (or h,l,start,end) as four ints; null if absent. */
    static int[] hlaa(String v) {
        if (v == null) return null;
        String[] s = v.split(",");
        int[] r = new int[4];
        for (int i = 0; i < 4; i++) r[i] = Integer.parseInt(s[Math.min(i, s.length - 1)].trim());
        return r;
    }

    private void log(String s) {
        PrintStream p = log;
        if (p != null) p.println("relay " + s);
    }
}
