/*
 * Takes a bitmap, or decodes one from a resource, and resizes it to a size written as width x
 * height, such as 320x240.
 */
package com.example.mylib.soft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * L:com.example.mylib.soft.BitmapScaler
 * 作用：给定字符串给位图缩放
 * */
public final class BitmapScaler {
	
	public static Bitmap scaleResource(Context context, int resId, String scaleWithSplitter){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resId);
		return scaleBitmap(bitmap,scaleWithSplitter);
	}
	
	public static Bitmap scaleBitmap(Bitmap source, String scaleWithSplitter){
		Bitmap result=null;
		int width = source.getWidth();  
        int height = source.getHeight();
        // For 320x240 this yields 320 and 240, so a 640 by 480 source is scaled by 0.5 on both
        // axes. Text without an x leaves one part, and reading the height then throws.
        String [] wh=scaleWithSplitter.split("x");
        if(wh!=null&&wh.length!=0){
        	int w=Integer.parseInt(wh[0]);
        	int h=Integer.parseInt(wh[1]);
        	Matrix matrix = new Matrix();  
            matrix.postScale(((float) w) / width,((float) h) / height); 
            result=Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        }
        return result;
	}
}
