/*
 * Schema version 1 helper whose onCreate runs once per new database file, creating the pass table
 * keyed on (subject_index, pass_index) and filling the seed rows.
 */
package com.jalretia.game.jigsaw.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalretia.game.jigsaw.R;

/**
 * 关卡数据库：建立 pass 表，并写入 3 个主题各 16 个关卡的初始数据。
 */
public final class Sql extends SQLiteOpenHelper {
	private Context context = null;

	public Sql(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table pass (subject_index integer, pass_index integer, is_lock integer, is_passed integer, cup_type integer, image_nature text, image_res_name text, image_web_url text, image_sdcard_path text, data_version integer, primary key (subject_index, pass_index))");
		// 前12关的图片在apk内部（几张图片共用），后4关的图片包从更新服务器下载
		String url = context.getString(R.string.update_server_url);
		for (int s = 0; s < 3; s++) {
			for (int p = 0; p < 16; p++) {
				String name = "s" + s + "_p" + p;
				boolean local = p < 12;
				// Only pass 0 of each subject starts unlocked; all start unpassed with cup type
				// -1. E.g. p=5 is local with picture pass_pic_3 (5%3+1), while s=1, p=13 is web
				// with file s1_p13.png fetched from the server URL plus s1_p13.zip.
				db.execSQL("insert into pass values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { s, p, p == 0 ? 0 : 1, 0, -1,
						local ? "local" : "web", local ? "pass_pic_" + (p % 3 + 1) : name + ".png", local ? "" : url + name + ".zip", "", 0 });
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
