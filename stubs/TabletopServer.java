/*
 * Stand-in for a shop's server, for trying the app and for its tests: plain JDK, bound to
 * 127.0.0.1. Start: java stubs/TabletopServer.java PORT CODE=ROLE ...
 * Each code pairs once; a pairing makes a fresh uuid and token, which /waiter then checks.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabletopServer {
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static final Set<String> used = ConcurrentHashMap.newKeySet();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static String base;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            codes.put(pair[0].toUpperCase(), pair[1]);
        }
        base = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/pair/resolve", exchange -> pair(exchange, true));
        server.createContext("/api/pair/claim", exchange -> pair(exchange, false));
        server.createContext("/waiter", TabletopServer::waiter);
        server.createContext("/css/all.min.css", exchange -> send(exchange, 200, "text/css", ".fa{font-family:sans-serif}"));
        server.start();
        System.out.println("TabletopServer on " + base + " with codes " + codes.keySet());
    }

    static void pair(HttpExchange exchange, boolean resolve) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("\"code\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        String code = matcher.find() ? matcher.group(1).toUpperCase() : "";
        String role = codes.remove(code);
        if (role == null) {
            boolean wasUsed = used.contains(code);
            send(exchange, wasUsed ? 410 : 404, "application/json", "{\"error\": \"" + (wasUsed ? "code already used" : "unknown code") + "\"}");
            return;
        }
        used.add(code);
        String uuid = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(uuid, token);
        send(exchange, 200, "application/json", "{\"device_role\": \"" + role + "\", \"device_uuid\": \"" + uuid + "\", \"api_token\": \"" + token + "\"" + (resolve ? ", \"server_url\": \"" + base + "\"" : "") + "}");
    }

    static void waiter(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] pair = part.split("=", 2);
            query.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        String uuid = query.getOrDefault("uuid", "");
        if (!tokens.containsKey(uuid) || !tokens.get(uuid).equals(query.get("token"))) {
            send(exchange, 401, "text/plain", "wrong device or token");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<!doctype html><html><head><title>Waiter</title></head><body><h1>Waiter " + uuid + "</h1></body></html>");
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
