/*
 * Turns a uid into a cache file name: the 32-digit lowercase hex MD5 of its default-charset bytes,
 * plus the uid's extension when it has a short one.
 */
package app.cache.file;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Filename generator using
 * -> md5 hash of the uid
 * -> and a short file extension
 */
public class CacheFileNamer {
    public String toHashedFileName(String uid) {

        String extName = "";
        int extLoc = uid.lastIndexOf('.');
        int pathLoc = uid.lastIndexOf('/');
        // Only a dot after the last slash with at most four characters behind it counts:
        // "a/b.jpeg" keeps "jpeg", while "a/b.webp2" and "a.b/c" keep none.
        if (extLoc != -1 && extLoc > pathLoc && extLoc + 2 + 4 > uid.length()) {
            extName = uid.substring(extLoc + 1, uid.length());
        }

        String fileName = null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uid.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (byte aDigest : digest) {
                hexString.append(String.format("%02x", aDigest));
            }
            fileName = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }

        if (!TextUtils.isEmpty(extName)) {
            fileName = fileName + "." + extName;
        }
        return fileName;
    }
}
