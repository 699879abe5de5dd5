/*
 * Runs one jigsaw board on a SurfaceView: the constructor reads the grid size from the Pass, and
 * initData cuts its image into pieces held in slots, then groups pieces that already sit next to
 * their picture neighbours. onTouchEvent only queues touches on the UI thread; dealTouchLink takes
 * one queued event per call into onMyTouchEvent, which picks up, moves and drops groups, and
 * dealImpack then reassigns slots and regroups. drawThis paints either the loose pieces or the
 * full picture with its slots. Threads built from DrawRunnable and DealRunnable start when the
 * surface is created, and drawing and touch handling are serialized by synchronized methods.
 */
package com.jalretia.game.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.mylib.game.Bounded;
import com.example.mylib.game.CompositeItem;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.play.PuzzlePiece;
import com.jalretia.game.jigsaw.play.PuzzleSplitter;
import com.jalretia.game.jigsaw.play.SlideAnimator;
import com.jalretia.game.jigsaw.play.Slot;
import com.jalretia.game.jigsaw.play.SoundManager;
import com.jalretia.game.jigsaw.play.TileGroup;
import com.jalretia.game.jigsaw.play.TileIdMap;
import com.jalretia.game.jigsaw.play.TouchEvent;
import com.jalretia.game.jigsaw.play.TouchQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "GameView";

    private Context context = null;

    SurfaceHolder holder = null;

    /**
     * Grid width in pieces; the full constructor overwrites it with pass.getCoins().
     */
    private int columns = 3;

    /**
     * Grid height in pieces; the full constructor overwrites it with pass.getStars().
     */
    private int rows = 3;

    private Pass pass = null;

    private Thread unusedThread = null;

    /**
     * When false, onMyTouchEvent ignores input and pulls every piece back onto its slot; set
     * through setIsTouch.
     */
    private boolean touchEnabled = false;

    /**
     * Selects what drawThis paints: false shows the movable pieces, true shows boardBitmap with
     * the slots; onMyTouchEvent does nothing while it is true.
     */
    private boolean showingBitmap = false;

    private Bitmap boardBitmap = null;

    /**
     * Picture order of piece indices, 0 to columns*rows-1, which tileIdMap uses to tell which
     * index belongs above, below, left or right of another.
     */
    private Integer[] tileIds = null;

    /**
     * Board cells in grid order; dispathTouchTile and getBitmapTilePosition read each slot's piece
     * without a null check, so every slot must hold a piece between moves.
     */
    private Slot[] slots = null;

    /**
     * All pieces as PuzzleSplitter returns them; they are matched to picture places by getIndex(),
     * not by array position.
     */
    private PuzzlePiece[] tiles = null;

    /**
     * TileGroup list rebuilt by dispathTouchTile; each group's pieces move together, and a single
     * group means the picture is whole.
     */
    private List touchTiles = null;

    private TileIdMap tileIdMap = null;

    /**
     * Same grid layout as tileIdMap but over the slot objects, giving each slot's board
     * neighbours.
     */
    private TileIdMap slotIdMap = null;

    /**
     * Group picked up on ACTION_DOWN and moved until ACTION_UP; null when nothing is held.
     */
    private TileGroup dragGroup = null;

    /**
     * Previous pointer position while dragging; 0 in lastX means there is no previous point yet,
     * so the next move only records a position.
     */
    private int lastX = 0;

    private int lastY = 0;

    private SoundManager soundPlayer = null;

    private Paint paint = new Paint();

    private CompositeItem borderDrawer = null;

    private GameCompleteListener completeListener = null;

    private int width = 0;
    private int height = 0;

    private SlideAnimator hintOverlay = null;

    private Thread drawThread = null;

    private Thread dealThread = null;

    /**
     * Lifecycle flags kept package-visible; startThread clears all four, and the pause, continue
     * and destroy methods set them one or two at a time.
     */
    boolean drawThreadDestroyed = false;

    boolean dealThreadDestroyed = false;

    boolean drawPaused = false;

    boolean dealPaused = false;

    /**
     * Carries events from the UI thread, where onTouchEvent runs, to whichever thread calls
     * dealTouchLink.
     */
    private TouchQueue touchQueue = null;

    /**
     * Needs a non-null pass and the final w and h, because initData runs here and sizes the
     * picture and overlay from them before the surface exists.
     */
    public GameView(Context context, Pass pass, int w, int h) {
        super(context);
        this.context = context;
        this.pass = pass;
        columns = this.pass.getCoins();
        rows = this.pass.getStars();
        holder = getHolder();
        // 注册Surface状态改变的监听
        holder.addCallback(this);
        width = w;
        height = h;
        initData();
    }

    /**
     * Builds no board: pass, holder and every board field stay unset, and no surface callback is
     * registered.
     */
    public GameView(Context context) {
        super(context);
    }

    public void cleanTouchTiles() {
        touchTiles = new ArrayList();
    }

    public void continueDealThread() {
        dealPaused = false;
    }

    public void continueDrawThread() {
        drawPaused = false;
    }

    public void continueGame() {
        continueDrawThread();
        continueDealThread();
    }

    /**
     * Leaves a border only on lone pieces: every piece first gets one, then each piece in a group
     * of two or more loses it, so linked pieces look joined.
     */
    public void dealBoundLine() {

        for (int i = 0; i < tiles.length; i++) {
            tiles[i].setShowBorder(true);
        }
        for (int i = 0; i < touchTiles.size(); i++) {
            List ptiles = ((TileGroup) (touchTiles.get(i))).getPieces();
            if (ptiles.size() >= 2) {
                for (int n = 0; n < ptiles.size(); n++) {
                    ((PuzzlePiece) (ptiles.get(n))).setShowBorder(false);
                }
            }
        }

    }

    /**
     * Resolves a drop of dragGroup. For each dragged piece it finds the slot, other than the one
     * holding that piece, with the largest overlap ratio; the group snaps only if every piece's
     * best ratio is above 0.51, otherwise no slot changes. On a snap the dragged pieces take their
     * target slots and the pieces they push out fill the slots the group left.
     */
    public void dealImpack() {
        if (dragGroup != null) {
            List dragTiles = dragGroup.getPieces();
            List maxRatios = new ArrayList();
            List targetSlots = new ArrayList();

            for (int i = 0; i < dragTiles.size(); i++) {
                float maxRatio = 0;
                Slot targetSlot = null;
                for (int n = 0; n < slots.length; n++) {
                    PuzzlePiece tile = (PuzzlePiece) dragTiles.get(i);
                    if (tile != slots[n].getPiece()) {

                        // -1 marks no overlap; since maxRatio starts at 0, a piece that overlaps
                        // no slot keeps ratio 0 and a null target, which blocks the snap below.
                        float r = -1;
                        {
                            Bounded s = slots[n];
                            Bounded t = tile;

                            Rect tileRect = t.getBounds();
                            Rect slotRect = s.getBounds();

                            // touching edges also count as overlapping
                            boolean hasIntersection = slotRect.bottom >= tileRect.top
                                    && slotRect.top <= tileRect.bottom
                                    && slotRect.right >= tileRect.left
                                    && slotRect.left <= tileRect.right;

                            if (hasIntersection) {
                                Rect tr = t.getBounds();
                                Rect sr = s.getBounds();

                                int tileArea = tr.width() * tr.height();
                                int slotArea = sr.width() * sr.height();

                                // Overlap width is the smaller of the two cross distances, which
                                // for partly overlapping rects equals the shared width. Example:
                                // tile 0..100 and slot 60..160 give left = |100-60| = 40 and right
                                // = |160-0| = 160, so a = 40; with full vertical overlap b = 100,
                                // interArea = 4000 and the ratio is 0.4.
                                int left = Math.abs(tr.right - sr.left);
                                int right = Math.abs(sr.right - tr.left);
                                int top = Math.abs(tr.bottom - sr.top);
                                int bottom = Math.abs(sr.bottom - tr.top);

                                int a = left <= right ? left : right;
                                int b = top <= bottom ? top : bottom;

                                int interArea = a * b;

                                float tRatio = (float) interArea / tileArea;
                                float sRatio = (float) interArea / slotArea;

                                // Takes the larger share, so the ratio is high when the overlap
                                // covers most of either the tile or the slot.
                                r = tRatio > sRatio ? tRatio : sRatio;
                            }
                        }
                        if (r > maxRatio) {
                            maxRatio = r;
                            targetSlot = slots[n];
                        }
                    }
                }
                maxRatios.add(maxRatio);
                targetSlots.add(targetSlot);
            }

            boolean snap = true;
            for (int i = 0; i < maxRatios.size(); i++) {
                float ratio = (Float) maxRatios.get(i);
                // The 0.4 example above fails this test, while the slot at 30..130 gives a = 70
                // and a ratio of 0.7, which passes; a passing snap also guarantees every target
                // slot is non-null.
                if (ratio <= 0.51f) {
                    snap = false;
                    break;
                }
            }

            if (snap) {

                soundPlayer.playSoundTwo();

                // Queue of the pieces now sitting in the target slots, which are the ones to be
                // pushed out.
                LinkedList freeSlots = new LinkedList();
                for (int i = 0; i < targetSlots.size(); i++) {
                    Slot slot = (Slot) targetSlots.get(i);
                    PuzzlePiece t = slot.getPiece();
                    freeSlots.offer(t);
                }
                List freeSlotIdList = new ArrayList();

                for (int i = 0; i < targetSlots.size(); i++) {
                    Slot s = (Slot) targetSlots.get(i);
                    int id = s.getId();
                    freeSlotIdList.add(id);
                }

                // Adds the slots the dragged pieces leave. If a piece's own slot is also a target,
                // its occupant is that dragged piece, which is placed again, so it leaves the
                // push-out queue. Example: A in slot 0 and B in slot 1 slide right onto slots 1
                // and 2, with C in 2: the queue starts [B, C], ids [1, 2] gain 0, B is removed,
                // and after the moves C fills slot 0.
                for (int i = 0; i < dragTiles.size(); i++) {
                    PuzzlePiece p = (PuzzlePiece) dragTiles.get(i);
                    int id = p.getSlot().getId();
                    if (!freeSlotIdList.contains(id)) {
                        freeSlotIdList.add(id);
                    } else {
                        freeSlots.remove(slots[id].getPiece());
                    }
                }
                // Unlinks every involved slot and piece before reassigning, so no piece stays
                // linked to two slots.
                for (int i = 0; i < freeSlotIdList.size(); i++) {
                    int id = (Integer) freeSlotIdList.get(i);
                    Slot slot = slots[id];
                    PuzzlePiece piece = slot.getPiece();
                    slot.setPiece(null);
                    piece.setSlot(null);
                }

                if (dragTiles.size() == targetSlots.size()) {
                    for (int i = 0; i < dragTiles.size(); i++) {
                        PuzzlePiece p = (PuzzlePiece) dragTiles.get(i);
                        Slot s = (Slot) targetSlots.get(i);
                        s.setPiece(p);
                        p.setSlot(s);
                        p.snapToSlot();
                    }
                    {
                        // Fills each slot left empty from the queue in order; dropping one piece
                        // onto another therefore swaps the two.
                        for (int i = 0; i < slots.length; i++) {
                            Slot slot = slots[i];
                            PuzzlePiece piece = slot.getPiece();
                            if (piece == null) {
                                piece = (PuzzlePiece) freeSlots.poll();
                                slot.setPiece(piece);
                                piece.setSlot(slot);
                                piece.snapToSlot();
                            }
                        }
                    }
                }
            }

            // Groups are rebuilt after every drop, whether it snapped or not.
            dispathTouchTile();
        }
    }

    public void dealThis() {

    }

    /**
     * Handles at most one queued event per call; with an empty queue it does nothing.
     */
    public void dealTouchLink() {
        TouchEvent event = touchQueue.poll();
        if (event != null)
            onMyTouchEvent(event);
    }

    public void destroyDealThread() {
        dealThreadDestroyed = true;
    }

    public void destroyDrawThread() {
        drawThreadDestroyed = true;
    }

    /**
     * Rebuilds touchTiles by a breadth-first flood fill: emptySlots holds slots not yet grouped
     * and linkList the slots waiting to be expanded, and whenever linkList runs dry a new
     * TileGroup starts from the next ungrouped slot. A neighbouring slot joins when its piece's
     * index is the one tileIdMap places on that side of the current piece's index, so each group
     * is a patch laid out as in the picture. Each piece's lockId then becomes its group's position
     * in touchTiles.
     */
    public void dispathTouchTile() {
        cleanTouchTiles();

        LinkedList emptySlots = new LinkedList();
        LinkedList linkList = new LinkedList();

        for (int i = 0; i < slots.length; i++) {
            emptySlots.offer(slots[i]);
        }

        TileGroup tileGroup = null;

        while (true) {
            if (linkList.isEmpty()) {
                if (!emptySlots.isEmpty()) {
                    tileGroup = new TileGroup();
                    touchTiles.add(tileGroup);
                    linkList.offer(emptySlots.poll());
                    continue;
                } else {
                    break;
                }
            }

            Slot s1 = (Slot) linkList.poll();
            if (s1 != null) {
                tileGroup.addPiece(s1.getPiece());
                if (emptySlots.contains(s1)) {
                    emptySlots.remove(s1);
                }
            } else {
                continue;
            }

            Slot s0 = (Slot) slotIdMap.getAbove(s1);
            Slot s2 = (Slot) slotIdMap.getBelow(s1);
            Slot s3 = (Slot) slotIdMap.getLeft(s1);
            Slot s4 = (Slot) slotIdMap.getRight(s1);

            // A null from tileIdMap means the current piece has no picture neighbour on that side,
            // so that board neighbour cannot join.
            if (s0 != null) {

                int tile1Index = s0.getPiece().getIndex();
                int tile2Index = s1.getPiece().getIndex();

                Integer tileId1 = (Integer) tileIdMap.getAbove(tile2Index);
                if (tileId1 != null) {
                    if (tile1Index == tileId1) {
                        // The contains check keeps a slot from being queued or grouped twice.
                        if (emptySlots.contains(s0)) {
                            emptySlots.remove(s0);
                            linkList.offer(s0);
                        }
                    }
                }

            }
            if (s2 != null) {

                int tile1Index = s2.getPiece().getIndex();
                int tile2Index = s1.getPiece().getIndex();

                Integer tileId2 = (Integer) tileIdMap.getBelow(tile2Index);
                if (tileId2 != null) {
                    if (tile1Index == tileId2) {
                        if (emptySlots.contains(s2)) {
                            linkList.offer(s2);
                            emptySlots.remove(s2);
                        }
                    }
                }

            }
            if (s3 != null) {

                int tile1Index = s3.getPiece().getIndex();
                int tile2Index = s1.getPiece().getIndex();

                Integer tileId3 = (Integer) tileIdMap.getLeft(tile2Index);
                if (tileId3 != null) {
                    if (tile1Index == tileId3) {
                        if (emptySlots.contains(s3)) {
                            linkList.offer(s3);
                            emptySlots.remove(s3);
                        }

                    }
                }

            }
            if (s4 != null) {

                int tile1Index = s4.getPiece().getIndex();
                int tile2Index = s1.getPiece().getIndex();

                Integer tileId4 = (Integer) tileIdMap.getRight(tile2Index);
                if (tileId4 != null) {
                    if (tile1Index == tileId4) {
                        if (emptySlots.contains(s4)) {
                            linkList.offer(s4);
                            emptySlots.remove(s4);
                        }

                    }
                }

            }
        }

        for (int i = 0; i < touchTiles.size(); i++) {

            List ptiles = ((TileGroup) touchTiles.get(i)).getPieces();
            for (int n = 0; n < ptiles.size(); n++) {
                ((PuzzlePiece) ptiles.get(n)).lockId = i;
            }
        }
        dealBoundLine();

        // Completion is not checked while GameActivity.sIsFaild is set.
        if (!GameActivity.sIsFaild)
            isComplete();
    }

    /**
     * Synchronized like onMyTouchEvent, so a frame cannot be painted while a group is being moved
     * or a drop resolved; the overlay is drawn last, on top of either mode, only while
     * updateRunning() returns true.
     */
    public synchronized void drawThis(Canvas canvas) {
        if (!showingBitmap) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, width, height, paint);
            borderDrawer.draw(canvas);
        } else {
            paint.setColor(Color.BLACK);
            canvas.drawBitmap(boardBitmap, 0, 0, paint);
            for (int i = 0; i < slots.length; i++) {
                slots[i].draw(canvas);
            }

        }
        if (hintOverlay.updateRunning()) {
            hintOverlay.draw(canvas, paint);
        }
    }

    /**
     * pos[i] is the picture index of the piece in slot i; setBitmapTilePosition accepts the same
     * layout back.
     */
    public int[] getBitmapTilePosition() {
        int[] pos = new int[slots.length];

        for (int i = 0; i < pos.length; i++) {
            pos[i] = slots[i].getPiece().getIndex();
        }

        return pos;
    }

    /**
     * Returns the first group in touchTiles order that has a piece containing the point, or null;
     * where pieces overlap, the earlier group wins.
     */
    public TileGroup getCurTouchTile(TouchEvent event) {
        int curX = event.getX();
        int curY = event.getY();
        for (int i = 0; i < touchTiles.size(); i++) {
            List ptiles = ((TileGroup) touchTiles.get(i)).getPieces();
            for (int n = 0; n < ptiles.size(); n++) {
                PuzzlePiece tile = (PuzzlePiece) ptiles.get(n);
                Rect bounds = tile.getBounds();
                if (bounds.contains(curX, curY)) {
                    return (TileGroup) touchTiles.get(i);
                }
            }
        }
        return null;
    }

    public int getHeight_() {
        return height;
    }

    public int getWidth_() {
        return width;
    }

    /**
     * Must run after columns, rows, width, height and pass are set. It fills tileIds with 0..n-1,
     * cuts the picture, requested 2 pixels larger than the view each way, into slots and pieces,
     * and ends with a grouping pass so touchTiles is valid before any touch.
     */
    public void initData() {
        touchQueue = new TouchQueue();
        hintOverlay = new SlideAnimator(context, this, width, height);
        touchTiles = new ArrayList();
        borderDrawer = new CompositeItem();
        showingBitmap = false;
        tileIds = new Integer[columns * rows];
        for (int i = 0; i < tileIds.length; i++) {
            tileIds[i] = i;
        }

        boardBitmap = pass.getImage(width + 2, height + 2);
        PuzzleSplitter tmpSplitter = new PuzzleSplitter(boardBitmap, columns,
                rows);
        tmpSplitter.createPieces();
        slots = tmpSplitter.getSlots();
        tiles = tmpSplitter.getPieces();

        tileIdMap = new TileIdMap(tileIds, columns, rows);
        slotIdMap = new TileIdMap(slots, columns, rows);

        // borderDrawer holds every piece, so drawThis paints all pieces through it when the
        // picture is not shown.
        for (int i = 0; i < tiles.length; i++) {
            borderDrawer.addChild(tiles[i]);
        }

        soundPlayer = SoundManager.getInstance(context);

        dispathTouchTile();
    }

    /**
     * One group means every piece is linked to its picture neighbours. Nothing happens without a
     * listener; otherwise it plays the finish sound, sets GameActivity.sIsFinish, starts the
     * overlay with the listener and then calls onGameComplete directly.
     */
    public void isComplete() {

        if (touchTiles.size() == 1) {
            if (completeListener != null) {
                SoundManager.getInstance(null).playSoundEight();
                GameActivity.sIsFinish = true;
                hintOverlay.start(completeListener);

                completeListener.onGameComplete();
            }

        }
    }

    public boolean isShowBitmap() {
        return showingBitmap;
    }

    /**
     * With touch disabled, every piece is snapped back to its slot and the event is dropped; while
     * the picture is shown, events are ignored.
     */
    public synchronized void onMyTouchEvent(TouchEvent event) {

        if (touchEnabled == false) {
            for (int i = 0; i < tiles.length; i++) {
                tiles[i].snapToSlot();
            }

            return;
        }
        if (!showingBitmap) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN only picks up and leaves lastX alone, so after an ACTION_UP
                    // reset the first move only records the pointer.
                    dragGroup = getCurTouchTile(event);
                    if (dragGroup != null) {
                        dragGroup.pickUp(borderDrawer);
                        soundPlayer.playSoundOne();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragGroup != null) {
                        // dealImpack reads dragGroup, so it must run before the field is cleared.
                        dealImpack();
                        dragGroup.drop();
                        dragGroup = null;
                    }

                    lastX = 0;
                    lastY = 0;
                    break;
                // Other actions, such as moves, shift the held group by the change since the last
                // event; last (100, 50) and now (112, 47) move it by (12, -3).
                default:

                    if (lastX != 0) {
                        int moveX = event.getX();
                        int moveY = event.getY();
                        int deltaX = moveX - lastX;
                        int deltaY = moveY - lastY;

                        if (dragGroup != null) {
                            dragGroup.moveX(deltaX);
                            dragGroup.moveY(deltaY);
                        }
                    }

                    lastX = event.getX();
                    lastY = event.getY();
                    break;
            }
        }
    }

    /**
     * Only queues the event, with coordinates truncated to int; returning true keeps the rest of
     * the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.setX(x);
        touchEvent.setY(y);
        touchEvent.setAction(action);
        touchQueue.offer(touchEvent);
        return true;
    }

    private Runnable drawRunnable = new DrawRunnable(this);

    private Runnable dealRunnable = new DealRunnable(this);

    public void pauseDealThread() {
        dealPaused = true;
    }

    public void pauseDrawThread() {
        drawPaused = true;
    }

    public void pauseGame() {
        pauseDrawThread();
        pauseDealThread();
    }

    /**
     * Inverse of getBitmapTilePosition: unlinks every slot, then puts into slot i the piece whose
     * getIndex() equals pos[i]. pos needs a valid index for each slot; regrouping afterwards can
     * also trigger completion.
     */
    public void setBitmapTilePosition(int[] pos) {
        for (int i = 0; i < slots.length; i++) {
            Slot slot = slots[i];

            PuzzlePiece tile = slot.getPiece();
            slot.setPiece(null);
            tile.setSlot(null);
        }
        for (int i = 0; i < slots.length; i++) {
            Slot slot = slots[i];
            int tileIndex = pos[i];
            PuzzlePiece tile = null;
            for (int k = 0; k < tiles.length; k++) {
                if (tileIndex == tiles[k].getIndex()) {
                    tile = tiles[k];
                    break;
                }
            }
            slot.setPiece(tile);
            tile.setSlot(slot);
        }

        dispathTouchTile();
    }

    public void setGameCompleteListener(GameCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Sets only the draw thread's destroy flag.
     */
    public void setIsThreadDestroy(boolean b) {
        drawThreadDestroyed = b;
    }

    public void setIsTouch(boolean b) {
        touchEnabled = b;
    }

    public void showBitmap() {
        showingBitmap = true;
    }

    /**
     * Clears all four flags and starts a fresh pair of threads on each call; surfaceCreated calls
     * it whenever the surface is created, and surfaceDestroyed only raises the destroy flags.
     */
    public void startThread() {
        dealThreadDestroyed = false;
        dealPaused = false;
        drawThreadDestroyed = false;
        drawPaused = false;
        drawThread = new Thread(drawRunnable);
        drawThread.start();
        dealThread = new Thread(dealRunnable);
        dealThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        destroyDrawThread();
        destroyDealThread();
    }

    public void unshowBitmap() {
        showingBitmap = false;
    }

}
