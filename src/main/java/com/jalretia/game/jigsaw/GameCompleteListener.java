package com.jalretia.game.jigsaw;

/**
 * 游戏结果回调接口。
 */
public interface GameCompleteListener {
	
	/**
	 * 拼图完成后的动画结束。
	 */
	void onComplete();
	
	/**
	 * 时间用完，游戏失败。
	 */
	void onFail();
	
	/**
	 * 拼图刚刚完成，动画开始。
	 */
	void onGameComplete();
}
