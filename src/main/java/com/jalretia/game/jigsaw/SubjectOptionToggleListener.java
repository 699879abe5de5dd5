/*
 * Flips the sound-effects setting on each tap and swaps the option button image to match:
 * option_on when enabled, option when disabled.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 选项按钮切换点击事件处理器。
 */
final class SubjectOptionToggleListener implements View.OnClickListener {
	
	final SubjectActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectOptionToggleListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		SoundManager.getInstance(null).playSoundOne();

		// The stored setting decides the direction, so the button image follows the saved value
		// rather than a flag kept in this listener.
		if (Setting.getInstance(null).isSoundEnabled()) {
			//切换到关闭选项状态
			Setting.getInstance(null).setSoundEnabled(false);
			activity.optionButton.setBackgroundResource(R.drawable.option);
		} else {
			//切换到打开选项状态
			Setting.getInstance(null).setSoundEnabled(true);
			activity.optionButton.setBackgroundResource(R.drawable.option_on);
		}
	}
}
