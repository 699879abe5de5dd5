/*
 * Final loading step, posted by GameLoadTask: loads the pass data, shows the inflated loading
 * view, then cuts the loading image.
 */
package com.jalretia.game.jigsaw;

/**
 * 加载游戏后续准备任务。
 */
final class GameReadyTask implements Runnable {
	
	final GameLoadTask task;
	
	GameReadyTask(GameLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		//读取关卡数据
		task.activity.initData();
		
		//切换到加载界面
		task.activity.setContentView(task.activity.loadingView);
		//切割加载界面图片
		task.activity.cutLoading();
	}
}
