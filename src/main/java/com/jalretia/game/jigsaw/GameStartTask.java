/*
 * Runs on the UI handler after loading. The game layout must be the content view before the board
 * is added to it, the completion listener is attached before touch is enabled, and the first clock
 * tick comes one second later.
 */
package com.jalretia.game.jigsaw;

import android.widget.ImageView;

/**
 * 加载完成后切回游戏界面、开始游戏的任务。
 */
final class GameStartTask implements Runnable {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameStartTask(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		//切回游戏界面，建立拼图板
		activity.setContentView(activity.gameLayout);
		activity.initGameView();
		activity.gameView.setGameCompleteListener(activity.gameCompleteListener);
		activity.gameView.setIsTouch(true);
		
		//开始计时和帧动画
		activity.getHander().postDelayed(activity.clockTask, 1000L);
		// frameView is assigned here, so the restart path in onStart finds it later.
		activity.frameView = (ImageView) activity.gameLayout.findViewById(R.id.game_frame);
		activity.getHander().post(activity.frameTask);
	}
}
