package com.jalretia.game.jigsaw;

import android.view.View;

/**
 * 隐藏主面板任务
 */
final class SubjectPanelHideTask implements Runnable {
	
	final SubjectPanelToggleListener toggleListener;
	
	/**
	 * 构造方法
	 * 
	 * @param toggleListener 主面板切换状态点击事件处理器
	 */
	SubjectPanelHideTask(SubjectPanelToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}
	
	@Override
	public final void run() {
		// A newer show drops this task before it runs, so it hides only the latest showing.
		toggleListener.activity.panelLayout.setVisibility(View.GONE);
	}
	
}
