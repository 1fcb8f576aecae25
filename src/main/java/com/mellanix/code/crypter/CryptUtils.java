/*
 * Static elliptic-curve and AES helpers, most of which run through one shared security provider
 * and one shared SHA1PRNG random, both fixed once in the static initializer. ECDH key pairs on
 * P-256 are generated and agreed into a shared secret, which becomes an AES key. That key encrypts
 * data with AES/GCM, and the random IV is written in front of the ciphertext. Each symmetric call
 * first tries the JCE Cipher and drops to direct spongycastle GCM when the key is rejected, and
 * both paths produce the same byte layout. Key pairs are stored in a keystore under a certificate
 * signed with SHA256withECDSA, and PEM, X.509 and signature helpers cover loading and checking
 * keys.
 */
package com.mellanix.code.crypter;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.oiw.OIWObjectIdentifiers;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.CertIOException;
import org.spongycastle.cert.X509ExtensionUtils;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.io.CipherInputStream;
import org.spongycastle.crypto.io.CipherOutputStream;
import org.spongycastle.crypto.modes.GCMBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECPublicKeySpec;
import org.spongycastle.math.ec.ECPoint;
import org.spongycastle.openssl.PEMEncryptedKeyPair;
import org.spongycastle.openssl.PEMEncryptor;
import org.spongycastle.openssl.PEMKeyPair;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaMiscPEMGenerator;
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.spongycastle.openssl.jcajce.JcePEMEncryptorBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.DigestCalculator;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.bc.BcDigestCalculatorProvider;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.util.io.pem.PemReader;

public class CryptUtils {
	private static final String CERTIFICATE_SIGNING_ALGORITHM = "SHA256withECDSA";
	private static final String CURVE_NAME = "P-256";
	private static final String KEYSTORE_TYPE_BKS = "BKS";
	private static final String KEYSTORE_TYPE_JKS = "JKS";
	private static final String KEY_EXCHANGE_ALGORITHM = "ECDH";
	private static final Logger logger = LoggerFactory.getLogger(CryptUtils.class);
	/**
	 * P-256 parameters shared by every key pair generator, so exchange and signing keys all lie on
	 * the same curve.
	 */
	private static final ECGenParameterSpec NAMED_CURVE;

	private static final boolean REGISTER_PROVIDER = false;

	/**
	 * Passed explicitly to each getInstance call below, so the helpers use this instance even when
	 * nothing named "SC" is registered with the JVM.
	 */
	public static final Provider SECURITY_PROVIDER;
	private static final String SECURE_RANDOM_ALGORITHM = "SHA1PRNG";
	/**
	 * One generator shared by all callers, feeding IVs, key generation, PEM encryption and
	 * certificate serials.
	 */
	private static final SecureRandom SECURE_RANDOM;
	private static final String SIGNING_ENCODING = "SHA256withECDSA";
	private static final String SYMMETRIC_ENCRYPTION_ALGORITHM = "AES";
	private static final String SYMMETRIC_ENCRYPTION_ALGORITHM_ENCODING = "AES/GCM/NoPadding";
	private static final String SYMMETRIC_ENCRYPTION_MODE = "GCM";
	private static final String SYMMETRIC_ENCRYPTION_PADDING = "NoPadding";

	static {
		NAMED_CURVE = new ECGenParameterSpec(CURVE_NAME);

		// An already registered provider named "SC" is reused; otherwise a fresh
		// BouncyCastleProvider instance is kept in the field instead.
		Provider provider = Security.getProvider("SC");

		if (provider == null) {
			logger.info("Using new BouncyCastle security provider instance");
			provider = new BouncyCastleProvider();
		} else {
			logger.info("Using system provided BouncyCastle security provider instance");
		}

		SECURITY_PROVIDER = provider;

		try {
			SECURE_RANDOM = SecureRandom.getInstance(SECURE_RANDOM_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			// Thrown from a static initializer, so the class fails to load and every later use of
			// it fails too.
			throw new RuntimeException("Unable to initialize a secure random instance with algorithm " +
					SECURE_RANDOM_ALGORITHM,
					e);
		}
	}

	/**
	 * Derives the public point Q = s·G from the private scalar s and the P-256 generator G. The
	 * key must implement the spongycastle ECPrivateKey interface, because its curve parameters are
	 * read through that cast; a key of any other type fails with ClassCastException.
	 */
	public static ECPublicKey calculatePublicKey(final ECPrivateKey privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
		final org.spongycastle.jce.spec.ECParameterSpec ecParameters = ECNamedCurveTable.getParameterSpec(CURVE_NAME);
		final ECPoint ecPoint = ecParameters.getG().multiply(privateKey.getS());
		final ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(ecPoint,
				((org.spongycastle.jce.interfaces.ECPrivateKey) privateKey).getParameters());

		return (ECPublicKey) KeyFactory.getInstance(privateKey.getAlgorithm(), SECURITY_PROVIDER).generatePublic(publicKeySpec);
	}

	/**
	 * Creates a public key out of the publicKeyBytes.
	 */
	public static PublicKey createPublicKey(final byte[] publicKeyBytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Expects X.509 SubjectPublicKeyInfo bytes, the form PublicKey.getEncoded() returns, so
		// this reverses the encoding of a key made by generateKeyExchangeKeyPair.
		final KeyFactory generator = KeyFactory.getInstance(KEY_EXCHANGE_ALGORITHM, SECURITY_PROVIDER);
		return generator.generatePublic(new X509EncodedKeySpec(publicKeyBytes));
	}

	/**
	 * Reads the layout that encrypt and encryptNoJCE write: IV first, then GCM ciphertext with its
	 * tag. The IV length equals the key length, so the same key must be used on both sides for the
	 * split to line up.
	 */
	public static byte[] decrypt(final SecretKey secretKey, final byte[] encryptedData)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
			BadPaddingException, IllegalBlockSizeException, IOException {
		final int ivSize = secretKey.getEncoded().length;

		final Cipher cipher = Cipher.getInstance(SYMMETRIC_ENCRYPTION_ALGORITHM_ENCODING, SECURITY_PROVIDER);

		try {
			// IvParameterSpec here reads only the first ivSize bytes of the buffer as the IV, so
			// no copy is needed; doFinal below starts right after them.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(encryptedData, 0, ivSize));
		} catch (final InvalidKeyException e) {
			logger.debug("Unlimited JCE policy is not installed, using direct bouncy castle", e);
			// InvalidKeyException at init is taken as the JCE refusing the key size; the
			// spongycastle path parses the same layout and gives the same plaintext.
			return decryptNoJCE(secretKey, encryptedData);
		}

		// GCM checks the tag here, so tampered or mis-keyed data throws instead of returning
		// plaintext. Example: 58 input bytes with a 32-byte key leave 26 ciphertext bytes, which
		// are 10 data bytes plus the 16-byte tag.
		return cipher.doFinal(encryptedData, ivSize, encryptedData.length - ivSize);
	}

	/**
	 * This method will decrypt the data WITHOUT using the Java Cryptography Extension. This bypasses the java cryptography
	 * extension key length restriction.
	 */
	public static byte[] decryptNoJCE(final SecretKey secretKey, final byte[] encrypted) throws IOException {
		final byte[] keyBytes = secretKey.getEncoded();
		// An ECDH key from generateKeyExchangeKeyPair is 32 bytes, so the IV here is 32 bytes as
		// well.
		final int ivSize = keyBytes.length;

		// Retrieve IV
		final byte[] iv = Arrays.copyOfRange(encrypted, 0, ivSize);

		// Retrieve cipherText
		final byte[] ciphertext = Arrays.copyOfRange(encrypted, ivSize, encrypted.length);

		logger.debug("IV size: {}, data length: {}", ivSize, ciphertext.length);

		// Create the cipher and initialize it
		final GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
		// false selects decryption. GCMBlockCipher verifies the tag when the stream reaches its
		// end, and a mismatch surfaces as an IOException from the read below.
		cipher.init(false, new ParametersWithIV(new KeyParameter(keyBytes), iv));

		final ByteArrayInputStream cipherTextBis = new ByteArrayInputStream(ciphertext);
		final CipherInputStream cipherInputStream = new CipherInputStream(cipherTextBis, cipher);
		final byte[] cipherTextDecrypted = IOUtils.toByteArray(cipherInputStream);

		logger.debug("Decrypted data length: {}", cipherTextDecrypted.length);

		return cipherTextDecrypted;
	}

	/**
	 * Builds a SHA256withECDSA Signature already fed with data. Only the key for the chosen mode
	 * is used, so callers pass null for the other one.
	 */
	private static Signature doSign(final byte[] data, final PublicKey publicKey, final PrivateKey privateKey,
									final boolean signMode)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		final Signature signature = Signature.getInstance(SIGNING_ENCODING, SECURITY_PROVIDER);

		if (signMode) {
			signature.initSign(privateKey);
		} else {
			signature.initVerify(publicKey);
		}

		signature.update(data);

		return signature;
	}

	/**
	 * A null password writes a plain PEM block. Otherwise the key is wrapped with DES-EDE3-CBC
	 * under that password, with the salt taken from the shared random.
	 */
	public static String encodeAsPem(final Key key, final String password) throws IOException {
		Object toEncode = key;
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		if (password != null) {
			final JcePEMEncryptorBuilder builder = new JcePEMEncryptorBuilder("DES-EDE3-CBC");
			builder.setProvider(SECURITY_PROVIDER);
			builder.setSecureRandom(SECURE_RANDOM);

			final PEMEncryptor pemEncryptor = builder.build(password.toCharArray());
			final JcaMiscPEMGenerator jcaMiscPemGenerator = new JcaMiscPEMGenerator(key, pemEncryptor);
			toEncode = jcaMiscPemGenerator;
		}

		final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream);
		final JcaPEMWriter jcaPemWriter = new JcaPEMWriter(outputStreamWriter);
		jcaPemWriter.writeObject(toEncode);
		jcaPemWriter.flush();
		// Closing flushes the writer chain into the byte buffer; the buffer is read only after
		// this.
		jcaPemWriter.close();

		return byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
	}

	/**
	 * Encrypt data with AES/GCM/NoPadding; the random IV is prepended to the result.
	 */
	public static byte[] encrypt(final SecretKey secretKey, final byte[] data)
			throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
			BadPaddingException, IllegalBlockSizeException, IOException {
		final int ivSize = secretKey.getEncoded().length;
		final byte[] iv = new byte[ivSize];
		// A fresh random IV on every call keeps GCM from reusing a key and IV pair when the same
		// data is encrypted twice.
		SECURE_RANDOM.nextBytes(iv);

		logger.debug("IV size: {}, data length: {}", ivSize, data.length);

		final Cipher cipher = Cipher.getInstance(SYMMETRIC_ENCRYPTION_ALGORITHM_ENCODING, SECURITY_PROVIDER);

		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv), SECURE_RANDOM);
		} catch (final InvalidKeyException e) {
			logger.debug("Unlimited JCE policy is not installed, using direct bouncy castle", e);
			// Falls back when the JCE rejects the key at init. The fallback draws its own IV, so
			// the one made above is discarded.
			return encryptNoJCE(secretKey, data);
		}

		final byte[] encrypted = cipher.doFinal(data);

		logger.debug("Encrypted data length: {}", encrypted.length);

		final byte[] encryptedData = ArrayUtils.addAll(iv, encrypted);
		return encryptedData;
	}

	/**
	 * This method will encrypt the data WITHOUT using the Java Cryptography Extension. This bypasses the java cryptography
	 * extension
	 * key length restriction.
	 */
	public static byte[] encryptNoJCE(final SecretKey secretKey, final byte[] data) throws IOException {
		final byte[] keyBytes = secretKey.getEncoded();
		final int ivSize = keyBytes.length;

		final byte[] iv = new byte[ivSize];
		SECURE_RANDOM.nextBytes(iv);

		logger.debug("IV size: {}, data length: {}", ivSize, data.length);

		final GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
		// true selects encryption; KeyParameter accepts any AES key length directly, without going
		// through the JCE policy check.
		cipher.init(true, new ParametersWithIV(new KeyParameter(keyBytes), iv));

		final ByteArrayOutputStream cipherText = new ByteArrayOutputStream();
		final CipherOutputStream cipherOutputStream = new CipherOutputStream(cipherText, cipher);
		cipherOutputStream.write(data);
		cipherOutputStream.flush();
		// Closing finishes GCM and appends the authentication tag; reading cipherText before this
		// would miss the tag.
		cipherOutputStream.close();

		final byte[] encrypted = cipherText.toByteArray();
		logger.debug("Encrypted data length: {}", encrypted.length);

		final byte[] processed = ArrayUtils.addAll(iv, encrypted);
		return processed;
	}

	/**
	 * Generate key exchange certificate as a self signed certificate.
	 */
	public static X509Certificate generateCertificate(final KeyPair keyExchangeKeyPair, final String alias,
													  final PrivateKey signingKeyPrivate)
			throws CertificateException, OperatorCreationException, CertIOException {

		final BigInteger serial = BigInteger.valueOf(Math.abs(SECURE_RANDOM.nextInt()));
		final X500Name issuer = new X500Name("CN=" + alias);
		final X500Name subject = new X500Name("CN=" + alias);
		final long now = System.currentTimeMillis();
		final Date notBefore = new Date(now);
		// 30 years
		final Date notAfter = new Date(now + 30L * 365 * 24 * 3600 * 1000);

		// Reuses the public key's own DER encoding as the certificate's SubjectPublicKeyInfo
		// instead of rebuilding it.
		final SubjectPublicKeyInfo subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(
				ASN1Sequence.getInstance(keyExchangeKeyPair.getPublic().getEncoded()));

		final X509v3CertificateBuilder certificateBuilder = new X509v3CertificateBuilder(issuer, serial, notBefore,
				notAfter, subject, subjectPublicKeyInfo);

		// The key identifiers are SHA-1 digests of the subject public key. The authority
		// identifier is built from that same key, so both extensions carry the same value.
		final DigestCalculator digestCalculator = new BcDigestCalculatorProvider()
				.get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1));
		final X509ExtensionUtils x509ExtensionUtils = new X509ExtensionUtils(digestCalculator);
		certificateBuilder.addExtension(Extension.subjectKeyIdentifier, false,
				x509ExtensionUtils.createSubjectKeyIdentifier(subjectPublicKeyInfo));
		certificateBuilder.addExtension(Extension.authorityKeyIdentifier, false,
				x509ExtensionUtils.createAuthorityKeyIdentifier(subjectPublicKeyInfo));

		final JcaContentSignerBuilder jcaContentSignerBuilder = new JcaContentSignerBuilder(CERTIFICATE_SIGNING_ALGORITHM);
		jcaContentSignerBuilder.setProvider(SECURITY_PROVIDER);
		final ContentSigner contentSigner = jcaContentSignerBuilder.build(signingKeyPrivate);
		return new JcaX509CertificateConverter().getCertificate(certificateBuilder.build(contentSigner));
	}

	/**
	 * Generates a new ECDH key pair.
	 */
	public static KeyPair generateKeyExchangeKeyPair() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_EXCHANGE_ALGORITHM, SECURITY_PROVIDER);
		keyPairGenerator.initialize(NAMED_CURVE, SECURE_RANDOM);

		return keyPairGenerator.generateKeyPair();
	}

	public static byte[] generateKeyExchangeSharedSecret(final PrivateKey privateKey, final PublicKey publicKey)
			throws InvalidKeyException, NoSuchAlgorithmException {
		final KeyAgreement keyAgreement = KeyAgreement.getInstance(KEY_EXCHANGE_ALGORITHM, SECURITY_PROVIDER);
		keyAgreement.init(privateKey);
		keyAgreement.doPhase(publicKey, true);

		// For P-256 the secret is the 32-byte x coordinate of the shared point. Both parties get
		// the same bytes from their own private key and the other's public key.
		return keyAgreement.generateSecret();
	}

	public static SecretKey generateKeyExchangeSharedSecretKey(final PrivateKey privateKey, final PublicKey publicKey)
			throws InvalidKeyException, NoSuchAlgorithmException {
		final byte[] symmetricKeyBytes = generateKeyExchangeSharedSecret(privateKey, publicKey);
		// The raw ECDH secret is used directly as the AES key, 32 bytes giving AES-256, with no
		// hashing or key derivation step.
		return new SecretKeySpec(symmetricKeyBytes, SYMMETRIC_ENCRYPTION_ALGORITHM);
	}

	/**
	 * Signing pairs are ECDH-generated P-256 keys and are used with SHA256withECDSA in doSign.
	 */
	public static KeyPair generateSigningKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		return generateKeyExchangeKeyPair();
	}

	/**
	 * Returns null when no key is stored under alias or the password cannot recover it; the second
	 * case is only logged. The public key comes from the certificate under the same alias, as
	 * storeKeyPair writes it.
	 */
	public static KeyPair getKeyPair(final KeyStore keyStore, final char[] password, final String alias)
			throws NoSuchAlgorithmException, KeyStoreException {
		PrivateKey privateKey = null;

		try {
			privateKey = (PrivateKey) keyStore.getKey(alias, password);
		} catch (final UnrecoverableKeyException e) {
			logger.warn("Unable to load key from keystore", e);
		}

		if (privateKey == null) {
			return null;
		}

		final Certificate cert = keyStore.getCertificate(alias);
		final PublicKey publicKey = cert.getPublicKey();
		return new KeyPair(publicKey, privateKey);
	}

	/**
	 * Returns an unloaded keystore, and KeyStore requires load before use. JKS comes from the
	 * default providers; BKS from the shared provider is used only when JKS is unavailable.
	 */
	public static KeyStore getNewKeystore() throws KeyStoreException {
		final KeyStore keyStore;

		try {
			keyStore = KeyStore.getInstance(KEYSTORE_TYPE_JKS);
		} catch (final GeneralSecurityException e) {
			logger.debug("Keystore type {} not supported, trying fallback keystore type {}", KEYSTORE_TYPE_JKS,
					KEYSTORE_TYPE_BKS);
			return KeyStore.getInstance(KEYSTORE_TYPE_BKS, SECURITY_PROVIDER);
		}

		return keyStore;
	}

	/**
	 * Exposes the shared instance, so anything drawn from it by callers advances the same
	 * generator used for IVs and keys.
	 */
	public static SecureRandom getSecureRandom() {
		return SECURE_RANDOM;
	}

	public static byte[] getSignature(final byte[] message, final PrivateKey privateKey)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		final Signature signature = doSign(message, null, privateKey, true);
		return signature.sign();
	}

	/**
	 * Load a PEM elliptic-curve private key.
	 */
	public static PrivateKey loadECPrivateKeyPemFile(final InputStream pemFileInputStream, final String password) throws IOException {
		final PrivateKeyInfo privateKeyInfo;

		try (final Reader reader = new InputStreamReader(pemFileInputStream, StandardCharsets.UTF_8)) {
			final Object object = new PEMParser(reader).readObject();

			if (object instanceof PEMEncryptedKeyPair) {
				final JcePEMDecryptorProviderBuilder jcePemDecryptorProviderBuilder = new JcePEMDecryptorProviderBuilder();
				privateKeyInfo = ((PEMEncryptedKeyPair) object).decryptKeyPair(
						jcePemDecryptorProviderBuilder.setProvider(SECURITY_PROVIDER).build(password.toCharArray())).
						getPrivateKeyInfo();
			} else {
				privateKeyInfo = ((PEMKeyPair) object).getPrivateKeyInfo();

			}
		}

		final JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(SECURITY_PROVIDER);
		return converter.getPrivateKey(privateKeyInfo);
	}

	public static PublicKey loadECPublicKeyPemFile(final InputStream pemFileInputStream) throws IOException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		// Takes the content of the first PEM block whatever its label and decodes it as X.509
		// SubjectPublicKeyInfo.
		final KeyFactory keyFactory = KeyFactory.getInstance("EC", SECURITY_PROVIDER);
		final PublicKey pk;

		try (final Reader reader = new InputStreamReader(pemFileInputStream, StandardCharsets.UTF_8)) {
			final PemReader pemReader = new PemReader(reader);

			byte[] byteArray = pemReader.readPemObject().getContent();

			pk = keyFactory.generatePublic(new X509EncodedKeySpec(byteArray));
		}

		return pk;
	}

	public static java.security.cert.Certificate loadX509Certificate(final InputStream certificateInputStream) throws CertificateException {
		// Uses the JVM default providers rather than SECURITY_PROVIDER, and leaves the stream
		// open.
		final CertificateFactory cf = CertificateFactory.getInstance("X.509");
		return cf.generateCertificate(certificateInputStream);
	}

	/**
	 * Returns the 16-byte Guava Murmur3 128-bit hash, a fast non-cryptographic digest.
	 */
	public static byte[] murmur3_128(final byte[] data) {
		final Hasher hasher = Hashing.murmur3_128().newHasher();
		final HashCode hashCode = hasher.putBytes(data).hash();
		return hashCode.asBytes();
	}

	public static void storeKeyPair(final KeyStore keyStore, final char[] password, final String alias,
									final KeyPair keyExchangeKeyPair, final PrivateKey signingKeyPrivate)
			throws KeyStoreException, OperatorCreationException, CertificateException, CertIOException {
		// The keystore entry needs a certificate chain, so a one-element chain with the freshly
		// generated certificate is stored next to the private key; getKeyPair later reads the
		// public key back from it.
		final java.security.cert.Certificate[] chain = {generateCertificate(keyExchangeKeyPair, alias, signingKeyPrivate)};
		keyStore.setKeyEntry(alias, keyExchangeKeyPair.getPrivate(), password, chain);
	}

	/**
	 * Returns false for a signature that does not match; SignatureException is thrown when the
	 * signature bytes cannot be parsed.
	 */
	public static boolean verifySignature(final byte[] message, final byte[] signatureValue,
										  final PublicKey publicKey) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		final Signature signature = doSign(message, publicKey, null, false);
		return signature.verify(signatureValue);
	}
}
