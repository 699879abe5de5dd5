/*
 * When run, hands off to the service's showLoginNotification; it holds no state beyond the service
 * reference.
 */
package com.jalretia.game.jigsaw;

/**
 * 久未游戏提醒任务：玩家几天没有启动游戏（闹钟到时），发出提醒通知。
 */
final class OldNoPlayRunnable implements Runnable {
	
	final FishyJigsawService service;
	
	/**
	 * 构造一个久未游戏提醒任务。
	 * 
	 * @param service 后台服务。
	 */
	OldNoPlayRunnable(FishyJigsawService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.showLoginNotification();
	}
}
