/*
 * Stands in for the request handling of the app's mall back end: one HTTP exchange with the
 * stand-in server (MallServer). Reads the query string (where the app puts token and client), a
 * url-encoded or multipart form, or a JSON body, and writes the reply.
 */
package mallserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {

    final HttpExchange exchange;
    /** Request path without the leading "/", runs of "/" taken as one (the uploads send "//"). */
    final String path;
    final Map<String, String> query;
    /** Multipart file parts by field name. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> form = new HashMap<>();
    private final byte[] body;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        // Read from the raw target, since a URI would take "//user/..." for a host.
        String target = exchange.getRequestURI().toString();
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        this.path = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/").replaceFirst("^/", "");
        this.query = decode(q < 0 ? null : target.substring(q + 1));
        this.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decode(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** From the query string, or for the uploads from the multipart form. */
    String token() {
        String token = query.get("token");
        return token != null ? token : form.get("token");
    }

    /** A form field, or null when the app left it out. */
    String field(String name) {
        return form.get(name);
    }

    /** A form field that must be present and not empty. */
    String need(String name) {
        String value = form.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw fail(MallServer.FAILED, "缺少参数: " + name);
        }
        return value;
    }

    int number(String name) {
        try {
            return Integer.parseInt(need(name));
        } catch (NumberFormatException e) {
            throw fail(MallServer.FAILED, "参数错误: " + name);
        }
    }

    JsonObject json() {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(MallServer.FAILED, "请求内容错误");
        }
    }

    void send(int httpStatus, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Failure fail(int status, String msg) {
        return new Failure(status, msg);
    }

    /** Ends an endpoint with a failed envelope: ok=false, this status and message. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static Map<String, String> decode(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return map;
    }

    /** Splits the body at the boundary; a part with a filename is a file, else a text field. */
    private void readMultipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
