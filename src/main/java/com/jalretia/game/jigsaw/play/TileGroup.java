/*
 * Collects pieces in a raw list and applies each operation to all of them in insertion order:
 * pickUp raises them in the drawer, the move methods shift them together, and drop snaps each back
 * to its slot.
 */
package com.jalretia.game.jigsaw.play;

import com.example.mylib.game.CompositeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接在一起的一组拼块，拖动时一起移动。
 */
public final class TileGroup {
	private List pieces = new ArrayList();
	
	public final void addPiece(PuzzlePiece piece) {
		pieces.add(piece);
	}
	
	public final List getPieces() {
		return pieces;
	}
	
	/**
	 * 拿起：把组内拼块移到绘制列表末尾，画在最上层。
	 */
	public final void pickUp(CompositeItem drawer) {
		// Raising in list order leaves the last added piece on top.
		for (int i = 0; i < pieces.size(); i++) {
			drawer.bringToFront((PuzzlePiece) pieces.get(i));
		}
	}
	
	public final void moveX(int deltaX) {
		for (int i = 0; i < pieces.size(); i++) {
			((PuzzlePiece) pieces.get(i)).moveX(deltaX);
		}
	}
	
	public final void moveY(int deltaY) {
		for (int i = 0; i < pieces.size(); i++) {
			((PuzzlePiece) pieces.get(i)).moveY(deltaY);
		}
	}
	
	/**
	 * 放下：每个拼块回到自己的位置框。
	 */
	public final void drop() {
		for (int i = 0; i < pieces.size(); i++) {
			((PuzzlePiece) pieces.get(i)).snapToSlot();
		}
	}
}
