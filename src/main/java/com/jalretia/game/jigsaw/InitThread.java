package com.jalretia.game.jigsaw;

import android.view.LayoutInflater;

/**
 * 关卡列表初始化线程。
 */
final class InitThread implements Runnable {
	
	final PassActivity activity;
	
	InitThread(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.beginLoading();
		activity.initData();
		// initView waits for rootView; it is set on this same thread first, so the wait ends at once.
		activity.rootView = LayoutInflater.from(activity).inflate(R.layout.activity_pass, null);
		activity.initView();
		activity.cutLoading();
	}
}
