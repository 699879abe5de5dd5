/*
 * Pauses or resumes the game music around phone calls. Outgoing-call broadcasts are only logged.
 * Any other broadcast reads the current call state from TelephonyManager, pauses the music while
 * the phone rings and plays it again when the line is idle, each only when the sound setting is
 * enabled.
 */
package com.jalretia.game.jigsaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.play.SoundManager;

public class PhoneListener extends BroadcastReceiver {
	
	
	public static final String TAG = "PhoneListener";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Setting setting = Setting.getInstance(null);
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			Log.d(TAG, "监听到去电");
			
		}else{
			// The state comes from TelephonyManager rather than from the intent, so every
			// broadcast that is not an outgoing call triggers this check.
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			switch(manager.getCallState()){
				case TelephonyManager.CALL_STATE_RINGING:
					if(setting.isSoundEnabled()){
						SoundManager.getInstance(null).pauseMusic();
					}
				
					Log.d(TAG, "监听到响铃");					
					break;
				// Answering only logs, so the music stays as it was after ringing until the state
				// returns to idle.
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.d(TAG, "监听到接通");
					break;

				case TelephonyManager.CALL_STATE_IDLE:
					if(setting.isSoundEnabled()){
						SoundManager.getInstance(null).playMusic();
					}
					Log.d(TAG, "监听到挂断");					
					break;
			}
		}
	}
	
}
