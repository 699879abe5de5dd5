/*
 * Plays the click sound and opens HelpActivity from the subject activity on each tap, with no
 * state checked first.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;
import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 帮助按钮点击事件处理器。
 */
final class SubjectHelpListener implements View.OnClickListener {
	final SubjectActivity activity;
	/** 构造方法
	 *
	 * @param activity 主题关卡控制器
	 */
	SubjectHelpListener(SubjectActivity activity) {
		this.activity = activity;
	}
    
    @Override
	public final void onClick(View v) {
    	SoundManager.getInstance(null).playSoundOne();
    	//打开帮助界面
		Intent helpIntent = new Intent(activity, HelpActivity.class);
    	// The subject activity is the Intent's context, so the help screen is started on top of
    	// it.
    	activity.startActivity(helpIntent);
	}
}
