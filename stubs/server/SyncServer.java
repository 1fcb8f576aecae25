// Stand-in for the shop's backend (sync v2/v3 API), its subscription licence server and its payment order service, for local runs and tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps what the app uploads, per store and table, and serves it back on download.
 * POST /{v2|v3}/api/{store}/{table} with a JSON array adds or replaces rows (by the table's key);
 * PUT with a JSON array merges the sent fields into the stored rows; GET returns
 * {"status":"Success","{table}List":[...],"offset":...} a page at a time, starting at the
 * "offset" header and giving the next offset while rows remain (the endpoints that answer a plain
 * list get every row as a JSON array). A token request (generate_token, auth/token) gets a fresh token.
 * GET /v2/api/{store}/ldb_downsync lists a zip file of each
 * table the store has, for the first-run download, and /files/... serves them. Any subscription path or
 * call to the subscription host is refused, and any payment order or call to a payment host is declined.
 * GET .../v1/api/phonepe answers the PhonePe merchant id held for the store_id header's store, once a test gives one.
 * GET .../payback-store-status answers the store's PayBack status object stored at that path, or 404 when none is.
 * GET /get-pending-coupons answers the Mellanix coupons stored there whose status is Pending; PUT
 * /update-coupon-status?couponCode=&status= sets a coupon's status.
 * It serves HTTPS on 127.0.0.1 on every port the app's URLs name, with the certificate of target/stub-tls.p12
 * (made by tools/prepare.sh for every host the sources name); the hosts file target/hosts sends those hosts here.
 * Run: java stubs/server/SyncServer.java [keystore]   (ports below 1024 need root)
 */
public class SyncServer {

    static final int PAGE = 100;
    public static final int[] PORTS = {443, 8000, 8090, 8091, 8092, 8201, 3000, 3010, 49159};
    static final char[] PASSWORD = "changeit".toCharArray();
    /** The subscription (licence) server: it refuses everything. */
    static final String SUBSCRIPTION_HOST = "apiv2.shop-vendor.example";
    /** Payment gateways: they decline everything. */
    static final List<String> PAYMENT_HOSTS = List.of("api-cashfree.shop-vendor.example", "mercury-uat.phonepe.com",
            "www.plutuscloudserviceuat.in");
    /** The fields that identify a row of each table; rows of other tables are only appended. */
    static final Map<String, String[]> KEYS = new HashMap<>();
    static final Map<String, String> LIST_NAMES = new HashMap<>();
    /** The name each table has in the file list of a first-run download. */
    static final Map<String, String> FILE_NAMES = new HashMap<>();
    /** Endpoints whose download is a bare JSON array of every stored row. */
    static final List<String> ARRAY_ENDPOINTS = List.of("tablet_settings", "get-store-coupon",
            "brand_portal_updates", "getVisibilities", "getPriorityList", "getAds", "getPricePromotions", "mellanix-store-status");

    static {
        String[][] keys = {
                {"customers", "phone"}, {"customer_details", "phone"}, {"customer_monthly_summary", "phone", "month"},
                {"distributors", "phone"}, {"distributor_details", "phone"}, {"distributor_monthly_summary", "phone", "month"},
                {"distributor_payments", "payment_id"}, {"invoices", "invoice_id"}, {"transactions", "transaction_id"},
                {"products", "product_code"}, {"product_packs", "batch_id", "product_code"},
                {"product_customizations", "product_code"}, {"inventory", "batch_id", "product_code"},
                {"multipos_users", "username"}, {"dashboard_daily_summary", "day"}, {"category_discounts", "category_id"},
                {"purchase_orders", "order_id"}, {"store_expenses", "pkey"}, {"user_access_log", "log_id"},
                {"customer_ledger", "ledger_id"}, {"amz_product_map", "batch_id", "sku_id"},
                {"distributor_purchase_orders", "order_id", "article_id"}, {"product_articles", "article_id"}, {"quick_add_category", "id"},
                {"tablet_settings", "setting_key"}, {"get-pending-coupons", "couponId"}};
        for (String[] k : keys) {
            KEYS.put(k[0], java.util.Arrays.copyOfRange(k, 1, k.length));
        }
        LIST_NAMES.put("transactions", "invoice_transactionsList");
        LIST_NAMES.put("multipos_users", "multipos_user_detailsList");
        LIST_NAMES.put("store_expenses", "store_expenseList");
        LIST_NAMES.put("user_access_log", "user_access_logsList");
        LIST_NAMES.put("amz_product_map", "amz_product_map_detailsList");
        LIST_NAMES.put("distributor_purchase_orders", "distributorpurchaseordersList");
        LIST_NAMES.put("quick_add_category", "quick_add_categoriesList");
        LIST_NAMES.put("inventory", "inventoriesList");
        String[][] files = {{"user_access_log", "user_access_logs"}, {"transactions", "invoice_transactions"},
                {"inventory", "inventories"}, {"quick_add_category", "quick_add_categories"},
                {"multipos_users", "multipos_user_details"}, {"amz_product_map", "amz_product_map_details"},
                {"store_expenses", "store_expense"}};
        for (String[] f : files) {
            FILE_NAMES.put(f[0], f[1]);
        }
    }

    private final Map<String, LinkedHashMap<String, Map<String, String>>> tables = new HashMap<>();
    private final List<HttpsServer> servers = new ArrayList<>();
    /** The stores enrolled on the retailer portal. */
    public final java.util.Set<String> portalStores = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The SMS service's stand-in (SmsStandIn below), for its host. */
    public final SmsStandIn sms = new SmsStandIn();
    /** The marketplace partners' order services (PartnerStandIns), by their paths. */
    public final PartnerStandIns partners = new PartnerStandIns();
    /** The PayBack points partner's stand-in (PayBackStandIn), for its host. */
    public final PayBackStandIn payBack = new PayBackStandIn();
    /** The PhonePe merchant id the backend holds for a store, by store id; a test gives it. */
    public final Map<String, String> phonePeMerchants = new java.util.concurrent.ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        new SyncServer().start(args.length > 0 ? args[0] : "target/stub-tls.p12");
        System.out.println("Backend stand-in on https://127.0.0.1, ports " + java.util.Arrays.toString(PORTS));
    }

    /** Starts on every port of PORTS with target/stub-tls.p12 (the working directory is the project's). */
    public SyncServer start() throws IOException {
        return start("target/stub-tls.p12");
    }

    /** Waits up to a minute for a port that another run still holds. */
    public SyncServer start(String keystore) throws IOException {
        SSLContext ssl;
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        for (int port : PORTS) {
            HttpsServer server = null;
            for (int tries = 0; server == null; tries++) {
                try {
                    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                } catch (BindException e) {
                    if (tries == 60) {
                        stop();
                        throw e;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        throw e;
                    }
                }
            }
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
        return this;
    }

    public void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** Lets a test answer the paths under the prefix itself, on every port. */
    public void route(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        for (HttpsServer server : servers) {
            server.createContext(prefix, handler);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        if (path.contains("subscription") || host.equals(SUBSCRIPTION_HOST)) {
            reply(exchange, 403, "{\"status\":\"Failed\",\"message\":\"Subscription refused\"}");
            return;
        }
        if (path.contains("/smc/order") || PAYMENT_HOSTS.contains(host)) {
            reply(exchange, 402, "{\"status\":\"FAILED\",\"message\":\"Payment declined\"}");
            return;
        }
        if (host.equals(SmsStandIn.HOST)) {
            sms.handle(exchange, path, method);
            return;
        }
        if (partners.handle(exchange, path, method)) return;
        // The retailer portal's enrolment check: a store is enrolled only when a test enrols it.
        if (path.contains("/portal_enabled/")) {
            reply(exchange, 200, "{\"message\":\"SUCCESS\",\"portal_enabled\":"
                    + portalStores.contains(path.substring(path.lastIndexOf('/') + 1)) + "}");
            return;
        }
        if (path.startsWith("/files/")) {
            sendFile(exchange, path);
            return;
        }
        if (path.endsWith("/v1/api/phonepe")) {
            String store = exchange.getRequestHeaders().getFirst("store_id");
            String merchant = store == null ? null : phonePeMerchants.get(store);
            reply(exchange, 200, merchant == null ? "{\"data\":[],\"subCode\":404,\"status\":\"Failed\",\"message\":\"No merchant\"}"
                    : "{\"data\":[{\"merchant_id\":\"" + merchant + "\",\"storeId\":" + store + "}],\"subCode\":200,\"status\":\"Success\",\"message\":\"Merchant\"}");
            return;
        }
        if (path.endsWith("/generate_token") || path.endsWith("/auth/token")) {
            reply(exchange, 200, "{\"status\":\"Success\",\"token\":\"" + java.util.UUID.randomUUID() + "\"}");
            return;
        }
        // The retailer portal's lists for a store are what was posted to the same path: purchase
        // orders from distributors under "result", stock transfers under "results" (those whose
        // side for the store is new or pending).
        if (method.equals("GET") && (path.contains("/purchase-order/") || path.contains("/stock-transfer/"))) {
            reply(exchange, 200, path.contains("/stock-transfer/") ? "{\"results\":" + openTransfers(path) + "}"
                    : "{\"result\":" + array(path) + "}");
            return;
        }
        // The store's status of an order or a transfer: a received order leaves the store's list;
        // a transfer's side (its type: sell from the source, purchase at the destination) takes the status.
        if (method.equals("PUT") && path.contains("/purchase-order/")) {
            orderReceived(path, unquote(parseObject(readBody(exchange.getRequestBody())).get("order_id")));
            reply(exchange, 200, "{\"message\":\"SUCCESS\"}");
            return;
        }
        if (method.equals("PUT") && path.endsWith("/stock-transfer/change-status")) {
            transferStatus(parseObject(readBody(exchange.getRequestBody())));
            reply(exchange, 200, "{\"status\":\"Success\"}");
            return;
        }
        // A Mellanix coupon's status (the couponCode and status parameters) goes onto the coupon
        // held at get-pending-coupons, which lists the coupons whose status is still Pending.
        if (method.equals("PUT") && path.endsWith("/update-coupon-status")) {
            Map<String, String> sent = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                sent.put(pair.substring(0, pair.indexOf('=') + 1), "\"" + pair.substring(pair.indexOf('=') + 1) + "\"");
            }
            store(path.replace("update-coupon-status", "get-pending-coupons"), "get-pending-coupons",
                    List.of("{\"couponId\":" + sent.get("couponCode=") + ",\"status\":" + sent.get("status=") + "}"), true);
            reply(exchange, 200, "{\"status\":\"Success\"}");
            return;
        }
        if (method.equals("GET") && path.endsWith("/get-pending-coupons")) {
            reply(exchange, 200, "[" + String.join(",", parseArray(array(path)).stream()
                    .filter(row -> row.contains("\"status\":\"Pending\"")).toList()) + "]");
            return;
        }
        if (host.equals(PayBackStandIn.HOST)) {
            payBack.handle(exchange, path);
            return;
        }
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        String table = parts[parts.length - 1];
        String key = path;
        try {
            if (method.equals("POST") || method.equals("PUT")) {
                List<String> rows = parseArray(readBody(exchange.getRequestBody()));
                store(key, table, rows, method.equals("PUT"));
                reply(exchange, 200, "{\"status\":\"Success\"}");
            } else {
                if (table.equals("ldb_downsync") && parts.length >= 2) {
                    reply(exchange, 200, fileList(parts[parts.length - 2], exchange.getRequestHeaders().getFirst("Host")));
                    return;
                }
                // The store's PayBack status is one object: the one stored, else not found.
                if (table.equals("payback-store-status")) {
                    String rows = array(key);
                    reply(exchange, rows.equals("[]") ? 404 : 200, rows.equals("[]") ? "{}" : rows.substring(1, rows.indexOf('}') + 1));
                    return;
                }
                if (ARRAY_ENDPOINTS.contains(table)) {
                    reply(exchange, 200, array(key));
                    return;
                }
                String offsetHeader = exchange.getRequestHeaders().getFirst("offset");
                int offset = offsetHeader == null || offsetHeader.isEmpty() ? 0 : Integer.parseInt(offsetHeader.trim());
                reply(exchange, 200, page(key, table, offset));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"status\":\"Failed\",\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    public synchronized void store(String key, String tableName, List<String> rows, boolean merge) {
        LinkedHashMap<String, Map<String, String>> table = tables.computeIfAbsent(key, k -> new LinkedHashMap<>());
        for (String row : rows) {
            Map<String, String> fields = parseObject(row);
            String id = rowId(tableName, fields);
            Map<String, String> old = table.get(id);
            if (merge && old != null) {
                old.putAll(fields);
            } else {
                table.put(id, fields);
            }
        }
    }

    synchronized String page(String key, String table, int offset) {
        List<Map<String, String>> rows = new ArrayList<>(tables.getOrDefault(key, new LinkedHashMap<>()).values());
        int end = Math.min(rows.size(), offset + PAGE);
        StringBuilder sb = new StringBuilder("{\"status\":\"Success\",\"");
        sb.append(LIST_NAMES.getOrDefault(table, table + "List")).append("\":[");
        for (int i = offset; i < end; i++) {
            if (i > offset) sb.append(',');
            sb.append(toJson(rows.get(i)));
        }
        sb.append("],\"offset\":").append(end < rows.size() ? "\"" + end + "\"" : "null").append('}');
        return sb.toString();
    }

    /**
     * The first-run download list of a store: one zip file per table that holds rows, under the
     * table's name in the list; "Not found" when the store has nothing stored.
     */
    synchronized String fileList(String store, String host) {
        StringBuilder data = new StringBuilder();
        for (String key : tables.keySet()) {
            String[] parts = key.replaceAll("^/+|/+$", "").split("/");
            if (parts.length < 2 || !parts[parts.length - 2].equals(store) || tables.get(key).isEmpty()) {
                continue;
            }
            String table = parts[parts.length - 1];
            if (data.length() > 0) data.append(',');
            data.append('"').append(FILE_NAMES.getOrDefault(table, table)).append("\":[{\"fileName\":\"https://")
                    .append(host).append("/files").append(key).append("\",\"size\":")
                    .append(zip(key).length).append("}]");
        }
        if (data.length() == 0) {
            return "{\"status\":\"Not found\"}";
        }
        return "{\"status\":\"Success\",\"data\":{" + data + "}}";
    }

    /** The rows of one table as a JSON array in a zip file. */
    synchronized byte[] zip(String key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                String[] parts = key.split("/");
                zip.putNextEntry(new ZipEntry(parts[parts.length - 1] + ".json"));
                zip.write(array(key).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String key = path.substring("/files".length());
        if (!tables.containsKey(key)) {
            reply(exchange, 404, "{\"status\":\"Not found\"}");
            return;
        }
        byte[] bytes = zip(key);
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public synchronized String array(String key) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> row : tables.getOrDefault(key, new LinkedHashMap<>()).values()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(toJson(row));
        }
        return sb.append(']').toString();
    }

    synchronized void orderReceived(String key, String orderId) {
        for (Map<String, String> distributor : tables.getOrDefault(key, new LinkedHashMap<>()).values()) {
            StringBuilder orders = new StringBuilder("[");
            for (String order : parseArray(distributor.getOrDefault("purchase_order_json", "[]"))) {
                if (!orderId.equals(unquote(parseObject(order).get("order_id")))) {
                    orders.append(orders.length() > 1 ? "," : "").append(order);
                }
            }
            distributor.put("purchase_order_json", orders.append(']').toString());
        }
    }

    synchronized void transferStatus(Map<String, String> change) {
        for (String key : tables.keySet()) {
            for (Map<String, String> transfer : key.contains("/stock-transfer/") ? tables.get(key).values() : List.<Map<String, String>>of()) {
                if (unquote(transfer.get("id")).equals(unquote(change.get("transfer_id")))) {
                    boolean source = unquote(transfer.get("source_type")).equals(unquote(change.get("type")));
                    transfer.put(source ? "source_status" : "destination_status", change.get("status"));
                }
            }
        }
    }

    synchronized String openTransfers(String key) {
        String store = key.substring(key.lastIndexOf('/') + 1);
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> transfer : tables.getOrDefault(key, new LinkedHashMap<>()).values()) {
            String status = String.valueOf(transfer.get(unquote(transfer.get("source")).equals(store) ? "source_status" : "destination_status"));
            if (status.equals("1") || status.equals("2")) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(transfer));
            }
        }
        return sb.append(']').toString();
    }

    private static String unquote(String value) {
        return String.valueOf(value).replaceAll("^\"|\"$", "");
    }

    private static String rowId(String table, Map<String, String> fields) {
        String[] keys = KEYS.get(table);
        if (keys == null) {
            return "row" + System.nanoTime();
        }
        StringBuilder id = new StringBuilder();
        for (String k : keys) {
            id.append(fields.get(k)).append('/');
        }
        return id.toString();
    }

    static String toJson(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(e.getKey()).append("\":").append(e.getValue());
        }
        return sb.append('}').toString();
    }

    /** Splits a JSON array into the raw text of its elements. */
    static List<String> parseArray(String json) {
        json = json.trim();
        if (!json.startsWith("[")) json = "[" + json + "]";
        List<String> out = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') inString = true;
            else if (c == '{' || c == '[') {
                if (depth == 1 && start < 0) start = i;
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 1 && start >= 0) {
                    out.add(json.substring(start, i + 1));
                    start = -1;
                }
            }
        }
        return out;
    }

    /** The top-level fields of a JSON object, each with its raw JSON value. */
    static Map<String, String> parseObject(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        int i = json.indexOf('{') + 1;
        while (i < json.length()) {
            int q = json.indexOf('"', i);
            if (q < 0) break;
            int qe = json.indexOf('"', q + 1);
            String name = json.substring(q + 1, qe);
            int v = json.indexOf(':', qe) + 1;
            int depth = 0;
            boolean inString = false;
            int j = v;
            for (; j < json.length(); j++) {
                char c = json.charAt(j);
                if (inString) {
                    if (c == '\\') j++;
                    else if (c == '"') inString = false;
                    continue;
                }
                if (c == '"') inString = true;
                else if (c == '{' || c == '[') depth++;
                else if (c == '}' || c == ']') {
                    if (depth == 0) break;
                    depth--;
                } else if (c == ',' && depth == 0) break;
            }
            fields.put(name, json.substring(v, j).trim());
            i = j + 1;
        }
        return fields;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Stand-in for the shop's SMS service (offers and wishes to customers), for its host.
     * POST /v1/api/auth/token {store_id, device_id, access_token} gives the store a token;
     * GET /v1/api/sms/sms_count and POST /v1/api/sms/send_sms/{templateId} ([{phone:[..], message}])
     * take it in the authorization header. Each message sent is kept, one per phone number, and
     * counted against the store's allowance; a call without a token of its store is refused (401).
     */
    public static class SmsStandIn {

        public static final String HOST = "api-sms.example";
        /** The SMS a store may send. */
        static final long ALLOWANCE = 1000;

        private final Map<String, String> tokens = new HashMap<>();
        private final Map<String, List<String[]>> sent = new HashMap<>();

        void handle(HttpExchange exchange, String path, String method) throws IOException {
            String store = exchange.getRequestHeaders().getFirst("store_id");
            if (method.equals("POST") && path.endsWith("/auth/token")) {
                String token = java.util.UUID.randomUUID().toString();
                synchronized (this) {
                    tokens.put(token, parseObject(readBody(exchange.getRequestBody())).get("store_id"));
                }
                reply(exchange, 200, "{\"token\":\"" + token + "\"}");
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("authorization");
            synchronized (this) {
                if (store == null || token == null || !store.equals(tokens.get(token))) {
                    reply(exchange, 401, "{\"message\":\"Unauthorized\",\"status\":\"Failed\",\"subCode\":401}");
                    return;
                }
            }
            if (method.equals("GET") && path.endsWith("/sms/sms_count")) {
                long count = sent(store).size();
                reply(exchange, 200, "{\"data\":[{\"store_id\":" + store + ",\"live_sms_count\":" + (ALLOWANCE - count)
                        + ",\"sms_sent\":" + count + "}],\"subCode\":200,\"message\":\"SMS count\",\"status\":\"Success\"}");
            } else if (method.equals("POST") && path.contains("/sms/send_sms/")) {
                String template = path.substring(path.lastIndexOf('/') + 1);
                List<String[]> messages = new ArrayList<>();
                for (String entry : parseArray(readBody(exchange.getRequestBody()))) {
                    Map<String, String> fields = parseObject(entry);
                    for (String phone : fields.get("phone").replaceAll("[\\[\\]\\s]", "").split(",")) {
                        if (!phone.isEmpty()) {
                            messages.add(new String[]{phone, template, fields.get("message")});
                        }
                    }
                }
                if (messages.isEmpty()) {
                    reply(exchange, 200, "{\"message\":\"No phone numbers\",\"status\":\"Failed\",\"subCode\":400}");
                    return;
                }
                synchronized (this) {
                    sent.computeIfAbsent(store, s -> new ArrayList<>()).addAll(messages);
                }
                reply(exchange, 200, "{\"message\":\"" + messages.size() + " SMS sent\",\"status\":\"Success\",\"subCode\":201}");
            } else {
                reply(exchange, 404, "{\"message\":\"Not found\",\"status\":\"Failed\",\"subCode\":404}");
            }
        }

        /** The messages sent for a store, each as {phone, template id, message as JSON text}. */
        public synchronized List<String[]> sent(String store) {
            return new ArrayList<>(sent.getOrDefault(store, new ArrayList<>()));
        }
    }
}
