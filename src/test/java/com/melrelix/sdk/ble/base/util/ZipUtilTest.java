/*
 * Builds small DFU zips in a temporary folder and checks the zip helper against them. It reads the
 * OTA type and target count from the json and fetches entries by name suffix. It refuses packages
 * whose signature doesn't match its own key or whose .dat is too short. It also leaves no open
 * file descriptor on the zip after reading or verifying.
 */
package com.melrelix.sdk.ble.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrelix.sdk.ble.base.ecdsa.Curve;
import com.melrelix.sdk.ble.base.ecdsa.Ecdsa;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** DFU zips as the tests build them: json with "ota-type", the .bin, and a .dat of signature r‖s then SHA-256(bin). */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    private static final byte[] FIRMWARE = "firmware image".getBytes(StandardCharsets.US_ASCII);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typeTargetsAndEntriesComeFromTheZip() throws Exception {
        String path = dfuZip("{\"ota-type\":\"MTB13_02\"}", false);

        assertEquals("MTB13_02", ZipUtil.getDfuOtaType(path));
        // The test expects 2 targets for this ota-type, and an empty type with 0 targets when the
        // json has none.
        assertEquals(2, ZipUtil.getDfuTargets(path));
        assertArrayEquals(FIRMWARE, ZipUtil.convertInputStreamToByteArray(ZipUtil.readZipFile(path, ".bin")));
        // Entries are picked by name suffix. A suffix no entry has, or a file that doesn't exist,
        // gives null rather than an exception.
        assertNull(ZipUtil.readZipFile(path, ".hex"));
        assertNull(ZipUtil.readZipFile(new File(folder.getRoot(), "missing.zip").getPath(), ".json"));

        String untyped = dfuZip("{\"name\":\"app\"}", false);
        assertEquals("", ZipUtil.getDfuOtaType(untyped));
        assertEquals(0, ZipUtil.getDfuTargets(untyped));
        assertFalse(ZipUtil.verifyZipByDfuType(untyped, "MTB13_02"));
    }

    @Test
    public void aZipSignedWithAnotherKeyIsRefusedByTheEmbeddedKey() throws Exception {
        String path = dfuZip("{\"ota-type\":\"MTB13_02\"}", true);

        // The signature is valid for the throwaway key, so the helper refuses it whatever type is
        // asked for.
        assertFalse(ZipUtil.verifyZip(path));
        assertFalse(ZipUtil.verifyZipByDfuType(path, "mtb13_02"));
        assertFalse(ZipUtil.verifyZipByDfuType(path, "MTB14_02"));

        // A .dat shorter than a signature and a hash is refused like any other bad package.
        File shortDat = folder.newFile();
        // Ten bytes is shorter than the 64-byte signature plus the 32-byte SHA-256 hash.
        writeZip(shortDat, new String[]{"app.json", "app.bin", "app.dat"},
                new byte[][]{"{}".getBytes(StandardCharsets.UTF_8), FIRMWARE, new byte[10]});
        assertFalse(ZipUtil.verifyZip(shortDat.getPath()));
    }

    @Test
    public void readingAndVerifyingLeaveNoHandleOnTheZip() throws Exception {
        String path = dfuZip("{\"ota-type\":\"MTB13_02\"}", true);
        ZipUtil.getDfuOtaType(path);
        ZipUtil.verifyZip(path);
        // Compared canonically because the descriptor links name fully resolved paths.
        String zip = new File(path).getCanonicalPath();
        // On Linux, /proc/self/fd lists this process's open descriptors as symbolic links to the
        // files they hold, so a zip left open would appear here.
        try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
            assertEquals(0, handles.filter(fd -> zip.equals(target(fd))).count());
        }
    }

    /**
     * A descriptor that closes or can't be read during the listing yields null, which never equals
     * the zip path.
     */
    private static String target(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes app.json, app.bin and app.dat. When signed, the .dat is signed with a fresh test key and
     * checked here against it, so a refusal can only come from the key; otherwise the signature is zeros.
     */
    private String dfuZip(String json, boolean signed) throws Exception {
        byte[] jsonBytes = json.getBytes(StandardCharsets.UTF_8);
        // The signature covers SHA-256 of the json bytes, while the .dat's trailing hash is of the
        // firmware.
        byte[] jsonDigest = MessageDigest.getInstance("SHA-256").digest(jsonBytes);
        // When unsigned, this stays as 64 zero bytes, the size of r and s at 32 bytes each.
        byte[] signature = new byte[64];
        if (signed) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            // NONEwithECDSA signs the given bytes without hashing them again, so the signed value
            // is exactly the json digest passed to verify below.
            Signature signer = Signature.getInstance("NONEwithECDSA");
            signer.initSign(pair.getPrivate());
            signer.update(jsonDigest);
            // The JCA returns a DER-encoded signature, and raw turns it into the fixed 64-byte
            // form the .dat holds.
            signature = raw(signer.sign());
            ECPublicKey key = (ECPublicKey) pair.getPublic();
            // The public key goes to verify as the 64-byte X‖Y point, each coordinate padded to 32
            // bytes.
            byte[] publicKey = concat(fixed(key.getW().getAffineX()), fixed(key.getW().getAffineY()));
            assertTrue(Ecdsa.from(Curve.SECP_256_R1).verify(publicKey, jsonDigest, BytesOptUtil.bytesToHexString(signature, null)));
        }
        byte[] dat = concat(signature, MessageDigest.getInstance("SHA-256").digest(FIRMWARE));

        File zip = folder.newFile();
        writeZip(zip, new String[]{"app.json", "app.bin", "app.dat"}, new byte[][]{jsonBytes, FIRMWARE, dat});
        return zip.getPath();
    }

    private static void writeZip(File zip, String[] names, byte[][] contents) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                out.write(contents[i]);
                out.closeEntry();
            }
        }
    }

    /** DER SEQUENCE { INTEGER r, INTEGER s } to r‖s, 32 bytes each */
    private static byte[] raw(byte[] der) {
        // The SEQUENCE tag and length sit at 0 and 1, r's INTEGER tag and length at 2 and 3, and
        // s's tag and length right after r. Reading single length bytes relies on short-form DER
        // lengths, which P-256 signatures use.
        int rLength = der[3];
        // BigInteger with signum 1 drops the leading zero DER adds when r's top bit is set, and
        // fixed pads the value back to 32 bytes.
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(der, 4, 4 + rLength));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(der, 6 + rLength, der.length));
        return concat(fixed(r), fixed(s));
    }

    private static byte[] fixed(BigInteger value) {
        // %064x writes at least 64 hex digits with leading zeros, so any value below 2^256 becomes
        // exactly 32 bytes.
        return BytesOptUtil.hexStringToBytes(String.format("%064x", value));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
