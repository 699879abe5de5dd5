/*
 * Wraps one ImageView that fills its parent with the help image; FIT_XY stretches the image to the
 * parent's size without keeping its aspect ratio, and callers add getView() to a container.
 */
package com.jalretia.game.jigsaw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 帮助视图：铺满的帮助图片。
 */
final class HelpView {

	private ImageView view = null;

	/**
	 * 构造方法。
	 * 
	 * @param context 视图的基准上下文。
	 */
	HelpView(Context context) {
		view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ScaleType.FIT_XY);
		view.setImageResource(R.drawable.help);
	}

	/**
	 * 获取帮助视图。
	 */
	final View getView() {
		return view;
	}
}
