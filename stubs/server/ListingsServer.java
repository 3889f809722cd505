// Stand-in for the listings web server, which can't be had here: serves the four endpoints that
// the app calls, over HTTPS on 127.0.0.1:443, from the week of listings in listings.tsv.
// Run from this folder: java ListingsServer.java (start.sh makes the key store it needs first).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ListingsServer {
    static final List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("listings.tsv"))) {
            if (!line.startsWith("#")) rows.add(line.split("\t"));
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("run/server.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/tvguide2/", ListingsServer::answer);
        server.start();
    }

    // Columns of listings.tsv: G day-code date channel time title; S day date channel time title descr.
    static void answer(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String word = q.getOrDefault("match_word", "").toLowerCase(Locale.ROOT);
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/tvguide2/getData_generals.php":
                body = json(r -> r[0].equals("G") && r[1].equals(q.get("day")) && r[3].equals(q.get("channel")),
                        "day", 1, "date", 2, "time", 4, "name", 5);
                break;
            case "/tvguide2/getData_general_search.php":
                body = json(r -> r[0].equals("G") && r[5].toLowerCase(Locale.ROOT).contains(word),
                        "day", 1, "date", 2, "channel", 3, "time", 4, "title", 5);
                break;
            case "/tvguide2/getData_sports.php":
                body = json(r -> r[0].equals("S") && r[1].equals(q.get("day")),
                        "time", 4, "title", 5, "descr", 6, "channel", 3, "day", 1, "date", 2);
                break;
            case "/tvguide2/getData_sports_search.php":
                body = json(r -> r[0].equals("S") && r[5].toLowerCase(Locale.ROOT).contains(word),
                        "time", 4, "title", 5, "descr", 6, "channel", 3, "day", 1, "date", 2);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // {"result":[...]} with one object a matching row, keys and columns given in pairs; exactly
    // {"result":[]} when no row matches.
    static String json(Predicate<String[]> match, Object... fields) {
        StringBuilder sb = new StringBuilder("{\"result\":[");
        for (String[] r : rows) {
            if (!match.test(r)) continue;
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append('{');
            for (int i = 0; i < fields.length; i += 2) {
                if (i > 0) sb.append(',');
                sb.append(quote((String) fields[i])).append(':').append(quote(r[(Integer) fields[i + 1]]));
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
