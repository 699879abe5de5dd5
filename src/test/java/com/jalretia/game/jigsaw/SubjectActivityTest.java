/*
 * Checks the subject screen. Continue and the menu open subject 1 once subject 0's twelve listed
 * passes are passed, and the menu pager refuses a locked subject. The panel hides itself after 3
 * seconds, the sound and option buttons flip settings, help opens HelpActivity, and back asks
 * before exiting. Music turned on must play even when the player was never started.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

	SubjectActivity activity;

	@Before
	public void setUp() {
		TestHost.reset();
		// start with the music off
		Setting.getInstance(RuntimeEnvironment.getApplication()).setMusicEnabled(false);
		activity = Robolectric.buildActivity(SubjectActivity.class).setup().get();
		SubjectLoader.init(activity);
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// Clicks the view and returns the activity it started, or null when it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void continueAndMenuOpenTheLastOpenSubject() {
		assertEquals(0, click(R.id.subject_continue).getIntExtra("subject_index", -1));
		// Passing the first 12 passes of subject 0 moves continue on to subject 1.
		for (Pass p : SubjectLoader.getSubject(0).getAllPasses().subList(0, 12)) {
			p.setPassed(true);
		}
		Intent pass = click(R.id.subject_continue);
		assertEquals(PassActivity.class.getName(), pass.getComponent().getClassName());
		assertEquals(1, pass.getIntExtra("subject_index", -1));

		click(R.id.subject_menu);
		// The menu pager shows after a second of idling and opens on subject 1; subject 2, still
		// locked, starts nothing and shows a toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, PagerLayout.currentPager.getAdapter().getCount());
		assertEquals(1, PagerLayout.currentPager.getCurrentItem());
		findPage(1).performClick();
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("subject_index", -1));
		findPage(2).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("解锁"));
	}

	/**
	 * Pages are matched by their Subject tag, compared by identity; a missing page fails the test.
	 */
	private View findPage(int index) {
		for (int i = 0; i < PagerLayout.currentPager.getChildCount(); i++) {
			View v = PagerLayout.currentPager.getChildAt(i);
			if (v.getTag() == SubjectLoader.getSubject(index)) {
				return v;
			}
		}
		throw new AssertionError("no page " + index);
	}

	@Test
	public void panelTogglesHelpAndBack() {
		View panel = activity.findViewById(R.id.subject_panel);
		click(R.id.subject_panel_toggle);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Three seconds of idling hide the panel again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, panel.getVisibility());

		assertEquals(R.drawable.sound, background(activity.soundButton));
		click(R.id.subject_sound);
		// Music was off from setUp, so this click turns it on and the button shows sound_on; the
		// option click then turns sound effects off.
		assertTrue(Setting.getInstance(null).isMusicEnabled());
		assertEquals(R.drawable.sound_on, background(activity.soundButton));
		click(R.id.subject_option);
		assertFalse(Setting.getInstance(null).isSoundEnabled());
		assertEquals(R.drawable.option, background(activity.optionButton));

		assertEquals(HelpActivity.class.getName(), click(R.id.subject_help).getComponent().getClassName());
		activity.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("是否退出软件?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Calling showExitDialog directly replaces the message with the one given.
		activity.showExitDialog(null, "退出", "现在退出吗?");
		assertEquals("现在退出吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void musicTurnedOffBeforeItPlayedStillPlaysWhenTurnedOn() throws Exception {
		// the saved flag is on, but nothing has started the player yet
		Setting.getInstance(null).setMusicEnabled(true);
		// The player is read by reflection from SoundManager's private field.
		MediaPlayer music = (MediaPlayer) FishyJigsawServiceTest.field(SoundManager.getInstance(null), "musicPlayer");
		// the host's player then behaves as a device's does on a call in the wrong state
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// The first click turns music off and the second turns it on again; the player must end up
		// playing even though it had never started.
		click(R.id.subject_sound);
		click(R.id.subject_sound);
		assertTrue(music.isPlaying());
	}
}
