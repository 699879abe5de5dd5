/*
 * Runnable that holds the background service and, when run, only calls its showLoginNotification.
 */
package com.jalretia.game.jigsaw;

/**
 * 同步任务：服务只构造它，从不启动。
 */
final class SyncRunnable implements Runnable {
	
	final FishyJigsawService service;
	
	/**
	 * 构造一个同步任务。
	 * 
	 * @param service 后台服务。
	 */
	SyncRunnable(FishyJigsawService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.showLoginNotification();
	}
}
