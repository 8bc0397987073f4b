/*
 * Keeps response strings as files in a network_cache folder, one file per key, and judges
 * freshness by each file's last-modified time. fileFor hashes a key to its file name, isFresh and
 * readEntry compare the file's age with maxAgeMillis before reading, and writeEntry writes a
 * string to a file the caller passes in. Both locks come from one ReentrantReadWriteLock; in this
 * class only isFresh takes the read lock.
 */
package app.network.cache;

import android.net.Uri;

import com.prinorix.network.cache.CacheMissException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okio.BufferedSource;
import okio.ByteString;
import timber.log.Timber;

public class ResponseCache {

    public final long maxAgeMillis;
    public final File directory;
    public final Lock readLock;
    public final Lock writeLock;

    /**
     * Creates the network_cache subfolder of cacheDir when needed and throws IllegalStateException
     * when it neither exists nor can be made.
     */
    public ResponseCache(File cacheDir, long maxAgeMillis) {

        this.directory = new File(cacheDir, "network_cache");

        if (!directory.exists() && !directory.mkdirs())
            throw new IllegalStateException("cache folder is not available");

        this.maxAgeMillis = maxAgeMillis;

        ReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }


    /**
     * Any key, however long, becomes a 32-character hex name from its 16-byte MD5 digest, so full
     * URLs work as file names. Every Java platform must provide MD5 and UTF-8, so the
     * AssertionError marks a broken runtime.
     */
    public final File fileFor(String cacheKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] hash = digest.digest(cacheKey.getBytes("UTF-8"));

            String shortname = ByteString.of(hash).hex();

            return new File(directory, shortname);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }

    }

    /**
     * With maxAgeMillis 60000 and a file modified at 1000000, the entry is fresh at 1050000 but
     * not at 1060000, because the comparison is strict.
     */
    public boolean isFresh(String cacheKey) {

        readLock.lock();
        try {
            File entry = fileFor(cacheKey);

            // Fresh while the entry is younger than maxAgeMillis.
            return (entry.exists() && entry.lastModified() + maxAgeMillis > System.currentTimeMillis());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * A failed delete is only logged and the loop moves on. listFiles returns null when the folder
     * cannot be listed, which ends the call early.
     */
    public final void clear() {
        if (directory == null || directory.listFiles() == null) {
            return;
        }
        for (File file : directory.listFiles()) {
            if (!file.delete()) {
                Timber.d("couldn't delete cache file " + file.getAbsolutePath(), new Object[0]);
            }
        }
    }

    /**
     * A stale or absent entry and a read failure both come out as CacheMissException, so callers
     * handle a single miss type.
     */
    public final String readEntry(String cacheKey) throws CacheMissException {

        if (!isFresh(cacheKey)) {

            throw new CacheMissException("entry for key " + cacheKey + " was not found");
        }

        File entry = fileFor(cacheKey);

        try (BufferedSource source = e.p.a.a.i_2.i(e.p.a.a.i_2.v0(entry))) {
            byte[] data = source.readByteArray();
            Timber.i("serving cached %1$d bytes from %2$s", data.length, Uri.parse(cacheKey).getPath());
            return new String(data);
        } catch (IOException ex) {
            Timber.e(ex);

            throw new CacheMissException(ex);
        }
    }

    /**
     * The key is used only in the log line; the bytes go to the given entry file, which
     * FileOutputStream truncates first, and the new modification time starts its freshness window
     * again. Returns false after logging any IOException.
     */
    public final boolean writeEntry(String cacheKey, String data, File entry) {

        try (OutputStream output = new FileOutputStream(entry)) {

            byte[] bytes = data.getBytes();

            output.write(bytes);

            Timber.i("cached %1$d bytes from %2$s", bytes.length, Uri.parse(cacheKey).getPath());

            return true;
        } catch (IOException ex) {
            Timber.e(ex);
        }

        return false;
    }
}
