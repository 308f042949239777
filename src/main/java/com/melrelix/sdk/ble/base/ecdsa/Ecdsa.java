/*
 * Verifies an ECDSA signature over a ready digest. verify rebuilds a java.security public key from
 * the raw coordinates and the curve name, re-encodes the raw r‖s signature as DER, and lets the
 * platform's NONEwithECDSA check it. Errors from the key or signature steps end as false rather
 * than escaping.
 */
package com.melrelix.sdk.ble.base.ecdsa;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

/**
 * ECDSA 验签：公钥为原始 X‖Y，签名为十六进制 r‖s，均为大端；校验的是已算好的摘要（不再哈希）。
 */
public class Ecdsa {

    private final Curve curve;

    private Ecdsa(Curve curve) {
        this.curve = curve;
    }

    public static Ecdsa from(Curve curve) {
        return new Ecdsa(curve);
    }

    /**
     * @param publicKey    X‖Y，每个坐标 {@link Curve#size} 字节
     * @param digest       消息摘要
     * @param signatureHex r‖s 的十六进制
     * @return 签名有效时返回 true；参数格式不对时返回 false
     */
    public boolean verify(byte[] publicKey, byte[] digest, String signatureHex) {
        // For SECP_256_R1, n is 32, so the key must be 64 bytes and the signature 64 bytes, which
        // is 128 hex characters.
        int n = curve.size;
        byte[] signature = HexUtil.decode(signatureHex);
        if (publicKey == null || publicKey.length != 2 * n || signature.length != 2 * n) {
            return false;
        }
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            // Expands the curve name into the full ECParameterSpec that ECPublicKeySpec needs.
            parameters.init(new ECGenParameterSpec(curve.name));
            ECPoint point = new ECPoint(unsigned(publicKey, 0, n), unsigned(publicKey, n, 2 * n));
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                    new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
            Signature verifier = Signature.getInstance("NONEwithECDSA");
            verifier.initVerify(key);
            verifier.update(digest);
            return verifier.verify(der(unsigned(signature, 0, n), unsigned(signature, n, 2 * n)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static BigInteger unsigned(byte[] data, int from, int to) {
        // Signum 1 reads the slice as unsigned, so a coordinate or r, s value with its top bit set
        // stays positive.
        return new BigInteger(1, Arrays.copyOfRange(data, from, to));
    }

    /** r、s 编码为 DER SEQUENCE { INTEGER r, INTEGER s } */
    private static byte[] der(BigInteger r, BigInteger s) {
        // toByteArray gives minimal two's complement: it drops leading zero bytes and adds a 0x00
        // when the top bit is set, as a DER INTEGER requires, so a 32-byte value becomes at most
        // 33 bytes.
        byte[] rBytes = r.toByteArray();
        byte[] sBytes = s.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30);
        // Only the short-form length is written; with r and s at most 33 bytes each, the content
        // is at most 4 + 33 + 33 = 70, below 128.
        out.write(4 + rBytes.length + sBytes.length);
        out.write(0x02);
        out.write(rBytes.length);
        out.write(rBytes, 0, rBytes.length);
        out.write(0x02);
        out.write(sBytes.length);
        out.write(sBytes, 0, sBytes.length);
        return out.toByteArray();
    }
}
