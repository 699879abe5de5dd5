/*
 * Background loop that passes queued touches to the game view, one per pass through the loop.
 */
package com.jalretia.game.jigsaw;

/**
 * 触摸处理线程：未暂停时每轮处理一个排队的触摸，直到视图销毁处理线程。
 */
final class DealRunnable implements Runnable {
	
	final GameView view;
	
	/**
	 * 构造一个触摸处理任务。
	 * 
	 * @param view 游戏视图。
	 */
	DealRunnable(GameView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		// The loop keeps running while paused and ends only when the view sets
		// dealThreadDestroyed.
		while (!view.dealThreadDestroyed) {
			if (!view.dealPaused) {
				view.dealTouchLink();
			}
			try {
				// The 5 ms sleep also runs while paused, so the thread idles instead of spinning;
				// an interrupt is printed and the loop carries on.
				Thread.sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
