// Stand-in for the SDK's server (sign-in, billing, stats), which can't be had here: a small HTTP
// server on this machine that answers each request of the SDK from what it is sent and what it was
// started with (the PID/PKEY it accepts, the accounts it keeps, the patch it offers), and prints
// each request it gets. Billing answers unpaid unless a test's own call to markPaid says otherwise.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkServer {
    public final Map<String, String> accounts = new ConcurrentHashMap<>(); // account -> password
    public final List<String> requests = new CopyOnWriteArrayList<>(); // "path {params}", in order
    public byte[] patch; // the hot-update patch offered, if any
    public int patchVersion;
    public long clockOffset; // ms that the server's clock runs ahead of this machine's
    private final String pid, pkey;
    private final String aesKey = UUID.randomUUID().toString().substring(0, 16);
    private final String aesIv = UUID.randomUUID().toString().substring(0, 16);
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> account
    private final Map<String, String> orders = new ConcurrentHashMap<>(); // order id -> game order id
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public SdkServer(String pid, String pkey) throws IOException {
        this.pid = pid;
        this.pkey = pkey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Billing: the order with this game order id is paid. */
    public void markPaid(String cpOrderId) {
        paid.add(cpOrderId);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply = patch;
        if (!path.equals("patch")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                if (exchange.getRequestHeaders().containsKey("X-Encrypt")) {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                            new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
                    body = new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
                }
                Map<String, String> params = new TreeMap<>();
                for (String pair : body.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
                System.out.println("[SdkServer] " + path + " " + params);
                requests.add(path + " " + params);
                answer = answer(path, params);
            } catch (Exception ex) {
                answer = fail(String.valueOf(ex));
            }
            reply = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(String path, Map<String, String> params) {
        if (!pid.equals(params.get("pid")) || !pkey.equals(params.get("pkey"))) return fail("PID或PKEY错误");
        switch (path) {
            case "aes":
                return ok("key", aesKey, "iv", aesIv);
            case "update":
                return patch == null ? ok() : ok("version", patchVersion, "url", url() + "patch");
            case "time":
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                return ok("nowTime", format.format(new Date(System.currentTimeMillis() + clockOffset)));
            case "login":
                return login(params);
            case "pay/order":
                if (tokens.get(params.get("token")) == null) return fail("请先登录");
                String orderId = "MO" + (orders.size() + 1);
                orders.put(orderId, params.get("cpOrderId"));
                return ok("orderId", orderId);
            case "pay/billing":
                return ok("paid", paid.contains(orders.get(params.get("orderId"))));
            case "config":
            case "active":
            case "role":
            case "stats/role":
            case "event":
                return ok();
            default:
                return fail("unknown request " + path);
        }
    }

    private String login(Map<String, String> params) {
        String account = params.get("account");
        if (account != null) {
            if (!accounts.containsKey(account)) return fail("账号不存在");
            if (!accounts.get(account).equals(params.get("password"))) return fail("密码错误");
        } else if (params.containsKey("token")) {
            account = tokens.get(params.get("token"));
            if (account == null) return fail("登录已过期");
        } else if (params.containsKey("deviceId")) {
            account = "guest_" + params.get("deviceId");
        } else {
            return fail("缺少登录参数");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok("userName", account, "token", token);
    }

    private static String ok(Object... keyValues) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.append(i == 0 ? "" : ",").append(quote(keyValues[i])).append(':')
                    .append(keyValues[i + 1] instanceof String ? quote(keyValues[i + 1]) : keyValues[i + 1]);
        }
        return "{\"code\":1,\"msg\":\"ok\",\"data\":{" + data + "}}";
    }

    private static String fail(String msg) {
        return "{\"code\":0,\"msg\":" + quote(msg) + "}";
    }

    private static String quote(Object text) {
        return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
