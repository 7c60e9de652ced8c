package backend;

// Stand-in for the job platform's HTTP backend (/job/api/...): JDK HttpServer on 127.0.0.1, uploads and seed.json's images under /job/upload/,
// the other parties' actions as form POSTs under /job/party/<name>.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobApiServer {
    public final Store store = new Store();
    private final HttpServer server;
    private final Path dir;
    private int uploads;

    private JobApiServer(int port) throws IOException {
        dir = Files.createTempDirectory("job-upload");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/job/", this::handle);
        server.start();
    }

    public static JobApiServer start(int port) {
        try {
            return new JobApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/job/api/";
    }

    public void reset() {
        store.reset();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8088).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            if (path.startsWith("/job/upload/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                Path f = dir.resolve(name);
                InputStream in = Files.isRegularFile(f) ? Files.newInputStream(f) // an upload, else one of seed.json's images
                        : name.endsWith(".png") ? JobApiServer.class.getResourceAsStream("/backend/" + name) : null;
                if (in == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                byte[] b;
                try (InputStream s = in) {
                    b = s.readAllBytes();
                }
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
                send(ex, 200, type == null ? "application/octet-stream" : type, b);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            List<String> files = new ArrayList<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, p, files, host);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            String text;
            synchronized (store) {
                if (path.equals("/job/api/payApiController/notify")) {
                    // Alipay posts its asynchronous notice with more fields than these two, among
                    // them sign and total_amount, and waits for the plain text success. This
                    // server reads only out_trade_no and trade_status, so the sum credited is
                    // always the order's own stored total. It answers "success" only when the
                    // order ends in status "2", which includes a repeated notice for an order that
                    // is already paid.
                    JSONObject o = store.payNotice(p.get("out_trade_no"), p.get("trade_status"));
                    send(ex, 200, "text/plain", (o != null && "2".equals(o.get("status")) ? "success" : "fail").getBytes());
                    return;
                }
                JSONObject reply = path.startsWith("/job/api/") ? store.call(path.substring(9), p, files, host)
                        : path.startsWith("/job/party/") ? party(path.substring(11), p) : null;
                text = reply == null ? null : JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            }
            if (text == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject party(String name, Map<String, String> p) {
        switch (name) {
            case "apply":
                return store.apply(p.get("userId"), p.get("jobId"));
            case "letter":
                return store.letter(p.get("userId"), p.get("companyId"), p.get("content"));
            case "notice":
                return store.notice(p.get("companyId"), p.get("title"), p.get("content"));
            case "verify":
                return store.verify(p.get("companyId"), p.get("status"));
            case "job":
                return store.job(p.get("jobId"), p.get("status"));
        }
        return null;
    }

    // name=value pairs; a bare name means null
    private static void form(String body, Map<String, String> p) {
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? null : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // file parts are saved and their URLs collected in order; text parts become values
    private void multipart(byte[] body, String type, Map<String, String> p, List<String> files, String host) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(boundary);
        while (pos >= 0 && !s.startsWith("--", pos + boundary.length())) {
            int start = s.indexOf("\r\n", pos) + 2, next = s.indexOf("\r\n" + boundary, start), split = s.indexOf("\r\n\r\n", start);
            if (next < 0 || split < 0) break;
            String head = s.substring(start, split);
            byte[] data = s.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                String n = "f" + (++uploads) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".png");
                Files.write(dir.resolve(n), data);
                files.add(Store.fileUrl(host, n));
            } else if (name != null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?<![a-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }
}
