/*
 * Plays the subject activity's frame images in a loop. Each run shows the current frame and
 * advances the index, wrapping to the start. It then reposts the activity's frameTask after 150 ms
 * until stopped is set.
 */
package com.jalretia.game.jigsaw;

/**
 * 帧动画播放处理器。
 */
final class SubjectFrameAnimator implements Runnable {
	
	final SubjectActivity activity;
	
	//当前播放的帧序号
	int frameIndex = 0;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectFrameAnimator(SubjectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		//播放帧画面
		activity.frameView.setImageResource(activity.frameImages[frameIndex]);
		
		frameIndex = frameIndex + 1;
		// With four frames the index runs 0 to 3 and then returns to 0.
		if (frameIndex == activity.frameImages.length) {
			frameIndex = 0;
		}
		
		//若未到暂停状态，则在150毫秒后播放下一帧
		if (activity.stopped == false) {
			activity.getHander().postDelayed(activity.frameTask, 150L);
		}
	}
	
}
