/*
 * Builds the activity's progressDialog from the finish_area layout with the MyDialog style, then
 * sizes the layout's root view to the full screen width and height that the activity reports.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 对话框初始化任务。
 */
final class GameDialogTask implements Runnable {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameDialogTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		activity.progressDialog = new Dialog(activity, R.style.MyDialog);
		activity.progressDialog.setContentView(R.layout.finish_area);

		int width = activity.getScreenWidth();
		int height = activity.getScreenHeight();

		RelativeLayout layout = (RelativeLayout)activity.progressDialog.findViewById(R.id.layout);
		// FrameLayout params match the dialog's content parent, and the screen dimensions make the
		// layout cover the whole screen.
		layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
	}
}
