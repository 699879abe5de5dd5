/*
 * One-second countdown that keeps itself going by reposting on the UI handler.
 */
package com.jalretia.game.jigsaw;

/**
 * 计时任务：每秒倒数一次，暂停时不减；拼图完成后停表，时间用完则游戏失败。
 */
final class GameClockTask implements Runnable {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameClockTask(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Returning without a repost ends the countdown for good once the puzzle is finished.
		if (GameActivity.sIsFinish) {
			return;
		}
		if (activity.clockPaused == false) {
			activity.timeLeft = activity.timeLeft - 1;
			activity.timeView.setTime(GameActivity.time(activity.timeLeft));
		}
		// While paused, no time is taken off but the task still reposts, so the countdown picks up
		// again without being restarted.
		if (activity.timeLeft > 0) {
			activity.getHander().postDelayed(this, 1000L);
		} else {
			//时间用完：停止拼图，显示结果对话框，下一关不可用
			GameActivity.sIsFaild = true;
			activity.board().setIsTouch(false);
			activity.gameCompleteListener.onFail();
			activity.progressDialog.show();
		}
	}
}
