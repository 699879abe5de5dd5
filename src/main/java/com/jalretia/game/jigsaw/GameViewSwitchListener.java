/*
 * Switches from the normal puzzle view to the full-screen view, or plays the busy sound if the
 * activity is busy. The tile arrangement is read from the normal view before it is released. It is
 * then copied into the newly built full view, so the puzzle keeps its state.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 切换全屏视图点击事件处理器。
 */
final class GameViewSwitchListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */	
	GameViewSwitchListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.busy) {
			SoundManager.getInstance(activity).playBusySound();
		} else {
			activity.fullViewContainer.setVisibility(View.VISIBLE);
			// Read before releaseGameView, so the arrangement is captured while the normal view
			// still holds it.
			int[] tilePosition = activity.gameView.getBitmapTilePosition();
			activity.releaseGameView();
			activity.initFullGameView();
			activity.fullGameView.setBitmapTilePosition(tilePosition);
			
			if (activity.panelView.getVisibility() == View.GONE) {
				//只有当面板未显示时，才设置活动可用
				activity.fullGameView.setGameCompleteListener(activity.gameCompleteListener);
				activity.fullGameView.setIsTouch(true);
			}
		}
	}
}
