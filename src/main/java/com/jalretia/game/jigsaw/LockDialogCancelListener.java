/*
 * Cancel button of the unlock dialog: a click only dismisses it, so the level stays locked and no
 * coin is spent.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.view.View;

/**
 * 解锁对话框取消按钮点击事件处理器：关闭对话框。
 */
final class LockDialogCancelListener implements View.OnClickListener {
	
	final PassActivity activity;
	final Dialog dialog;
	
	LockDialogCancelListener(PassActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
