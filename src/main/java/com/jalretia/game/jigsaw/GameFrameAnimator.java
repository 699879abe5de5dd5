/*
 * Plays the activity's frame images in a loop. Each run shows the current frame and advances the
 * index, wrapping to the start. It then reposts the activity's frameTask after 150 ms until
 * frameStopped is set.
 */
package com.jalretia.game.jigsaw;

/**
 * 帧动画播放处理器。
 */
final class GameFrameAnimator implements Runnable {
	
	final GameActivity activity;
	
	//当前播放的帧序号
	int frameIndex = 0;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameFrameAnimator(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		//播放帧画面
		activity.frameView.setImageResource(activity.frameImages[frameIndex]);
		
		frameIndex = frameIndex + 1;
		// With three frames the index runs 0, 1, 2 and then returns to 0.
		if (frameIndex == activity.frameImages.length) {
			frameIndex = 0;
		}
		
		//若未到暂停状态，则在150毫秒后播放下一帧
		if (activity.frameStopped == false) {
			activity.getHander().postDelayed(activity.frameTask, 150L);
		}
	}
	
}
