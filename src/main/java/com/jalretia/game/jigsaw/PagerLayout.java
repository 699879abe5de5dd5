/*
 * Builds a vertical LinearLayout that holds a single full-size ViewPager with a page background.
 * The layout is exposed as the root view, and callers can move to a page with a smooth scroll.
 * Each construction also stores its pager in the static currentPager.
 */
package com.jalretia.game.jigsaw;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 带有“ViewPager”组件的布局类。
 */
public final class PagerLayout {
	
	/**
	 * Shared by all instances and overwritten by each constructor, so it refers to the pager of
	 * the most recently built layout.
	 */
	public static ViewPager currentPager = null;

	private View rootView = null;
	private Context context = null;
	private ViewPager pager = null;
	
	/**
	 * 构造方法。
	 * 
	 * @param context 布局的基准上下文。
	 */
	public PagerLayout(Context context) {
		this.context = context;
		
		//创建组件
		pager = new ViewPager(this.context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		pager.setBackgroundResource(R.drawable.page_bottom_bg);
		
		//创建并构建布局
		LinearLayout layout = new LinearLayout(this.context);
		// The outer layout wraps its height, while the pager inside asks to fill its parent.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(pager);
		
		//设置根元素
		rootView = layout;
		
		//设置当前翻页组件
		PagerLayout.currentPager = pager;
	}
	
	/**
	 * 获取布局根元素视图。
	 * 
	 * @return 布局根元素视图。
	 */
	public final View getView() {
		return rootView;
	}
	
	/**
	 * 设置当前页签。
	 * 
	 * @param pageIndex 页签号。
	 */
	public final void setCurrentPage(int pageIndex) {
		// Passing true makes the pager scroll to the page with animation instead of jumping.
		pager.setCurrentItem(pageIndex, true);
	}
	
}
