/*
 * Launches LogoActivity as the launcher would and checks its side effects: a launch count in
 * SimpleActivity's preferences, an update request to the service, and one reminder alarm. It then
 * lets the logo's 3-second delay pass and opens the SubjectActivity that the logo starts.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.mylib.soft.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.List;

/** Starts the app from its launcher and walks it to the subject screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		TestHost.reset();
	}

	@Test
	public void launcherOpensSubjectScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, LogoActivity.class.getName());
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		// A first launch counts as 1; the key reads as 0 when absent.
		assertEquals(1, app.getSharedPreferences(SimpleActivity.TAG, Context.MODE_PRIVATE).getInt("launch_count", 0));
		assertEquals(FishyJigsawService.ACTION_LAUNCH_UPDATE, shadowOf(app).getNextStartedService().getAction());
		// a second launch replaces the reminder
		Robolectric.buildActivity(LogoActivity.class, launch).setup();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Both launches together leave a single alarm, set more than 86400000 ms (one day) ahead
		// and aimed at the old-no-play service action.
		assertEquals(1, alarms.size());
		assertTrue(alarms.get(0).getTriggerAtMs() > System.currentTimeMillis() + 86400000L);
		assertEquals(FishyJigsawService.ACTION_LAUNCH_OLDNOPLAY, shadowOf(alarms.get(0).operation).getSavedIntent().getAction());

		assertFalse(logo.isFinishing());
		// Idling the main looper for 3 seconds runs the logo's delayed step, which finishes the
		// logo.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(logo.isFinishing());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
		SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, next).setup().get();
		assertTrue(subject.findViewById(R.id.subject_continue).isShown());
		System.out.println("LaunchTest: LogoActivity (launcher) reached SubjectActivity; its screen is up");
	}
}
