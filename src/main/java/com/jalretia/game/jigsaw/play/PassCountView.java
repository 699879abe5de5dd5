/*
 * Draws a level string using digit cells cut from one horizontal strip drawable of 13 equal cells.
 * init decodes the strip, scales it evenly so that a span of digits cells fits the view, then
 * computes the cell size and a centered origin. onDraw draws each character by clipping to its
 * slot and shifting the scaled strip so the matching cell shows there. setPassStr swaps the text
 * and asks for a redraw; the digit count given at construction fixes the cell size.
 */
package com.jalretia.game.jigsaw.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.jalretia.game.jigsaw.R;

public class PassCountView extends View {
	public static final String TAG = "PassCountView";
	
	private Context context = null;//系统提供的资源类
	
	//计数显示
	private String passStr = "";// 关数文本
	private int digits = 0;//关数长度
	private int viewWidth = 0;//视图宽度
	private int viewHeight = 0;//视图高度
	
	//原始图片
	private Bitmap sourceBitmap = null;
	private int sourceWidth = 0;
	private int sourceHeight = 0;
	
	//缩放关卡位图
	private int cellSourceWidth = 0;//每个单元的宽度
	
	private int baseHeight = 0;
	
	private int scaleWidth = 0;
	private int scaleHeight = 0;
	
	private Bitmap digitBitmap = null;
	private int digitBitmapWidth = 0;
	private int digitBitmapHeight = 0;
	
	// 控件渲染
	private int cellWidth = 0;
	private int cellHeight = 0;
	
	private int drawWidth = 0;//渲染的时候的数字显示带控件宽度
	private int drawHeight = 0;
	
	private int originX = 0;
	private int originY = 0;
	
	Paint paint = new Paint();//构造画笔
	
	public PassCountView(Context context){
		super(context);
		this.context = context;
	}
	
	/**
	 * Runs init at once, so the width, height and digit count given here are final; later text
	 * changes go through setPassStr.
	 */
	public PassCountView(Context context, String passStr, int digits, int viewWidth, int viewHeight){
		this(context);
		
		this.passStr = passStr;
		this.digits = digits;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		
		init();
	}
	
	//绘制关卡分割的图片片段
	public void drawBitmapRect(Canvas canvas, Bitmap source, int x, int y, int width, int height, int row, int col){
		canvas.save();   
       canvas.clipRect(x, y, x + width, y + height);   
       canvas.drawBitmap(source, x - col * width, y - row * height, paint);   
       canvas.restore(); 
	}
	
	// 放大以及缩小位图
	public Bitmap getBitmap(Bitmap source, int sourceWidth, int sourceHeight, int viewWidthTemp, int viewHeightTemp){
		float scaleW = (float)viewWidthTemp / sourceWidth;
		float scaleH = (float)viewHeightTemp / sourceHeight;
		
		if(scaleW < scaleH){
			scaleH = scaleW;
		}else{
			scaleW = scaleH;
		}
		
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleW, scaleH);//长和宽放大缩小的比例   
		return Bitmap.createBitmap(source, 0, 0, this.sourceWidth, this.sourceHeight,matrix,true);
	}
	
	//获取字符行数
	public int getRow(char c){
		int row = 0;

		switch(c){
			case '1': row = 1; break; 
			case '2': row = 2; break;
			case '3': row = 3; break;
	        case '4': row = 4; break;
	        case '5': row = 5; break;
	        case '6': row = 6; break;
	        case '7': row = 7; break;
	        case '8': row = 8; break;
	        case '9': row = 9; break;
	        case '-': row = 11; break;
		}
		
		return row;
	}
	
	/**
	 * Worked example: a 390x40 strip gives 30-pixel cells. With 3 digits the span is 90x40, and a
	 * 180x60 view gives ratios 2.0 and 1.5, so 1.5 is used. The scaled strip is 585x60 with
	 * 45-pixel cells; three cells take 135 pixels, so originX = (180 - 135) / 2 = 22 and originY =
	 * 0.
	 */
	public void init(){
		sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.digit_strip);
		sourceWidth = sourceBitmap.getWidth();
		sourceHeight = sourceBitmap.getHeight();
		
		cellSourceWidth = sourceWidth / 13;
		
		baseHeight = sourceHeight;
		
		scaleWidth = cellSourceWidth * digits;
		scaleHeight = baseHeight;
		
		digitBitmap = getBitmap(sourceBitmap, scaleWidth, scaleHeight, viewWidth, viewHeight);
		digitBitmapWidth = digitBitmap.getWidth();
		digitBitmapHeight = digitBitmap.getHeight();
		
		cellWidth = digitBitmapWidth / 13;
		cellHeight = digitBitmapHeight;
		
		drawWidth = cellWidth * digits;
		drawHeight = cellHeight;
		
		originX = (viewWidth - drawWidth) / 2;
		originY = (viewHeight - drawHeight) / 2;
		
		// 0xFFFFFF has a zero alpha byte, so the background is fully transparent.
		setBackgroundColor(0xFFFFFF);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
    	// Cells are laid left to right from originX, so a text longer than digits runs past the
    	// centered area.
    	for(int i = 0; i < passStr.length(); i++){   
			int row = getRow(passStr.charAt(i));
			
			drawBitmapRect(canvas, digitBitmap, originX + cellWidth * i, originY, cellWidth, cellHeight, 
					0, row);
		}
    	
    	super.onDraw(canvas);
    }
	
	/**
	 * postInvalidate queues a redraw from any thread, so setPassStr may be called off the UI
	 * thread.
	 */
	public void refreshUI(){
    	postInvalidate();
    }
	
	public void setPassStr(String passStr){
		this.passStr = passStr;
		refreshUI();
	}
	
}
