/*
 * Keeps one player object for the whole process in a static field and a singleton manager that
 * wraps it. The nested builder releases any existing player, creates and configures a new one from
 * its settings, then returns the singleton tagged with the builder's player id and url. play()
 * then prepares and starts that player. stopPlayer and getPlayer act only when the caller's id
 * matches the id last set, while release2 and isPlaying ignore the id. build must come before
 * play, since play does nothing while the static player is null.
 */
package com.netease.evvilix.liveroom.video;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.netease.evvilix.liveroom.util.LiveRoomUtils;
import com.netease.evvilix.liveroom.util.LiveRoomVideoReporter;

public class MediaPlayerManager {
	
	/**
	 * The one shared player, static so the builder and the static release2/isPlaying can replace
	 * or clear it; null means none is built or it was released.
	 */
	private static NEMediaPlayer mediaPlayer = null;

	/**
	 * volatile makes the double-checked locking in getInstance see a fully constructed manager
	 * from any thread.
	 */
	private volatile static MediaPlayerManager instance = null;

	private static Context appContext;
	
	private String dataSource;
	
	/**
	 * Starts empty so the first play after process start never clears the mobile-network flag.
	 */
	private String lastDataSource = "";
	
	/**
	 * Stays -1 until setPlayerId is called, normally from build.
	 */
	private int playerId = -1;

	private MediaPlayerManager() {

	}

	public static MediaPlayerManager getInstance(Context context) {
		if (instance == null) {
			synchronized (MediaPlayerManager.class) {
				if (instance == null) {
					// Only the context from the first call is kept; contexts passed on later calls
					// are ignored, including the one given to build.
					appContext = context;
					instance = new MediaPlayerManager();
				}
			}
		}
		return instance;
	}

    /**
     * 开始播放
     */
    public void play()
    {
        // With no built player this method does nothing, not even the error toast.
        if (mediaPlayer != null)
        {
            // Sends the standard music-service pause command so a music app listening for it stops
            // before the video starts.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            appContext.sendBroadcast(intent);
            if (appContext != null && mediaPlayer != null)
            {
                // Clears NetworkConnectionManager.onMobileNetwork when the url differs from the
                // last one played; e.g. last "a", now "b" clears it, but a first play (last "") or
                // a replay of "a" leaves it unchanged.
                if (!LiveRoomUtils.isEmpty(lastDataSource) && !lastDataSource.equals(dataSource))
                {
                    NetworkConnectionManager.getInstance().onMobileNetwork = false;
                }
                lastDataSource = dataSource;
                // Failures here are only printed. reportStart runs only when start succeeds.
                try
                {
                    // start is called right after the asynchronous prepare, without waiting for
                    // the prepared callback.
                    mediaPlayer.prepareAsync(appContext);
                    mediaPlayer.start();
                    LiveRoomVideoReporter.reportStart();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(appContext, "\u64ad\u653e\u5668\u51fa\u9519\u4e86\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * 停止播放器并释放资源
	 */
	public void stopPlayer(int playerId) {
		// The id guard means a player built with id 3 is left running by stopPlayer(2); on a
		// match, the end report is sent whether or not the player was playing.
		if (mediaPlayer != null && playerId == this.playerId) {
			mediaPlayer.stop();
            mediaPlayer.release();
			mediaPlayer = null;
			LiveRoomVideoReporter.reportEnd();
		}
	}

	/**
	 * 停止并释放播放器
	 */
	public static void release2() {
		// Unlike stopPlayer, the end report is sent only when the player was still playing, and
		// the player is reset before release.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				LiveRoomVideoReporter.reportEnd();
			}
			mediaPlayer.reset();
            mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public MediaPlayerManager setPlayerId(int playerId)
    {
        this.playerId = playerId;
        return this;
    }
	
	public MediaPlayerManager setDataSource2(String dataSource)
    {
        this.dataSource = dataSource;
        return this;
    }
	
	public static boolean isPlaying()
	{
		if (mediaPlayer != null)
        {
            return mediaPlayer.isPlaying();
        }
        return false;
	}
	
	public NELivePlayer getPlayer(int playerId)
    {
        // A mismatched id yields null even while a player exists.
        return (playerId == this.playerId) ? mediaPlayer : null;
    }

	/**
	 * Collects player settings and listeners; build attaches only the listeners that are non-null.
	 */
	public static class MediaPlayerBuilder {

		private int bufferStrategy = 0;

		private boolean hardwareDecoder = true;

		private NELivePlayer.OnPreparedListener onPreparedListener;

		private NELivePlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

		private NELivePlayer.OnCompletionListener onCompletionListener;

		private NELivePlayer.OnErrorListener onErrorListener;

		private NELivePlayer.OnBufferingUpdateListener onBufferingUpdateListener;

		private NELivePlayer.OnInfoListener onInfoListener;

		private SurfaceHolder display = null;

		private boolean screenOnWhilePlaying = false;

		private NELivePlayer.OnSeekCompleteListener onSeekCompleteListener;

		private String url = "";
		
		private int playerId = -1;

		public MediaPlayerBuilder() {
		}

		public MediaPlayerBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		public MediaPlayerBuilder setBufferStrategy2(int bufferStrategy) {
			this.bufferStrategy = bufferStrategy;
			return this;
		}

		public MediaPlayerBuilder setHardwareDecoder2(boolean hardwareDecoder) {
			this.hardwareDecoder = hardwareDecoder;
			return this;
		}

		public MediaPlayerBuilder setOnPreparedListener2(NELivePlayer.OnPreparedListener onPreparedListener) {
			this.onPreparedListener = onPreparedListener;
			return this;
		}

		public MediaPlayerBuilder setOnCompletionListener2(NELivePlayer.OnCompletionListener onCompletionListener1) {
			this.onCompletionListener = onCompletionListener1;
			return this;
		}

		public MediaPlayerBuilder setOnErrorListener2(NELivePlayer.OnErrorListener onErrorListener) {
			this.onErrorListener = onErrorListener;
			return this;
		}

		public MediaPlayerBuilder setOnInfoListener2(NELivePlayer.OnInfoListener onInfoListener) {
			this.onInfoListener = onInfoListener;
			return this;
		}

		public MediaPlayerBuilder setDisplay2(SurfaceHolder display) {
			this.display = display;
			return this;
		}

		public MediaPlayerBuilder setScreenOnWhilePlaying2(boolean screenOnWhilePlaying) {
			this.screenOnWhilePlaying = screenOnWhilePlaying;
			return this;
		}
		
		public MediaPlayerBuilder setPlayerId(int playerId) {
            this.playerId = playerId;
            return this;
        }

		/**
		 * Always creates a fresh player, so each build discards the previous one along with its
		 * listeners and display.
		 */
		public MediaPlayerManager build(Context context) {
            // Release the old player first so only one native player exists at a time.
            if (mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
			mediaPlayer = new NEMediaPlayer();
			mediaPlayer.setBufferStrategy(bufferStrategy);
			mediaPlayer.setPlaybackTimeout(10000L);
			mediaPlayer.setHardwareDecoder(hardwareDecoder);
			if (onPreparedListener != null)
			{
                mediaPlayer.setOnPreparedListener(onPreparedListener);
			}
			if (onVideoSizeChangedListener != null)
			{
                mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
			}
			if (onCompletionListener != null)
			{
                mediaPlayer.setOnCompletionListener(onCompletionListener);
			}
			if (onErrorListener != null)
			{
                mediaPlayer.setOnErrorListener(onErrorListener);
			}
			if (onBufferingUpdateListener != null)
			{
                mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
			}
			if (onInfoListener != null)
			{
                mediaPlayer.setOnInfoListener(onInfoListener);
			}
			if (onSeekCompleteListener != null)
			{
                mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
			}
			// A null or empty url releases the new player and shows a toast, but execution goes on
			// to setDataSource and still returns the manager.
			if (url == null || "".equals(url))
			{
				release2();
				Toast.makeText(context, "\u5730\u5740\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
			}

			// If setting the source throws, the player is released and the static field becomes
			// null, so the display setup below is skipped.
			try
			{
                mediaPlayer.setDataSource(url);
			}
			catch (Exception e)
			{
				release2();
				Toast.makeText(context, "\u64ad\u653e\u5668\u51fa\u9519\u4e86,\u8bf7\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
			}

			// 出错时播放器已被释放
			if (mediaPlayer != null)
			{
				if (display != null)
				{
	                mediaPlayer.setDisplay(display);
				}

	            mediaPlayer.setScreenOnWhilePlaying(screenOnWhilePlaying);
			}
            
            // The singleton is returned even when the player was released above; a later play()
            // then does nothing because the player is null.
            MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance(context)
                    .setPlayerId(playerId)
                    .setDataSource2(url);

			return mediaPlayerManager;
		}

	}

}
