/*
 * Draws a time string, including ':' separators, using cells from the same 13-cell digit strip as
 * the level counter. init scales the strip so that a span of digits cells fits the view, fixes the
 * cell size and centers the drawing area. onDraw maps each character to a strip cell and draws
 * that cell at its slot. setTime replaces the text and requests a redraw, so the clock updates
 * without rebuilding the view.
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

/**
 * 计时类
 * */
public class TimeCountView extends View {
	public static final String TAG = "GoldView";
	
	private Context context = null;//系统提供的资源类
	
	//计时显示
	private String timeStr = "";// 计时文本
	private int digits = 0;//计时长度
	private int viewWidth = 0;//视图宽度
	private int viewHeight = 0;//视图高度
	
	//原始图片
	private Bitmap sourceBitmap = null;
	private int sourceWidth = 0;
	private int sourceHeight = 0;
	
	//缩放计时位图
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
	
	public TimeCountView(Context context){
		super(context);
		this.context = context;
	}
	
	/**
	 * Scaling is fixed here from digits and the view size, so a later time string longer than
	 * digits characters draws past the centered area.
	 */
	public TimeCountView(Context context, String timeStr, int digits, int viewWidth, int viewHeight){
		this(context);
		
		this.timeStr = timeStr;
		this.digits = digits;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		
		init();
	}
	
	//绘制分割的图片片段
	public void drawBitmapRect(Canvas canvas, Bitmap source, int x, int y, int width, int height, int row, int col){
		canvas.save();   
       canvas.clipRect(x, y, x + width, y + height);   
       canvas.drawBitmap(source, x - col * width, y - row * height, paint);   
       canvas.restore(); 
	}
	
	// 放大以及缩小位图
	public Bitmap getBitmap(Bitmap bitmap, int sourceWidth, int sourceHeight, int viewWidthTemp, int viewHeightTemp){
		float scaleW = (float)viewWidthTemp / sourceWidth;
		float scaleH = (float)viewHeightTemp / sourceHeight;
		
		if(scaleW < scaleH){
			scaleH = scaleW;
		}else{
			scaleW = scaleH;
		}
		
		Matrix matrix = new Matrix(); 
		matrix.postScale(scaleW, scaleH);//长和宽放大缩小的比例   
		return Bitmap.createBitmap(bitmap, 0, 0, this.sourceWidth, this.sourceHeight,matrix,true);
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
	        case ':': row = 10; break;
		}
		
		return row;
	}
	
	/**
	 * Example: a 260x20 strip has 20-pixel cells. With 5 digits the span is 100x20, and a 200x30
	 * view gives ratios 2.0 and 1.5, so 1.5 applies. The scaled strip is 390x30 with 30-pixel
	 * cells; five cells take 150 pixels, so originX = (200 - 150) / 2 = 25 and originY = 0.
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
		
		// The zero alpha byte makes the background fully transparent.
		setBackgroundColor(0xFFFFFF);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
    	for(int i = 0; i < timeStr.length(); i++){   
			int row = getRow(timeStr.charAt(i));
			
			drawBitmapRect(canvas, digitBitmap, originX + cellWidth * i, originY, cellWidth, cellHeight, 
					0, row);
		}
    	
    	super.onDraw(canvas);
    }
	
	/**
	 * postInvalidate queues a redraw from any thread, so a timer thread can call setTime directly.
	 */
	public void refreshUI(){
    	postInvalidate();
    }
	
	public void setTime(String timeStr){
		this.timeStr = timeStr;
		refreshUI();
	}
	
}
