/*
 * Removes every child view from the level list's pager and then drops the reference; the removal
 * has to come first because it needs the field still set.
 */
package com.jalretia.game.jigsaw;

/**
 * 释放关卡翻页视图任务。
 */
final class ClearPagerTask implements Runnable {
	
	final PassActivity activity;
	
	ClearPagerTask(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.viewPager.removeAllViews();
		activity.viewPager = null;
	}
}
