// Stands in for the downloader library's listener: every callback does nothing until overridden; all run on the main thread.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {

    public void onPrepare() {
    }

    /** fileLength is the whole file's size in bytes, or -1 when the server does not say. */
    public void onStart(String fileName, String realUrl, int fileLength) {
    }

    /** progress is the number of bytes in the file so far. */
    public void onProgress(int progress) {
    }

    public void onProgress(int progress, String realUrl) {
    }

    public void onStop(int progress) {
    }

    public void onFinish(File file) {
    }

    /** status is the HTTP status code, or -1 when the transfer itself failed. */
    public void onError(int status, String error) {
    }
}
