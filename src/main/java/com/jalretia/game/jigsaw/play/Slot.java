/*
 * A fixed top-left corner in the board grid, paired with whichever piece currently occupies it;
 * its width and height are borrowed from that piece's bitmap whenever bounds are asked for.
 */
package com.jalretia.game.jigsaw.play;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.mylib.game.Bounded;

/**
 * 拼块的位置框：id 是它在行优先网格中的序号，piece 是当前放在框里的拼块。
 */
public final class Slot implements Bounded {
	private int x = 0;
	private int y = 0;
	private int id = 0;
	private PuzzlePiece piece = null;
	private Paint paint = new Paint();
	
	public Slot(int x, int y, int id) {
		this.x = x;
		this.y = y;
		this.id = id;
		// Stroke style makes draw outline the bounds without filling them.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0X9EFFFFFF);
	}
	
	/**
	 * 框的大小取自当前拼块的图片，所以框里必须有拼块。
	 */
	@Override
	public final Rect getBounds() {
		return new Rect(x, y, x + piece.getBitmapWidth(), y + piece.getBitmapHeight());
	}
	
	/**
	 * 显示整图时画出框的轮廓。
	 */
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getY() {
		return y;
	}
	
	public final int getId() {
		return id;
	}
	
	public final PuzzlePiece getPiece() {
		return piece;
	}
	
	/**
	 * Passing null empties the slot, after which getBounds and draw can't be called.
	 */
	public final void setPiece(PuzzlePiece piece) {
		this.piece = piece;
	}
}
