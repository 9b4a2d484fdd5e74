// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
// Only the members the app calls: it really downloads the URL to dirPath/fileName on a
// background thread and reports completion or an Error on the main thread.
package com.downloader;

import android.content.Context;

public final class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
