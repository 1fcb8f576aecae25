package com.mellanix.pos.activator;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.mellanix.code.crypter.CryptUtils;
import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.pos.config.SimpleConfig;
import com.mellanix.pos.receipt.POS;
import com.mellanix.pos.utils.POSUtils;
import com.mellanix.protobuf.PosCodeProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * POS activation server notification utility class
 *
 */
public class POSActivator {
    private static final Logger logger = LoggerFactory.getLogger(POSActivator.class);
    private final URL activationEndpoint;
    /**
     * Shared by callers of shouldUseShortCode and the worker thread, hence synchronized. An
     * activation stays here from queuing until a successful attempt, so repeated calls do not
     * queue it twice.
     */
    private final Set<POSIdActivation> pendingActivations = Collections.synchronizedSet(new HashSet<POSIdActivation>());
    /**
     * Unbounded FIFO read only by the background worker; failed attempts are appended back to its
     * tail.
     */
    private final BlockingQueue<POSIdActivation> activationAttempts = new LinkedBlockingQueue<>();
    private final ThreadFactory daemonThreadFactory;

    private final ActivationPersistor activationPersistor;

    private static final String CONFIG_KEY_ACTIVATION_URL_SUFFIX = "activation.url.suffix";

    private static final String DEFAULT_ACTIVATION_URL_SUFFIX = "/api/v1/pos/activate";

    /**
     * The suffix is appended as plain text, so an endpoint ending in '/' gives a double slash
     * before the default path /api/v1/pos/activate.
     */
    public POSActivator(SimpleConfig config, String endpoint) throws MalformedURLException {
        this(new URL(endpoint + config.getProperty(CONFIG_KEY_ACTIVATION_URL_SUFFIX,
                DEFAULT_ACTIVATION_URL_SUFFIX)), new SimpleConfigActivationPersistor(config));
    }

    public POSActivator(URL activationEndpoint, ActivationPersistor persistor) {
        this.activationPersistor = persistor;
        this.activationEndpoint = activationEndpoint;
        // Daemon threads let the JVM exit while the worker is still blocked on the queue.
        this.daemonThreadFactory = new ThreadFactoryBuilder().setDaemon(true).build();
    }

    /**
     * Add ActivationRequest for the specified {@code POSIdActivation}
     * @param pos {@code POSIdActivation} to add to the request queue
     */
    private void addToActivationQueue(POSIdActivation pos) {
        // Membership relies on POSIdActivation equality, so activations that compare equal share
        // one queue entry.
        if (!pendingActivations.add(pos)) {
            logger.debug("POS ID {} is already waiting for activation", pos);
            return;
        }
        activationAttempts.add(pos);
    }

    public boolean attemptActivateWithServer(POS pos, KeyInfo keyInfo) throws CertificateException, NoSuchAlgorithmException, IOException, KeyManagementException, KeyStoreException, SignatureException, InvalidKeyException {
        return attemptActivateWithServer(POSIdActivation.from(pos, keyInfo));
    }
    /**
     * Perform an Activation attempt with {@code POSActivator#activationEndpoint}
     * @param activation POSIdActivation to be attempted
     * @return whether activation was successful (true) or not (false)
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws SignatureException
     * @throws InvalidKeyException
     */
    private synchronized boolean attemptActivateWithServer(POSIdActivation activation) throws CertificateException,
            NoSuchAlgorithmException, IOException, KeyManagementException, KeyStoreException,
            SignatureException, InvalidKeyException {

        // The signature covers the UTF-8 bytes of this exact string, and the same string is
        // written in UTF-8 below. Any change to how the body is built or encoded must keep both in
        // step.
        final String body = prepareRequestBody(activation, activation.keyInfo.getKeyExchangePublicKey());
        final String signature = encodeBase64String(
                CryptUtils.getSignature(body.getBytes(StandardCharsets.UTF_8),
                        activation.keyInfo.getKeyExchangePrivateKey())
        );
        HttpURLConnection connection;
        try {
            // connect() runs inside buildConnection, so a handshake failure surfaces here. The CA
            // retry is made once; a second SSLHandshakeException propagates to the caller.
            connection = buildConnection(activation.vendor, signature, false);
        }
        // In case of SSLHandshakeException, attempt setting the trustCA and trying again
        catch (SSLHandshakeException e) {
            logger.debug("Failed connecting to server, explicitly setting CA and trying again", e);
            connection = buildConnection(activation.vendor, signature, true);
        }

        // The body must be written before the status is read, since after getResponseCode no
        // output can be written.
        try (OutputStream out = connection.getOutputStream()) {
            IOUtils.write(body, out, StandardCharsets.UTF_8);
            out.flush();
        }
        // Only 200 counts as activated; any other status, including other 2xx codes, gives false.
        int responseCode = connection.getResponseCode();
        boolean isActivated = responseCode == HttpURLConnection.HTTP_OK;
        // For a status of 400 or above getInputStream throws IOException, so such responses leave
        // the method by exception instead of returning false.
        try (InputStream in = connection.getInputStream()) {
            String responseBody = IOUtils.toString(in, StandardCharsets.UTF_8);
            logger.debug("Received response from server {} - {}", responseCode, responseBody);
        }
        // Failed activations stay in pendingActivations, which keeps shouldUseShortCode from
        // queuing a second copy while the worker retries.
        if (isActivated) {
            pendingActivations.remove(activation);
            try {
                // A persistence failure still returns true and the activation is not retried in
                // this run. Whether it is queued again later depends on what isActivated reports.
                activationPersistor.persistActivation(activation);
            }
            catch (IOException e) {
                // The server accepted the activation but it could not be persisted locally,
                //    so it is not retained across restarts
                logger.warn("Activation was successful but persistence failed", e);
            }
        }
        return isActivated;
    }

    /**
     * Create an HttpURLConnection
     * @param agentId Identifier appended to the User-Agent header
     * @param signature Signature to append to Header
     * @param trustCa Whether to explicitly set Trusted CA for the connection
     * @return A HttpURLConnection to {@code POSActivator#activationEndpoint}
     * @throws IOException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws KeyManagementException
     */
    private HttpURLConnection buildConnection(String agentId, String signature, boolean trustCa)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        final HttpURLConnection connection = (HttpURLConnection) activationEndpoint.openConnection();
        // The CA is applied only to HTTPS connections; for plain HTTP trustCa has no effect.
        if (trustCa && connection instanceof HttpsURLConnection) {
            POSUtils.setSSLTrustCA((HttpsURLConnection) connection, POSUtils.getTrustCertificateAuthority());
        }

        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "MellanixPOSAgent/1.0 (" + agentId + ")");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty(HTTP_HEADER_REQUEST_SIGNATURE, signature);
        // Needed before getOutputStream can be used for the POST body.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Connecting here performs the TLS handshake, which is why the caller can catch
        // SSLHandshakeException from this method.
        connection.connect();
        return connection;
    }

    private static String encodeBase64String(byte[] bin) {
        // false turns off chunking, so the output has no line breaks and fits in a header value.
        return new String(Base64.encodeBase64(bin, false));
    }

    private String prepareRequestBody(POSIdActivation activation, PublicKey pubKey) {
        // vendor and publicKey are quoted as strings; the IDs and timestamp are written as bare
        // values.
        return "{" +
                "\"vendor\":\"" + activation.vendor + "\"," +
                "\"chain\":" + activation.chainId + "," +
                "\"store\":" + activation.storeId + "," +
                "\"pos\":" + activation.posId + "," +
                "\"timestamp\":" + activation.timestamp + "," +
                "\"publicKey\":\"" + encodeBase64String(pubKey.getEncoded()) + "\"" +
        "}";
    }

    public static final String HTTP_HEADER_REQUEST_SIGNATURE = "X-POS-Signature";

    private Future<?> backgroundTask;

    /**
     * Creates a worker thread which makes activation requests from the queue
     *   as they arrive.
     * The thread waits in between requests if no activation request
     *   is available
     * Upon unsuccessful requests the same request will be re-added back to the
     *   queue with a doubling sleep period between retries
     */
    public void enableBackgroundRegistration() {
        // Only one worker runs at a time. A worker that has ended, for example after an interrupt
        // in take(), is started again by a later call.
        if (backgroundTask != null && (!backgroundTask.isDone())) {
            return;
        }
        backgroundTask = Executors.newSingleThreadExecutor(daemonThreadFactory).submit(new Runnable() {

            @Override
            public void run() {
                // Try to make a new activation request every 1 second in case of failed attempts
                int sleepInterval = 1000;
                // The only exit is an interrupt while waiting in take().
                for (;;){
                    final POSIdActivation pos;
                    try {
                        pos = activationAttempts.take();
                    }
                    catch (InterruptedException e) {
                        logger.debug("POS Activation thread interrupted", e);
                        return;
                    }

                    // Exceptions count as a failed attempt, so they get the same wait and re-queue
                    // as a false result.
                    boolean isActivated = false;
                    try {
                        isActivated = attemptActivateWithServer(pos);
                    } catch (CertificateException | KeyStoreException | KeyManagementException
                            | InvalidKeyException | SignatureException | NoSuchAlgorithmException | IOException e) {
                        logger.warn("Unable to complete activation request", e);
                    }
                    // If activation was successful, then reset the sleep interval between requests,
                    //   skip retrying the activation attempt with a server, and take the next request
                    if (isActivated) {
                        // Resetting activation interval
                        sleepInterval = 1000;
                    }
                    else {
                        // Double sleep time between retries
                        logger.debug("waiting {}ms", sleepInterval);
                        // The interval is shared by all queued activations and reset by any
                        // success. After three failures in a row the waits are 1000, 2000 and 4000
                        // ms, and nothing else is sent meanwhile.
                        try {
                            Thread.sleep(sleepInterval);
                        } catch (InterruptedException e) {
                            // An interrupt here is only logged; the loop goes on and the
                            // activation is still re-queued.
                            logger.debug("Interrupted while waiting for retry after failed request", e);
                        }
                        if (sleepInterval <= Integer.MAX_VALUE / 2) {
                            sleepInterval *= 2;
                        }
                        // Re-added at the tail, so other queued activations are tried before this
                        // one again.
                        activationAttempts.add(pos);
                    }
                }
            }

        });
    }

    /**
     * Convenience method which performs 2 checks:
     *   a) Does persistence layer have a record for POSId
     *   b) If applicable (see below), add POSId to activation queue
     * @param pos
     * @param posId
     * @param keyInfo
     * @return true for "Short Code" (POSIdActivation is in persistence layer) false otherwise
     */
    public boolean shouldUseShortCode(final POS pos, Integer posId, KeyInfo keyInfo) {
        POSIdActivation posIdActivation;
        // POS ID can be null, in which case the POS's own ID is used

        if (posId == null || posId == pos.getPOSId()) {
            posIdActivation = POSIdActivation.from(pos, keyInfo);
        }
        else {
            // Wrap the POS so that the activation carries the given POS ID
            posIdActivation = POSIdActivation.from(new POS() {

                @Override
                public PosCodeProtocol.EncodedBill.POSVendor getVendor() {
                    return pos.getVendor();
                }

                @Override
                public int getStoreId() {
                    return pos.getStoreId();
                }

                @Override
                public int getPOSId() {
                    // This branch runs only when posId is not null, so unboxing cannot fail.
                    return posId;
                }

                @Override
                public int getChainId() {
                    return pos.getChainId();
                }
            }, keyInfo);
        }

        // If POSIdActivation associated with POS already exists in persistence layer, then it's
        //   safe to assume that POSId was registered with the server and short code will be used
        if (activationPersistor.isActivated(posIdActivation)) {
            return true;
        }

        // If activation request cannot be performed (ie: keyInfo == null), default to not
        //    including keyExchangePublicKey in the receipt
        if ((null == keyInfo)) {
            return false;
        }
        // In all cases where we are not completely certain that POSId has been registered with
        //   the server (ie: Exception thrown during prior activation request)
        // ... add request to queue
        addToActivationQueue(posIdActivation);
        return false;
    }
}
