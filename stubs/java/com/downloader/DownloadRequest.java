// Stand-in for PRDownloader's download request (see PRDownloader.java): start() copies the
// URL's body into dirPath/fileName off the main thread and reports on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final PRDownloaderConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The listener is dropped and never called; PRDownloader keeps it and calls it when the
     * download is paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * Also dropped: PRDownloader calls this listener on cancel, which this stub never does.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids count up per request here, where PRDownloader derives the id from url, dirPath and
        // fileName.
        int id = IDS.incrementAndGet();
        if (onStartOrResumeListener != null) {
            onStartOrResumeListener.onStartOrResume();
        }
        EXECUTOR.execute(() -> {
            Error error = download();
            mainHandler.post(() -> {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
        return id;
    }

    private Error download() {
        HttpURLConnection connection = null;
        File target = new File(dirPath, fileName);
        File partial = new File(dirPath, fileName + ".temp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int code = connection.getResponseCode();
            if (code >= 400) {
                return Error.server(code, connection.getResponseMessage());
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return Error.connection("cannot create " + dirPath);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(done, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!partial.renameTo(target)) {
                return Error.connection("cannot write " + target);
            }
            return null;
        } catch (Exception e) {
            partial.delete();
            return Error.connection(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
