/*
 * Exposes one party's key-exchange key pair, an identifier for its public key, and a symmetric
 * key.
 */
package com.mellanix.code.crypter;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public interface KeyInfo {
	PrivateKey getKeyExchangePrivateKey();

	PublicKey getKeyExchangePublicKey();

	byte[] getKeyExchangePublicKeyIdentifier();

	SecretKey getSecretKey();
}
