// Stands in for the downloader library's manager: HTTP downloads into a folder, resumable, callbacks on the main thread.
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DLManager {
    private static DLManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> mTasks = new HashMap<String, Task>();

    /**
     * The context is ignored in this stub, while the library keeps it for the SQLite database
     * where it records each download and its progress, so a resume there rests on those records
     * rather than only on the partial file's length, as here.
     */
    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) sInstance = new DLManager();
        return sInstance;
    }

    /** Downloads url into dirPath under the URL's file name; a url already downloading is left as it is. */
    public void dlStart(String url, String dirPath, SimpleDListener listener) {
        synchronized (mTasks) {
            if (mTasks.containsKey(url)) return;
            Task task = new Task(url, dirPath, listener);
            mTasks.put(url, task);
            // Each download here runs on one thread that fetches the whole file in a single
            // request, where the library splits a download into ranges fetched by several threads.
            new Thread(task, "DLManager").start();
        }
    }

    /** Stops the download, keeping the bytes written so far for a later resume; the listener gets onStop. */
    public void dlStop(String url) {
        end(url, false);
    }

    /** Stops the download and deletes its partial file, without callback. */
    public void dlCancel(String url) {
        end(url, true);
    }

    private void end(String url, boolean cancel) {
        synchronized (mTasks) {
            Task task = mTasks.get(url);
            if (task == null) return;
            task.cancel = cancel;
            task.stopped = true;
        }
    }

    private class Task implements Runnable {
        final String url;
        final String dirPath;
        final SimpleDListener listener;
        volatile boolean stopped;
        volatile boolean cancel;

        Task(String url, String dirPath, SimpleDListener listener) {
            this.url = url;
            this.dirPath = dirPath;
            this.listener = listener;
        }

        @Override
        public void run() {
            post(new Runnable() {
                public void run() {
                    listener.onPrepare();
                }
            });
            String name = url.replaceFirst("[?#].*$", "");
            final String fileName = name.substring(name.lastIndexOf('/') + 1);
            final File file = new File(dirPath, fileName);
            file.getParentFile().mkdirs();
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
                final int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    error(code, "HTTP " + code + " " + conn.getResponseMessage());
                    return;
                }
                if (code == HttpURLConnection.HTTP_OK) done = 0;
                long length = conn.getContentLengthLong();
                final int total = length < 0 ? -1 : (int) (done + length);
                final String realUrl = conn.getURL().toString();
                post(new Runnable() {
                    public void run() {
                        listener.onStart(fileName, realUrl, total);
                    }
                });
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file, done > 0);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1 && !stopped) {
                        out.write(buffer, 0, n);
                        done += n;
                        progress(done, realUrl);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                final int progress = (int) done;
                if (cancel) {
                    file.delete();
                } else if (stopped) {
                    last(new Runnable() {
                        public void run() {
                            listener.onStop(progress);
                        }
                    });
                } else {
                    last(new Runnable() {
                        public void run() {
                            listener.onFinish(file);
                        }
                    });
                }
            } catch (final Exception e) {
                if (cancel) file.delete();
                else error(-1, String.valueOf(e));
            } finally {
                if (conn != null) conn.disconnect();
                synchronized (mTasks) {
                    mTasks.remove(url, this);
                }
            }
        }

        private void progress(long done, final String realUrl) {
            final int progress = (int) done;
            post(new Runnable() {
                public void run() {
                    listener.onProgress(progress);
                    listener.onProgress(progress, realUrl);
                }
            });
        }

        private void error(final int status, final String error) {
            last(new Runnable() {
                public void run() {
                    listener.onError(status, error);
                }
            });
        }

        /** The task's last callback: the task is gone first, so the listener may start the url again. */
        private void last(Runnable r) {
            synchronized (mTasks) {
                mTasks.remove(url, this);
            }
            post(r);
        }

        private void post(Runnable r) {
            if (!cancel) mHandler.post(r);
        }
    }
}
