// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: the request signature.
package com.qianfanyun.base.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /** MD5 (hex) of nonce + body + timestamp. */
    public static String sign(String nonce, String body, long timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((nonce + body + timestamp).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
