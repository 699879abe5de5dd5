/*
 * Moves the level pager forward one page after the click sound; past the last page, ViewPager
 * clamps the index to the last page.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 右箭头点击事件处理器。
 */
final class RightArrowListener implements View.OnClickListener {
	
	final PassActivity activity;
	
	RightArrowListener(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
	}
}
