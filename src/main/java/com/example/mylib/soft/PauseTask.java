/*
 * Runnable that reports the activity's pause to the analytics agent; SimpleActivity.onPause queues
 * it on BackgroundExecutor.
 */
package com.example.mylib.soft;

import com.umeng.analytics.MobclickAgent;

/**
 * L:com.example.mylib.soft.PauseTask
 * 作用：响应onPause调用
 * */
final class PauseTask implements Runnable{
	final SimpleActivity activity;
	
	PauseTask(SimpleActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		MobclickAgent.onPause(activity);//统计onPause
	}
};
