// Stand-in for the PayBack points partner (linked mobiles, balances, earning and redeeming points), for local runs and tests.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds its members, each a linked mobile with its points (link(), or an enrolment the app sends).
 * POST .../is-mobile-linked {mobileNumber} answers status YES for a member, NO otherwise;
 * .../account-balance {authentication.principal.principalValue} the member's points (no details for
 * anyone else); .../earn-transaction {memberAuthentication.authenticationNumber, txnPoints} adds the
 * points to the member (404 for anyone else); .../block-points-redemption is a payment: declined (402)
 * unless a test lets redemptions pass (redeem), then it takes pointsToBlock from a member who has them.
 */
public class PayBackStandIn {

    public static final String HOST = "apiv2-test.pos-backend.example";

    /** Points by linked mobile. */
    public final Map<String, Integer> members = new ConcurrentHashMap<>();
    /** Whether a redemption is paid; only a test sets it. */
    public volatile boolean redeem;

    public void link(long mobile, int points) {
        members.put(String.valueOf(mobile), points);
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String body = SyncServer.readBody(exchange.getRequestBody());
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("is-mobile-linked")) {
            SyncServer.reply(exchange, 200, "{\"status\":\"" + (members.containsKey(field(body, "mobileNumber")) ? "YES" : "NO") + "\"}");
        } else if (name.equals("account-balance")) {
            Integer points = members.get(field(body, "principalValue"));
            SyncServer.reply(exchange, 200, points == null ? "{}" : balance(points));
        } else if (name.equals("enroll-member")) {
            members.putIfAbsent(field(body, "number"), 0);
            SyncServer.reply(exchange, 200, "{}");
        } else if (name.equals("earn-transaction") && members.containsKey(field(body, "authenticationNumber"))) {
            members.merge(field(body, "authenticationNumber"), Integer.parseInt(field(body, "txnPoints")), Integer::sum);
            SyncServer.reply(exchange, 200, "{}");
        } else if (name.equals("block-points-redemption")) {
            String mobile = field(body, "principalValue");
            int points = Integer.parseInt(field(body, "pointsToBlock"));
            if (redeem && members.getOrDefault(mobile, 0) >= points) {
                SyncServer.reply(exchange, 200, balance(members.merge(mobile, -points, Integer::sum)));
            } else {
                SyncServer.reply(exchange, 402, "{\"status\":\"FAILED\",\"message\":\"Redemption declined\"}");
            }
        } else {
            SyncServer.reply(exchange, 404, "{}");
        }
    }

    private static String balance(int points) {
        return "{\"accountBalanceDetails\":{\"totalPointsAmount\":" + points + ",\"availablePointsAmount\":" + points + "}}";
    }

    /** The first value of the field anywhere in the body, unquoted. */
    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(body);
        return m.find() ? m.group(1) : "";
    }
}
