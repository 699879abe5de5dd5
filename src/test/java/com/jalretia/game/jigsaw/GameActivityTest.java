/*
 * Robolectric tests of the game screen in landscape: each opens GameActivity for a subject and
 * pass through intent extras, waits for the board, then drives it with looper idling, synthetic
 * touches and button clicks, checking clock, cups, unlocking, navigation and settings. The static
 * helpers are shared with the service test, which calls start and assertGame.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameActivityTest {

	/**
	 * Tile order with the first two tiles exchanged on a 3x3 board, so one drag from slot 0 to
	 * slot 1 solves it.
	 */
	static final int[] SWAPPED = { 1, 0, 2, 3, 4, 5, 6, 7, 8 };

	@Before
	public void setUp() {
		TestHost.reset();
		// start with the music off
		Setting.getInstance(RuntimeEnvironment.getApplication()).setMusicEnabled(false);
		SubjectLoader.init(Robolectric.buildActivity(SimpleActivity.class).setup().get());
	}

	static Pass pass(int s, int p) {
		return SubjectLoader.getSubject(s).getAllPasses().get(p);
	}

	static GameActivity open(int s, int p) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		return Robolectric.buildActivity(GameActivity.class,
				i.putExtra("subject_index", s).putExtra("pass_index", p)).setup().get();
	}

	/**
	 * start returns only once gameView is set, which open alone doesn't wait for.
	 */
	static GameActivity start(int s, int p) {
		GameActivity a = open(s, p);
		TestHost.waitFor(() -> a.gameView != null);
		return a;
	}

	static void idle(int seconds) {
		// Advancing the main looper by whole seconds is what moves the game clock in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Drags the piece of slot 0 onto slot 1 of a 3x3 board, touch by touch. */
	static void drag(GameActivity a) {
		// w is one column's width; y = height/6 is the middle of the top row.
		int w = a.gameView.getWidth_() / 3;
		// Each pair is {action, x}: down (0) at column 0's centre, two moves (2), up (1) at column
		// 1's centre; with width 300, w = 100 gives 50, 51, 151, 150.
		int[][] m = { { 0, w / 2 }, { 2, w / 2 + 1 }, { 2, w * 3 / 2 + 1 }, { 1, w * 3 / 2 } };
		for (int[] e : m) {
			a.gameView.onTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], a.gameView.getHeight_() / 6, 0));
			// Each event is followed by a dealTouchLink call before the next is sent.
			a.gameView.dealTouchLink();
		}
	}

	static Intent next(SimpleActivity a) {
		// Pops the next started intent; null when none was started.
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertGame(Intent i, int s, int p) {
		assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(s, i.getIntExtra("subject_index", -1));
		assertEquals(p, i.getIntExtra("pass_index", -1));
	}

	@Test
	public void loadShowsLoadingThenBoardClockAndPreview() {
		GameActivity a = open(0, 1);
		TestHost.waitFor(() -> a.findViewById(R.id.loading_image) != null);
		TestHost.waitFor(() -> a.gameView != null);
		assertSame(pass(0, 1), a.pass);
		assertSame(a.gameView.getParent(), a.findViewById(R.id.game_board));
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.game_pass_count)).getChildCount());
		assertNotNull(((ImageView) a.findViewById(R.id.game_preview)).getDrawable());
		assertEquals(90, a.timeLimit);
		// the counts draw "1-2" and then "1:29" from the strip's cells, 10 being ':' and 11 '-'
		assertEquals(Arrays.asList(1, 11, 2), cells(((ViewGroup) a.findViewById(R.id.game_pass_count)).getChildAt(0)));
		// One second of looper time ticks the clock once.
		idle(1);
		assertEquals(89, a.timeLeft);
		assertEquals(Arrays.asList(1, 10, 2, 9), cells(a.timeView));
	}

	/** The strip cells that a count view draws, left to right. */
	static List<Integer> cells(View view) {
		List<Integer> cells = new ArrayList<>();
		int[] clip = new int[2];
		// A Canvas stub records only the clip rectangle's left and width and, per bitmap, which
		// strip cell shows through that clip.
		view.draw(new Canvas() {
			@Override
			public boolean clipRect(int left, int top, int right, int bottom) {
				clip[0] = left;
				clip[1] = right - left;
				return true;
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// The cell is the strip's offset into the clip in cell widths: clip left 40, width
				// 20, bitmap left -160 gives (40+160)/20 = 10, the ':' cell.
				cells.add(Math.round((clip[0] - left) / clip[1]));
			}
		});
		return cells;
	}

	@Test
	public void solvingPassesWithCupUnlocksNextAndShowsResult() {
		GameActivity a = start(0, 0);
		a.gameView.setBitmapTilePosition(SWAPPED);
		drag(a);
		// busy holds from the solving drag until the result is shown.
		assertTrue(a.busy);
		// the sweep draws past the board's edge, which the host's canvas can't clip
		Canvas c = new Canvas(Bitmap.createBitmap(a.gameView.getWidth_() + 30, a.gameView.getHeight_() + 30,
				Bitmap.Config.ARGB_8888));
		// Frames are drawn by hand, at most 1000, until the game flags completion.
		for (int i = 0; i < 1000 && !GameActivity.sIsComplete; i++) {
			a.gameView.drawThis(c);
		}
		TestHost.waitFor(() -> a.progressDialog.isShowing());
		assertTrue(pass(0, 0).isPassed());
		assertEquals(1, pass(0, 0).getCupType());
		assertFalse(pass(0, 1).isLocked());
		// No looper time passed, so the time used reads 0:00 and earns the gold cup, type 1.
		assertEquals("用时 0:00", a.timeText.getText().toString());
		assertEquals(R.drawable.cup_gold, shadowOf(a.cupView.getBackground()).getCreatedFromResId());
		assertFalse(a.busy);
	}

	@Test
	public void cupFollowsTheShareOfTimeUsed() {
		GameActivity a = start(0, 0);
		// Pairs are {seconds used, expected cup} out of 90: up to 30 gives 1, 31 to 60 gives 2, 61
		// or more gives 3.
		int[][] cases = { { 30, 1 }, { 31, 2 }, { 60, 2 }, { 61, 3 } };
		for (int[] x : cases) {
			a.timeLeft = 90 - x[0];
			// Calling the completion listener directly skips solving and exercises only the cup
			// choice.
			a.gameCompleteListener.onGameComplete();
			assertEquals(x[1], a.cupType);
		}
	}

	@Test
	public void timeRunningOutFailsStopsTouchesAndDisablesNext() {
		GameActivity a = start(0, 0);
		a.gameView.setBitmapTilePosition(SWAPPED);
		// One second left, so a single idle second runs the clock out.
		a.timeLeft = 1;
		idle(1);
		assertTrue(GameActivity.sIsFaild);
		assertTrue(a.progressDialog.isShowing());
		assertFalse(a.nextButton.isEnabled());
		// A failed game reports the full 90 seconds as 1:30.
		assertEquals("用时 1:30", a.timeText.getText().toString());
		drag(a);
		// The board keeps SWAPPED because touches are ignored after the failure.
		assertArrayEquals(SWAPPED, a.gameView.getBitmapTilePosition());
		assertFalse(a.busy);
	}

	@Test
	public void nextReplayAndShare() {
		GameActivity a = start(0, 0);
		a.cupType = 1;
		a.progressDialog.findViewById(R.id.finish_share).performClick();
		Intent i = next(a);
		assertEquals(ShareActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("金手指", i.getStringExtra("fing"));
		a.progressDialog.findViewById(R.id.finish_replay).performClick();
		assertGame(next(a), 0, 0);
		a.progressDialog.findViewById(R.id.finish_next).performClick();
		assertGame(next(a), 0, 1);
		// Next both starts the following pass and finishes this activity.
		assertTrue(a.isFinishing());

		// the last pass whose picture is on hand: the web passes after it are skipped
		GameActivity b = start(0, 11);
		b.nextButton.performClick();
		// Subject 1 stays locked until passes 0 to 11 of subject 0 are passed, so Next starts
		// nothing and shows a toast instead.
		assertNull(next(b));
		assertEquals("还未完成主题前12个关卡，未能自动解锁下一主题，请返回完成剩余关卡", ShadowToast.getTextOfLatestToast());
		for (int p = 0; p < 12; p++) {
			pass(0, p).setPassed(true);
		}
		b.nextButton.performClick();
		assertGame(next(b), 1, 0);
	}

	@Test
	public void fullViewAndBackKeepPiecesAndAreRefusedWhileBusy() {
		GameActivity a = start(0, 0);
		a.gameView.setBitmapTilePosition(SWAPPED);
		a.findViewById(R.id.game_full).performClick();
		// Full view replaces the board: gameView is dropped and fullGameView takes over the same
		// tile order.
		assertNull(a.gameView);
		assertEquals(View.VISIBLE, a.fullViewContainer.getVisibility());
		assertArrayEquals(SWAPPED, a.fullGameView.getBitmapTilePosition());
		a.findViewById(R.id.game_normal).performClick();
		assertNull(a.fullGameView);
		assertArrayEquals(SWAPPED, a.gameView.getBitmapTilePosition());
		drag(a);
		assertTrue(a.busy);
		a.findViewById(R.id.game_full).performClick();
		// While busy, the full-view button does nothing.
		assertNull(a.fullGameView);
	}

	@Test
	public void panelPausesClockAndTouchesAndSettingsToggle() {
		GameActivity a = start(0, 0);
		a.gameView.setBitmapTilePosition(SWAPPED);
		a.findViewById(R.id.game_pause).performClick();
		assertEquals(View.VISIBLE, a.panelView.getVisibility());
		idle(2);
		// Paused: two idle seconds leave the clock at 90, and the drag leaves the tiles as they
		// were.
		assertEquals(90, a.timeLeft);
		drag(a);
		assertArrayEquals(SWAPPED, a.gameView.getBitmapTilePosition());
		// Back closes the panel rather than leaving the game, and the clock runs again.
		a.onBackPressed();
		assertEquals(View.GONE, a.panelView.getVisibility());
		idle(1);
		assertEquals(89, a.timeLeft);
		assertFalse(a.isFinishing());

		a.findViewById(R.id.game_settings).performClick();
		assertTrue(a.altDialog.isShowing());
		a.altDialog.findViewById(R.id.alt_music).performClick();
		a.altDialog.findViewById(R.id.alt_effect).performClick();
		// With music off from setUp and sound at its default of on, one click on each gives music
		// on and sound off.
		assertTrue(Setting.getInstance(null).isMusicEnabled());
		assertFalse(Setting.getInstance(null).isSoundEnabled());
	}

	@Test
	public void backLeavesToPassListOrAfterTheLastPassToSubjects() {
		GameActivity a = start(0, 0);
		a.onBackPressed();
		TestHost.waitFor(a::isFinishing);
		// Back from an ordinary pass finishes without starting anything.
		assertNull(next(a));

		// 2-11 is the last listed pass of the last subject; with passes left, back only finishes
		// and shows a toast.
		GameActivity b = start(2, 11);
		b.onBackPressed();
		TestHost.waitFor(b::isFinishing);
		assertNull(next(b));
		assertEquals("您还有关卡未完成，请返回继续游戏", ShadowToast.getTextOfLatestToast());

		// every listed pass passed; the web passes without a picture don't count
		for (int s = 0; s < 3; s++) {
			for (int p = 0; p < 12; p++) {
				pass(s, p).setPassed(true);
			}
		}
		b = start(2, 11);
		b.onBackPressed();
		TestHost.waitFor(b::isFinishing);
		Intent i = next(b);
		assertEquals(SubjectActivity.class.getName(), i.getComponent().getClassName());
		// After every listed pass is passed, back opens SubjectActivity with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
