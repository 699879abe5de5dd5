/*
 * Flips the music setting on each tap and updates the sound button image to match. It stops or
 * starts playback at once. The stored setting decides the direction, so the button, the setting
 * and the music stay in step.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 音乐按钮切换点击事件处理器。
 */
final class SubjectSoundToggleListener implements View.OnClickListener {
	
	final SubjectActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectSoundToggleListener(SubjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		SoundManager.getInstance(null).playSoundOne();
		
		if (Setting.getInstance(null).isMusicEnabled()) {
			
			//切换到音效关闭状态
			Setting.getInstance(null).setMusicEnabled(false);
			activity.soundButton.setBackgroundResource(R.drawable.sound);
			
			// Playback is changed here right away, so the music follows the new setting without
			// waiting for another screen.
			SoundManager.getInstance(null).stopMusic();
		} else {
			//切换到音效打开状态
			Setting.getInstance(null).setMusicEnabled(true);
			activity.soundButton.setBackgroundResource(R.drawable.sound_on);
			
			SoundManager.getInstance(null).playMusic();
		}
	}
	
}
