/*
 * Configures TLS so HTTPS connections trust one bundled root certificate.
 * getTrustCertificateAuthority loads it from a classpath resource. Each setSSLTrustCA overload
 * puts a certificate alone in an in-memory key store, builds trust managers and a TLS socket
 * factory from it, and installs that factory either as the default for HttpsURLConnection or on
 * one connection.
 */
package com.mellanix.pos.utils;

import com.mellanix.code.crypter.CryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class POSUtils {

	/**
	 * Standard Base64 without line breaks, with '+' and '/' replaced by '-' and '_'; '=' padding
	 * is kept.
	 */
	private static String encodeBase64URLSafeString(byte[] binaryData) {
		return new String(Base64.encodeBase64(binaryData, false)).replace('+', '-').replace('/', '_');
	}

	public static Certificate getTrustCertificateAuthority() throws CertificateException {
		InputStream dstRootX3StringStream = null;
		try {
			// The name has no leading slash, so it resolves in this class's package directory; the
			// stream is closed in finally even if loading throws.
			dstRootX3StringStream = POSUtils.class.getResourceAsStream("dst_root_ca_x3.pem");
			return CryptUtils.loadX509Certificate(dstRootX3StringStream);
		} finally {
			IOUtils.closeQuietly(dstRootX3StringStream);
		}
	}

	public static void setSSLTrustCA(Certificate certificate)
			throws CertificateException, KeyStoreException, IOException,
					NoSuchAlgorithmException, KeyManagementException {
		final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// Loading with a null stream creates an empty key store, so the trust managers accept only
		// chains ending at the given certificate.
		keyStore.load(null, null);

		final byte[] murmur3bytes = CryptUtils.murmur3_128(certificate.getPublicKey().getEncoded());

		final String certificateMurmur3 = encodeBase64URLSafeString(murmur3bytes);

		keyStore.setCertificateEntry(certificateMurmur3, certificate);

		final TrustManagerFactory trustManagerFactory =
						TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		final SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers offer no client certificate; a null random source selects the default.
		context.init(null, trustManagerFactory.getTrustManagers(), null);

		// Applies to HttpsURLConnection instances created afterwards, not to existing ones.
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	public static void setSSLTrustCA(HttpsURLConnection connection, Certificate certificate) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
		final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);

		final byte[] murmur3bytes = CryptUtils.murmur3_128(certificate.getPublicKey().getEncoded());

		final String certificateMurmur3 = encodeBase64URLSafeString(murmur3bytes);

		keyStore.setCertificateEntry(certificateMurmur3, certificate);

		final TrustManagerFactory trustManagerFactory =
						TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);

		// Create an SSLContext that uses our TrustManager
		final SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManagerFactory.getTrustManagers(), null);

		// Only this connection uses the factory, so it must be set before the connection opens its
		// socket.
		connection.setSSLSocketFactory(context.getSocketFactory());
	}
}
