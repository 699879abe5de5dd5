/*
 * Cuts a source picture into a rows-by-columns grid of PuzzlePiece tiles with one Slot per grid
 * cell, then deals the tiles into the slots in shuffled order. The constructor fixes the tile
 * size, and createPieces builds both arrays and, after the shuffle, pairs slot i with piece i. The
 * getters hand out those arrays and return null until createPieces has run.
 */
package com.jalretia.game.jigsaw.play;

import android.graphics.Bitmap;

import com.example.mylib.soft.ArrayShuffler;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图切块类
 * */
public final class PuzzleSplitter {
	private Bitmap sourceBitmap = null;
	
	private int columns = 0;
	private int rows = 0;
	private int imageWidth = 0;
	private int imageHeight = 0;
	private int pieceWidth = 0;
	private int pieceHeight = 0;
	
	private PuzzlePiece[] pieces = null;
	private Slot[] slots = null;
	
	//分块信息， 所有的拼图块信息都在这里
	public PuzzleSplitter(Bitmap sourceBitmap, int columns, int rows){
		this.sourceBitmap = sourceBitmap;//拼图的源图片
		this.imageWidth = this.sourceBitmap.getWidth();
		this.imageHeight = this.sourceBitmap.getHeight();
		
		this.columns = columns;
		this.rows = rows;
		 //拼块的长和宽
		this.pieceWidth = imageWidth / this.columns;
		this.pieceHeight = imageHeight / this.rows;
	}
	
	public final void createPieces(){
		int index = 0;
		List piecesList = new ArrayList();
		List slotsList = new ArrayList();
		
		// Row-major order gives index = row * columns + column, and each slot starts at the same
		// origin as the tile cut from that cell.
		for(int i = 0; i < rows; i++){
			for(int j = 0; j < columns; j++){
				//按行列切出图片上的拼块
            Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap, j * pieceWidth, i* pieceHeight, pieceWidth, pieceHeight);
            //拼块信息对象
            PuzzlePiece piece = new PuzzlePiece(newBitmap, index, j * pieceWidth, i * pieceHeight);
            Slot slot = new Slot(j * pieceWidth, i * pieceHeight, index);//拼块的响应框
            slotsList.add(slot);
            piecesList.add(piece);
            index++;
			}
		}
		
		slots = (Slot[])slotsList.toArray(new Slot[]{});
		pieces = (PuzzlePiece[])piecesList.toArray(new PuzzlePiece[]{});
		
		ArrayShuffler.shuffle(pieces);//打乱拼块顺序

		//拼块与位置互相绑定
		for(int i = 0; i < slots.length; i++){
			slots[i].setPiece(pieces[i]);
			pieces[i].setSlot(slots[i]);
		}
	}
	  
	public final Slot[] getSlots() {
      return this.slots;
  }
  
  public final PuzzlePiece[] getPieces() {
      return this.pieces;
  }
}
