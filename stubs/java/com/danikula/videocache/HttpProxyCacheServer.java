// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (library not served).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video cache: a video that has been fetched once is played from its file in the cache folder.
 * getProxyUrl gives the cached file's uri when the whole file is there; otherwise it starts
 * fetching the video into the cache in the background and gives the source url, so this play
 * streams and the next one reads the file. The folder is kept under maxCacheSize by dropping the
 * least recently used files.
 */
public class HttpProxyCacheServer {
    public final File cacheRoot;
    public final long maxCacheSize;
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        cacheRoot.mkdirs();
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(final String url, boolean allowCachedFileUri) {
        final File file = getCacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (url != null && url.startsWith("http")) {
            synchronized (loading) {
                if (loading.add(url)) {
                    worker.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                download(url, file);
                            } finally {
                                synchronized (loading) {
                                    loading.remove(url);
                                }
                            }
                        }
                    });
                }
            }
        }
        return url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /** The cache file of a url: the MD5 of the url, with the url's extension. */
    public File getCacheFile(String url) {
        return new File(cacheRoot, generateName(url));
    }

    public static String generateName(String url) {
        String u = url == null ? "" : url;
        String path = Uri.parse(u).getPath();
        String extension = "";
        if (path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && path.length() - dot <= 5) {
                extension = path.substring(dot);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(u.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb + extension;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void shutdown() {
        worker.shutdownNow();
    }

    void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (part.renameTo(file)) {
                trim();
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxCacheSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    public static final class Builder {
        File cacheRoot;
        long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheRoot = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
