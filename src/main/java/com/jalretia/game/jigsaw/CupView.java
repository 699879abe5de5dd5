/*
 * A plain View that keeps the Context it was created with and a GameView passed in through
 * setGameView; onDraw only runs the base View drawing.
 */
package com.jalretia.game.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class CupView extends View {
    public static final String TAG = "CupView";
    
    private Context context = null;
    private GameView gameView = null;
    
    public CupView(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    public void setGameView(GameView gameView) {
        this.gameView = gameView;
    }

}
