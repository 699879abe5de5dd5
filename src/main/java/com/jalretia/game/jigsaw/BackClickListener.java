/*
 * Closes the share screen on a back-button click, playing the click sound first so it is heard as
 * the screen goes away.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 返回按钮点击事件处理器。
 */
final class BackClickListener implements View.OnClickListener {

	final ShareActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 分享控制器
	 */
	BackClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		activity.finish();
	}
}
