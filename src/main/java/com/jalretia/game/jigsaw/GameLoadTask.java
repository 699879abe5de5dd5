/*
 * Runs the loading sequence. It posts the switch to the game layout, waits at least 300 ms, and
 * reads the pass index. It then builds the views and posts GameReadyTask to finish.
 */
package com.jalretia.game.jigsaw;

/**
 * 加载游戏任务。
 */
final class GameLoadTask implements Runnable {
	
	final GameActivity activity;
	
	/**
	 * 构造一个加载游戏任务。
	 * 
	 * @param activity 游戏控制器。
	 */
	GameLoadTask(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		//切换到加载界面
		activity.getHander().post(new GameLoadingViewTask(this));
		
		//至少需要300毫秒的加载时间
		try {
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			// An interrupt only prints the trace, and loading then continues without the full
			// wait.
			e.printStackTrace();
		}
    	
		//读取关卡索引参数
		activity.getIndex();
    	
		//初始化所有需要的视图
		activity.initView();
		
		//继续完成后续工作
		activity.getHander().post(new GameReadyTask(this));
	}
}
