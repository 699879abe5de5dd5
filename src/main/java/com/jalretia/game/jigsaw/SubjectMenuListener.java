/*
 * Plays the click sound, then calls SubjectActivity.showMenu with the activity on every tap.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 菜单按钮点击事件处理器。
 */
final class SubjectMenuListener implements View.OnClickListener {
	
	final SubjectActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectMenuListener(SubjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		SoundManager.getInstance(null).playSoundOne();
		SubjectActivity.showMenu(activity);
	}	
}
