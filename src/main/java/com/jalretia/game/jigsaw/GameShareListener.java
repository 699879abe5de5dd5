/*
 * Starts ShareActivity with a "fing" extra whose label is picked from the activity's cupType.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;
import android.view.View;

/**
 * 分享点击事件处理器。
 */
final class GameShareListener implements View.OnClickListener {
	
    final GameActivity activity;
    
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameShareListener(GameActivity activity) {
        this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		
		// Cup types 1, 2 and 3 each replace this with their own label, and any other value sends
		// this initial value unchanged.
		String fing = "";
		
		switch(activity.cupType){
		case 1:
			fing = "金手指";
			break;
		case 2:
			fing = "银手指";
			break;
		case 3:
			fing = "肉手指";
			break;
		}
		
		//打开分享界面
		Intent homeIntent = new Intent(activity, ShareActivity.class);
		homeIntent.putExtra("fing", fing);
    	activity.startActivity(homeIntent);
	}
}
