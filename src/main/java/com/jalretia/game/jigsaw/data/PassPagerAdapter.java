/*
 * Lays out a list of passes as ViewPager pages of up to four ImageViews in rows of two, each sized
 * by the activity's screen-fraction helpers. Each item shows the pass picture as background with a
 * lock or the earned cup drawn on top, and its tag plus the shared listener let a click reach the
 * pass. Because getItemPosition reports every page as gone, refresh rebuilds all pages from the
 * current pass states.
 */
package com.jalretia.game.jigsaw.data;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.jalretia.game.jigsaw.PassActivity;
import com.jalretia.game.jigsaw.R;

import java.util.List;

/**
 * 关卡列表的翻页适配器：每页4关（两行两列）。每关显示关卡图片，锁定时叠加锁，通过后叠加奖杯；
 * 关卡视图的tag就是该关卡。
 */
public final class PassPagerAdapter extends PagerAdapter {
	private static final int[] CUPS = { R.drawable.cup_gold, R.drawable.cup_silver, R.drawable.cup_bronze }; // 奖杯类型1、2、3

	private PassActivity activity = null;
	private List<Pass> passes = null;
	private View.OnClickListener listener = null;

	/**
	 * @param pager 显示本适配器的翻页组件；刷新经notifyDataSetChanged通知它，不必保存。
	 */
	public PassPagerAdapter(PassActivity activity, ViewPager pager, List<Pass> passes, View.OnClickListener listener) {
		this.activity = activity;
		this.passes = passes;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Rounds up: 12 passes give (12+3)/4 = 3 pages, 13 give 4, none gives 0.
		return (passes.size() + 3) / 4;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page = new LinearLayout(activity);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		LinearLayout row = null;
		// Page position covers indices position*4 to position*4+3; the last page may stop early,
		// e.g. page 3 of 13 passes holds only index 12.
		for (int i = position * 4; i < passes.size() && i < position * 4 + 4; i++) {
			// Each page starts at an even index, so a row always exists before the first item is
			// added to it.
			if (i % 2 == 0) {
				row = new LinearLayout(activity);
				row.setGravity(Gravity.CENTER);
				page.addView(row);
			}
			Pass pass = passes.get(i);
			ImageView item = new ImageView(activity);
			item.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), pass.getLargeImage()));
			item.setScaleType(ScaleType.CENTER_INSIDE);
			if (pass.isLocked()) {
				item.setImageResource(R.drawable.pass_lock);
			} else if (pass.isPassed() && pass.getCupType() > 0) {
				// Cup types 1 to 3 pick CUPS[0] to CUPS[2]; any other value, such as the -1 a
				// fresh pass row stores, draws no cup.
				item.setImageResource(CUPS[pass.getCupType() - 1]);
			}
			item.setTag(pass);
			item.setOnClickListener(listener);
			row.addView(item, new LinearLayout.LayoutParams(activity.getScreenWidthFromWeight(0.274f), activity.getScreenHeightFromWeight(0.325f)));
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 每页都重新建立，使刷新时全部重画。
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * 关卡状态改变后重画各页。
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
