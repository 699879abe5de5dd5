/*
 * Handles clicks on subject menu pages that carry their Subject as the view tag: a locked subject
 * shows a toast, and an unlocked one opens its level list through SubjectActivity.openSubject.
 */
package com.jalretia.game.jigsaw;

import android.view.View;
import android.widget.Toast;

import com.jalretia.game.jigsaw.data.Subject;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 主题菜单页点击事件处理器：打开已解锁主题的关卡列表，锁定的主题给出提示。
 */
final class SubjectPageClickListener implements View.OnClickListener {

	final SubjectActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectPageClickListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		// Every page must carry its Subject as its tag; any other tag makes this cast throw.
		Subject subject = (Subject) v.getTag();
		if (subject.isLocked()) {
			Toast.makeText(activity, "还未完成上一主题前12个关卡，该主题尚未解锁", 2000).show();
		} else {
			// The subject's own index becomes the subject_index extra for the level list.
			SubjectActivity.openSubject(activity, subject.getIndex());
		}
	}
}
