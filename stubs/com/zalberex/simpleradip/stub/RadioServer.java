// Stand-in for the app's servers, which can't be had here: the radio API (/api/v1/radio/...), the
// recommendation service (/api/v1/radios/), the discovery service (/api/v2/curated-radios/job-list/),
// Algolia search (/1/indexes/*/queries and /objects), the now-playing server (/nowplaying/{id}), the
// Clarice event intake (/events/) and the hosts of the radios' streams and logos. One HTTP server on
// 127.0.0.1, a free port; its answers are computed from radio-data.json beside this file. start()
// runs it and sets the system property simpleradip.server, which points the app's clients at it.
package com.zalberex.simpleradip.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class RadioServer {

    public static final String DATA = "stubs/com/zalberex/simpleradip/stub/radio-data.json";
    private static final Pattern ONE_RADIO = Pattern.compile("/api/v1/radio/(by-slug/)?([^/]+)/");
    private static RadioServer instance;

    /** The base URL, e.g. http://127.0.0.1:34567. */
    public final String url;
    /** Every event the Clarice intake was sent, in order. */
    public final List<JsonObject> clariceEvents = new CopyOnWriteArrayList<>();
    /** How many more posts the Clarice intake accepts; after them it answers 500 and keeps nothing. */
    public volatile int clariceAccepts = Integer.MAX_VALUE;
    private final JsonObject data;

    /** Runs the server (once) and points the app's clients at it; call before the app starts. */
    public static synchronized RadioServer start() {
        if (instance == null) {
            try {
                instance = new RadioServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("simpleradip.server", instance.url);
        return instance;
    }

    private RadioServer() throws IOException {
        try (Reader reader = new FileReader(DATA)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "RadioServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        JsonElement answer = null;
        Matcher one = ONE_RADIO.matcher(path);
        if (path.startsWith("/streams/") && contentType(path) != null) {
            stream(exchange, contentType(path));
            return;
        } else if (path.startsWith("/logos/")) {
            logo(exchange, path);
            return;
        } else if (path.startsWith("/api/v1/radio/set/")) {
            JsonArray radios = new JsonArray();
            for (String id : path.split("/")[5].split(";")) {
                if (find("id", id) != null) {
                    radios.add(sent(find("id", id)));
                }
            }
            answer = objects(radios);
        } else if (path.equals("/api/v1/radio/search/")) {
            int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            answer = page(search(query.get("q")), Integer.parseInt(query.getOrDefault("page", "0")), limit, "objects");
            JsonObject meta = new JsonObject();
            meta.addProperty("limit", limit);
            meta.add("page", answer.getAsJsonObject().remove("page"));
            meta.add("total_pages", answer.getAsJsonObject().remove("nbPages"));
            answer.getAsJsonObject().add("meta", meta);
        } else if (one.matches()) {
            answer = sent(find(one.group(1) != null ? "slug" : "id", one.group(2)));
        } else if (path.equals("/api/v1/radios/")) {
            answer = objects(radios(data.getAsJsonArray("recommended")));
        } else if (path.equals("/api/v2/curated-radios/job-list/")) {
            answer = objects(jobs());
        } else if (path.startsWith("/nowplaying/") && find("id", path.substring(12)) != null) {
            JsonObject response = new JsonObject();
            response.add("clean_nowplaying", find("id", path.substring(12)).get("now_playing"));
            answer = new JsonObject();
            answer.getAsJsonObject().add("response", response);
        } else if (path.equals("/1/indexes/*/queries") || path.equals("/1/indexes/*/objects")) {
            JsonArray results = new JsonArray();
            for (JsonElement request : body(exchange).getAsJsonObject().getAsJsonArray("requests")) {
                // The index named by each request is ignored here; Algolia would search or read
                // only that index.
                JsonObject asked = request.getAsJsonObject();
                if (asked.has("objectID")) {
                    results.add(sent(find("id", asked.get("objectID").getAsString())));
                } else {
                    Map<String, String> search = params(asked.get("params").getAsString());
                    results.add(page(search(search.get("query")), Integer.parseInt(search.getOrDefault("page", "0")),
                            Integer.parseInt(search.getOrDefault("hitsPerPage", "20")), "hits"));
                }
            }
            answer = new JsonObject();
            answer.getAsJsonObject().add("results", results);
        } else if (path.equals("/events/") && exchange.getRequestMethod().equals("POST")) {
            JsonArray events = body(exchange).getAsJsonArray();
            if (clariceAccepts-- <= 0) {
                send(exchange, 500, "text/plain", "Unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (JsonElement event : events) {
                clariceEvents.add(event.getAsJsonObject());
            }
            send(exchange, 202, "application/json", new byte[0]);
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The content type of the stream the data serves at this path, or null. */
    private String contentType(String path) {
        for (JsonElement radio : data.getAsJsonArray("radios")) {
            for (JsonElement stream : radio.getAsJsonObject().getAsJsonArray("streams")) {
                if (stream.getAsJsonObject().get("url").getAsString().equals(path)) {
                    return stream.getAsJsonObject().get("content_type").getAsString();
                }
            }
        }
        return null;
    }

    /** The radio of the data whose id or slug (key) has this value, or null. */
    private JsonObject find(String key, String value) {
        for (JsonElement radio : data.getAsJsonArray("radios")) {
            if (radio.getAsJsonObject().get(key).getAsString().equals(value)) {
                return radio.getAsJsonObject();
            }
        }
        return null;
    }

    /** The radio as the servers send it: without its now-playing line, its URLs made whole. */
    private JsonObject sent(JsonObject data) {
        if (data == null) {
            return null;
        }
        JsonObject radio = data.deepCopy();
        radio.remove("now_playing");
        for (JsonElement stream : radio.getAsJsonArray("streams")) {
            whole(stream.getAsJsonObject(), "url");
        }
        whole(radio, "logo_small");
        whole(radio, "logo_medium");
        return radio;
    }

    private void whole(JsonObject object, String key) {
        if (object.get(key).getAsString().startsWith("/")) {
            object.addProperty(key, url + object.get(key).getAsString());
        }
    }

    private JsonArray radios(JsonArray ids) {
        JsonArray radios = new JsonArray();
        for (JsonElement id : ids) {
            radios.add(sent(find("id", id.getAsString())));
        }
        return radios;
    }

    /** The jobs, each radio with the description it has in the job. */
    private JsonArray jobs() {
        JsonArray jobs = data.getAsJsonArray("jobs").deepCopy();
        for (JsonElement element : jobs) {
            JsonObject job = element.getAsJsonObject();
            whole(job, "image_big");
            JsonArray radios = new JsonArray();
            for (JsonElement jobRadio : job.getAsJsonArray("radios")) {
                JsonObject radio = sent(find("id", jobRadio.getAsJsonObject().get("id").getAsString()));
                radio.add("description", jobRadio.getAsJsonObject().get("description"));
                radios.add(radio);
            }
            job.add("radios", radios);
        }
        return jobs;
    }

    /** The radios whose name, city or genres hold the query (any case); all for no query. */
    private List<JsonObject> search(String query) {
        List<JsonObject> found = new ArrayList<>();
        String asked = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (JsonElement element : data.getAsJsonArray("radios")) {
            JsonObject radio = element.getAsJsonObject();
            String text = radio.get("name") + " " + radio.get("city") + " " + radio.get("genre1") + " " + radio.get("genre2");
            // A plain substring test over the JSON text of the fields, in the data's order;
            // Algolia ranks its hits and tolerates typos, so its results and their order can
            // differ.
            if (text.toLowerCase(Locale.ROOT).contains(asked)) {
                found.add(sent(radio));
            }
        }
        return found;
    }

    /** One zero-based page of the radios, Algolia's way: {key:[...], page, nbPages, nbHits, hitsPerPage}. */
    private static JsonObject page(List<JsonObject> radios, int page, int perPage, String key) {
        JsonArray hits = new JsonArray();
        for (int i = page * perPage; i < Math.min(radios.size(), (page + 1) * perPage); i++) {
            hits.add(radios.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(key, hits);
        result.addProperty("page", page);
        result.addProperty("nbPages", (radios.size() + perPage - 1) / perPage);
        result.addProperty("nbHits", radios.size());
        result.addProperty("hitsPerPage", perPage);
        result.addProperty("processingTimeMS", 1);
        return result;
    }

    private static JsonObject objects(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("objects", list);
        return answer;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static JsonElement body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An endless stream of silent audio bytes, about 128 kbit/s, until the listener hangs up. */
    private static void stream(HttpExchange exchange, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[4096];
            while (true) {
                out.write(chunk);
                out.flush();
                Thread.sleep(250);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A small square PNG of one colour, taken from the path. */
    private static void logo(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, Color.HSBtoRGB((path.hashCode() % 360) / 360f, 0.5f, 0.8f));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }
}
