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
		// Completion work is posted to the handler rather than done inside the callback.
		activity.getHander().post(new GamePassCompleteTask(this));
	}
	
	@Override
	public final void onFail() {
		activity.getHander().post(new GameDisableTask(this));
		// Pausing runs at once, before the posted disable task.
		activity.pauseGame();
	}
}
