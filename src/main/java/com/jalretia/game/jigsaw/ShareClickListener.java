/*
 * Sends the text currently in the share screen's message box as a plain-text share through the
 * system chooser, after the click sound.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;
import android.view.View;

import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 分享按钮点击事件处理器：选择应用发送分享文字。
 */
final class ShareClickListener implements View.OnClickListener {

	final ShareActivity activity;

	/**
	 * 构造方法。
	 * 
	 * @param activity 分享控制器
	 */
	ShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.getInstance(null).playSoundOne();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.messageEdit.getText().toString());
		// Wrapping the intent in a chooser makes the picker appear even when a default share app
		// is set.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
