/*
 * Runnable that reports the activity's resume to the analytics agent; SimpleActivity.onResume
 * queues it on BackgroundExecutor.
 */
package com.example.mylib.soft;

import com.umeng.analytics.MobclickAgent;

/**
 * L:com.example.mylib.soft.ResumeTask
 * 作用：响应onResume调用
 * */
final class ResumeTask implements Runnable{
	final SimpleActivity activity;
	
	ResumeTask(SimpleActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		MobclickAgent.onResume(activity);//统计onResume
	}
	
};
