/*
 * Polls a remote URL on a timer and keeps the latest version of its file in the working directory,
 * in a file named from the server's ETag. The constructor restores the last ETag and poll interval
 * from the config and schedules the first check 2 seconds later. Each check sends the stored ETag
 * as If-None-Match, and on a 200 response it downloads the body unless a file for the new ETag
 * already exists, then records the ETag and notifies every handler registered through
 * getLatestFile. Checks, ETag updates and handler registration all synchronize on the manager, so
 * they never interleave.
 */
package com.mellanix.pos.config;

import com.mellanix.pos.utils.POSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class responsible for periodically checking for any file updates specified by a remote
 *   URL and caching the file locally
 *
 */
public class FileUpdateManager {
    private static final Logger logger = LoggerFactory.getLogger(FileUpdateManager.class);
    /**
     * Registering the same handler again adds nothing, so it is notified once per update.
     */
    private Set<FileUpdateHandler> handlers = new HashSet<>();

    private final URL remoteLocation;
    private final SimpleConfig config;
    /**
     * Both this key and the interval key embed the URL's string form, so each remote location
     * keeps its own settings.
     */
    private final String configETagKey;

    // Used to specify current file version
    private String latestETag;

    /**
     * Constructor to initialize polling for file updates from remoteLocation
     * @param remoteLocation
     * @param config
     */
    public FileUpdateManager(URL remoteLocation, SimpleConfig config) {
        this.remoteLocation = remoteLocation;
        this.config = config;
        this.configETagKey = "etag." + remoteLocation;
        // The default is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; a non-numeric configured
        // value throws NumberFormatException out of the constructor.
        int fileCheckIntervalMs = Integer.parseInt(config.getProperty("interval." + remoteLocation, String.valueOf(24 * 60 * 60 * 1000)));
        latestETag = config.getProperty(configETagKey);

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Apply CA in case of any SSL certificate errors
                    checkForUpdate(false);
                } catch (SSLHandshakeException e) {
                    // Only a handshake failure leads to the trust-CA retry, and that retry happens
                    // once; failing the handshake again, or failing to install the CA, cancels the
                    // timer so no later checks run.
                    logger.info("Failed connecting to server, explicitly setting CA", e);
                    try {
                        POSUtils.setSSLTrustCA(POSUtils.getTrustCertificateAuthority());
                        try {
                            checkForUpdate(true);
                        }
                        catch (SSLHandshakeException e1) {
                            logger.error("Setting trusted SSL certificate didn't help, stopping file update timer", e1);
                            timer.cancel();
                        }
                        catch (CertificateException | KeyStoreException | NoSuchAlgorithmException
                                | IOException | KeyManagementException e1) {
                            logger.warn("Unable to complete check for updated file {}", remoteLocation, e1);
                        }
                    } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException
                            | IOException | KeyManagementException e2) {
                        logger.error("Unable to set trusted SSL certificate, stopping file update timer", e2);
                        timer.cancel();
                    }
                } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException
                        | IOException | KeyManagementException e) {
                    // Non-handshake failures leave the schedule running, so the next interval
                    // tries again.
                    logger.warn("Unable to complete check for updated file {}", remoteLocation, e);
                }
            }
        }, 2000, fileCheckIntervalMs);
    }

    /**
     * Checks for any file updates and notifies consumers in case there is an update
     * @param trustCa
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws IOException
     * @throws KeyManagementException
     */
    private synchronized void checkForUpdate(boolean trustCa) throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException, KeyManagementException {
        HttpURLConnection conn = (HttpURLConnection) remoteLocation.openConnection();
        if (trustCa && conn instanceof HttpsURLConnection) {
            POSUtils.setSSLTrustCA((HttpsURLConnection) conn, POSUtils.getTrustCertificateAuthority());
        }
        conn.setRequestMethod("GET");
        // With no stored ETag the request is an unconditional GET. The stored ETag has had its
        // quotes stripped, so they are added back here.
        if (latestETag != null) {
            conn.setRequestProperty("If-None-Match", "\"" + latestETag + "\"");
        }
        conn.setDoOutput(false);
        conn.setDoInput(true);

        try {
            logger.debug("Checking for update {}", remoteLocation);
            conn.connect();
            int responseCode = conn.getResponseCode();
            // File hasn't changed from what's in the cache
            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                logger.debug("File did not change on server {}", remoteLocation);
            }
            // There is a more recent version of the file and we should proceed with downloading
            //   the remote resource
            else if (responseCode == HttpURLConnection.HTTP_OK) {
                String etagHeader = conn.getHeaderField("ETag");
                // Without an ETag nothing is written and the stored ETag stays the same, so the
                // next check downloads again.
                if (etagHeader == null || etagHeader.isEmpty()) {
                    throw new IOException("Server returned no ETag for " + remoteLocation);
                }
                String etag = parseETagHeader(etagHeader);
                File latestFile = getFileForETag(etag);
                // The canonical path must start with the working directory plus a separator.
                if (!isInsideWorkingDirectory(latestFile)) {
                    throw new IOException("ETag " + etag + " does not map to a file in the working directory");
                }
                // An existing file for this ETag is reused without downloading, but the ETag is
                // still recorded and handlers are still notified.
                if (!latestFile.exists()) {
                    // IOUtils.copy closes neither stream, so the output is closed here
                    try (FileOutputStream out = FileUtils.openOutputStream(getFileForETag(etag))) {
                        IOUtils.copy(conn.getInputStream(), out);
                    } catch (IOException e) {
                        // A partial file is removed because its mere existence would make later
                        // checks skip the download.
                        FileUtils.deleteQuietly(latestFile);
                        throw e;
                    }
                }
                updateETag(etag);
            }
            else {
                // Any other status leaves the ETag and cached file untouched.
                logger.warn("Server returned unhandled response code {} ({})", remoteLocation, responseCode);
            }
        }
        finally {
            conn.disconnect();
        }
    }

    /**
     * Returns the cached file {@code File} corresponding to specified eTag
     * @param eTag Identifying tag for file version
     * @return File for eTag
     */
    private File getFileForETag(String eTag) {
        // Names are relative to the working directory; for example, a URL hash of 12345 and ETag
        // abc give remote.12345.abc.
        return new File("remote." + remoteLocation.hashCode() + "." + eTag);
    }

    private static boolean isInsideWorkingDirectory(File file) throws IOException {
        // The separator is appended so that a sibling such as /app2/x does not pass for a working
        // directory of /app.
        String base = new File("").getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private String parseETagHeader(String headerValue) {
        // Strips a single pair of surrounding quotes, so "abc" becomes abc; a lone quote character
        // or an unquoted value is returned unchanged.
        if (headerValue.length() > 1 && headerValue.charAt(0) == '"' && headerValue.charAt(headerValue.length() - 1) == '"') {
            headerValue = headerValue.substring(1, headerValue.length() - 1);
        }
        return headerValue;
    }

    private synchronized void updateETag(String eTag) throws IOException {
        // The config is written first; if that throws, the field and handlers are left as they
        // were and the exception reaches the caller.
        config.writeValue(configETagKey, eTag);
        this.latestETag = eTag;
        logger.info("New file for {} with ETag {} found", remoteLocation, latestETag);
        File latestFile = getFileForETag(latestETag);
        // Handlers run on the calling thread while the manager's lock is held.
        for (FileUpdateHandler handler : handlers) {
            handler.onFileUpdate(latestFile);
        }
    }

    /**
     * The handler stays registered even when null is returned, whether because no ETag is known
     * yet or because its file is gone.
     */
    public synchronized File getLatestFile(FileUpdateHandler handler) {
        handlers.add(handler);
        if (latestETag == null) {
            return null;
        }
        File cachedFile = getFileForETag(latestETag);
        return cachedFile.exists() ? cachedFile : null;
    }

    public interface FileUpdateHandler {
        /**
         * Notifying implementing class of updated file
         * @param file
         */
        public void onFileUpdate(File file);
    }
}
