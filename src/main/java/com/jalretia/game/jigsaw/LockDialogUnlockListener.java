/*
 * Unlock button of the unlock dialog, bound to one level through the Pass it is given.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.view.View;

import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Setting;

/**
 * 解锁对话框解锁按钮点击事件处理器：花费1个金币解锁关卡，金币不足时提示充值。
 */
final class LockDialogUnlockListener implements View.OnClickListener {
	
	final PassActivity activity;
	final Dialog dialog;
	final Pass pass;
	
	LockDialogUnlockListener(PassActivity activity, Dialog dialog, Pass pass) {
		this.activity = activity;
		this.dialog = dialog;
		this.pass = pass;
	}
	
	@Override
	public final void onClick(View v) {
		// The dialog closes first in both branches, so the no-coin dialog never opens on top of
		// it.
		dialog.dismiss();
		// Any positive balance is enough; with zero coins the level stays locked and the recharge
		// prompt appears instead.
		if (Setting.getInstance(null).getCoins() > 0) {
			activity.dealUnLockSubject(pass);
			activity.refreshCoinView();
		} else {
			activity.showNoCoinDialog();
		}
	}
}
