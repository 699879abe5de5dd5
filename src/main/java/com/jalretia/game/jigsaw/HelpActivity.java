/*
 * Shows help content full screen, without a title bar, in the orientation selected by
 * ORITATION_HORIZATAL: onCreate wraps the View from a HelpView in a RelativeLayout that fills the
 * window and makes it the content. The other lifecycle overrides only forward to SimpleActivity,
 * and a back press plays a sound before the default handling.
 */
package com.jalretia.game.jigsaw;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.play.SoundManager;

public class HelpActivity extends SimpleActivity {

    private HelpView helpView = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.noTitle();
        super.fullScreen();
        super.setOritationFlag(ORITATION_HORIZATAL);
        RelativeLayout rlayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlp= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlayout.setLayoutParams(rlp);
        helpView = new HelpView(this);
        rlayout.addView(helpView.getView());
        setContentView(rlayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The sound is requested before super.onBackPressed(), so it starts before the default back
     * handling closes the activity.
     */
    @Override
    public void onBackPressed() {
        SoundManager.getInstance(null).playSoundOne();
        super.onBackPressed();
    }

}
