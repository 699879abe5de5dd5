/*
 * Opens the panel through GameActivity.togglePanel, playing the click sound first. Taps while the
 * panel is already visible do nothing.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 面板按钮点击事件处理器。
 */
final class GamePanelListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GamePanelListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
		// Because of this check, the button can only open the panel and never toggles it closed.
		if (activity.panelView.getVisibility() != View.VISIBLE) {
			SoundManager.getInstance(null).playSoundOne();
			GameActivity.togglePanel(activity);
		}
	}
}
