/*
 * Hashes bytes with SHA-256 and renders the digest as lowercase hex.
 */
package crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class HashUtils {

    /** SHA-256 of the bytes, as hex. */
    public static String hash(byte[] bytes) {
        try {
            // Sign 1 reads the digest as a positive number; %064x pads leading zeros, so the
            // result is always 64 characters.
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
