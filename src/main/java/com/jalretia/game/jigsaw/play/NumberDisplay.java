/*
 * Shows an integer as a row of ImageViews, one per character, each set to a digit drawable.
 * setValue turns the number into text, capping anything above 999 at "999+", and then builds a new
 * horizontal LinearLayout with one view per character. getLayout hands that layout to the caller,
 * and updateImages posts one SetImageTask per view to a Handler so the drawables are set on that
 * handler's thread. setValue must run before getLayout or updateImages, because the layout and
 * view list stay null until then. Each setValue replaces the layout, so a layout fetched earlier
 * is no longer updated.
 */
package com.jalretia.game.jigsaw.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalretia.game.jigsaw.R;

import java.util.ArrayList;
import java.util.List;

public final class NumberDisplay {
	private Context context;

	Paint paint = new Paint();
	private int value = 0;
	private String text = null;
	/**
	 * Number of characters in text, and so the number of image views; setValue keeps it equal to
	 * text.length(), which updateImages relies on when it reads text by view position.
	 */
	private int digitCount = 4;
	private int totalWidth = 0;
	private int height = 0;
	
	private Bitmap digitBitmap = null;
	
	private int cacheWidth = 0;
	private int cacheHeight = 0;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int paddingLeft = 0;
	private int paddingTop = 0;
	
	private Bitmap spareBitmap = null;
	
	private int spareA = 0;
	private int spareB = 0;
	private int spareC = 0;
	private int spareD = 0;
	private int spareE = 0;
	private int spareF = 0;
	private int spareG = 0;
	private int spareH = 0;
	
	private LinearLayout layout = null;
	private List digitViews = null;
	
	public NumberDisplay(Context context, int totalWidth, int height){
		this.context = context;
		
		this.totalWidth = totalWidth;
		this.height = height;
	}
	
	/**
	 * Sizes each cell. Below 1000 the width follows an 18:24 ratio of the height, e.g. height 48
	 * gives (int)(48 * 0.75) = 36. At 1000 or more, the four cells of "999+" split totalWidth
	 * evenly, e.g. 200 / 4 = 50.
	 */
	private void buildLayout(){
		if(this.value < 1000){
			int nWidth = 0;
			
			String[] sizes = "18x24".split("x");
			if(sizes.length < 2){
				nWidth = ViewGroup.LayoutParams.FILL_PARENT;
			}
			else {
				nWidth = Integer.parseInt(sizes[0]);
				int nHeight = Integer.parseInt(sizes[1]);
				nWidth = (int) (height * (nWidth / (float) nHeight));
			}
			
			itemWidth = nWidth;
			itemHeight = height;
		}
		else {
			itemWidth = totalWidth / digitCount;
			itemHeight = height;
		}
		
		// The wrapper is centered horizontally and its width wraps the cells, so the row stays
		// centered whatever the cell count.
		layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				height);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView image;
		digitViews = new ArrayList();
		for(int i = 0; i < digitCount; i++){
			image = new ImageView(context);
			image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
			digitViews.add(image);
			layout.addView(image);
		}
	}
	
	public View getLayout(){
		return layout;
	} 
	
	/**
	 * Values from 0 to 999 keep their decimal text, so 7 gives one cell and 345 gives three.
	 * Anything above 999 becomes the four characters "999+". A negative value falls to the last
	 * branch and keeps its minus sign, e.g. -5 gives "-5" and two cells.
	 */
	public void setValue(int value){
		this.value = value;
		
		if(this.value == 0){
			text = "0";
			digitCount = text.length();
		}
		else if(this.value < 10 && this.value > 0){
			text = this.value + "";
			digitCount = text.length();
		}
		else if(this.value < 100 && this.value > 0){
			text = this.value + "";
			digitCount = text.length();
		}
		else if(this.value > 999){
			text = "999+";
			digitCount = text.length();
		}
		else {
			text = this.value + "";
			digitCount = text.length();
		}
		
		buildLayout();
	}

	/**
	 * Maps each character to a drawable id; a character with no case, such as '-', gets id 0. The
	 * setImageResource calls are posted rather than made here, so they run on the handler's thread
	 * and this can be called from another thread.
	 */
	public void updateImages(Handler handler){
		int rId = 0;
		
		for(int i = 0; i < digitViews.size(); i++){
			char c = text.charAt(i);
			
			switch(c){
			case '0': rId = R.drawable.num_0; break; 
			case '1': rId = R.drawable.num_1; break;
			case '2': rId = R.drawable.num_2; break;
	        case '3': rId = R.drawable.num_3; break;
	        case '4': rId = R.drawable.num_4; break;
	        case '5': rId = R.drawable.num_5; break;
	        case '6': rId = R.drawable.num_6; break;
	        case '7': rId = R.drawable.num_7; break;
	        case '8': rId = R.drawable.num_8; break;
	        case '9': rId = R.drawable.num_9; break;
	        case '/': rId = R.drawable.num_slash; break;
	        case '+': rId = R.drawable.num_plus; break;
	        case '\"': rId = R.drawable.num_quote; break;
	        default: rId = 0; break;
			}
			
			ImageView iv = (ImageView) digitViews.get(i);
			handler.post(new SetImageTask(this, iv, rId));
		}
	}
}
