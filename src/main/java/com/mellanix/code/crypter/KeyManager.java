/*
 * Manages a keystore file holding one certificate-signing key pair and one key-exchange key pair
 * per name, and turns each pair into a KeyInfo. The constructor must run first: it loads the
 * keystore or starts an empty one, then loads or creates the signing pair. getKeyInfo maps a name
 * to an alias and a password, then looks in the per-instance cache. On a miss, loadKeyInfo reads
 * or generates the pair, rewrites the file if it added an entry, and derives a shared secret
 * against the encryption public key passed to the constructor.
 */
package com.mellanix.code.crypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.SecretKey;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.operator.OperatorCreationException;

public class KeyManager {
    /**
     * Static and filled lazily by defaultPublicKey, so every KeyManager in the process shares the
     * same key once it is loaded.
     */
    private static PublicKey DEFAULT_PUBLIC_KEY;

	private static final String KEYSTORE_ALIAS_ASYMMETRIC_CERTIFICATE_SIGNING_KEY =
			"certificateSigningKey";

	private static final Logger logger = LoggerFactory.getLogger(KeyManager.class);
	/**
	 * This single password loads and stores the whole keystore file; the per-name key entries use
	 * their own passwords, given in loadKeyInfo.
	 */
	private static final char[] KEYSTORE_PASSWORD = "default".toCharArray();
	private final PublicKey encryptionPublicKey;
	/**
	 * Keyed by keystore alias, so each alias is read and its secret derived at most once per
	 * instance; entries are never removed.
	 */
	private final HashMap<String,KeyInfo> keyInfoCache;
	private KeyStore keystore = CryptUtils.getNewKeystore();
	private File keystoreFile;
	/**
	 * Used both to sign the certificate stored with the signing pair itself and to sign the
	 * certificate of every key-exchange pair generated later.
	 */
	private PrivateKey certificateSigningPrivateKey;

    public static class KeyInfoImpl implements KeyInfo {
		private final PrivateKey keyExchangePrivateKey;
		private final PublicKey keyExchangePublicKey;
		private final SecretKey secretKey;
		private final byte[] keyExchangePublicKeyIdentifier;

		@Override
		public PrivateKey getKeyExchangePrivateKey() {
			return keyExchangePrivateKey;
		}

		@Override
		public PublicKey getKeyExchangePublicKey() {
			return keyExchangePublicKey;
		}

		@Override
		public byte[] getKeyExchangePublicKeyIdentifier() {
			return keyExchangePublicKeyIdentifier;
		}

        @Override
        public SecretKey getSecretKey() {
            return secretKey;
        }

        private KeyInfoImpl(PrivateKey keyExchangePrivateKey, PublicKey keyExchangePublicKey,
                            SecretKey secretKey) {
			this.keyExchangePrivateKey = keyExchangePrivateKey;
			this.keyExchangePublicKey = keyExchangePublicKey;
			this.secretKey = secretKey;
            // Computed once here from the encoded public key through CryptUtils.murmur3_128, so
            // the getter returns a fixed value for this KeyInfo.
            keyExchangePublicKeyIdentifier = CryptUtils.murmur3_128(keyExchangePublicKey.
                    getEncoded());
		}
	}

	/**
	 *
	 * @param keystoreFile the keystore file that tracks private/public key pairs
	 * @param encryptionPublicKey the public key of the system that encrypts the receipt data
     */
	public KeyManager(File keystoreFile, PublicKey encryptionPublicKey) throws KeyStoreException, IOException,
			CertificateException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, OperatorCreationException {
        this.keystoreFile = keystoreFile;
		// load the key store file
		if (keystoreFile.exists()) {
			try (FileInputStream fis = FileUtils.openInputStream(keystoreFile)) {
				keystore.load(fis, KEYSTORE_PASSWORD);
			}
		} else {
			logger.info(keystoreFile + " does not exist, generating keystore from scratch");
			// Loading with a null stream gives an empty keystore; a keystore must be loaded before
			// entries can be read or set.
			keystore.load(null, KEYSTORE_PASSWORD);
		}
		KeyPair kp = CryptUtils.getKeyPair(keystore, KEYSTORE_PASSWORD,
				KEYSTORE_ALIAS_ASYMMETRIC_CERTIFICATE_SIGNING_KEY);
		// A null result means the alias has no entry yet, as on the first run with a new file.
		if (kp == null) {
            // need to create and save it; the new pair signs its own certificate
			kp = CryptUtils.generateSigningKeyPair();
			certificateSigningPrivateKey = kp.getPrivate();
			CryptUtils.storeKeyPair(keystore, KEYSTORE_PASSWORD,
					KEYSTORE_ALIAS_ASYMMETRIC_CERTIFICATE_SIGNING_KEY, kp, certificateSigningPrivateKey);
			// The file is written at once so that the new signing key is reused on the next start;
			// FileUtils also creates missing parent directories.
			try (FileOutputStream fos = FileUtils.openOutputStream(keystoreFile)) {
				keystore.store(fos, KEYSTORE_PASSWORD);
			}
		} else {
			certificateSigningPrivateKey = kp.getPrivate();
		}
		this.encryptionPublicKey = encryptionPublicKey;
        keyInfoCache = new HashMap<>();
	}

	/**
	 * get the default public key, loaded once from the ecdhpubkey.pem resource
     */
    public static PublicKey defaultPublicKey() throws NoSuchAlgorithmException, IOException,
            InvalidKeySpecException {
        // Only the first call reads the resource; later calls return the stored key without
        // reopening it.
        if (DEFAULT_PUBLIC_KEY == null) {
            try (InputStream is = KeyManager.class.getResourceAsStream("ecdhpubkey.pem")) {
                DEFAULT_PUBLIC_KEY = CryptUtils.loadECPublicKeyPemFile(is);
            }
        }
        return DEFAULT_PUBLIC_KEY;
    }

    private KeyInfo loadKeyInfo(String userCredentials, String keyPassword) throws
            InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException,
            IOException, KeyStoreException, InvalidKeyException, OperatorCreationException {
        char[] password = keyPassword.toCharArray();
        // The entry is looked up with the per-name password, not the keystore password.
        KeyPair keyPair = CryptUtils.getKeyPair(keystore, password, userCredentials);
		if (keyPair == null) {
			keyPair = CryptUtils.generateKeyExchangeKeyPair();
			// The new pair is stored with a certificate signed by the signing key, and the whole
			// keystore is then rewritten under the keystore password.
			CryptUtils.storeKeyPair(keystore, password, userCredentials, keyPair, certificateSigningPrivateKey);
			try (FileOutputStream fos = new FileOutputStream(keystoreFile)) {
				keystore.store(fos, KEYSTORE_PASSWORD);
			}
		}
		PrivateKey keyExchangePrivateKey = keyPair.getPrivate();
		// Combines this name's private key with the encryption public key to give the symmetric
		// key used by the encrypting code.
		SecretKey secretKey = CryptUtils.generateKeyExchangeSharedSecretKey(keyExchangePrivateKey, encryptionPublicKey);
		return new KeyInfoImpl(keyExchangePrivateKey, keyPair.getPublic(), secretKey);
	}

	public KeyInfo getKeyInfo(String name) throws CertificateException, NoSuchAlgorithmException,
			KeyStoreException, InvalidKeyException, InvalidAlgorithmParameterException, IOException,
			OperatorCreationException {
		// For example, the name "shop" gives alias "cg_shop" and a password made of a fixed
		// one-character prefix followed by "shop".
		return getKeyInfo("cg_" + name, "\u05d0" + name);
	}

    private KeyInfo getKeyInfo(String userCredentials, String password) throws CertificateException,
			NoSuchAlgorithmException, KeyStoreException, InvalidKeyException,
			InvalidAlgorithmParameterException, IOException, OperatorCreationException {
		KeyInfo ki = keyInfoCache.get(userCredentials);
		// A miss loads or creates the entry and caches it, so repeat calls for one alias return
		// the same KeyInfo object.
		if (ki == null) {
			ki = loadKeyInfo(userCredentials, password);
			keyInfoCache.put(userCredentials, ki);
		}
		return ki;
	}
}
