// Stands in for the video player engine: decodes nothing; it keeps one video's play state and clock on the main looper.
package io.vov.vitamio;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /** Every video reports this nominal length once prepared, as no file is decoded. */
    private static final long NOMINAL_DURATION = 10 * 60 * 1000;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBufferingUpdate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private long duration;
    private long position;
    private long startedAt = -1;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            pause();
            if (onCompletion != null) onCompletion.onCompletion(MediaPlayer.this);
        }
    };

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    /** Reports prepared (then buffering done) on the main looper, or an error for a missing local file. */
    public void setDataSource(String videoPath) {
        release();
        path = videoPath;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = path == null ? null : Uri.parse(path);
                boolean local = uri == null || uri.getScheme() == null || "file".equals(uri.getScheme());
                // Only local paths are checked here, so a URL with any other scheme prepares at
                // once with the nominal length, whereas a real player reports an error for a
                // stream it cannot open.
                if (local && (uri == null || !new File(uri.getPath()).exists())) {
                    if (onError != null) onError.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                duration = NOMINAL_DURATION;
                if (onPrepared != null) onPrepared.onPrepared(MediaPlayer.this);
                if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(MediaPlayer.this, 100);
                if (onInfo != null) onInfo.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        duration = position = 0;
        startedAt = -1;
    }

    public void start() {
        if (duration == 0 || isPlaying()) return;
        startedAt = SystemClock.uptimeMillis();
        // Completion comes from a main-looper timer set to the remaining nominal time, not from
        // reaching the end of decoded media as in the real player.
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (playing) start();
    }

    public long getCurrentPosition() {
        return isPlaying() ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return duration;
    }

    public int getBufferPercentage() {
        // Buffering always reads full once prepared, since nothing is streamed.
        return duration > 0 ? 100 : 0;
    }

    /** No timed text here. */
    public int getTimedTextLocation() {
        return -1;
    }

    /** No tracks here. */
    public Object getTrackInfo() {
        return null;
    }
}
