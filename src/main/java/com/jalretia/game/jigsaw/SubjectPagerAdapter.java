/*
 * Builds one ImageView page per subject for a ViewPager: getCount and instantiateItem both read
 * the lazily loaded subjects through SubjectLoader, each page is tagged with its Subject and
 * shares one click listener, and the page view itself is the key that destroyItem removes and
 * isViewFromObject matches.
 */
package com.jalretia.game.jigsaw;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalretia.game.jigsaw.data.Subject;
import com.jalretia.game.jigsaw.data.SubjectLoader;

/**
 * 主题菜单的翻页适配器：每页一个主题，显示其第一关的图片，锁定的主题显示锁。
 */
final class SubjectPagerAdapter extends PagerAdapter {

	final SubjectActivity activity;

	final View.OnClickListener listener;

	SubjectPagerAdapter(SubjectActivity activity) {
		this.activity = activity;
		this.listener = new SubjectPageClickListener(activity);
	}

	@Override
	public int getCount() {
		return SubjectLoader.getSubjectCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Subject subject = SubjectLoader.getSubject(position);
		ImageView view = new ImageView(activity);
		if (subject.isLocked()) {
			view.setImageResource(R.drawable.pass_lock);
		} else {
			// An unlocked subject must have at least one pass, or get(0) throws.
			view.setImageBitmap(subject.getAllPasses().get(0).getLargeImage());
		}
		// The tag carries the Subject, so a handler given only the view can reach it.
		view.setTag(subject);
		view.setOnClickListener(listener);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
