/*
 * Splash screen. It shows the logo, creates the settings, sound and subject data with this
 * context, starts the update service and schedules the reminder alarm, then hands off to the
 * subject screen after two seconds.
 */
package com.jalretia.game.jigsaw;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 启动界面：显示标志，初始化数据，启动更新服务并预约久未游戏提醒，稍后进入主题界面。
 */
public class LogoActivity extends SimpleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.noTitle();
		super.fullScreen();
		super.setOritationFlag(ORITATION_HORIZATAL);
		ImageView logoView = new ImageView(this);
		logoView.setImageResource(R.drawable.logo);
		setContentView(logoView);

		recordLaunchCount();
		// These are created here with a context; later screens call getInstance with null.
		Setting.getInstance(this);
		SoundManager.getInstance(this);
		SubjectLoader.init(this);

		//启动图片更新
		Intent updateIntent = new Intent(this, FishyJigsawService.class);
		updateIntent.setAction(FishyJigsawService.ACTION_LAUNCH_UPDATE);
		startService(updateIntent);

		//3天后提醒，每次启动重新预约
		Intent remindIntent = new Intent(this, FishyJigsawService.class);
		remindIntent.setAction(FishyJigsawService.ACTION_LAUNCH_OLDNOPLAY);
		// The same intent and request code 0 yield the same PendingIntent, so each launch's alarm
		// replaces the previous one and the reminder counts from the latest start.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// 3 * 24 * 3600 = 259200 still fits in an int; multiplying by 1000L makes it 259,200,000
		// ms as a long.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, pendingIntent);

		getHander().postDelayed(new LogoNextTask(this), 2000L);
	}
}
