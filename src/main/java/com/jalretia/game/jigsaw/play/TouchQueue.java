/*
 * Wraps a lock-free ConcurrentLinkedQueue of TouchEvent, so offer and poll can run on different
 * threads without extra locking.
 */
package com.jalretia.game.jigsaw.play;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 触摸队列：UI 线程放入，处理线程取出；队列为空时 poll 返回 null。
 */
public final class TouchQueue {
	private ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
	
	public final void offer(TouchEvent event) {
		queue.offer(event);
	}
	
	public final TouchEvent poll() {
		return (TouchEvent) queue.poll();
	}
}
