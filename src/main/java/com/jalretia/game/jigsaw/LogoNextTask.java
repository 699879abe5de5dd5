/*
 * Opens the subject screen and finishes the splash, so pressing back on the subject screen does
 * not return to the logo.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;

/**
 * 进入主题界面任务。
 */
final class LogoNextTask implements Runnable {

	final LogoActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 启动界面控制器
	 */
	LogoNextTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startActivity(new Intent(activity, SubjectActivity.class));
		activity.finish();
	}
}
