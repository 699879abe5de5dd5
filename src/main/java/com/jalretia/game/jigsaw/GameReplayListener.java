/*
 * Restarts the current pass on every click by calling the activity's exeAgain, with no busy or
 * panel check.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

/**
 * 重玩按钮点击事件处理器。
 */
final class GameReplayListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造一个重玩按钮点击事件处理器。
	 * 
	 * @param activity 游戏控制器。
	 */
	GameReplayListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.exeAgain();
	}
}
