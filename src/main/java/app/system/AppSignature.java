/*
 * Computes a SHA1 digest of an installed package's signing certificate, using a helper that
 * requests a MessageDigest by algorithm name and yields null instead of throwing.
 */
package app.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignature {
    /**
     * Returns null if there is none
     */
    @SuppressWarnings("UnusedDeclaration")
    @Deprecated
    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // A package with no signatures or with more than one gets null, not a digest.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest messageDigest = getMessageDigest("SHA1");
            if (messageDigest != null) {
                return messageDigest.digest(packageInfo.signatures[0].toByteArray());
            }
        }
        return null;
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        MessageDigest messageDigest = null;

        // Requests the algorithm at most twice, stopping as soon as one call succeeds; if both
        // throw NoSuchAlgorithmException the result is null.
        for (int i = 0; i < 2 && (messageDigest == null); i++) {
            try {
                messageDigest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException ignore) {
            }
        }

        return messageDigest;
    }
}
