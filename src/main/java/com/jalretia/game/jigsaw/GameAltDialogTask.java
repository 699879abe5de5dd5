/*
 * Builds the activity's altDialog from the alt_area layout with the MyDialog style, then stretches
 * the layout's root view to the screen width and height that the activity reports.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 对话框初始化任务。
 */
final class GameAltDialogTask implements Runnable {
	
    final GameActivity activity;
    
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameAltDialogTask(GameActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void run() {
		
		activity.altDialog = new Dialog(activity, R.style.MyDialog);
		activity.altDialog.setContentView(R.layout.alt_area);
		
		int width = activity.getScreenWidth();
		int height = activity.getScreenHeight();
		
		RelativeLayout layout = (RelativeLayout)activity.altDialog.findViewById(R.id.layout);
	    // FrameLayout params are used because a dialog's content view is placed inside a
	    // FrameLayout, and the params type must match that parent.
	    layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}
}
