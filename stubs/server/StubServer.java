/*
 * Stand-in for the app's servers (the JSON, update, material and feedback hosts, and the conversion
 * ping host), which can't be had. Start it from the project root with
 *     java stubs/server/StubServer.java [port] [dataDir]
 * (port 8731, data folder stubs/server/data unless given). The tests start it through
 * com.elrovio.testing.StubServerRule.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on 127.0.0.1.
 * <ul>
 * <li>GET /path serves the file data/path, a Range header ("bytes=a-b", "bytes=a-") gets 206 with
 * those bytes.</li>
 * <li>A POST (application/x-www-form-urlencoded or multipart/form-data), or a GET with a query and
 * no such file, is answered from what it carries: {"success":true,"code":200,"method":..,"path":..,
 * "fields":{..},"files":{name:{"filename":..,"size":..}}}.</li>
 * <li>GET /_received/path gives the last such answer made for /path (404 when none), so a test can
 * see what the server got.</li>
 * </ul>
 * A request sent to it as an HTTP proxy (absolute URI, any host; -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=8731) is handled by its path the same way: that is how a host the code names
 * itself, such as the feedback host, reaches it.
 */
public class StubServer implements HttpHandler {
    public static final int DEFAULT_PORT = 8731;
    private static final String RECEIVED = "/_received";

    private final File dataDir;
    private final Map<String, String> received = new ConcurrentHashMap<String, String>();

    StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dataDir);
        System.out.println("StubServer: http://127.0.0.1:" + port + "/ serving " + dataDir.getAbsolutePath());
    }

    /** Throws java.net.BindException when the port is taken. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer(dataDir));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith(RECEIVED + "/")) {
                String last = received.get(path.substring(RECEIVED.length()));
                send(exchange, last == null ? 404 : 200, "application/json; charset=utf-8", utf8(last == null ? "" : last));
                return;
            }
            File file = new File(dataDir, path);
            if (("GET".equals(method) || "HEAD".equals(method)) && file.isFile()) {
                serveFile(exchange, file);
                return;
            }
            if ("GET".equals(method) && uri.getRawQuery() == null) {
                send(exchange, 404, "text/plain", utf8("no file " + path));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            Map<String, String> files = new LinkedHashMap<String, String>();
            parseForm(uri.getRawQuery(), fields);
            readBody(exchange, fields, files);
            String answer = "{\"success\":true,\"code\":200,\"method\":" + quote(method) + ",\"path\":" + quote(path)
                    + ",\"fields\":" + toJson(fields, true) + ",\"files\":" + toJson(files, false) + "}";
            received.put(path, answer);
            send(exchange, 200, "application/json; charset=utf-8", utf8(answer));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (m.group(2).length() > 0) {
                to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        byte[] bytes = new byte[(int) (to - from + 1)];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(from);
            in.readFully(bytes);
        } finally {
            in.close();
        }
        String type = file.getName().endsWith(".json") ? "application/json; charset=utf-8"
                : URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(exchange, status, type == null ? "application/octet-stream" : type, bytes);
    }

    private static void readBody(HttpExchange exchange, Map<String, String> fields, Map<String, String> files) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return;
        }
        if (type != null && type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) {
                parseMultipart(new String(body, "ISO-8859-1"), "--" + b.group(1), fields, files);
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"), fields);
        } else {
            fields.put("body", new String(body, "UTF-8"));
        }
    }

    private static void parseForm(String query, Map<String, String> fields) throws IOException {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** body is read as ISO-8859-1, so each char is one byte. */
    private static void parseMultipart(String body, String boundary, Map<String, String> fields, Map<String, String> files)
            throws IOException {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher n = name.matcher(headers);
            if (!n.find()) {
                continue;
            }
            Matcher f = filename.matcher(headers);
            if (f.find()) {
                files.put(n.group(1), "{\"filename\":" + quote(f.group(1)) + ",\"size\":" + content.length() + "}");
            } else {
                fields.put(n.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] utf8(String s) throws IOException {
        return s.getBytes("UTF-8");
    }

    private static String toJson(Map<String, String> map, boolean quoteValues) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(e.getKey())).append(':').append(quoteValues ? quote(e.getValue()) : e.getValue());
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
