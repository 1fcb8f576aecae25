/*
 * Two JUnit tests run ReceiptEncoder on one fixed bill built from anonymous POS, row and payment
 * implementations. The first encodes the long form, turns the bytes into a URL and a QR code, then
 * does the reading side: it strips the prefix, parses the envelope, derives the shared key from
 * the server's private key and the public key in the envelope, decrypts, decompresses by the named
 * method and checks the bill's fields. The second encodes the short form and checks that only the
 * key identifier is carried. Each test makes a fresh server key pair and a keystore in a new
 * temporary directory, so the tests share no state.
 */
package com.mellanix.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.qrcode.encoder.QRCode;
import com.mellanix.code.crypter.CryptUtils;
import com.mellanix.code.crypter.KeyInfo;
import com.mellanix.code.crypter.KeyManager;
import com.mellanix.code.crypter.URLFragmentEncoder;
import com.mellanix.code.transformers.URLCodeEncoder;
import com.mellanix.pos.receipt.POS;
import com.mellanix.pos.receipt.Payment;
import com.mellanix.pos.receipt.Receipt;
import com.mellanix.pos.receipt.ReceiptRow;
import com.mellanix.pos.receipt.ReceiptTransformationStrategy;
import com.mellanix.pos.receipt.ReceiptType;
import com.mellanix.protobuf.CodeProtocol.EncryptedSignedData;
import com.mellanix.protobuf.PosCodeProtocol.EncodedBill;
import com.mellanix.qr.transformers.QRCodeGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import javax.crypto.SecretKey;

import lzma.sdk.lzma.Decoder;
import lzma.streams.LzmaInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * A bill goes through the QR receipt encoding (transform, compress, key exchange, encrypt, URL
 * fragment, QR code) and the server side of the exchange reads the same bill back. Nothing here
 * touches Android, so it runs as a plain JUnit test.
 */
public class ReceiptEncoderTest {

    /**
     * Stripped off the URL again before decoding, so the fragment parser gets only the encoded
     * part.
     */
    private static final String URL_PREFIX = "http://127.0.0.1/r/";

    @Test
    public void billIsEncodedIntoQrReceiptAndDecodedBack() throws Exception {
        // The server's key-exchange pair: the public half goes to the key manager, and the private
        // half later derives the shared key.
        KeyPair server = CryptUtils.generateKeyExchangeKeyPair();
        // The keystore file sits in a new temporary directory, so no key from an earlier run is
        // found there.
        File keystore = new File(Files.createTempDirectory("keys").toFile(), "pos.keystore");
        KeyInfo keyInfo = new KeyManager(keystore, server.getPublic()).getKeyInfo("12-3");

        // The true flag asks for the long form, whose sender public key is read from the envelope
        // further down.
        byte[] encoded = new ReceiptEncoder().encodeReceipt(bill(), keyInfo, true, ReceiptTransformationStrategy.newInstance());

        String url = new URLCodeEncoder(URL_PREFIX).encode(encoded);
        QRCode qrCode = new QRCodeGenerator().generate(url);
        // This checks only that a matrix was produced; the QR code is not read back, and the URL
        // string is decoded directly instead.
        assertNotNull(qrCode.getMatrix());

        // What the code's server reads out of the scanned URL.
        byte[] scanned = new URLFragmentEncoder().fromURLFragment(url.substring(URL_PREFIX.length()));
        EncryptedSignedData data = EncryptedSignedData.parseFrom(scanned);
        assertEquals(EncryptedSignedData.Type.POS, data.getType());
        // On the reading side, the server's private key and the public key carried in the envelope
        // must give the same secret key the encoder used, or the decrypt below fails.
        SecretKey secret = CryptUtils.generateKeyExchangeSharedSecretKey(server.getPrivate(),
                CryptUtils.createPublicKey(data.getPublicKey().toByteArray()));
        byte[] compressed = CryptUtils.decrypt(secret, data.getData().toByteArray());
        // Decrypting gives compressed bytes, which are expanded by the method the envelope names
        // before they are parsed as EncodedBill.
        EncodedBill decoded = EncodedBill.parseFrom(decompress(data.getCompression(), compressed));

        // Each expected value comes from bill(): transaction 5001, store 12, POS 3, the tea row's
        // code, quantity 2 and net price 4000, and payment processor id 7, which comes back as the
        // payment type.
        assertEquals(5001L, decoded.getTransactionId());
        assertEquals(12, decoded.getStore());
        assertEquals(3, decoded.getPos());
        assertEquals(2, decoded.getProductsCount());
        assertEquals(4006381333931L, decoded.getProducts(0).getCode());
        assertEquals(2, decoded.getProducts(0).getQuantity());
        assertEquals(4000, decoded.getProducts(0).getNetRowPrice());
        // Only a code that is not an EAN-13 carries its name.
        assertFalse(decoded.getProducts(0).hasProductName());
        assertEquals("Loose sugar", decoded.getProducts(1).getProductName());
        assertEquals(1, decoded.getPaymentsCount());
        assertEquals(7, decoded.getPayments(0).getType());
    }

    @Test
    public void shortCodeCarriesOnlyTheKeyIdentifier() throws Exception {
        KeyPair server = CryptUtils.generateKeyExchangeKeyPair();
        File keystore = new File(Files.createTempDirectory("keys").toFile(), "pos.keystore");
        KeyInfo keyInfo = new KeyManager(keystore, server.getPublic()).getKeyInfo("12-3");

        // The false flag asks for the short form, which is parsed straight from the encoder output
        // with no URL step.
        EncryptedSignedData data = EncryptedSignedData.parseFrom(
                new ReceiptEncoder().encodeReceipt(bill(), keyInfo, false, ReceiptTransformationStrategy.newInstance()));

        assertFalse(data.hasPublicKey());
        // With no public key present, the envelope carries the identifier that KeyInfo reports for
        // its key-exchange public key, matched byte for byte.
        assertTrue(Arrays.equals(keyInfo.getKeyExchangePublicKeyIdentifier(), data.getIdentifier().toByteArray()));
    }

    /**
     * Undoes the compression the envelope names: GZIP and LZMA streams are read to the end into a
     * byte array, and any other value returns the input unchanged.
     */
    private static byte[] decompress(EncryptedSignedData.Compression compression, byte[] data) throws Exception {
        InputStream in;
        switch (compression) {
            case GZIP:
                in = new GZIPInputStream(new ByteArrayInputStream(data));
                break;
            case LZMA:
                in = new LzmaInputStream(new ByteArrayInputStream(data), new Decoder());
                break;
            default:
                return data;
        }
        return IOUtils.toByteArray(in);
    }

    /**
     * One fixed sale: two rows and one payment at POS 3 of store 12 in chain 1, a SALE that is not
     * a training receipt, with no discount, member fields of -1 and a null printing POS id.
     */
    private static Receipt bill() {
        final POS pos = new POS() {
            public int getPOSId() { return 3; }
            public EncodedBill.POSVendor getVendor() { return EncodedBill.POSVendor.TELVINIA; }
            public int getChainId() { return 1; }
            public int getStoreId() { return 12; }
        };
        // The first row has a 13-digit code, quantity 2, price 2000 and net 4000 (2 × 2000); the
        // second has a 4-digit code and quantity 1, with price and net both 4500.
        final Collection<ReceiptRow> rows = Arrays.asList(
                row("4006381333931", "Tea 250g", 2000, 4000, 2),
                row("1234", "Loose sugar", 4500, 4500, 1));
        // The processor id 7 is the value checked after decoding; the confirmation id 99 is not
        // asserted.
        final Collection<Payment> payments = Collections.<Payment>singletonList(new Payment() {
            public int getPaymentConfirmationId() { return 99; }
            public int getPaymentProcessorId() { return 7; }
        });
        return new Receipt() {
            public long getTransactionId() { return 5001L; }
            // The timestamp goes into the encoding but is not asserted after decoding.
            public long getTimestamp() { return 1700000000000L; }
            public POS getPos() { return pos; }
            public Integer getPrintingPosId() { return null; }
            public Collection<ReceiptRow> getRows() { return rows; }
            public Collection<Payment> getPayments() { return payments; }
            public int getMemberType() { return -1; }
            public int getMemberId() { return -1; }
            public ReceiptType getReceiptType() { return ReceiptType.SALE; }
            public boolean isTraining() { return false; }
            public int getDiscount() { return 0; }
        };
    }

    /**
     * Builds a row that cannot be weighed, with the given code as both product id and scanned
     * barcode; arguments come in the order code, name, price, net, quantity.
     */
    private static ReceiptRow row(final String code, final String name, final int price, final int net, final int qty) {
        return new ReceiptRow() {
            public String getProductId() { return code; }
            public String getScannedProductBarcode() { return code; }
            public String getProductName() { return name; }
            public boolean isWeighable() { return false; }
            public int getPrice() { return price; }
            public int getNetRowPrice() { return net; }
            public int getQuantity() { return qty; }
        };
    }
}
