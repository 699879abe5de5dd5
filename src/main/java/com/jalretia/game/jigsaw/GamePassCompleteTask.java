/*
 * Records a finished pass on the handler. It marks the pass passed, keeps the better cup, and
 * unlocks the next pass. It then turns touch off on whichever puzzle views exist and posts
 * GameAfterPassTask.
 */
package com.jalretia.game.jigsaw;

import com.jalretia.game.jigsaw.data.Pass;

/**
 * 过关完成任务。
 */
final class GamePassCompleteTask implements Runnable {
	
	final GameCallbackListener listener;
	
	GamePassCompleteTask(GameCallbackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		//完成过关任务
		listener.activity.pass.setPassed(true);
		
		int tempCupType = listener.activity.pass.getCupType();
		// -1 means no cup yet; lower numbers are better, so a stored 2 is replaced by a new 1 but
		// kept against a new 3.
		if (tempCupType == -1) {
			//第一次获得奖杯
			listener.activity.pass.setCupType(listener.activity.cupType);
		} else if (tempCupType >= 0) {
			if (listener.activity.cupType < tempCupType) {
				//已经有奖杯，但新的更好
				listener.activity.pass.setCupType(listener.activity.cupType);
			}
		}
				
		//解锁下一关
		Pass nextPass = listener.activity.pass.getNext();
		if (nextPass != null) {
			nextPass.setLocked(false);
		}
		
		// Either view may be null, so each is checked before touch is turned off.
		if (listener.activity.gameView != null) {
			listener.activity.gameView.setIsTouch(false);
		}
		if (listener.activity.fullGameView != null) {
			listener.activity.fullGameView.setIsTouch(false);
		}
		
		
		listener.activity.getHander().post(new GameAfterPassTask(this));
	}
}
