/*
 * Runs last in the pass-complete chain, handing the activity reached through the task's listener
 * to GameActivity.onPassCompleted.
 */
package com.jalretia.game.jigsaw;

/**
 * 过关后处理任务。
 */
final class GameAfterPassTask implements Runnable {
	
	final GamePassCompleteTask task;
	
	GameAfterPassTask(GamePassCompleteTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		GameActivity.onPassCompleted(task.listener.activity);
	}
}
