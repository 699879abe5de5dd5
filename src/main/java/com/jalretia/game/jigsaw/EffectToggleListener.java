/*
 * Flips the stored sound-effect setting on each click and swaps the clicked view's icon to match
 * the new state; the game settings dialog attaches it to its effect button.
 */
package com.jalretia.game.jigsaw;

import android.app.Activity;
import android.view.View;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 音效开关点击事件处理器（关卡列表与游戏设置共用）。
 */
final class EffectToggleListener implements View.OnClickListener {
	
	final Activity activity;
	
	EffectToggleListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		// The stored value, not the icon, decides which way the toggle goes, so the icon is
		// brought back in line with the setting on the next click.
		if (Setting.getInstance(null).isSoundEnabled()) {
			//关闭音效
			Setting.getInstance(null).setSoundEnabled(false);
			v.setBackgroundResource(R.drawable.jigsaw_effect_close);
		} else {
			//打开音效
			Setting.getInstance(null).setSoundEnabled(true);
			v.setBackgroundResource(R.drawable.jigsaw_effect_open);
		}
	}
}
