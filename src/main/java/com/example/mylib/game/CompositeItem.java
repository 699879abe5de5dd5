/*
 * Groups canvas items and draws them in list order, so a later child paints over earlier ones;
 * bringToFront moves a child that is present to the end so it paints last.
 */
package com.example.mylib.game;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public final class CompositeItem extends CanvasItem{
	
	List children=new ArrayList();
	
	@Override
	public final void draw(Canvas canvas){
		for(int i=0;i<children.size();i++){
			CanvasItem child=(CanvasItem)children.get(i);
			child.draw(canvas);
		}
	}
	
	public final void addChild(CanvasItem item){
		children.add(item);
	}
	
	/**
	 * 将已有的子项移到列表末尾，使其最后绘制（位于最上层）
	 * @param item 传递对象
	 * */
	public final void bringToFront(CanvasItem item){
		if(item!=null&&children.contains(item)){
			children.remove(item);
			children.add(item);
		}
	}
	
}
