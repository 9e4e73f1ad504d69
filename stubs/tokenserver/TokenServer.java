// Stand-in for the token server that AppConfig.serverUrl names, which can't be had here. It takes
// POSTs to /token.php, keeps each registration (from the query or a form body), prints it and
// answers {"registrations": N}. Start: java -cp target/classes tokenserver.TokenServer 8080
package tokenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenServer {

    private static final String[] FIELDS = {"app_id", "token", "imei", "version_code", "version_name"};

    private final HttpServer server;
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    /** Listens on this machine's loopback address; port 0 takes a free one. */
    public TokenServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token.php", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        TokenServer tokenServer = new TokenServer(Integer.parseInt(args[0]));
        System.out.println("token server: http://127.0.0.1:" + tokenServer.port() + "/token.php");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Map<String, String>> registrations() {
        return registrations;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply = new byte[0];
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> fields = new LinkedHashMap<>();
            readPairs(exchange.getRequestURI().getRawQuery(), fields);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readPairs(body, fields);
            }
            Map<String, String> registration = new LinkedHashMap<>();
            for (String field : FIELDS) {
                if (fields.containsKey(field)) {
                    registration.put(field, fields.get(field));
                }
            }
            registrations.add(registration);
            System.out.println("token server: registration " + registration);
            status = 200;
            reply = ("{\"registrations\":" + registrations.size() + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void readPairs(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
