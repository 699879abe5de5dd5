/*
 * A click listener whose handler does nothing; attaching it makes a view consume taps, so they do
 * not reach the views behind it.
 */
package com.jalretia.game.jigsaw;

import android.view.View;

/**
 * 空白区域点击事件处理器。
 */
final class GameEmptyClickListener implements View.OnClickListener {
	
    final GameActivity activity;
    
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameEmptyClickListener(GameActivity activity) {
        this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
	    //吃掉点击事件
	}
}
