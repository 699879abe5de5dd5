/*
 * Posted to the handler from GameCallbackListener.onFail, it refreshes the move text and disables
 * the next-pass button.
 */
package com.jalretia.game.jigsaw;

/**
 * 取消游戏功能任务。
 */
final class GameDisableTask implements Runnable {
	
	final GameCallbackListener listener;
	
	GameDisableTask(GameCallbackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		GameActivity.updateMoveText(listener.activity);
		
		//置灰和屏蔽下一关按钮
		listener.activity.nextButton.setEnabled(false);
	}
}
