/*
 * Render loop that draws the game view's surface on its own thread.
 */
package com.jalretia.game.jigsaw;

import android.graphics.Canvas;

/**
 * 绘制线程：未暂停时每轮画一帧，直到视图销毁绘制线程。
 */
final class DrawRunnable implements Runnable {
	
	final GameView view;
	
	/**
	 * 构造一个绘制任务。
	 * 
	 * @param view 游戏视图。
	 */
	DrawRunnable(GameView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		// Runs roughly every 10 ms until drawThreadDestroyed is set; while paused it only sleeps.
		while (!view.drawThreadDestroyed) {
			if (!view.drawPaused) {
				// Surface 不可用时拿不到画布，这一帧跳过。
				Canvas c = view.holder.lockCanvas();
				if (c != null) {
					view.drawThis(c);
					// The canvas is posted only after a successful lock, so every lock is paired
					// with exactly one unlock.
					view.holder.unlockCanvasAndPost(c);
				}
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
