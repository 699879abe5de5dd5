/*
 * Confirm button of the no-coin dialog: dismisses it, recharges coins, then redraws the coin view
 * so the new total shows; this click does not unlock the level.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.view.View;

/**
 * 金币不足对话框确定按钮点击事件处理器：充值金币。
 */
final class NoCoinDialogConfirmListener implements View.OnClickListener {
	
	final PassActivity activity;
	final Dialog dialog;
	
	NoCoinDialogConfirmListener(PassActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.rechargeCoins();
		activity.refreshCoinView();
	}
}
