/*
 * Runs a sweep animation of four sparkle sprites across the play area, then reports completion.
 * The constructor reads the game view's size to pick the per-frame steps and places the sprites,
 * and start arms the sweep with a listener. Each draw call paints the sprites, moves them one step
 * and checks whether all four have reached their limits; once they have, it stops, sets
 * GameActivity.sIsComplete and calls the listener. updateRunning reports the running state and
 * pauses the GameActivity while a sweep runs.
 */
package com.jalretia.game.jigsaw.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalretia.game.jigsaw.GameActivity;
import com.jalretia.game.jigsaw.GameCompleteListener;
import com.jalretia.game.jigsaw.GameView;
import com.jalretia.game.jigsaw.R;

import java.util.ArrayList;
import java.util.List;

public final class SlideAnimator {
  private Context context = null;

  private int minX = 0;
  private int minY = 0;
  private int maxX = 0;
  private int maxY = 0;
  private int stepX = 0;
  private int stepY = 0;
  
  private boolean running = false;
  private List pieces = new ArrayList();
  private GameCompleteListener listener = null;
  private GameView gameView = null;
  
  
  public SlideAnimator(Context context, GameView gameView, int maxX, int maxY){
	  this.context = context;
	  
	  this.gameView = gameView;
	  // The step is one sixtieth of the view size, e.g. a 720-pixel width gives 720 / 3 / 20 = 12
	  // pixels per frame. A size below 60 gives step 0, and then a sprite never moves and never
	  // finishes.
	  this.stepX = this.gameView.getWidth_() / 3 / 20;
	  this.stepY = this.gameView.getHeight_() / 3 / 20;
	  
	  minX = 0;
	  minY = 0;
	  
	  this.maxX = maxX;
	  this.maxY = maxY;
	  
	  createPieces();
  }
  
  private void createPieces(){
	  // The source is scaled into a 22x22 sprite and an 8x8 particle mark and recycled once both
	  // copies exist; all four sprites share these two bitmaps.
	  Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_sprite);
	  Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,22,22,true);
	  Bitmap mark = Bitmap.createScaledBitmap(bitmap, 8, 8, true);

	  bitmap.recycle();
	  
	  pieces.add(new SlidingSprite(this, scaledBitmap, mark));
  	  pieces.add(new SlidingSprite(this, scaledBitmap, mark));
		pieces.add(new SlidingSprite(this, scaledBitmap, mark));
		pieces.add(new SlidingSprite(this, scaledBitmap, mark));
		
		for(int i = 0; i < pieces.size(); i++){
			SlidingSprite s = null;
			
			// Sprites 0 and 1 start at the top-left corner and head right and down. Sprites 2 and
			// 3 start at the bottom-right corner, inset by the sprite size, and head left and up.
			// These indexes must match the move cases in draw, because each sprite reacts only to
			// the move for its own direction.
			switch(i){
				case 0: 
					s = (SlidingSprite)pieces.get(i);
					s.setPosX(0);
					s.setPosY(0);
					s.setDirection(0);
					
					break;
				case 1:
					s = (SlidingSprite)pieces.get(i);
					s.setPosX(0);
					s.setPosY(0);
					s.setDirection(1);
					
					break;
				case 2:
					s = (SlidingSprite)pieces.get(i);
					s.setPosX(maxX - s.getBitmapWidth());
					s.setPosY(maxY - s.getBitmapHeight());
					s.setDirection(2);
					
					break;
				case 3:
					s = (SlidingSprite)pieces.get(i);
					s.setPosX(maxX - s.getBitmapWidth());
					s.setPosY(maxY - s.getBitmapHeight());
					s.setDirection(3);
					
					break;
			}
		}
  }
  
  public final int getMinX() {
      return minX;
  }
  
  
  public final void draw(Canvas canvas, Paint paint){    
    if(running){
    	// Drawing comes before moving, so each frame shows the positions from the previous step.
    	for(int i = 0; i < pieces.size(); i++){
    		((SlidingSprite)pieces.get(i)).draw(canvas, paint);
    	}
    	
    	for(int i = 0; i < pieces.size(); i++){
    		switch(i){
	    		case 0: ((SlidingSprite)pieces.get(i)).moveX(stepX); break;
	    		case 1: ((SlidingSprite)pieces.get(i)).moveY(stepY); break;
	    		case 2: ((SlidingSprite)pieces.get(i)).moveX(-stepX); break;
	    		case 3: ((SlidingSprite)pieces.get(i)).moveY(-stepY); break;
    		}
    		
    		((SlidingSprite)pieces.get(i)).updateBounds();
    	}
    	
    	boolean flagLeft = ((SlidingSprite)pieces.get(0)).isFinished();
    	boolean flagTop = ((SlidingSprite)pieces.get(1)).isFinished();
    	boolean flagRight = ((SlidingSprite)pieces.get(2)).isFinished();
    	boolean flagBottom = ((SlidingSprite)pieces.get(3)).isFinished();
    	
    	// Completion needs all four sprites finished; the listener and the sIsComplete flag are
    	// touched only when start was given a listener.
    	if(flagLeft && flagTop && flagRight && flagBottom){
    		running = false;
    		
    		createPieces();
    		
    		if(listener != null){
    			GameActivity.sIsComplete = true;
    			listener.onComplete();
    		}
    	}
    }
  }
  
  public final void start(GameCompleteListener listener){
    running = true;
    this.listener = listener;
  }
  
  public final int getMaxX() {
      return maxX;
  }
  /**
   * Returns false whenever GameActivity.sIsFaild is set; otherwise it returns the running flag.
   * While running it also calls pauseGame, which needs the context to be a GameActivity or the
   * cast throws.
   */
  public final boolean updateRunning() {
	  boolean r = true;
	  
	  if(GameActivity.sIsFaild){
		  r = false;
	  }
	  else {
		  if (running){ 
			GameActivity owner = (GameActivity)context;  
			owner.pauseGame();
		  }
		  
		  r = running;
  }
  
	return r;
}

public final int getMinY() {
     return minY;
 }
 
 public final int getMaxY() {
   return maxY;
}
}
