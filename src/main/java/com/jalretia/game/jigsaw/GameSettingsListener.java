/*
 * Opens settings through GameActivity.openSettings, playing the click sound first. Taps while the
 * panel is visible are ignored.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 设置点击事件处理器。
 */
final class GameSettingsListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameSettingsListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		if (activity.panelView.getVisibility() != View.VISIBLE) {
			SoundManager.getInstance(null).playSoundOne();
			GameActivity.openSettings(activity);
		}
	}
}
