/*
 * Stand-in for the app's servers (license, comic, news and auth hosts), for runs and tests on this
 * machine only. This file holds the request and response helpers: query and form parsing, Basic auth,
 * and the answers in the shapes the app reads (JSON, the ApiError shape, bytes, HTML, redirects).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** An error answer: the HTTP status, the app's error code and a message. */
    static final class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static Failure fail(int status, int code, String message) {
        return new Failure(status, code, message);
    }

    /** One request: its path, its query and form parameters (form ones win) and its body. */
    static final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw fail(400, ErrorCodes.INVALID_PARAMETER, name + " is required.");
            }
            return value;
        }

        int requiredInt(String name) {
            String value = required(name);
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw fail(400, ErrorCodes.INVALID_PARAMETER, name + " must be a number.");
            }
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw fail(400, ErrorCodes.INVALID_PARAMETER, name + " must be a number.");
            }
        }

        String uuid() {
            String uuid = params.get("uuid");
            return uuid == null ? "" : uuid;
        }

        /** user:password of the Basic Authorization header, or null. */
        String basicCredentials() {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            if (header == null || !header.startsWith("Basic ")) {
                return null;
            }
            try {
                return new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static void json(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "application/json; charset=UTF-8", bytes);
    }

    /** The error in the shape jp.co.brimeren.api.ApiError reads: {"code":status,"error":{"code":..,"message":..}}. */
    static void error(HttpExchange exchange, Failure failure) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", failure.code);
        error.addProperty("message", failure.getMessage());
        JsonObject root = new JsonObject();
        root.addProperty("code", failure.status);
        root.add("error", error);
        json(exchange, failure.status, root);
    }

    /**
     * Binary bodies are labelled ISO-8859-1: the app's ErrorHandlerInterceptor and AccessTokenInterceptor read
     * every body as a string and wrap it again in the charset of its content type, and only a one-byte charset
     * brings the bytes back unchanged.
     */
    static void bytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        send(exchange, 200, type + "; charset=ISO-8859-1", bytes);
    }

    static void html(HttpExchange exchange, int status, String html) throws IOException {
        send(exchange, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
