/*
 * Drives the jigsaw board of subject 0, pass 0 through a real GameActivity and checks four things:
 * how drops rearrange slots, how neighbouring pieces group, how a solved board reports completion,
 * and how the draw and deal threads respond to a pause and to losing the surface. Touches go in as
 * MotionEvents. Outside the thread test they are handled at once by calling dealTouchLink, so each
 * drag is finished before its asserts. Pieces are found by hit-testing through getCurTouchTile,
 * and the piece size w by h taken in setUp turns slot numbers into pixel points on a 3 by 3 grid.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.PuzzlePiece;
import com.jalretia.game.jigsaw.play.TouchEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.List;

/** The board of pass 0-0 as GameActivity builds it; touches go through onTouchEvent. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	/** Pieces 0 and 1 side by side in slots 0 and 1; 5 and 6 meet only across a row end. */
	static final int[] L = { 0, 1, 3, 2, 7, 5, 6, 8, 4 };
	GameActivity activity;
	GameView view;
	int w, h;
	/**
	 * calls[0] counts onGameComplete and calls[1] counts onComplete, both from the listener set in
	 * setUp.
	 */
	int[] calls = new int[2];

	@Before
	public void setUp() {
		TestHost.reset();
		Intent i = new Intent().putExtra("subject_index", 0).putExtra("pass_index", 0);
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class, i);
		// SubjectLoader gets the activity from c.get() before setup() runs its creation, so the
		// pass data is ready when the game builds its board.
		SubjectLoader.init(c.get());
		activity = c.setup().get();
		// The view is not yet there when setup returns, so the test idles until the activity has
		// one.
		TestHost.waitFor(() -> activity.gameView != null);
		view = activity.gameView;
		view.setGameCompleteListener(new GameCompleteListener() {
			public void onComplete() { calls[1]++; }
			public void onFail() {}
			public void onGameComplete() { calls[0]++; }
		});
		view.setIsTouch(true);
		// A point one pixel inside the board's top-left corner hits slot 0, and that piece's
		// bounds give the size every slot shares.
		Rect r = at(view, 1, 1, 0).getBounds();
		w = r.width();
		h = r.height();
	}

	static List group(GameView v, int x, int y) {
		TouchEvent e = new TouchEvent();
		e.setX(x);
		e.setY(y);
		// Returns every piece of the group under the point, which is a single piece when it has no
		// joined neighbours.
		return v.getCurTouchTile(e).getPieces();
	}

	/**
	 * Searches that group for the piece whose slot id matches, and returns null if the group has
	 * no piece in that slot.
	 */
	static PuzzlePiece at(GameView v, int x, int y, int slot) {
		for (Object p : group(v, x, y))
			if (((PuzzlePiece) p).getSlot().getId() == slot) return (PuzzlePiece) p;
		return null;
	}

	PuzzlePiece at(int slot) {
		// Hits the centre of a slot in the 3-wide grid; for slot 5 that is x = 2w + w/2, y = h +
		// h/2.
		return at(view, slot % 3 * w + w / 2, slot / 3 * h + h / 2, slot);
	}

	void touch(int action, float x, float y, boolean deal) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		// With deal false, the event is left for the view's own deal thread, as in the thread
		// test.
		if (deal) view.dealTouchLink();
	}

	/** Drags the piece in the slot by dx, dy piece sizes and drops it. */
	void drag(int slot, float dx, float dy) {
		int x = slot % 3 * w + w / 2, y = slot / 3 * h + h / 2;
		touch(MotionEvent.ACTION_DOWN, x, y, true);
		// A move at the press point comes first, then the real move, then the drop at the offset
		// point.
		touch(MotionEvent.ACTION_MOVE, x, y, true);
		touch(MotionEvent.ACTION_MOVE, x + dx * w, y + dy * h, true);
		touch(MotionEvent.ACTION_UP, x + dx * w, y + dy * h, true);
	}

	static void assertOnSlot(PuzzlePiece p) {
		assertEquals(p.getSlot().getBounds(), p.getBounds());
	}

	@Test
	public void dropSwapsOrPutsBack() {
		view.setBitmapTilePosition(L);
		// Slot 2 held piece 3 and slot 5 held piece 5, so dropping it a full piece lower swaps
		// them.
		drag(2, 0, 1);
		int[] swapped = { 0, 1, 5, 2, 7, 3, 6, 8, 4 };
		assertArrayEquals(swapped, view.getBitmapTilePosition());
		PuzzlePiece p = at(5);
		assertEquals(3, p.getIndex());
		assertOnSlot(p);
		assertOnSlot(at(2));
		// 0.3 of a piece over slot 4: too little, back to slot 5
		drag(5, -.3f, 0);
		assertArrayEquals(swapped, view.getBitmapTilePosition());
		assertOnSlot(p);
	}

	@Test
	public void neighboursDragAsOneGroupWithoutBorders() throws Exception {
		view.setBitmapTilePosition(L);
		drag(0, 0, 1);
		assertArrayEquals(new int[] { 2, 7, 3, 0, 1, 5, 6, 8, 4 }, view.getBitmapTilePosition());
		List g = group(view, w / 2, h * 3 / 2);
		assertEquals(2, g.size());
		assertTrue(g.contains(at(3)) && g.contains(at(4)));
		Field b = PuzzlePiece.class.getDeclaredField("showBorder");
		b.setAccessible(true);
		// Only the joined pair in slots 3 and 4 hides its borders; pieces 5 and 6 in slots 5 and 6
		// stay apart because those slots lie on different rows.
		for (int s = 0; s < 9; s++)
			assertEquals(s != 3 && s != 4, b.get(at(s)));
	}

	@Test
	public void solvedBoardSweepsThenCompletes() {
		view.setBitmapTilePosition(new int[] { 1, 0, 2, 3, 4, 5, 6, 7, 8 });
		assertEquals(0, calls[0]);
		// Swapping slots 0 and 1 puts every piece in its own slot.
		drag(0, 1, 0);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, view.getBitmapTilePosition());
		assertEquals(1, calls[0]);
		assertTrue(GameActivity.sIsFinish);
		// One frame after the solve is not enough for onComplete; the loop then draws until it
		// fires, for at most 1000 frames, and it must fire exactly once.
		view.drawThis(canvas());
		assertEquals(0, calls[1]);
		assertFalse(GameActivity.sIsComplete);
		for (int i = 0; i < 1000 && calls[1] == 0; i++)
			view.drawThis(canvas());
		assertEquals(1, calls[1]);
		assertTrue(GameActivity.sIsComplete);
	}

	/** A canvas a little larger than the board: the sweep draws past its edge, which the host's canvas can't clip. */
	Canvas canvas() {
		return new Canvas(Bitmap.createBitmap(view.getWidth_() + 30, view.getHeight_() + 30, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void layoutCarriesToAnotherView() {
		view.setBitmapTilePosition(L);
		// A view twice the size gets the layout through setBitmapTilePosition alone.
		GameView v = new GameView(activity, activity.pass, view.getWidth_() * 2, view.getHeight_() * 2);
		v.setBitmapTilePosition(view.getBitmapTilePosition());
		assertArrayEquals(L, v.getBitmapTilePosition());
		Rect r = at(v, 1, 1, 0).getBounds();
		for (int s = 0; s < 9; s++) {
			// Each slot is hit one pixel inside its top-left corner, using the new view's own
			// piece size.
			PuzzlePiece p = at(v, s % 3 * r.width() + 1, s / 3 * r.height() + 1, s);
			assertEquals(L[s], p.getIndex());
			assertOnSlot(p);
		}
	}

	@Test
	public void threadsStartPauseContinueAndEnd() throws Exception {
		view.setBitmapTilePosition(L);
		int[] posted = { 0 };
		// a surface that gives canvases, as the screen's does
		view.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			public Canvas lockCanvas() {
				return canvas();
			}

			public void unlockCanvasAndPost(Canvas c) {
				posted[0]++;
			}
		};
		// After surfaceCreated the draw and deal threads run; thread() reads them from GameView's
		// private fields.
		view.surfaceCreated(view.holder);
		Thread draw = thread("drawThread"), deal = thread("dealThread");
		PuzzlePiece p = at(0);
		int x = w / 2, y = h / 2;
		touch(MotionEvent.ACTION_DOWN, x, y, false);
		touch(MotionEvent.ACTION_MOVE, x, y, false);
		touch(MotionEvent.ACTION_MOVE, x + 5, y, false);
		// The piece in slot 0 starts at left 0, so the 5-pixel move shows as left 5 once the deal
		// thread has handled it and a frame has been posted.
		TestHost.waitFor(() -> posted[0] > 0 && p.getBounds().left == 5);
		view.pauseGame();
		// both asleep after a turn that saw the pause
		TestHost.waitFor(() -> draw.getState() == Thread.State.TIMED_WAITING
				&& deal.getState() == Thread.State.TIMED_WAITING);
		int n = posted[0];
		// While paused, this move must be neither applied nor drawn: 200 ms later the post count
		// and the left edge are unchanged.
		touch(MotionEvent.ACTION_MOVE, x + 15, y, false);
		Thread.sleep(200);
		assertEquals(n, posted[0]);
		assertEquals(5, p.getBounds().left);
		view.continueGame();
		// After continueGame the pending move lands at left 15 and frames resume.
		TestHost.waitFor(() -> posted[0] > n && p.getBounds().left == 15);
		view.surfaceDestroyed(view.holder);
		draw.join(5000);
		deal.join(5000);
		// surfaceDestroyed must end both threads within the 5-second joins.
		assertFalse(draw.isAlive() || deal.isAlive());
	}

	Thread thread(String name) throws Exception {
		Field f = GameView.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Thread) f.get(view);
	}
}
