/*
 * One sprite of the sweep. It moves in one direction (0 right, 1 down, 2 left, 3 up) within limits
 * read from its SlideAnimator, and draws a scatter of particle marks over the area it covers. The
 * animator calls moveX or moveY, then updateBounds, then draw on the next frame. setDirection must
 * run before the first draw, because bounds stays null until updateBounds runs.
 */
package com.jalretia.game.jigsaw.play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.mylib.soft.RandomUtil;

public final class SlidingSprite {
	private int posX = 0;
	private int posY = 0;
	private Bitmap bitmap = null;
	private int direction = 0;
	private Rect bounds = null;
	
	private Bitmap particleBitmap = null;
	private int particleCount = 0;

  private SlideAnimator owner = null;
  private boolean finished = false;

  public SlidingSprite(SlideAnimator owner, Bitmap bitmap, Bitmap mark) {
  	this.owner = owner;
  	this.bitmap = bitmap;
  	this.particleBitmap = mark;
  }
  
  /**
   * Only directions 0 and 2 react here. A step that would reach or pass the limit is not taken and
   * sets finished instead, e.g. with maxX 720 and step 12, a sprite at 708 stays there and
   * finishes.
   */
  public final void moveX(int distance){
		switch(direction){
			case 0:{
				if(posX + distance < owner.getMaxX()){
					posX += distance;
				}else{
					finished = true;
				}
			}
			
			break;
			case 2:{
				if(posX + distance > owner.getMinX()){
					posX += distance;
				}else{
					finished = true;
				}
			}
			
			break;
		}
	}
	
	/**
	 * Vertical counterpart for directions 1 and 3, with the same rule at maxY and minY.
	 */
	public final void moveY(int distance){
		switch(direction){
			case 1:{
				if(posY + distance < owner.getMaxY()){
					posY += distance;
				}else{
					finished = true;
				}
				
			}
			
			break;
			case 3:{
				if(posY + distance > owner.getMinY()){
					posY += distance;
				}else{
					finished = true;
				}
			}
			
			break;
		}
	}
  
  /**
   * Keeps picking random points in bounds and counts only those that Rect.contains accepts, until
   * particleCount marks are drawn. The sprite is drawn last so it sits on top of the marks.
   */
  public final void draw(Canvas canvas, Paint paint){
  	int p = 0;
  	do{
  		int x = RandomUtil.randomInRange(bounds.left, bounds.right);
          int y = RandomUtil.randomInRange(bounds.top, bounds.bottom);
          if(bounds.contains(x, y)){
          	canvas.drawBitmap(particleBitmap, x, y, paint);
          	p++;
          }
  	}while(p != particleCount);
  	
  	
  		canvas.drawBitmap(bitmap, posX, posY, paint);	
  }
  
  public final boolean isFinished() {
      return finished;
  }
  
  /**
   * For directions 0 and 1 the area runs from the origin to the sprite's far corner, which is the
   * ground already swept. For directions 2 and 3 it runs from the sprite to the max corner. The
   * mark count is area / 60, e.g. a 100x22 rectangle gives 2200 / 60 = 36.
   */
  public final void updateBounds(){
  	switch(direction){
  	case 0: bounds = new Rect(0, 0, posX + bitmap.getWidth(), posY + bitmap.getHeight()); break;
  	case 1: bounds = new Rect(0, 0, posX + bitmap.getWidth(), posY + bitmap.getHeight()); break;
		case 2: bounds = new Rect(posX, posY, owner.getMaxX(), owner.getMaxY()); break;
		case 3: bounds = new Rect(posX, posY, owner.getMaxX(), owner.getMaxY()); break;
		}
  	
  	particleCount = ((bounds.right - bounds.left) * (bounds.bottom - bounds.top)) / (5 * 3 * 4);
  }
  
  public final int getBitmapWidth(){
  	return bitmap.getWidth();
  }
  
  public final int getBitmapHeight(){
  	return bitmap.getHeight();
  }
  
  public final void setPosX(int posX) {
      this.posX = posX;
  }
  
  public final void setPosY(int posY) {
      this.posY = posY;
  }
  
  public final void setDirection(int direction) {
  	this.direction = direction;
  	updateBounds();
  }
  
}
