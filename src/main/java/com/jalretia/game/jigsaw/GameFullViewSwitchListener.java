/*
 * Switches from the full-screen puzzle back to the normal view, or plays the busy sound if the
 * activity is busy. The tile arrangement is read from the full view before it is released. It is
 * then copied into the newly built normal view, so the puzzle keeps its state.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 切换普通视图点击事件处理器。
 */
final class GameFullViewSwitchListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */	
	GameFullViewSwitchListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.busy) {
			SoundManager.getInstance(activity).playBusySound();
		} else {
			activity.fullViewContainer.setVisibility(View.GONE);
			// Read before releaseFullGameView, so the arrangement is captured while the full view
			// still holds it.
			int[] tilePosition = activity.fullGameView.getBitmapTilePosition();
			activity.releaseFullGameView();
			activity.initGameView();
			activity.gameView.setBitmapTilePosition(tilePosition);

			if (activity.panelView.getVisibility() == View.GONE) {
				//只有当面板未显示时，才设置活动可用
				activity.gameView.setGameCompleteListener(activity.gameCompleteListener);
				activity.gameView.setIsTouch(true);
			}
		}
	}
}
