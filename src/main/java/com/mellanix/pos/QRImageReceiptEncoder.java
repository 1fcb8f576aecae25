/*
 * Turns a receipt into a rendered QR image. The receipt is encoded into bytes with a per-POS key,
 * appended to a server URL prefix, turned into a QR matrix and drawn by a template-based renderer
 * of type T. Construction reads config.properties and a keystore, and picks the server public key
 * handed to the key manager, fetched over the network when the server is not the built-in default.
 * Whether the public key travels inside each code is chosen per receipt from the POS activation
 * state, unless a forced value was set. registerPos lets a POS try activation before encoding.
 */
package com.mellanix.pos;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.encoder.QRCode;
import com.mellanix.code.crypter.CryptUtils;
import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.code.crypter.KeyManager;
import com.mellanix.code.transformers.URLCodeEncoder;
import com.mellanix.pos.activator.POSActivator;
import com.mellanix.pos.config.SimpleConfig;
import com.mellanix.pos.receipt.POS;
import com.mellanix.pos.receipt.Receipt;
import com.mellanix.pos.receipt.ReceiptTransformationStrategy;
import com.mellanix.pos.utils.POSUtils;
import com.mellanix.qr.template.TemplateBuilderConfiguration;
import com.mellanix.qr.transformers.CodeImageRenderer;
import com.mellanix.qr.transformers.QRCodeGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.operator.OperatorCreationException;

/**
 * Encodes receipts into QR code images. Depending on the POS and configuration,
 * the encoded receipt either includes the public key or not.
 */
public class QRImageReceiptEncoder<T> {
	/**
	 * Config key for the path appended to the server URI when fetching its public key; the default
	 * below applies when the key is absent.
	 */
	private static final String CONFIG_KEY_PUBLIC_KEY_URL_SUFFIX = "publickey.url.suffix";
	private static final String CONFIG_KEY_URL_SUFFIX = "code.url.suffix";
	private static final String DEFAULT_SERVER = "https://receipts.example";
	private static final String DEFAULT_PUBLIC_KEY_URL_SUFFIX = "/api/v1/codegenerators";
	private static final String DEFAULT_URL_SUFFIX = "/#/r/";
	private static final String DEFAULT_CONFIG_FILENAME = "config.properties";
	private static final String DEFAULT_KEYSTORE_FILENAME = "keystore.jks";
	private static final Logger logger = LoggerFactory.getLogger(QRImageReceiptEncoder.class);
	private final ReceiptEncoder receiptEncoder;
	private final URLCodeEncoder urlCodeEncoder;
	private final QRCodeGenerator qrCodeGenerator;
	private final CodeImageRenderer<T> qrCodeImageRenderer;
	private KeyManager receiptEncodingKeyManager;
	private final POSActivator posActivator;
	/**
	 * Null means decide per receipt from activation state; true or false overrides that choice for
	 * every receipt.
	 */
	private Boolean forceIncludePublicKey = null;

	public QRImageReceiptEncoder(String serverUri, TemplateBuilderConfiguration<T> templateBuilder)
			throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, InvalidKeySpecException, OperatorCreationException, InvalidAlgorithmParameterException {
		// Uses the process working directory as the config directory.
		this(serverUri, new File(System.getProperty("user.dir")), templateBuilder);
	}

	public QRImageReceiptEncoder(String serverUri, File configDir, TemplateBuilderConfiguration<T> templateBuilder)
			throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, InvalidKeySpecException, OperatorCreationException, InvalidAlgorithmParameterException {
		// Both files are looked up by fixed names inside configDir.
		this(serverUri, new File(configDir, DEFAULT_CONFIG_FILENAME), new File(configDir, DEFAULT_KEYSTORE_FILENAME), templateBuilder);
	}

	public QRImageReceiptEncoder(String serverUri, File configFile, File keyStoreFile, TemplateBuilderConfiguration<T> templateBuilder) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, InvalidKeySpecException, IOException, OperatorCreationException, InvalidAlgorithmParameterException {
		PublicKey receiptPublicKey = KeyManager.defaultPublicKey();
		final SimpleConfig config = SimpleConfig.of(configFile);
		// Only a non-default server needs its own key. On KeyManagementException or
		// ConnectException the default key stays in place and construction continues, while other
		// failures propagate to the caller.
		if (!DEFAULT_SERVER.equals(serverUri)) {
			try {
				receiptPublicKey = getServerPublicKey(serverUri, config);
			} catch (KeyManagementException | ConnectException ex) {
				logger.warn("Using non default server, but unable to retrieve its public key. Generated receipts will probably won't work", ex);
			}
		}

		this.receiptEncodingKeyManager = new KeyManager(keyStoreFile, receiptPublicKey);
		this.receiptEncoder = new ReceiptEncoder();
		// The configured or default suffix is appended directly to serverUri, so the encoded
		// receipt later follows it as the last URL part.
		String codeURLPrefix = serverUri + config.getProperty(CONFIG_KEY_URL_SUFFIX, DEFAULT_URL_SUFFIX);

		this.urlCodeEncoder = new URLCodeEncoder(codeURLPrefix);
		this.qrCodeGenerator = new QRCodeGenerator();
		this.qrCodeImageRenderer = new CodeImageRenderer<T>(templateBuilder);
		this.posActivator = new POSActivator(config, serverUri);
	}

	/**
	 * Opens a GET request asking for a PEM file and returns after connect(), so TLS handshake
	 * errors surface here. With setExplicitCA, an HTTPS connection is first given the certificate
	 * authority from POSUtils.getTrustCertificateAuthority.
	 */
	private static HttpURLConnection buildConnection(URL url, boolean setExplicitCA) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		if (setExplicitCA && conn instanceof HttpsURLConnection) {
			POSUtils.setSSLTrustCA((HttpsURLConnection)conn, POSUtils.getTrustCertificateAuthority());
		}
		conn.setRequestMethod("GET");
		conn.setRequestProperty("User-Agent", "ReceiptPOSAgent/1.0");
		conn.setRequestProperty("Accept", "application/x-pem-file");
		conn.setDoOutput(false);
		conn.setDoInput(true);
		conn.connect();
		return conn;
	}

	/**
	 * The receipt's printing POS id, when given, replaces the POS's own id, so receipts printed on
	 * another terminal use that terminal's key entry.
	 */
	private String getKeyStorePOSIdentifier(POS pos, Integer printingPosId) {
		int printingPos = printingPosId != null ? printingPosId : pos.getPOSId();
		return getKeyStorePOSIdentifier(pos.getStoreId(), printingPos);
	}

	/**
	 * Fetches the server public key so receipts can have content embedded.
	 */
	private static synchronized PublicKey getServerPublicKey(String serverUrl, SimpleConfig config) throws IOException, NoSuchAlgorithmException, CertificateException,
	KeyStoreException, KeyManagementException, InvalidKeySpecException {
		// When the config has no suffix, this is the server URI followed by
		// /api/v1/codegenerators.
		URL url = new URL(serverUrl + config.getProperty(CONFIG_KEY_PUBLIC_KEY_URL_SUFFIX, DEFAULT_PUBLIC_KEY_URL_SUFFIX));
		HttpURLConnection conn;
		try {
			conn = buildConnection(url, false);
		} catch (SSLHandshakeException ex) {
			// Try again, specifying the certificate explicitly
			logger.debug("Failed connecting to server, explicitly setting CA and trying again", ex);
			// A second handshake failure is not caught and leaves the method.
			conn = buildConnection(url, true);
		}
		try (final InputStream is = conn.getInputStream()) {
			// The response body is parsed as a PEM-encoded EC public key; the stream is closed
			// either way.
			return CryptUtils.loadECPublicKeyPemFile(is);
		}
	}

	public void enableBackgroundPOSRegistration() {
		this.posActivator.enableBackgroundRegistration();
	}

	public T encodeReceipt(final Receipt receipt, int qrCodeiImageSize)
			throws QREncodingException {
		// Uses a fresh default transformation strategy for each call.
		return encodeReceipt(receipt, qrCodeiImageSize, ReceiptTransformationStrategy.newInstance());
	}

	public T encodeReceipt(final Receipt receipt, int qrCodeiImageSize, ReceiptTransformationStrategy transformationStrategy)
			throws QREncodingException {
		byte [] encodedReceipt;
		POS pos = receipt.getPos();
		try {
			// The key entry is named store id, dash, then printing or own POS id.
			KeyInfo keyInfo = this.receiptEncodingKeyManager.getKeyInfo(getKeyStorePOSIdentifier(pos, receipt.getPrintingPosId()));
			// A long code carries the public key. It is used when the activator says a short code
			// can't be used yet, unless forceIncludePublicKey overrides that.
			boolean useLongCode = this.forceIncludePublicKey != null
					? this.forceIncludePublicKey
					: !this.posActivator.shouldUseShortCode(pos, receipt.getPrintingPosId(), keyInfo);
			encodedReceipt = this.receiptEncoder.encodeReceipt(receipt, keyInfo, useLongCode, transformationStrategy);
		} catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException | KeyStoreException
				| IOException | InvalidAlgorithmParameterException | OperatorCreationException
				| NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException e) {
			// Crypto and key store failures are rethrown unchecked, so callers only declare
			// QREncodingException, which covers QR writing.
			throw new RuntimeException(e);
		}
		String encodedUrlReceipt = this.urlCodeEncoder.encode(encodedReceipt);
		logger.debug(encodedUrlReceipt);
		QRCode qrCode;
		try {
			qrCode = this.qrCodeGenerator.generate(encodedUrlReceipt);
		} catch (WriterException e) {
			throw new QREncodingException(e);
		}
		return this.qrCodeImageRenderer.render(qrCode, qrCodeiImageSize);
	}



	private String getKeyStorePOSIdentifier(int storeId, int posId) {
		// For store 12 and POS 3 the identifier is 12-3.
		return String.valueOf(storeId + "-" + posId);
	}

	public void registerPos(POS pos)
			throws CertificateException, NoSuchAlgorithmException, OperatorCreationException,
			KeyStoreException, InvalidAlgorithmParameterException, InvalidKeyException, IOException,
			SignatureException, KeyManagementException {
		// Registration uses the POS's own id, since no printing POS id applies here.
		KeyInfo keyInfo = this.receiptEncodingKeyManager.getKeyInfo(getKeyStorePOSIdentifier(pos, null));
		// Activation with the server is attempted only while the POS can't yet use short codes;
		// otherwise nothing happens.
		if (!this.posActivator.shouldUseShortCode(pos, null, keyInfo)) {
			this.posActivator.attemptActivateWithServer(pos, keyInfo);
		}
	}

	public void setForceIncludePublicKey(Boolean forceIncludePublicKey) {
		// Passing null restores the per-receipt decision.
		this.forceIncludePublicKey = forceIncludePublicKey;
	}

	public void setTemplateBuilder(TemplateBuilderConfiguration<T> templateBuilder) {
		// Swaps the template on the existing renderer instead of building a new one, so later
		// encodeReceipt calls draw with it.
		this.qrCodeImageRenderer.setTemplateBuilderConfiguration(templateBuilder);
	}
}
