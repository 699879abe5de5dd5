/*
 * Handles clicks on level items that carry their Pass as the view tag: a locked level opens the
 * unlock dialog, and any other level launches the game.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 关卡点击事件处理器：锁定的关卡打开解锁对话框，否则进入游戏。
 */
final class PagerItemClickListener implements View.OnClickListener {
	
	final PassActivity activity;
	
	PagerItemClickListener(PassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		// Every item view must carry its Pass as its tag; a tag of another type makes this cast
		// throw.
		Pass pass = (Pass) v.getTag();
		if (pass.isLocked()) {
			activity.showLockDialog(pass);
		} else {
			activity.runToGameActivity(pass);
		}
	}
}
