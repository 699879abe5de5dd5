/*
 * Holds the passes of one subject in pass-index order and derives its state from them: getPasses
 * filters to passes whose picture is local or sdcard, isCompleted checks only those, and isLocked
 * and getNextSubject go back to SubjectLoader's shared list.
 */
package com.jalretia.game.jigsaw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题：一组关卡。
 */
public final class Subject {
	private int index = 0; // 专题索引，就是subject_index的值
	private List<Pass> passes = new ArrayList<Pass>(); // 全部关卡，按关卡索引排列

	Subject(int index) {
		this.index = index;
	}

	public final int getIndex() {
		return index;
	}

	/**
	 * The live list itself, which SubjectLoader fills while loading.
	 */
	public final List<Pass> getAllPasses() {
		return passes;
	}

	/**
	 * 图片已在手边（apk内部或sd卡）的关卡，关卡列表只显示这些。
	 */
	public final List<Pass> getPasses() {
		List<Pass> list = new ArrayList<Pass>();
		for (Pass pass : passes) {
			if (pass.getImageNature().equals("local") || pass.getImageNature().equals("sdcard")) {
				list.add(pass);
			}
		}
		return list;
	}

	public final boolean isLast() {
		return index == SubjectLoader.getSubjectCount() - 1;
	}

	/**
	 * 列表显示的关卡（getPasses）全部通过。
	 */
	public final boolean isCompleted() {
		// An empty listed set counts as completed.
		for (Pass pass : getPasses()) {
			if (!pass.isPassed()) {
				return false;
			}
		}
		return true;
	}

	public final Subject getNextSubject() {
		return isLast() ? null : SubjectLoader.getSubject(index + 1);
	}

	/**
	 * 第一个专题从不锁定；其他专题在前一专题的前12关全部通过之前锁定。
	 */
	public final boolean isLocked() {
		if (index == 0) {
			return false;
		}
		List<Pass> list = SubjectLoader.getSubject(index - 1).getAllPasses();
		// Reads indices 0 to 11 of the previous subject, so that subject needs at least 12 passes.
		for (int i = 0; i < 12; i++) {
			if (!list.get(i).isPassed()) {
				return true;
			}
		}
		return false;
	}
}
