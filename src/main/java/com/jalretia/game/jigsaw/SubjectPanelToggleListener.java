package com.jalretia.game.jigsaw;

import android.os.SystemClock;
import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 主面板切换状态点击事件处理器。
 */
final class SubjectPanelToggleListener implements View.OnClickListener {
	
	final SubjectActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 主题关卡控制器
	 */
	SubjectPanelToggleListener (SubjectActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View v) {		
		SoundManager.getInstance(null).playSoundOne();
		if (activity.panelLayout.getVisibility() == View.VISIBLE) {
			//切换到隐藏状态
			activity.panelLayout.setVisibility(View.GONE);
		} else {
			//切换到可见状态，并且3秒后自动隐藏
			activity.panelLayout.setVisibility(View.VISIBLE);
			// The hide task of an earlier show is dropped, so a reopened panel keeps its 3 seconds.
			activity.getHander().removeCallbacksAndMessages(this);
			activity.getHander().postAtTime(new SubjectPanelHideTask(this), this, SystemClock.uptimeMillis() + 3000L);
		}		
	}
	
}
