/*
 * Shop button on the level list: plays the click sound and opens the coin count dialog, whose
 * confirm button recharges coins.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 商店按钮点击事件处理器。
 */
final class ShopClickListener implements View.OnClickListener {
	
	final PassActivity activity;
	
	ShopClickListener(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		activity.showCoinCountDialog();
	}
}
