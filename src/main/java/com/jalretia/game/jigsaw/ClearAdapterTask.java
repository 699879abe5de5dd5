/*
 * Drops the level list's reference to its pager adapter when run, so the adapter and its pages can
 * be collected.
 */
package com.jalretia.game.jigsaw;

/**
 * 释放关卡适配器任务。
 */
final class ClearAdapterTask implements Runnable {
	
	final PassActivity activity;
	
	ClearAdapterTask(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.pagerAdapter = null;
	}
}
