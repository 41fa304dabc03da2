/*
 * Part of the stand-ins for the sign-in web service and the relay server that stands for the alarm
 * hosts, which can't be had here: the accounts both of them know, and the tokens the sign-in service
 * has issued, so the relay can refuse a token that was never issued for a uid.
 */
package stubs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {

    /** One station (alarm installation) of an account: project id and a 12-character MAC. */
    public static final class Station {
        public final int projectId;
        public final String mac;

        public Station(int projectId, String mac) {
            if (mac.length() != 12) throw new IllegalArgumentException("sta_mac must be 12 characters: " + mac);
            this.projectId = projectId;
            this.mac = mac;
        }
    }

    static final class Account {
        final String user, password, uid;
        final List<Station> stations = new ArrayList<>();

        Account(String user, String password) {
            this.user = user;
            this.password = password;
            this.uid = uidOf(user);
        }
    }

    private final Map<String, Account> byUser = new LinkedHashMap<>();
    private final Map<String, Set<String>> issued = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Each spec is {@code user:password:projectId:mac[,projectId:mac...]}. */
    public Accounts(String... specs) {
        for (String spec : specs) add(spec);
    }

    public synchronized void add(String spec) {
        String[] p = spec.split(":", 3);
        if (p.length < 3) throw new IllegalArgumentException("account: user:password:projectId:mac[,projectId:mac...]");
        Account a = new Account(p[0], p[1]);
        for (String st : p[2].split(",")) {
            String[] s = st.split(":");
            a.stations.add(new Station(Integer.parseInt(s[0].trim()), s[1].trim()));
        }
        byUser.put(a.user, a);
    }

    /** The 32-character uid of a user name: hex of its MD5. */
    public static String uidOf(String user) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(user.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Account find(String user) {
        return byUser.get(user);
    }

    /** A fresh 32-hex-character token, remembered as issued for the uid. */
    String issueToken(String uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = String.format("%032x", new BigInteger(1, b));
        issued.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(token);
        return token;
    }

    public boolean tokenValid(String uid, String token) {
        Set<String> s = issued.get(uid);
        return s != null && s.contains(token);
    }

    /** The first station of the account with this uid, or null. */
    public synchronized Station stationOf(String uid) {
        for (Account a : byUser.values()) if (a.uid.equals(uid)) return a.stations.get(0);
        return null;
    }

    /** The station the relay reports in local mode: the first account's first station, or null. */
    public synchronized Station firstStation() {
        for (Account a : byUser.values()) return a.stations.get(0);
        return null;
    }
}
