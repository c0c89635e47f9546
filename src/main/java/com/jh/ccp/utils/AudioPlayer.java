package com.jh.ccp.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jh.ccp.dao.ChatContentDao;
import com.jh.chatPlatformInterface.model.ChatEntity;

import java.util.ArrayList;

/**
 * 聊天提示音与语音消息的播放：一次播放一条，点正在播放的那条则停止；播放过的语音记为已听
 */
public class AudioPlayer {
	/**
	 * 播放状态变化时刷新列表
	 */
	public interface AudioAction {
		void onNotify();
	}

	private static AudioPlayer instance;
	private AudioAction action;
	/**
	 * The caller's list. It must be set before startAudio, and playIndex refers to positions in
	 * it.
	 */
	private ArrayList<ChatEntity> entities;
	private MediaPlayer playing;
	private int playIndex = -1;

	public static synchronized AudioPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}

	/**
	 * 播放一次 fd（如发送消息的提示音）
	 */
	public void startSound(AssetFileDescriptor fd) {
		if (fd == null) {
			return;
		}
		final MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// Each sound releases its own player on completion. Players are not kept, so sounds
			// can overlap.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			player.release();
		}
	}

	public void setOnAudioAction(AudioAction action) {
		this.action = action;
	}

	public void setChatEntitys(ArrayList<ChatEntity> entities) {
		this.entities = entities;
	}

	public boolean isPlayingAudio() {
		return playing != null;
	}

	public int getPlayIndex() {
		return playIndex;
	}

	/**
	 * 播放列表中 position 处的语音；它正在播放时停止
	 */
	public void startAudio(int position, Context context) {
		// Read before stop resets playIndex to -1, so tapping the playing row only stops it.
		boolean same = position == playIndex;
		stop();
		if (same) {
			return;
		}
		ChatEntity entity = entities.get(position);
		final MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(entity.getLocalpath());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Completion clears playing and playIndex and refreshes the list.
					stop();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			// On failure nothing is stored, and the message is neither marked nor refreshed.
			player.release();
			return;
		}
		playing = player;
		playIndex = position;
		// Reached only once playback has started; the read flag is saved to the database.
		entity.setIsread(0);
		ChatContentDao.getInstance(context).updateChatContent(entity);
		if (action != null) {
			action.onNotify();
		}
	}

	/**
	 * Does nothing when idle. playIndex -1 means nothing is playing.
	 */
	private void stop() {
		if (playing != null) {
			playing.release();
			playing = null;
			playIndex = -1;
			if (action != null) {
				action.onNotify();
			}
		}
	}
}
