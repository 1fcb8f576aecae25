/*
 * Runs the multi-POS link as an Android service with two roles. A master starts a NanoHTTPD server
 * on PORT with one handler per sync endpoint, plus a UDP responder on the same port that answers
 * the hello. A client loops, broadcasting the hello and recording whoever answers. For each
 * request, LocalServer.serve picks the handler with the longest matching listen URI, takes data
 * and params from the body, the query or the URI tail, and wraps the handler's text in a JSON
 * response. The server, discovery socket, detection thread and address list are static, so every
 * caller in the process shares them; startServer and stopServer are synchronized on the class.
 */
package com.telvinia.snapbilling.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.telvinia.snapbilling.services.local.InventoryServe;
import com.telvinia.snapbilling.services.local.MellanixServe;
import com.telvinia.snapbilling.services.local.SettingServe;
import com.telvinia.snapbilling.services.local.UpdateMellanixCouponServe;
import com.telvinia.snapbilling.services.local.WebPrintServe;
import com.telvinia.snapbilling.services.mpos.CustomerClientSync;
import com.telvinia.snapbilling.services.mpos.CustomerLedgerSync;
import com.telvinia.snapbilling.services.mpos.CustomerSync;
import com.telvinia.snapbilling.services.mpos.InvoicesSync;
import com.telvinia.snapbilling.services.mpos.LoginApi;
import com.telvinia.snapbilling.services.mpos.PaybackRegistrationSync;
import com.telvinia.snapbilling.services.mpos.PaybackTransactionSync;
import com.telvinia.snapbilling.services.mpos.ProductCustomizationSync;
import com.telvinia.snapbilling.services.mpos.ProductPacksSync;
import com.telvinia.snapbilling.services.mpos.ProductsSync;
import com.telvinia.snapbilling.services.mpos.QuickAddCategorySync;
import com.telvinia.snapbilling.services.mpos.TransactionSync;
import com.telvinia.snapbilling.services.mpos.UserAccessLoginSync;
import com.telvinia.snaptoolkit.db.GlobalDB;
import com.telvinia.snaptoolkit.db.TelviniaDB;
import com.telvinia.snaptoolkit.utils.PreferenceCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Multi-POS: the master (server) tablet serves its local sync endpoints over HTTP on port 1507,
 * one ServerSyncService per URI; a client finds the master by a UDP hello on the same port and
 * keeps its address as the last known server address.
 */
public class MultiPos extends Service {

    private static final String TAG = "[MultiPos]";

    /**
     * The HTTP server (TCP) and the discovery responder (UDP) both bind this number; TCP and UDP
     * ports are separate, so the two sockets do not clash.
     */
    public static final int PORT = 1507;
    /**
     * Both sides compare the trimmed datagram text with these exact strings, so a client and a
     * master must use the same two values.
     */
    private static final String DISCOVERY_HELLO = "SnapMultiPosHello";
    private static final String DISCOVERY_REPLY = "SnapMultiPosHRU";
    /**
     * In milliseconds. It is both the client's receive timeout for a reply and its pause before
     * trying again when no master answered.
     */
    private static final int DISCOVERY_TIMEOUT = 5000;
    /**
     * In milliseconds: the pause before checking again once a master has answered.
     */
    private static final int DISCOVERY_SLEEP_TIME = 30000;

    /**
     * Set only when findServer gets a matching reply and never cleared, so it keeps the last
     * master found even after later tries find nothing.
     */
    private static InetAddress lastKnownServerAddress;
    /**
     * Non-loopback IPv4 addresses. onCreate fills them, or the first getCurrentIpAddresses call if
     * that comes earlier.
     */
    private static String[] ipAddresses;

    /**
     * Non-null only between a successful start and stopServer; startServer uses it as its "already
     * running" guard.
     */
    private static LocalServer server;
    private static DatagramSocket discoverySocket;
    /**
     * Volatile so the detection thread sees onDestroy clearing it; the loop also ends on
     * interrupt.
     */
    private static volatile boolean bRunDetection;
    private static Thread detectionThread;

    /**
     * One endpoint of the master. data is the request body for POST and PUT; for GET it is the
     * first query value (timestamp, username, setting key), else the rest of the URI after
     * getListenUri(). The third argument is the "offset" header, else the second query value
     * (password), else the rest of the URI.
     */
    public static abstract class ServerSyncService {

        /**
         * Returns the JSON text sent back with status 200; null makes serve answer 400 with a "Bad
         * request" status.
         */
        public abstract String processData(NanoHTTPD.Method method, String data, String params);

        /**
         * Used as the registration key and as a path prefix: serve matches it exactly or followed
         * by "/". A second service with the same URI replaces the first.
         */
        public abstract String getListenUri();

        /** The endpoints pass null or "success" for a success; any other text is the error. */
        public static String getJsonStatus(String error) {
            // For example, null or "success" gives {"status":"success"}, and "Not found" gives
            // {"status":"failed","error":"Not found"}; equals is reached only when error is
            // non-null.
            JsonObject status = new JsonObject();
            if (error == null || error.equals("success")) {
                status.addProperty("status", "success");
            } else {
                status.addProperty("status", "failed");
                status.addProperty("error", error);
            }
            return status.toString();
        }

        /** The client sends its last sync time as epoch milliseconds; a missing or bad value means from the start. */
        public static Date getLastSyncDate(String timestamp) {
            // Epoch zero is the fallback, so a null or unparseable value asks for everything. For
            // example, " 123 " is trimmed and becomes new Date(123).
            Date date = new Date(0);
            try {
                if (timestamp != null) {
                    date = new Date(Long.parseLong(timestamp.trim()));
                }
            } catch (NumberFormatException ignored) {
            }
            return date;
        }
    }

    static class LocalServer extends NanoHTTPD {

        /**
         * HashMap iteration order is undefined; the longest-match rule in serve keeps the chosen
         * handler independent of that order.
         */
        private final Map<String, ServerSyncService> services = new HashMap<>();

        LocalServer(String host, int port) {
            super(host, port);
        }

        void register(ServerSyncService service) {
            services.put(service.getListenUri(), service);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            ServerSyncService service = null;
            String rest = "";
            // For example, with "/a" and "/a/b" registered, "/a/b/7" matches both, the longer
            // "/a/b" wins and rest is "7". "/ab" matches neither, because the prefix must end the
            // URI or be followed by "/".
            for (Map.Entry<String, ServerSyncService> entry : services.entrySet()) {
                String listenUri = entry.getKey();
                if (uri.equals(listenUri) || uri.startsWith(listenUri + "/")) {
                    if (service == null || listenUri.length() > service.getListenUri().length()) {
                        service = entry.getValue();
                        // The +1 skips the separating slash; an exact match leaves rest empty.
                        rest = uri.length() > listenUri.length() ? uri.substring(listenUri.length() + 1) : "";
                    }
                }
            }
            if (service == null) {
                // A path no service claims gets 404 with a failed JSON status, and no handler
                // runs.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "application/json", ServerSyncService.getJsonStatus("Not found"));
            }
            Method method = session.getMethod();
            // A reused connection keeps the last query string; the parameters are this request's own.
            List<String> query = queryValues(session.getParameters().isEmpty() ? null : session.getQueryParameterString());
            String data;
            // Only POST and PUT read a body; any other method takes data from the query or the URI
            // tail.
            if (Method.POST.equals(method) || Method.PUT.equals(method)) {
                Map<String, String> files = new HashMap<>();
                try {
                    // parseBody must run before the body can be read. An I/O or parse failure
                    // returns 400 with the exception message as the error.
                    session.parseBody(files);
                    // A PUT body is kept in a temporary file, a POST body as text.
                    data = files.containsKey("content")
                            ? new String(Files.readAllBytes(Paths.get(files.get("content"))), StandardCharsets.UTF_8)
                            : files.get("postData");
                } catch (IOException | ResponseException e) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", ServerSyncService.getJsonStatus(e.getMessage()));
                }
            } else {
                // For example, GET /x?timestamp=5 gives data "5", while GET /x/abc with no query
                // gives "abc"; with neither, data is "".
                data = !query.isEmpty() ? query.get(0) : rest;
            }
            // The "offset" header wins over the query. For example, ?u=a&p=b with no header gives
            // params "b". With one query value and no header, params is the URI tail, so data and
            // params can carry the same text.
            String params = session.getHeaders().get("offset");
            if (params == null) {
                params = query.size() > 1 ? query.get(1) : rest;
            }
            String result = service.processData(method, data, params);
            if (result == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", ServerSyncService.getJsonStatus("Bad request"));
            }
            // Any non-null result is sent as 200 application/json, even when it carries a failed
            // status.
            return newFixedLengthResponse(Response.Status.OK, "application/json", result);
        }
    }

    /** The values of a query string, in the order they were sent. */
    static List<String> queryValues(String queryString) {
        // Keys are dropped and only positions matter, so callers rely on the order of the
        // parameters.
        List<String> values = new ArrayList<>();
        if (queryString == null || queryString.isEmpty()) {
            return values;
        }
        // For example, "a=1&b=x%20y&c" gives ["1", "x y", ""]: a pair without '=' still adds an
        // empty value to keep later positions, and URLDecoder also turns '+' into a space.
        for (String pair : queryString.split("&")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.add(URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available on Java, so this keeps the raw value only as a
                // formality.
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The address list is filled before either role starts, so both roles see it.
        getAllIpAddresses();
        // The role flag is read only here, so a change takes effect only when onCreate runs again.
        if (PreferenceCache.bMultiPosClient) {
            startServerDetection();
        } else {
            // A null host makes both the HTTP server and the UDP responder listen on every
            // interface.
            startServer(this, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then chooses the role again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stopping the server also closes the UDP socket, which ends the responder thread;
        // clearing the flag and interrupting wakes the detection thread from its sleep.
        stopServer();
        bRunDetection = false;
        if (detectionThread != null) {
            detectionThread.interrupt();
            detectionThread = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts the master's endpoints and the discovery responder; host null listens on every address. */
    public static synchronized void startServer(Context context, String host) {
        // Makes repeated calls harmless while a server runs.
        if (server != null) {
            return;
        }
        // Every endpoint shares these database instances; if two report the same listen URI, the
        // later registration wins.
        TelviniaDB db = TelviniaDB.getInstance(context, false);
        GlobalDB gdb = GlobalDB.getInstance(context, false);
        LocalServer localServer = new LocalServer(host, PORT);
        localServer.register(new LoginApi(db));
        localServer.register(new CustomerSync(db));
        localServer.register(new CustomerClientSync(db));
        localServer.register(new CustomerLedgerSync(db));
        localServer.register(new InvoicesSync(db, gdb, context));
        localServer.register(new TransactionSync(db));
        localServer.register(new ProductsSync(db));
        localServer.register(new ProductPacksSync(db));
        localServer.register(new ProductCustomizationSync(db));
        localServer.register(new QuickAddCategorySync(db));
        localServer.register(new UserAccessLoginSync(db));
        localServer.register(new PaybackRegistrationSync(db));
        localServer.register(new PaybackTransactionSync(db));
        localServer.register(new InventoryServe(db));
        localServer.register(new MellanixServe(db));
        localServer.register(new SettingServe(db));
        localServer.register(new UpdateMellanixCouponServe(db));
        localServer.register(new WebPrintServe(context));
        try {
            // server is assigned only after start succeeds, so a failed start leaves it null and
            // the next call tries again.
            localServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            server = localServer;
            // The responder starts after the HTTP server; if binding UDP fails, only a log line
            // follows and HTTP keeps serving.
            startDiscoveryResponder(host);
            Log.d(TAG, "Server started on port " + PORT);
        } catch (IOException e) {
            Log.e(TAG, "Server start failed", e);
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (discoverySocket != null) {
            // Closing the socket makes the responder's blocking receive throw, which ends its
            // loop.
            discoverySocket.close();
            discoverySocket = null;
        }
    }

    private static void startDiscoveryResponder(String host) {
        try {
            final DatagramSocket socket = host == null ? new DatagramSocket(PORT)
                    : new DatagramSocket(PORT, InetAddress.getByName(host));
            // Kept so that stopServer can close it.
            discoverySocket = socket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A 128-byte buffer: longer datagrams are cut off, and the hello fits well
                    // within it.
                    byte[] buffer = new byte[128];
                    while (!socket.isClosed()) {
                        try {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            socket.receive(packet);
                            // Trimmed so that trailing whitespace does not break the exact
                            // comparison.
                            String message = new String(packet.getData(), 0, packet.getLength()).trim();
                            if (DISCOVERY_HELLO.equals(message)) {
                                byte[] reply = DISCOVERY_REPLY.getBytes();
                                // The reply goes to the sender's own address and port, which is
                                // the temporary socket findServer is waiting on.
                                socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                            }
                        } catch (IOException e) {
                            // Any I/O error, including the one caused by close, ends the thread.
                            break;
                        }
                    }
                }
            }).start();
        } catch (IOException e) {
            Log.e(TAG, "Discovery responder failed", e);
        }
    }

    /** A client looks for the master until it is found, then checks again after a pause. */
    private void startServerDetection() {
        bRunDetection = true;
        detectionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (bRunDetection && !Thread.currentThread().isInterrupted()) {
                    // Broadcast addresses are recomputed each round, so a network change is picked
                    // up on the next try.
                    InetAddress found = findServer(getBroadcastAddresses());
                    try {
                        // For example, with no master each round waits up to 5 s in receive and
                        // then sleeps 5 s, so hellos go out about every 10 s; once a master
                        // answers, the next check comes 30 s later.
                        Thread.sleep(found == null ? DISCOVERY_TIMEOUT : DISCOVERY_SLEEP_TIME);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        detectionThread.start();
    }

    /** Sends the hello to each address and keeps the first master that answers. */
    public static InetAddress findServer(List<InetAddress> addresses) {
        // An unbound socket on a free local port; try-with-resources closes it on every path.
        try (DatagramSocket socket = new DatagramSocket()) {
            // Broadcast must be enabled before sending to broadcast addresses.
            socket.setBroadcast(true);
            socket.setSoTimeout(DISCOVERY_TIMEOUT);
            byte[] hello = DISCOVERY_HELLO.getBytes();
            // The hello goes to every address before any wait. An empty list sends nothing, so
            // receive times out and the result is null.
            for (InetAddress address : addresses) {
                socket.send(new DatagramPacket(hello, hello.length, address, PORT));
            }
            byte[] buffer = new byte[128];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // Only the first datagram is read; if it is not the reply, the method returns null
            // without waiting for more.
            socket.receive(packet);
            String message = new String(packet.getData(), 0, packet.getLength()).trim();
            if (DISCOVERY_REPLY.equals(message)) {
                // The master's address is the source of its reply.
                lastKnownServerAddress = packet.getAddress();
                Log.d(TAG, "Found server: " + lastKnownServerAddress.getHostAddress());
                return lastKnownServerAddress;
            }
        } catch (SocketTimeoutException e) {
            Log.d(TAG, "No server answered");
        } catch (IOException e) {
            Log.e(TAG, "Discovery failed", e);
        }
        return null;
    }

    /**
     * The broadcast addresses of the device's own IPv4 networks, or only the host that the
     * snap.broadcast.host property names (a run on one machine sets 127.0.0.1).
     */
    private static List<InetAddress> getBroadcastAddresses() {
        List<InetAddress> list = new ArrayList<>();
        try {
            if (System.getProperty("snap.broadcast.host") != null) {
                list.add(InetAddress.getByName(System.getProperty("snap.broadcast.host")));
                return list;
            }
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Loopback and down interfaces are skipped. getBroadcast is null for IPv6
                // addresses, so only IPv4 broadcasts are collected.
                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }
                for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                    if (address.getBroadcast() != null) {
                        list.add(address.getBroadcast());
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "No interfaces", e);
        }
        return list;
    }

    private static void getAllIpAddresses() {
        // A fresh list each call, so the array is fully replaced rather than appended to.
        List<String> list = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        list.add(address.getHostAddress());
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "No interfaces", e);
        }
        // An empty array when there are no addresses or the interface listing fails.
        ipAddresses = list.toArray(new String[0]);
    }

    public static InetAddress getLastKnownServerAddress() {
        return lastKnownServerAddress;
    }

    public static String[] getCurrentIpAddresses() {
        // Filled lazily if onCreate has not run yet.
        if (ipAddresses == null) {
            getAllIpAddresses();
        }
        return ipAddresses;
    }
}
