// Stand-in for PRDownloader's listener (see PRDownloader.java).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
