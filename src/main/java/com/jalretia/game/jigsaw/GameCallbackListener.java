/*
 * Turns puzzle outcome callbacks into work on the activity. Completion and failure post tasks to
 * the activity's handler, and failure also pauses the game. The game-complete callback marks the
 * activity busy and ranks the cup by the time used.
 */
package com.jalretia.game.jigsaw;

/**
 * 游戏回调处理器。
 */
final class GameCallbackListener implements GameCompleteListener {
	
	final GameActivity activity;
	
	/**
	 * 构造一个游戏回调处理器。
	 * 
	 * @param activity 游戏控制器。
	 */
	GameCallbackListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		activity.getHander().post(new GamePassCompleteTask(this));
	}
	
	@Override
	public final void onFail() {
		activity.getHander().post(new GameDisableTask(this));
		activity.pauseGame();
	}
	
	@Override
	public final void onGameComplete() {
		// 拼图完成、动画开始：按所用时间定奖杯，三分之一限时内为金杯，三分之二内为银杯
		activity.busy = true;
		// Tripling the time used avoids division: with timeLimit 90 and timeLeft 65, used is 75,
		// not above 90, so cupType is 1; with timeLeft 20, used is 210, above 180, so cupType is
		// 3.
		int used = (activity.timeLimit - activity.timeLeft) * 3;
		activity.cupType = used <= activity.timeLimit ? 1 : used <= activity.timeLimit * 2 ? 2 : 3;
	}
}
