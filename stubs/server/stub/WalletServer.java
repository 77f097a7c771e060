/*
 * Stand-in for the app's servers, which can't be reached here: the wallet API (api.example,
 * api.coinhub.example, api.service.example), the store page (play.google.com) and the QR chart
 * service (chart.googleapis.com). One HTTPS server answers for all of them, holding its members,
 * balances and history in memory, seeded from stub-seed.json.
 * Run alone: see README. Control paths for tests: /stub/reset, /stub/store_version (version),
 * /stub/outage (until the next reset, the app's calls, or only those to path, get body, empty by
 * default, after delay ms), /stub/board.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WalletServer {

    static class Member {
        String user_no, user_id, password, pin, name, mail, country, addr;
        Map<String, BigDecimal> balances = new LinkedHashMap<>();
        List<Map<String, String>> history = new ArrayList<>();
    }

    static class Seed {
        String store_version;
        BigDecimal fee;
        List<Member> members;
    }

    private final HttpsServer server;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final List<String> board = new ArrayList<>();
    private String storeVersion;
    private boolean outage;
    private String outagePath, outageBody;
    private long outageDelay;
    private BigDecimal fee;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub: serving on 127.0.0.1:443; Ctrl-C stops it");
    }

    public static WalletServer start() throws Exception {
        return new WalletServer();
    }

    private WalletServer() throws Exception {
        reset();
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void reset() {
        Seed seed = new Gson().fromJson(new InputStreamReader(
                WalletServer.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8), Seed.class);
        members.clear();
        for (Member m : seed.members) members.put(m.user_id, m);
        board.clear();
        storeVersion = seed.store_version;
        outage = false;
        fee = seed.fee;
    }

    private void handle(HttpExchange ex) {
        try {
            // The app sends some paths with doubled slashes; they reach the same endpoint.
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/");
            Map<String, String> q = form(target.length > 1 ? target[1] : null);
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            System.out.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
            if (path.equals("/chart")) {
                // Only the width part of chs is read, and the QR image is drawn square at that
                // size, whereas the chart service takes a width and a height of its own.
                int size = Integer.parseInt(q.getOrDefault("chs", "300x300").split("x")[0]);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(q.get("chl"), BarcodeFormat.QR_CODE, size, size), "PNG", png);
                reply(ex, 200, "image/png", png.toByteArray());
                return;
            }
            String body = answer(ex.getRequestMethod(), path, q);
            if (body == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else reply(ex, 200, path.startsWith("/store") ? "text/html" : "text/plain", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, 500, "text/plain", ("Exception: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private synchronized String answer(String method, String path, Map<String, String> q) {
        if (outage && !path.startsWith("/stub/") && (outagePath == null || outagePath.equals(path))) {
            try {
                Thread.sleep(outageDelay);
            } catch (InterruptedException ignored) {
            }
            return outageBody;
        }
        Member m = members.get(q.getOrDefault("user_id", q.getOrDefault("userid", "")));
        switch (path) {
            case "/member/login_api":
                if (method.equals("GET")) return "ok";
                if (m == null) return ret("2");
                if (!m.password.equals(q.get("password"))) return ret("3");
                JsonObject user = new JsonObject();
                user.addProperty("ret", "1");
                user.addProperty("user_no", m.user_no);
                user.addProperty("user_id", m.user_id);
                user.addProperty("addr", m.addr);
                return user.toString();
            case "/member/join_api":
                return ret(join(q));
            case "/member/change_api":
                if (m == null || !m.password.equals(q.get("prev_password"))) return ret("1");
                if (!q.getOrDefault("password", "").equals(q.get("password2"))) return ret("2");
                m.password = q.get("password");
                return ret("99");
            case "/member/pin_api":
                return String.valueOf(m != null && m.pin.equals(q.get("pin")));
            case "/balance_api":
                if (m == null || !m.user_no.equals(q.get("user_no"))) return "Exception: no such member";
                Map<String, Map<String, String>> balances = new LinkedHashMap<>();
                m.balances.forEach((coin, value) -> balances.put(coin, Map.of("balance", value.toPlainString())));
                return new Gson().toJson(Map.of("balances", balances));
            case "/history_api":
                return new Gson().toJson(Map.of("history", m == null ? List.of() : m.history));
            case "/send_coin_api":
                if (m == null || !m.user_no.equals(q.get("user_no"))) return "Exception: no such member";
                return ret(send(m, q));
            case "/api/is_user.php":
                return members.isEmpty() ? "null" : String.valueOf(members.size());
            case "/board_write_pw_api":
                board.add(q.get("user_id") + " type " + q.get("type"));
                System.out.println("stub: password request from " + q.get("user_id") + " (type " + q.get("type") + ")");
                return ret("1");
            case "/store/apps/details":
                return "<html><body><h1>" + q.get("id") + "</h1><div itemprop=\"softwareVersion\"> "
                        + storeVersion + " </div></body></html>";
            case "/stub/reset":
                reset();
                return "ok";
            case "/stub/store_version":
                storeVersion = q.get("version");
                return "ok";
            case "/stub/outage":
                outage = true;
                outagePath = q.get("path");
                outageBody = q.getOrDefault("body", "");
                outageDelay = Long.parseLong(q.getOrDefault("delay", "0"));
                return "ok";
            case "/stub/board":
                return new Gson().toJson(board);
            default:
                return null;
        }
    }

    private String join(Map<String, String> q) {
        String id = q.getOrDefault("userid", "");
        String password = q.getOrDefault("password", "");
        String pin = q.getOrDefault("pin", "");
        String mail = q.getOrDefault("mail", "");
        if (!id.matches("[A-Za-z0-9_]{3,20}") || members.containsKey(id)) return "2";
        if (password.length() < 8 || !password.equals(q.get("password2"))) return "3";
        if (!pin.matches("\\d{4,8}") || !pin.equals(q.get("pin2"))) return "4";
        if (!q.getOrDefault("countryCode", "").matches("\\d{1,4}")) return "5";
        for (Member other : members.values()) if (other.mail.equalsIgnoreCase(mail)) return "7";
        if (!mail.contains("@") || q.getOrDefault("username2", "").trim().isEmpty()) return "100";
        Member m = new Member();
        m.user_no = String.valueOf(members.size() + 1);
        m.user_id = id;
        m.password = password;
        m.pin = pin;
        m.name = q.get("username2");
        m.mail = mail;
        m.country = q.get("countryCode");
        byte[] address = new byte[20];
        new SecureRandom().nextBytes(address);
        StringBuilder addr = new StringBuilder("0x");
        for (byte b : address) addr.append(String.format("%02x", b));
        m.addr = addr.toString();
        m.balances.put("SMC", BigDecimal.ZERO);
        m.balances.put("ETH", BigDecimal.ZERO);
        members.put(id, m);
        return "1";
    }

    /**
     * Moves amount of coin_no to the member owning addr. The sender also pays the fee in the same
     * coin, recorded as its own history row with c_result "fee".
     */
    private String send(Member from, Map<String, String> q) {
        String coin = q.get("coin_no");
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return "0";
        }
        Member to = null;
        for (Member other : members.values()) if (other.addr.equals(q.get("addr"))) to = other;
        BigDecimal balance = from.balances.get(coin);
        if (to == null || to == from || balance == null || amount.signum() <= 0) return "0";
        if (amount.compareTo(balance) > 0) return "2";
        if (amount.add(fee).compareTo(balance) > 0) return "3";
        from.balances.put(coin, balance.subtract(amount).subtract(fee));
        to.balances.merge(coin, amount, BigDecimal::add);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        from.history.add(row("2", coin, amount, time, "success", from.addr, to.addr));
        from.history.add(row("2", coin, fee, time, "fee", from.addr, ""));
        to.history.add(row("3", coin, amount, time, "success", from.addr, to.addr));
        return "1";
    }

    private static Map<String, String> row(String type, String coin, BigDecimal amount, String time,
                                           String result, String addr, String toAddr) {
        Map<String, String> row = new HashMap<>();
        row.put("c_type", type);
        row.put("c_category", coin);
        row.put("c_amount", amount.toPlainString());
        row.put("c_time", time);
        row.put("c_result", result);
        row.put("c_addr", addr);
        row.put("c_to_addr", toAddr);
        return row;
    }

    private static String ret(String code) {
        return "{\"ret\":\"" + code + "\"}";
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
