package com.jalretia.game.jigsaw;

/**
 * 重建关卡列表任务，返回时列表已是最新。
 */
final class RebuildPassViewTask implements Runnable {
	
	final PassActivity activity;
	
	RebuildPassViewTask(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// adjustLayout adds a new coin view, so the old one goes first.
		activity.passListContainer.removeAllViews();
		activity.initView();
	}
}
