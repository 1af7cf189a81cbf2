package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's own services: feedback (recorded), the update check (serves the version
 * file it holds), the recommended-app and exchange lists and downloads (served from the files in
 * data/). StubServer registers it.
 */
public class MakerService {
    static final File DATA = new File("stubs/stubserver/data");
    /** Feedback received, each {contact, content}. */
    public static final List<String[]> feedback = new ArrayList<String[]>();
    /** The version file served to the update check; data/version.json at start. */
    public static volatile String versionJson;

    public static void register(HttpServer server) throws IOException {
        versionJson = new String(Files.readAllBytes(new File(DATA, "version.json").toPath()), StandardCharsets.UTF_8);
        server.createContext("/feedback", MakerService::feedback);
        server.createContext("/update/version", exchange -> send(exchange, 200, versionJson.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/jingpin/", exchange -> sendFile(exchange, "jingpin/"));
        server.createContext("/download/", exchange -> sendFile(exchange, "download/"));
        server.createContext("/exchange", MakerService::exchangeList);
    }

    static void feedback(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        if (!"POST".equals(exchange.getRequestMethod()) || form.get("content") == null) {
            send(exchange, 400, new byte[0]);
            return;
        }
        feedback.add(new String[] {form.get("contact"), form.get("content")});
        System.out.println("stub: feedback from " + form.get("contact") + ": " + form.get("content"));
        send(exchange, 200, "{\"result\":1}".getBytes(StandardCharsets.UTF_8));
    }

    /** The first size entries of the exchange list of the type asked for. */
    static void exchangeList(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        File file = new File(DATA, "exchange-" + query.get("type") + ".json");
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray page = new JSONArray();
            int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : all.length();
            for (int i = 0; i < all.length() && i < size; i++) {
                page.put(all.get(i));
            }
            send(exchange, 200, page.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    static void sendFile(HttpExchange exchange, String folder) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(DATA, folder), name);
        if (file.isFile()) send(exchange, 200, Files.readAllBytes(file.toPath()));
        else send(exchange, 404, new byte[0]);
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
