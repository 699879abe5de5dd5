/*
 * Plays the click sound and then hands the subject activity to SubjectActivity.continueGame, with
 * no state checked, so every tap continues.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 继续游戏按钮点击事件处理器。
 */
final class SubjectContinueListener implements View.OnClickListener {
	
	final SubjectActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectContinueListener(SubjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		SoundManager.getInstance(null).playSoundOne();
		SubjectActivity.continueGame(activity);
	}	
}
