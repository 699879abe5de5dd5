/*
 * Flips the stored music setting on each click, swaps the clicked view's icon and pauses or
 * resumes the background music at once, so the change is heard without leaving the screen; the
 * game settings dialog attaches it to its music button.
 */
package com.jalretia.game.jigsaw;

import android.app.Activity;
import android.view.View;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 音乐开关点击事件处理器（关卡列表与游戏设置共用）。
 */
final class MusicToggleListener implements View.OnClickListener {
	
	final Activity activity;
	
	MusicToggleListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		if (Setting.getInstance(null).isMusicEnabled()) {
			//关闭音乐
			Setting.getInstance(null).setMusicEnabled(false);
			v.setBackgroundResource(R.drawable.jigsaw_music_close);
			SoundManager.getInstance(null).pauseMusic();
		} else {
			//打开音乐
			Setting.getInstance(null).setMusicEnabled(true);
			v.setBackgroundResource(R.drawable.jigsaw_music_open);
			SoundManager.getInstance(null).playMusic();
		}
	}
}
