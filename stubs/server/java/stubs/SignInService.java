/*
 * A stand-in for the sign-in web service, which can't be had here. It answers
 * POST /v6852/app/login (form fields username and password) with the JSON LoginService reads:
 * a known account gets error_code 0, its uid, a freshly issued token, the relay server's host and
 * port and its station list; an unknown user gets 15002 and a wrong password 15003.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SignInService {

    public static final String PATH = "/v6852/app/login";

    private final HttpServer server;
    private final Accounts accounts;
    private final String relayHost;
    private final int relayPort;

    /** Listens on 127.0.0.1:port (0 picks a free port) and answers with the given relay address. */
    public SignInService(int port, Accounts accounts, String relayHost, int relayPort) throws IOException {
        this.accounts = accounts;
        this.relayHost = relayHost;
        this.relayPort = relayPort;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL to store as the app's "login_url" setting. */
    public String loginUrl() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"POST".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
                ex.sendResponseHeaders(!"POST".equals(ex.getRequestMethod()) ? 405 : 404, -1);
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] out = answer(form.get("username"), form.get("password")).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    String answer(String user, String password) {
        Accounts.Account a = user == null ? null : accounts.find(user);
        int error = a == null ? 15002 : !a.password.equals(password) ? 15003 : 0;
        String message = error == 15002 ? "User not exist" : error == 15003 ? "Invalid user password" : "success";
        StringBuilder stations = new StringBuilder();
        if (error == 0) {
            for (Accounts.Station s : a.stations) {
                stations.append(stations.length() == 0 ? "" : ",").append("{\"project_ID\":").append(s.projectId)
                        .append(",\"uid\":").append(q(a.uid)).append(",\"sta_mac\":").append(q(s.mac)).append('}');
            }
        }
        return "{\"code\":0,\"msg\":" + q(message) + ",\"data\":{\"error_code\":" + error
                + ",\"error_message\":" + q(message)
                + ",\"token\":" + q(error == 0 ? accounts.issueToken(a.uid) : "")
                + ",\"uid\":" + q(error == 0 ? a.uid : "")
                + ",\"user_level\":" + (error == 0 ? 1 : 0)
                + ",\"m2m_host\":" + q(error == 0 ? relayHost : "") + ",\"m2m_port\":" + (error == 0 ? relayPort : 0)
                + ",\"dbs_host\":\"\",\"dbs_port\":0"
                + ",\"sta_list\":[" + stations + "]}}";
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
