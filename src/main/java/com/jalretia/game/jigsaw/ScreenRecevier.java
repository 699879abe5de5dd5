/*
 * Pauses background music when the screen turns off and resumes it only once the user unlocks, in
 * both cases only when the music setting is enabled; screen-on alone is just logged.
 */
package com.jalretia.game.jigsaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

public class ScreenRecevier extends BroadcastReceiver {

	public static final String TAG = "ScreenRecevier";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			Log.d(TAG, "亮屏");
		} else if(action.equals(Intent.ACTION_SCREEN_OFF)) {
			Log.d(TAG, "黑屏");
			if (Setting.getInstance(context).isMusicEnabled()) {
				SoundManager.getInstance(context).pauseMusic();
			}
		} else if(action.equals(Intent.ACTION_USER_PRESENT)) {
			Log.d(TAG, "解锁");
			if (Setting.getInstance(context).isMusicEnabled()) {
				SoundManager.getInstance(context).playMusic();
			} 
		}
	}

}
