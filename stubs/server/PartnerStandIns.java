// Stand-in for the marketplace partners' services (BigBasket's store API, the Amazon store connector and Snaporder online orders), for local runs and tests.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the orders given to it (give(), or a POST of an order or an array of them to a partner's order
 * path), each by its "id", and serves them on the partner's paths; an unknown order is answered 404.
 * Amazon, under AMAZON: GET ?status=S lists {"status":"SUCCESS","data":[orders in S]}; PUT or GET
 * /{id}/{action} moves the order to the status the action leads to and answers
 * {"status":"SUCCESS","data":...} with what the order was given under the action's name. A PUT of a
 * listing's price or stock to AMAZON_CONNECTOR prices or inventories is kept (received()) and answered
 * SUCCESS, the stock with its quantity as sellable.
 * Snaporder, under SNAPORDER: GET /{store}/{status}/{first}/{last} answers that page of the store's
 * orders in the status as an array, GET /{store}/{id} the order; PUT /processing {orderShoppingCartId}
 * sets status "2", PUT /status/{id} {status, cancelReason} sets both. What is sent under SNAPORDER_PRODUCTS
 * (products' availability, deals) is kept (received()) and answered Success.
 * What is sent under SNAPORDER_SYNC (the store's products, their images, its customers) is kept and answered {"ok":1}.
 * A GET of a path given an answer (answer(): BigBasket's product master, Snaporder's store id, say) gets it.
 * BigBasket, under BIGBASKET: get-store-info answers the signed-in account as the store, of BigBasket's
 * store type; an order from a purchase order is kept (received()) and accepted whole at the master's
 * prices, numbered 1, 2, ..., and get-PO-GRN-info?order_id= answers what was delivered: what was
 * accepted unless deliver() says otherwise. Any other path there is not found, and other POSTs are
 * kept and declined.
 */
public class PartnerStandIns {

    public static final String AMAZON = "/smart_connector/v1/orders";
    public static final String AMAZON_CONNECTOR = "/smart_connector/v1/";
    public static final String SNAPORDER = "/api/orders/billing";
    public static final String BIGBASKET = "/sapi/v1.0.0/";
    /** The store type BigBasket gives its stores, as the app names it (store_type_bb). */
    static final String BIGBASKET_STORE_TYPE = "Store type bb";
    public static final String SNAPORDER_PRODUCTS = "/api/products/billing/";
    public static final List<String> SNAPORDER_SYNC = List.of("/api/products/store/", "/api/users/stores/");
    static final Map<String, String> AMAZON_STATUS = Map.of("confirm_order", "CONFIRMED", "create_packages", "PACKAGE_CREATED",
            "update_packages", "PACKAGE_CREATED", "retrieve_shipping_options", "PICKUP_SLOT_RETRIEVED",
            "generate_invoice", "INVOICE_GENERATED", "generate_ship_label", "SHIPLABEL_GENERATED",
            "regenerate_ship_label", "SHIPLABEL_GENERATED", "ship_order", "SHIPPED", "reject_order", "CANCELLED");

    private final Map<String, Map<String, Map<String, String>>> orders = Map.of(AMAZON, new LinkedHashMap<>(),
            SNAPORDER, new LinkedHashMap<>(), BIGBASKET, new LinkedHashMap<>());
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, List<String>> received = new HashMap<>();

    /** Gives the answer, as JSON, to a GET of the path. */
    public synchronized void answer(String path, String json) {
        answers.put(path, json);
    }

    /** The bodies sent to BigBasket, SNAPORDER_PRODUCTS, SNAPORDER_SYNC or Amazon's listings at a path. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    /** Gives a partner (AMAZON or SNAPORDER) an order, or a JSON array of them. */
    public synchronized void give(String partner, String json) {
        for (String order : SyncServer.parseArray(json)) {
            Map<String, String> fields = SyncServer.parseObject(order);
            orders.get(partner).put(text(fields.get("id")), fields);
        }
    }

    /** The fields of an order as last stored, each as raw JSON; null when unknown. */
    public synchronized Map<String, String> order(String partner, String id) {
        return orders.get(partner).get(id);
    }

    /** Answers a partner's path; false for other paths. */
    synchronized boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        if (method.equals("GET") && answers.containsKey(path)) {
            SyncServer.reply(exchange, 200, answers.get(path));
            return true;
        }
        if (path.startsWith(BIGBASKET)) {
            Map<String, Map<String, String>> bbOrders = orders.get(BIGBASKET);
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            if (path.equals(BIGBASKET + "get-store-info")) {
                // The store is the account the app signs in with; BigBasket names its type.
                String user = new String(Base64.getDecoder().decode(exchange.getRequestHeaders().getFirst("Authorization")
                        .substring("Basic ".length())), StandardCharsets.UTF_8).split(":")[0];
                SyncServer.reply(exchange, 200, "{\"store_id\":\"" + user + "\",\"store_name\":\"" + user
                        + "\",\"store_types\":[\"" + BIGBASKET_STORE_TYPE + "\"]}");
            } else if (method.equals("POST") && path.equals(BIGBASKET + "create-order-from-PO/")) {
                String body = SyncServer.readBody(exchange.getRequestBody());
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
                String id = String.valueOf(bbOrders.size() + 1);
                Map<String, String> delivered = new LinkedHashMap<>();
                List<String> accepted = new ArrayList<>();
                for (String item : SyncServer.parseArray(SyncServer.parseObject(SyncServer.parseObject(body).get("order")).get("items"))) {
                    Map<String, String> fields = SyncServer.parseObject(item);
                    Map<String, String> product = bbProduct(fields.get("sku"));
                    accepted.add("{\"sku\":" + fields.get("sku") + ",\"ordered_q\":" + fields.get("quantity") + ",\"accepted_q\":"
                            + fields.get("quantity") + ",\"sale_price\":" + product.getOrDefault("cost_price", "0")
                            + ",\"mrp\":" + product.getOrDefault("mrp", "0") + "}");
                    delivered.put(fields.get("sku"), fields.get("quantity"));
                }
                bbOrders.put(id, delivered);
                SyncServer.reply(exchange, 200, "{\"response_details\":{\"status_code\":200,\"message\":\"Accepted\",\"order_id\":"
                        + id + ",\"order_no\":\"BB-" + id + "\",\"slot\":1,\"items\":[" + String.join(",", accepted) + "]}}");
            } else if (path.equals(BIGBASKET + "get-PO-GRN-info") && bbOrders.containsKey(query.replaceAll(".*order_id=([^&]*).*", "$1"))) {
                String id = query.replaceAll(".*order_id=([^&]*).*", "$1");
                List<String> items = new ArrayList<>();
                bbOrders.get(id).forEach((sku, quantity) -> items.add("{\"sku\":" + sku + ",\"delivered_quantity\":" + quantity + "}"));
                SyncServer.reply(exchange, 200, "{\"order_id\":" + id + ",\"status_code\":200,\"delivered_items\":[" + String.join(",", items) + "]}");
            } else if (method.equals("POST")) {
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(SyncServer.readBody(exchange.getRequestBody()));
                SyncServer.reply(exchange, 200, "{\"response_details\":{\"status_code\":402,\"message\":\"Declined\"}}");
            } else {
                SyncServer.reply(exchange, 404, "{\"message\":\"Not found\"}");
            }
            return true;
        }
        if (path.startsWith(SNAPORDER_PRODUCTS)) {
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(SyncServer.readBody(exchange.getRequestBody()));
            SyncServer.reply(exchange, 200, "{\"status\":\"Success\"}");
            return true;
        }
        if (method.equals("PUT") && (path.equals(AMAZON_CONNECTOR + "prices") || path.equals(AMAZON_CONNECTOR + "inventories"))) {
            String body = SyncServer.readBody(exchange.getRequestBody());
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
            String quantity = SyncServer.parseObject(body).get("quantity");
            SyncServer.reply(exchange, 200, "{\"status\":\"SUCCESS\",\"data\":" + (quantity == null ? "null"
                    : "{\"inventoryDetails\":{\"sellableQuantity\":" + quantity + ",\"reservedQuantity\":0}}") + "}");
            return true;
        }
        if (SNAPORDER_SYNC.stream().anyMatch(path::startsWith)) {
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(SyncServer.readBody(exchange.getRequestBody()));
            SyncServer.reply(exchange, 200, "{\"ok\":1}");
            return true;
        }
        String partner = path.startsWith(AMAZON) ? AMAZON : path.startsWith(SNAPORDER) ? SNAPORDER : null;
        if (partner == null) {
            return false;
        }
        String body = SyncServer.readBody(exchange.getRequestBody());
        String[] parts = path.substring(partner.length()).replaceAll("^/+|/+$", "").split("/");
        Map<String, Map<String, String>> all = orders.get(partner);
        if (method.equals("POST")) {
            give(partner, body);
            SyncServer.reply(exchange, 200, "{\"status\":\"SUCCESS\"}");
        } else if (partner.equals(AMAZON) && parts[0].isEmpty()) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            SyncServer.reply(exchange, 200, "{\"status\":\"SUCCESS\",\"data\":" + list(all, "status", query.replaceAll(".*status=([^&]*).*", "$1"), null, 0, all.size()) + "}");
        } else if (partner.equals(SNAPORDER) && parts.length == 4) {
            SyncServer.reply(exchange, 200, list(all, "status", parts[1], parts[0], Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
        } else {
            String id = partner.equals(AMAZON) ? parts[0] : parts[0].equals("processing")
                    ? text(SyncServer.parseObject(body).get("orderShoppingCartId")) : parts[1];
            Map<String, String> order = all.get(id);
            if (order == null) {
                SyncServer.reply(exchange, 404, "{\"status\":\"ERROR\",\"message\":\"Order not found\"}");
            } else if (partner.equals(AMAZON)) {
                String action = parts[parts.length - 1];
                if (AMAZON_STATUS.containsKey(action)) {
                    order.put("status", "\"" + AMAZON_STATUS.get(action) + "\"");
                }
                SyncServer.reply(exchange, 200, "{\"status\":\"SUCCESS\",\"data\":" + order.getOrDefault(action, "null") + "}");
            } else if (method.equals("PUT")) {
                Map<String, String> change = SyncServer.parseObject(body);
                order.put("status", parts[0].equals("processing") ? "\"2\"" : change.get("status"));
                if (change.containsKey("cancelReason")) {
                    order.put("cancel_reason", change.get("cancelReason"));
                }
                SyncServer.reply(exchange, 200, "{\"status\":\"Success\"}");
            } else {
                SyncServer.reply(exchange, 200, SyncServer.toJson(order));
            }
        }
        return true;
    }

    /** BigBasket delivers this many of the SKU on its order (a short delivery, say). */
    public synchronized void deliver(String orderId, long sku, int quantity) {
        orders.get(BIGBASKET).get(orderId).put(String.valueOf(sku), String.valueOf(quantity));
    }

    /** The product of BigBasket's master (as given to answer()) with the SKU; empty when not listed. */
    private Map<String, String> bbProduct(String sku) {
        for (String product : SyncServer.parseArray(answers.getOrDefault(BIGBASKET + "get-master-for-bootstrap", "[]"))) {
            Map<String, String> fields = SyncServer.parseObject(product);
            if (sku.equals(fields.get("bb_sku_id"))) {
                return fields;
            }
        }
        return Map.of();
    }

    /** Orders whose field has the value (and of the store, when given), from index first up to last. */
    private static String list(Map<String, Map<String, String>> all, String field, String value, String store, int first, int last) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> order : all.values()) {
            if (text(order.get(field)).equals(value) && (store == null || text(order.get("store_id")).equals(store))) {
                rows.add(SyncServer.toJson(order));
            }
        }
        return "[" + String.join(",", rows.subList(Math.min(first, rows.size()), Math.min(last, rows.size()))) + "]";
    }

    /** A raw JSON value as text, without the quotes of a string. */
    private static String text(String json) {
        return String.valueOf(json).replaceAll("^\"|\"$", "");
    }
}
