/*
 * Moves the level pager back one page after the click sound; on the first page the target -1 is
 * clamped by ViewPager, so the page stays put.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 上一页按钮点击事件处理器。
 */
final class LeftPageListener implements View.OnClickListener {
	
	final PassActivity activity;
	
	LeftPageListener(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
	}
}
