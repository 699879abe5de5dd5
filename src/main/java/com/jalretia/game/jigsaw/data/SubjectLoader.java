/*
 * Keeps all subjects in one static list built on first access: every public getter goes through
 * the synchronized load, which opens the database with the activity given to init, so init must
 * come first. Rows arrive sorted by subject then pass, so each new subject index appends a
 * Subject; after loading every subject is linked, and link is called again whenever a pass's
 * picture becomes available.
 */
package com.jalretia.game.jigsaw.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.mylib.soft.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题加载器：第一次使用时从 pass 表建立全部专题和关卡，之后一直共用这些对象。
 */
public final class SubjectLoader {
	private static SimpleActivity activity = null; // 关卡的上下文（Pass.getLargeImage需要SimpleActivity）
	private static List<Subject> subjects = null;

	/**
	 * 启动界面交给加载器上下文，此时还不加载。
	 */
	public static void init(SimpleActivity activity) {
		SubjectLoader.activity = activity;
	}

	public static Subject getSubject(int index) {
		return load().get(index);
	}

	public static int getSubjectCount() {
		return load().size();
	}

	public static boolean isAllPassed() {
		for (Subject subject : load()) {
			if (!subject.isCompleted()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * next 指向本专题中图片在手边的下一关，其中最后一关为null；关卡图片到手后再调用一次。
	 */
	public static void link(Subject subject) {
		// Example: with passes 0 to 11 listed and 12 still web, pass 11's next is null; once 12
		// becomes sdcard, relinking points 11 at 12.
		List<Pass> list = subject.getPasses();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setNext(i + 1 < list.size() ? list.get(i + 1) : null);
		}
	}

	private static synchronized List<Subject> load() {
		if (subjects != null) {
			return subjects;
		}
		List<Subject> list = new ArrayList<Subject>();
		SQLiteDatabase database = new Sql(activity, "myapp").getReadableDatabase();
		Cursor cursor = database.rawQuery("select subject_index, pass_index, is_lock, is_passed, cup_type, image_nature, image_res_name, image_web_url, image_sdcard_path, data_version from pass order by subject_index, pass_index", null);
		while (cursor.moveToNext()) {
			int subjectIndex = cursor.getInt(0);
			int passIndex = cursor.getInt(1);
			// Works only when subject indices start at 0 and have no gaps, since each Subject is
			// found by its list position.
			if (subjectIndex == list.size()) {
				list.add(new Subject(subjectIndex));
			}
			Subject subject = list.get(subjectIndex);
			Pass pass = new Pass(activity);
			pass.setSubjectIndex(subjectIndex);
			pass.setPassIndex(passIndex);
			pass.setLocked(cursor.getInt(2) == 1);
			pass.setPassed(cursor.getInt(3) == 1);
			pass.setCupType(cursor.getInt(4));
			pass.setImageNature(cursor.getString(5));
			pass.setImageResName(cursor.getString(6));
			pass.setImageWebUrl(cursor.getString(7));
			pass.setImageSdcardPath(cursor.getString(8));
			pass.setDataVersion(cursor.getInt(9));
			// 拼图的列数和行数：第一页（4关）3块，以后每页多1块
			pass.setCoins(passIndex / 4 + 3);
			// Same value as coins: passIndex 0 to 3 gives 3, 5 gives 5/4+3 = 4, 12 to 15 give 6.
			pass.setStars(passIndex / 4 + 3);
			pass.setSubject(subject);
			pass.markPersisted();
			subject.getAllPasses().add(pass);
		}
		cursor.close();
		database.close();
		for (Subject subject : list) {
			link(subject);
		}
		subjects = list;
		return subjects;
	}
}
