// Stands in for the player's video view: a plain view (draws no frames) that plays through the MediaPlayer stand-in.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Extends a plain View, whereas the real widget is a SurfaceView that video frames are drawn onto.
 */
public class VideoView extends View {
    private final MediaPlayer mPlayer = new MediaPlayer();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        mPlayer.setDataSource(path);
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri.toString());
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mPlayer.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mPlayer.setOnErrorListener(l);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mPlayer.setOnInfoListener(l);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener(l);
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo(msec);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return mPlayer.getBufferPercentage();
    }

    public void stopPlayback() {
        mPlayer.release();
    }
}
