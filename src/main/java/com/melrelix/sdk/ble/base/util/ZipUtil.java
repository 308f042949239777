/*
 * Reads a firmware update zip: it pulls single entries out by name, reads the "ota-type" field
 * from the .json entry, and checks the package with a SHA-256 hash and an ECDSA signature on
 * secp256r1. Every reader goes through readZipFile, which reopens the zip on each call, so
 * verifyZip opens it three times and verifyZipByDfuType four. verifyZipByDfuType runs the
 * signature check only when the ota-type matches the device model. Caught exceptions are only
 * printed, and the method then returns false, 0, an empty string or null.
 */
package com.melrelix.sdk.ble.base.util;

import android.text.TextUtils;

import com.melrelix.sdk.ble.base.codec.digest.DigestUtils;
import com.melrelix.sdk.ble.base.ecdsa.Curve;
import com.melrelix.sdk.ble.base.ecdsa.Ecdsa;
import com.melrelix.sdk.ble.base.ecdsa.HexUtil;
import com.melrelix.sdk.ble.base.ecdsa.NumberUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipUtil {

    /**
     * Returns a stream for the first entry, in zip order, whose name contains suffix anywhere, not
     * only at the end. Returns null if the file can't be opened or no entry matches. The entry is
     * read into memory, so the zip file is closed before this returns.
     */
    public static InputStream readZipFile(String file,String suffix) {
        try {
            File file1=new File(file);
            // Goes through the gated error logger, so this line disappears when debug output is
            // off.
            MinewLogUtil.e("isExists", "file isExists="+file1.exists());
            try (ZipFile zipFile = new ZipFile(file1)) {
                Enumeration<? extends ZipEntry> enumeration=zipFile.entries();
                ZipEntry zipEntry;
                while (enumeration.hasMoreElements()){
                    zipEntry=enumeration.nextElement();

                    if (zipEntry.getName().contains(suffix)) {
                        return new ByteArrayInputStream(convertInputStreamToByteArray(zipFile.getInputStream(zipEntry)));
                    }

                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing or corrupt zip, is printed and falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hex form of the public key that the one-argument verifyZip checks against; HexUtil.decode
     * turns it into bytes.
     */
    private static final String publicKey = "2540323b0af8865ba295c04112e6dfbf52d0037c35ca8d24500d6fcd0806ae7dafbc9797afed1b9cfa653aca79bae3b297bf6111606e12c4bdc1258c66c04698";

    private static boolean verifyZip(final String file, String publicKey) {
        InputStream jsonIsStream = readZipFile(file, ".json");
        InputStream binIsStream = readZipFile(file, ".bin");
        InputStream datIsStream = readZipFile(file, ".dat");
        // If an entry of any of the three types is missing, the check fails.
        if (jsonIsStream != null && binIsStream != null && datIsStream != null) {
            Ecdsa ecdsa = Ecdsa.from(Curve.SECP_256_R1);
            try {
                // The .dat is hex-encoded, so these offsets count hex characters: characters 0–127
                // hold the 64-byte signature, and 128–191 hold the 32-byte SHA-256 of the .bin
                // entry.
                String datFileHex = HexUtil.encodeHexString(convertInputStreamToByteArray(datIsStream));
                String signatureHex = datFileHex.substring(0, 128);
                String binSha = datFileHex.substring(128, 192);

                // String.equals is case-sensitive, so the stored hash and sha256Hex must use the
                // same letter case to match.
                if (!binSha.equals(DigestUtils.sha256Hex(binIsStream))) {
                    return false;
                }

                // The signature covers the SHA-256 of the .json entry, turned back from hex into
                // its 32 raw bytes.
                byte[] jsonDigest = NumberUtil.hexStrToBytes(DigestUtils.sha256Hex(jsonIsStream));

                return ecdsa.verify(HexUtil.decode(publicKey), jsonDigest, signatureHex);
            } catch (IOException | IndexOutOfBoundsException e) {
                // A .dat shorter than the 96 bytes of signature and hash is refused too.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean verifyZip(final String file) {
        return verifyZip(file, publicKey);
    }

    /**
     * @param filePath      zip 文件路径
     * @param nanoLinkModel 与 json 文件中的 “ota-type” 比较的设备 model
     * @return  两者一致且 zip 校验通过时返回 true
     */
    public static boolean verifyZipByDfuType(final String filePath, final String nanoLinkModel) {

        String dfuOtaType = getDfuOtaType(filePath);
        if (TextUtils.isEmpty(dfuOtaType) || TextUtils.isEmpty(nanoLinkModel)) {
            return false;
        }
        // The comparison ignores case, so an ota-type of "mtb13" matches a model of "MTB13"; the
        // signature check runs only after this match.
        if (dfuOtaType.equalsIgnoreCase(nanoLinkModel)) {
            return verifyZip(filePath, publicKey);
        }
        return false;
    }

    /**
     * @param filePath zip 文件路径
     * @return json 文件中 “ota-type” 末两位数字
     */
    public static int getDfuTargets(final String filePath) {
        // Stays 0 when there is no .json entry or no ota-type, or when reading or parsing fails.
        int targets = 0;
        String readStr;
        InputStream inputStream = readZipFile(filePath, ".json");
        if (inputStream == null) {
            return targets;
        }
        try {
            final byte[] byteArray = convertInputStreamToByteArray(inputStream);
            JSONObject jsonObject = new JSONObject(new String(byteArray));
            readStr = jsonObject.optString("ota-type");
            if (TextUtils.isEmpty(readStr)) {
                return targets;
            }
            // Only the last two characters are parsed, e.g. an ota-type ending in "07" gives 7.
            targets = Integer.parseInt(readStr.substring(readStr.length() - 2));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return targets;
    }

    /**
     * @param filePath zip 文件路径
     * @return json 文件中 “ota-type” 的值
     */
    public static String getDfuOtaType(final String filePath) {
        String readStr = "";
        InputStream inputStream = readZipFile(filePath, ".json");
        if (inputStream == null) {
            return readStr;
        }
        try {
            final byte[] byteArray = convertInputStreamToByteArray(inputStream);
            JSONObject jsonObject = new JSONObject(new String(byteArray));
            // optString returns an empty string when the key is absent, the same result as a
            // missing .json entry.
            readStr = jsonObject.optString("ota-type");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return readStr;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, and leaves the stream open.
     */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
