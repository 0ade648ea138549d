// Stand-in for the shop's server, which is not here: written for this project, test scope only.
package com.dorratro.duipinmall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop's server as the app sees it: one HTTP server on 127.0.0.1 (a port the system picks)
 * that answers every path, dispatching on the {@code r} query parameter to the route registered
 * under that name. A route gets the request's parameters and the server's state and returns the
 * answer, which goes back as JSON (Gson). The state lives in memory, loaded at {@link #start()}
 * from {@code seed.json} beside this class on the test class path. Requests are served one at a
 * time on the server's own thread, so routes may change the state freely.
 */
public class ShopServer {

    /** One route: computes the answer from the request and the state. */
    public interface Route {
        Object answer(Params params, JsonObject state) throws Exception;
    }

    /**
     * A request's parameters: the query, then a form or multipart body's fields (a later value
     * of a name wins), and the files of a multipart body by field name.
     */
    public static class Params {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();

        public String get(String name) {
            return fields.get(name);
        }
    }

    /** A file part of a multipart body: the file's name and its size in bytes. */
    public static class Upload {
        public final String fileName;
        public final int size;

        Upload(String fileName, int size) {
            this.fileName = fileName;
            this.size = size;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private JsonObject state;

    public ShopServer() {
        AccountRoutes.install(this);
        MallRoutes.install(this);
        GoodsRoutes.install(this);
        CartRoutes.install(this);
        OrderRoutes.install(this);
        AreaRoutes.install(this);
        AreaOrderRoutes.install(this);
        ListingRoutes.install(this);
        MeRoutes.install(this);
        ToolsRoutes.install(this);
        ChatRoutes.install(this);
        ProviderRoutes.install(this);
    }

    public void route(String r, Route route) {
        routes.put(r, route);
    }

    /** The route registered under this name so far, or null (for a group that shares a route). */
    Route routeOf(String r) {
        return routes.get(r);
    }

    /** The state the routes keep (for tests that check what a route stored). */
    public JsonObject state() {
        return state;
    }

    /** Loads the seed, starts serving and returns the origin, such as http://127.0.0.1:40123. */
    public String start() throws IOException {
        try (Reader reader = new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The answer of a failure, the way the app checks it: status false and a message. */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", false);
        answer.put("msg", msg);
        return answer;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Params params = new Params();
            String query = exchange.getRequestURI().getRawQuery();
            readForm(query, params);
            String r = params.get("r");
            if (r == null) { // the image host's uploads and waps/wapinfo have no r: the path names them
                r = exchange.getRequestURI().getPath().substring(1);
            }
            readBody(exchange, params);
            Route route = routes.get(r);
            answer = route == null ? fail("unknown route: " + r) : route.answer(params, state);
        } catch (Exception e) {
            answer = fail(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readBody(HttpExchange exchange, Params params) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
            readMultipart(body, boundary.replace("\"", ""), params);
        }
    }

    /** Reads name=value pairs joined by '&', URL-encoded. */
    private static void readForm(String form, Params params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Reads a multipart/form-data body: parts between "--boundary" lines, each with its headers,
     * an empty line and its data. A part whose Content-Disposition has a filename is a file.
     */
    private static void readMultipart(byte[] body, String boundary, Params params) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        if (at < 0) {
            return;
        }
        int start = at + first.length;
        while (start + 2 <= body.length && body[start] != '-') {
            start += 2; // the line break after the boundary
            int headersEnd = indexOf(body, blankLine, start);
            int end = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + blankLine.length;
            String disposition = "";
            for (String header : headers.split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition:")) {
                    disposition = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            Matcher name = NAME.matcher(disposition);
            Matcher fileName = FILE_NAME.matcher(disposition);
            if (name.find()) {
                if (fileName.find()) {
                    List<Upload> list = params.files.get(name.group(1));
                    if (list == null) {
                        list = new ArrayList<>();
                        params.files.put(name.group(1), list);
                    }
                    list.add(new Upload(fileName.group(1), end - dataStart));
                } else {
                    params.fields.put(name.group(1),
                            new String(body, dataStart, end - dataStart, StandardCharsets.UTF_8));
                }
            }
            start = end + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
