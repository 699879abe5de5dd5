/*
 * Keeps the level pager's arrows in step with the selected page. Example: with 3 pages, page 0
 * hides the left arrow, page 2 hides the right one, and a single page hides both.
 */
package com.jalretia.game.jigsaw;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页事件处理器：第一页隐藏左箭头，最后一页隐藏右箭头。
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final PassActivity activity;
	
	PageChangeListener(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position) {
		activity.leftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		activity.rightArrow.setVisibility(position == activity.pagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
	}
}
