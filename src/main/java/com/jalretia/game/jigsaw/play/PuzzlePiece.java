/*
 * One jigsaw tile: a bitmap drawn at a movable position and linked to the Slot it currently
 * occupies. moveX and moveY shift it by a delta, while setSlot and snapToSlot put it back onto its
 * slot's origin. getBounds reports the rectangle it covers at its current position.
 */
package com.jalretia.game.jigsaw.play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.mylib.game.Bounded;
import com.example.mylib.game.CanvasItem;

public final class PuzzlePiece extends CanvasItem implements Bounded {
	private Bitmap bitmap = null;
	public int posX = 0;
	public int posY = 0;
	private Slot slot = null;
	
	/**
	 * Position of this tile in the unshuffled grid, counted row by row from 0; it stays the same
	 * when the tile is placed in another slot.
	 */
	private int index = 0;
	
	private boolean showBorder = true;
	
	private Paint paint = null;
	
	public int lockId = -1;
	   
	//拼图每块的信息
	public PuzzlePiece(Bitmap bitmap, int index, int offsetX, int offsetY){
		paint = new Paint();
		
		this.bitmap = bitmap;
		this.index = index;
		this.posX = offsetX;
		this.posY = offsetY;
	}
	
	@Override
	public final Rect getBounds(){
		return new Rect(posX, posY, posX + bitmap.getWidth(), posY + bitmap.getHeight());
	}
	
	public final int getBitmapWidth(){
		return bitmap.getWidth();
	}
	
	public final int getBitmapHeight(){
		return bitmap.getHeight();
	}
	
	public final void moveX(int deltaX){
		posX += deltaX;
	}
	
	public final void moveY(int deltaY){
		posY += deltaY;
	}
	
	@Override
	public final void draw(Canvas canvas){
		canvas.drawBitmap(bitmap, posX, posY, paint);
	        
		// Draws two outlines: a black one inset by 2 pixels and a translucent white one inset by
		// 1, e.g. a 100-pixel tile at x 10 gets right edges at 108 and 109. The color is then
		// reset to opaque white, because the same Paint draws the bitmap on the next call.
		if(showBorder){
			paint.setStyle(Paint.Style.STROKE); 
			paint.setColor(0XFF000000);
			canvas.drawRect(posX, 
						  posY, 
						  posX + bitmap.getWidth() - 2, 
						  posY + bitmap.getHeight() - 2,
						  paint);
			
			paint.setStyle(Paint.Style.STROKE); 
			paint.setColor(0X9EFFFFFF);
			canvas.drawRect(posX, 
					  posY, 
					  posX + bitmap.getWidth() - 1, 
					  posY + bitmap.getHeight() - 1,
					  paint);
			
			paint.setColor(0xFFFFFFFF);
		}
  }
	
  public final int getIndex(){
  	return index;
  }
  
  /**
   * Also moves the tile onto the slot's position at once.
   */
  public final void setSlot(Slot slot){
  	this.slot = slot;
  	
  	snapToSlot();
  }
  
  public final Slot getSlot(){
  	return slot;
  }
  
  /**
   * A null slot leaves the position unchanged.
   */
  public final void snapToSlot(){
  	if(slot != null){
			posX = slot.getX();
			posY = slot.getY();
  	}
  }
  
  public final void setShowBorder(boolean visible){
  	this.showBorder = visible;
  }
}
