/*
 * Polls on the UI handler every 100 ms and keeps the loading view shown until loadingCut is set,
 * then swaps in the level list layout once and stops reposting itself.
 */
package com.jalretia.game.jigsaw;

/**
 * 加载界面任务：加载未完成时显示加载界面，完成后显示关卡列表。
 */
final class DismissLoadingTask implements Runnable {
	
	final PassActivity activity;
	
	DismissLoadingTask(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (activity.loadingCut == false) {
			activity.setContentView(activity.loadingView);
			activity.getHander().postDelayed(this, 100L);
		} else {
			activity.setContentView(activity.rootView);
		}
	}
}
