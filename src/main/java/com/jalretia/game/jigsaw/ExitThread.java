/*
 * Finishes the level list activity when run.
 */
package com.jalretia.game.jigsaw;

/**
 * 退出关卡列表线程。
 */
final class ExitThread implements Runnable {
	
	final PassActivity activity;
	
	ExitThread(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.finish();
	}
}
