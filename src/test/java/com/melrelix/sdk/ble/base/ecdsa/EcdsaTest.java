/*
 * Tests the ecdsa package's SHA-256 hex helper and Ecdsa.verify against the JDK's own crypto. A
 * P-256 key pair and signature come from the JDK. They are converted to the fixed-width hex forms
 * verify takes: the public point as X‖Y and the signature as r‖s, each half 32 bytes.
 */
package com.melrelix.sdk.ble.base.ecdsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrelix.sdk.ble.base.codec.digest.DigestUtils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

public class EcdsaTest {

    @Test
    public void sha256HexOfStreamIsLowercaseDigest() throws Exception {
        // The expected value is the SHA-256 digest of "abc", and it must come back as lower-case
        // hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                DigestUtils.sha256Hex(new ByteArrayInputStream("abc".getBytes(StandardCharsets.US_ASCII))));
    }

    @Test
    public void verifiesRawSignatureOverDigestAndRefusesAnotherDigest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        ECPublicKey pub = (ECPublicKey) pair.getPublic();
        String publicKeyHex = fixed(pub.getW().getAffineX()) + fixed(pub.getW().getAffineY());

        byte[] digest = MessageDigest.getInstance("SHA-256").digest("manifest".getBytes(StandardCharsets.UTF_8));
        // NONEwithECDSA does not hash its input again, so the signature covers exactly the digest
        // bytes that verify receives.
        Signature signer = Signature.getInstance("NONEwithECDSA");
        signer.initSign(pair.getPrivate());
        signer.update(digest);
        String signatureHex = rawSignature(signer.sign());

        Ecdsa ecdsa = Ecdsa.from(Curve.SECP_256_R1);
        assertTrue(ecdsa.verify(HexUtil.decode(publicKeyHex), digest, signatureHex));
        // Flipping one bit of the digest must make the same signature fail.
        digest[0] ^= 1;
        assertFalse(ecdsa.verify(HexUtil.decode(publicKeyHex), digest, signatureHex));
    }

    /** DER SEQUENCE { INTEGER r, INTEGER s } as hex r‖s, 32 bytes each */
    private static String rawSignature(byte[] der) {
        // DER layout: 0x30, length, 0x02, len(r), r, 0x02, len(s), s. So r starts at byte 4 and s
        // at byte 6 + len(r). For a 33-byte r, s starts at 39.
        int rLength = der[3];
        // Signum 1 reads the bytes as unsigned, which drops the leading zero byte DER adds when
        // the top bit is set.
        BigInteger r = new BigInteger(1, java.util.Arrays.copyOfRange(der, 4, 4 + rLength));
        BigInteger s = new BigInteger(1, java.util.Arrays.copyOfRange(der, 6 + rLength, der.length));
        return fixed(r) + fixed(s);
    }

    private static String fixed(BigInteger value) {
        // Pads with zeros to 64 hex digits, so a value that is only 31 bytes long still fills its
        // full 32-byte slot.
        return String.format("%064x", value);
    }
}
