package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's goods API server (mapi.shopguide.example), which can't be had here. It
 * answers on 127.0.0.1 every route the app sends in the r parameter of GET /api, computing each
 * answer from goods.json beside it, the request and the clock, and serves one placeholder picture
 * for every /pic/ path. Status 0 is success, 1 an unknown route, 2 a wrong or missing parameter.
 * <ul>
 * <li>ddq/every (rob 1: rounds in progress, 2: rounds to come; type): the every-day rush goods</li>
 * <li>ddq/miu (id): the goods page URL</li>
 * <li>ddq/rush (tab, page): the rush goods of a tab</li>
 * <li>goods/category, nine/category: the category lists</li>
 * <li>goods/new, goods/list (cid), nine/goods (tag): goods pages, with page and sort (default, new,
 * sales, price)</li>
 * </ul>
 * A goods' round is an hour offset from the current hour: start_time is that hour today, and a
 * round lasts qiang_sort seconds. Run alone with {@code java apiserver.ApiServer PORT}.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("goods.json");
        data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::answer);
        server.createContext("/pic/", this::picture);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void picture(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        InputStream in = ApiServer.class.getResourceAsStream("pic.png");
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            png.write(buffer, 0, n);
        }
        send(exchange, "image/png", png.toByteArray());
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        JsonObject response;
        try {
            response = route(query, host);
            response.addProperty("status", 0);
        } catch (IllegalArgumentException e) {
            response = new JsonObject();
            response.addProperty("status", e.getMessage().startsWith("route") ? 1 : 2);
            response.addProperty("msg", e.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(Map<String, String> query, String host) {
        String r = String.valueOf(query.get("r"));
        long now = System.currentTimeMillis() / 1000;
        JsonObject response = new JsonObject();
        List<JsonObject> goods = new ArrayList<>();
        switch (r) {
            case "goods/category":
                response.add("data", data.get("categories"));
                return response;
            case "nine/category":
                response.add("data", data.get("nine_categories"));
                return response;
            case "ddq/miu":
                JsonObject target = new JsonObject();
                target.addProperty("url", host + "item/" + find(required(query, "id")).get("id").getAsString());
                response.add("data", target);
                return response;
            case "ddq/every":
                String rob = required(query, "rob");
                required(query, "type");
                if (!rob.equals("1") && !rob.equals("2")) {
                    throw new IllegalArgumentException("rob must be 1 or 2");
                }
                for (JsonObject item : all(host, now)) {
                    if (item.has("every")) {
                        long start = item.get("start").getAsLong();
                        boolean inProgress = start <= now && now < start + Long.parseLong(item.get("qiang_sort").getAsString());
                        if (rob.equals("1") ? inProgress : start > now) {
                            goods.add(item);
                        }
                    }
                }
                goods.sort(Comparator.comparingLong(item -> item.get("start").getAsLong()));
                response.add("data", new Gson().toJsonTree(goods));
                return response;
            case "ddq/rush":
                return page(query, "rush_tab", required(query, "tab"), host, now);
            case "goods/new":
                return page(query, "new", "true", host, now);
            case "goods/list":
                return page(query, "cid", known(query, "cid", "categories", "cid"), host, now);
            case "nine/goods":
                return page(query, "nine", known(query, "tag", "nine_categories", "tag"), host, now);
            default:
                throw new IllegalArgumentException("route " + r + " unknown");
        }
    }

    /** One page of the goods whose field equals value, in the asked order, with the total count. */
    private JsonObject page(Map<String, String> query, String field, String value, String host, long now) {
        int page;
        try {
            page = Integer.parseInt(required(query, "page"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            throw new IllegalArgumentException("page must be a number from 1");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : all(host, now)) {
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                goods.add(item);
            }
        }
        String sort = query.containsKey("sort") ? query.get("sort") : "default";
        switch (sort) {
            case "default":
                break;
            case "new":
                goods.sort(Comparator.comparing((JsonObject item) -> item.get("id").getAsString()).reversed());
                break;
            case "sales":
                goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("item_sold_num").getAsInt()).reversed());
                break;
            case "price":
                goods.sort(Comparator.comparingDouble(item -> item.get("sale_price").getAsDouble()));
                break;
            default:
                throw new IllegalArgumentException("sort " + sort + " unknown");
        }
        JsonObject response = new JsonObject();
        response.addProperty("total", goods.size());
        int from = Math.min((page - 1) * PAGE_SIZE, goods.size());
        response.add("data", new Gson().toJsonTree(goods.subList(from, Math.min(from + PAGE_SIZE, goods.size()))));
        return response;
    }

    /** Every goods with its picture URL, server_time and, for those in a round, start and start_time. */
    private List<JsonObject> all(String host, long now) {
        List<JsonObject> all = new ArrayList<>();
        long hour = now - now % 3600;
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("pic_url", host + "pic/" + item.get("id").getAsString() + ".png");
            item.addProperty("server_time", now);
            if (item.has("round")) {
                long start = hour + item.get("round").getAsLong() * 3600;
                item.addProperty("start", start);
                item.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start * 1000)));
            }
            all.add(item);
        }
        return all;
    }

    private JsonObject find(String id) {
        for (JsonElement element : data.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("id " + id + " unknown");
    }

    private String known(Map<String, String> query, String name, String list, String field) {
        String value = required(query, name);
        JsonArray known = data.getAsJsonArray(list);
        for (JsonElement element : known) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return value;
            }
        }
        throw new IllegalArgumentException(name + " " + value + " unknown");
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " missing");
        }
        return value;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
