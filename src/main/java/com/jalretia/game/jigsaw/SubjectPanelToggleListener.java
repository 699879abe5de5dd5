package com.jalretia.game.jigsaw;

import android.content.Context;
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
		SoundManager.getInstance((Context) null).playSoundOne();
		if (activity.panelLayout.getVisibility() == View.VISIBLE) {
			//切换到隐藏状态
			activity.panelLayout.setVisibility(View.GONE);
		} else {
			//切换到可见状态，并且3秒后自动隐藏
			activity.panelLayout.setVisibility(View.VISIBLE);
			// Each show posts a new hide task and none are removed, so a panel reopened soon after
			// may hide before its 3 seconds.
			activity.getHander().postDelayed(new SubjectPanelHideTask(this), 3000L);
		}		
	}
	
}
