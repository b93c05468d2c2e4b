// Stand-in for the servers the app talks to: the API host, the app config, the banned-word
// lexicon and the search sources, on loopback, answering from the data files beside this one.
// The app's fixed addresses reach it through the JVM's proxy setting, which start() points at it.
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** Rows a search source answers with per page. */
    public static final int PAGE_SIZE = 3;

    private final HttpServer server;
    private final Map<String, String> data = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        for (String name : new String[]{"config.json", "lexicon.json", "search.json"}) {
            data.put(name, read(StandInServer.class.getResourceAsStream(name)));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points http.proxyHost / http.proxyPort at it. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        System.setProperty("http.proxyHost", standIn.server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(standIn.server.getAddress().getPort()));
        return standIn;
    }

    /** Replaces the text of one data file (config.json, lexicon.json or search.json). */
    public void setData(String name, String text) {
        data.put(name, text);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            if (!host.equals("api.example")) {
                body = search(host, query(exchange.getRequestURI().getRawQuery()));
            } else if (path.equals("/config/")) {
                body = Base64.encodeToString(data.get("config.json").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            } else if (path.equals("/lexicon/")) {
                body = data.get("lexicon.json");
            } else {
                body = "ok";
            }
        } catch (JSONException | RuntimeException e) {
            status = 404;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One page of the source's rows whose title holds the key. A source numbers its pages from
     * its "step" on, in steps of it (1, 2, 3 … or 10, 20, 30 …); a request with no page asks
     * for the first.
     */
    private String search(String host, Map<String, String> query) throws JSONException {
        JSONObject source = new JSONObject(data.get("search.json")).getJSONObject(host);
        int step = source.getInt("step");
        int index = Integer.parseInt(query.getOrDefault("page", String.valueOf(step))) / step - 1;
        String key = query.getOrDefault("key", "");
        JSONArray rows = source.getJSONArray("rows");
        JSONArray page = new JSONArray();
        for (int i = 0, found = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("title").contains(key) && found++ / PAGE_SIZE == index) {
                page.put(row);
            }
        }
        return new JSONObject().put("data", page).toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
