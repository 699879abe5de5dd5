/*
 * Both methods share one static time stamp on the elapsed-realtime clock; the -60000 start lets
 * canRecharge return true from boot onward.
 */
package com.jalretia.game.jigsaw.data;

import android.os.SystemClock;

/**
 * 充值间隔限制：上次充值后一分钟内不能再充值。
 */
public final class RechargeLimiter {
	private static long lastRecharge = -60000; // 上次充值的时刻，初值表示从未充值

	public static boolean canRecharge() {
		return SystemClock.elapsedRealtime() - lastRecharge >= 60000;
	}

	public static void recordRecharge() {
		lastRecharge = SystemClock.elapsedRealtime();
	}
}
