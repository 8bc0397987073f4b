/*
 * Maps a string to the result of AppUtils.hmacSha256Base64, using the HMAC secret from the network
 * config, which is read again on every call.
 */
package app.share;

import app.config.AppUtils;
import app.config.NetworkConfig;

import h.a.j0.g_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public final class EncryptMapper implements g_2 {
    public final NetworkConfig cipherKey;

    public EncryptMapper(NetworkConfig cipherKey) {
        this.cipherKey = cipherKey;
    }

    @Override
    public Object apply(Object obj) {
        String key = cipherKey.getHmacSecret();
        try {
            return AppUtils.hmacSha256Base64((String)obj, key);
        } catch (NoSuchAlgorithmException | InvalidKeyException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
