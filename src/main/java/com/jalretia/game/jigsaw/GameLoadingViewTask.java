/*
 * Posted by GameLoadTask, it shows and initializes the game layout, then inflates the loading view
 * that GameReadyTask later displays.
 */
package com.jalretia.game.jigsaw;

import android.view.LayoutInflater;

/**
 * 切换到加载界面任务。
 */
final class GameLoadingViewTask implements Runnable {
	
	final GameLoadTask task;
	
	GameLoadingViewTask(GameLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		//切换到游戏界面
		task.activity.setContentView(task.activity.gameLayout);
		//初始化私有的布局
		task.activity.initLayout();
		
		//加载加载界面布局
		task.activity.loadingView = LayoutInflater.from(task.activity).inflate(R.layout.loading, null);
	}
}
