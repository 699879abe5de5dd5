/*
 * Holds one puzzle level's state in memory and mirrors chosen changes into the "pass" table of the
 * "myapp" database. Until markPersisted is called, setters only change fields. After it, most
 * setters also run an UPDATE keyed on subjectIndex and passIndex, so those two indexes must
 * already match the stored row. Levels link into a chain through next. The image methods load the
 * level picture according to imageNature and scale it, either to a given size or to fractions of
 * the screen.
 */
package com.jalretia.game.jigsaw.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.example.mylib.soft.BitmapScaler;
import com.example.mylib.soft.SimpleActivity;

import java.io.File;

/**
 * 关卡
 */

public class Pass {
	/**
	 * getLargeImage and getSmallImage cast this to SimpleActivity, so for those calls it must be a
	 * SimpleActivity instance or a ClassCastException follows.
	 */
	private Context context = null; // 上下文对象

	/**
	 * Gates every database write in the setters; it starts false and nothing here sets it back to
	 * false once markPersisted runs.
	 */
	private boolean persisted = false; // 是否存在于数据库中

	private int subjectIndex = 0; // 所属专题的索引，就是subject_index的值
	private int passIndex = 0; // 关卡索引，就是pass_index的值
	private int coins = 0; // 金币的数目
	private int stars = 0; // 星星的数目
	private boolean locked = true; // 是否是锁定
	private boolean passed = false; // 是否已经通过
	private String imageNature = ""; // 图片性质，若为"local"，表示来自apk内部，若为"web"，表示来自网络，若为"sdcard"，表示来自sd卡，若为"null"，表示未获得
	private String imageResName = ""; // 图片的资源名，若图片来自apk，则为程序里drawable的资源名，若imageNature为"sdcard"，则为在sd卡中的文件名
	private String imageWebUrl = ""; // 图片的网络地址
	private String imageSdcardPath = ""; // 图片在sd卡上的路径
	private int cupType = -1; // 获得的奖杯类型，为-1时表示没有获得
	private int dataVersion = 0; // 数据版本
	
	private Subject subject = null; // 所属专题
	private Pass next = null; // 下一关卡，若为null，则表示没有
	
	/**
	 * Each write reassigns database from this helper and closes it right after, so no connection
	 * is held between calls.
	 */
	private Sql dbHelper = null;
	private SQLiteDatabase database = null;

	public Pass(Context context) {
		super();
		this.context = context;
		// Every Pass builds its own helper on the database named "myapp".
		dbHelper = new Sql(this.context, "myapp");
	}
	
	public final int getDataVersion() {
		return dataVersion;
	}

	/**
	 * The size string joins the two ints, e.g. wd=200, hd=150 gives "200x150". The result is null
	 * for "web", "null", an unrecognised nature, or a drawable that cannot be found, and a null
	 * result is logged.
	 */
	public final Bitmap getImage(int wd,int hd) {
		
		Bitmap tempBitmap = null;
		
		// The initial value "" matches no branch, so a level whose nature was never set yields
		// null.
		if (imageNature.equals("local")) {
			int res = SimpleActivity.isUserRes(context, "drawable", imageResName);
			// -1 is taken as "no such drawable", leaving the bitmap null.
			if (res != -1){
				tempBitmap = BitmapScaler.scaleResource(context, res, wd + "x" + hd);
			}
		} else if (imageNature.equals("web")) {
			
		} else if (imageNature.equals("sdcard")) {
			// 从sd卡获取图片
			
			tempBitmap = BitmapFactory.decodeFile(FilePaths.imageDirectory + File.separator + imageResName);
			// The file is read from FilePaths.imageDirectory using imageResName as the file name,
			// not imageSdcardPath. decodeFile gives null for a missing or unreadable file, and
			// that null is passed on to scaleBitmap.
			tempBitmap = BitmapScaler.scaleBitmap(tempBitmap, wd + "x" + hd);
		} else if (imageNature.equals("null")) {
			/* 什么都不做 */
		}

		if (tempBitmap == null){
			Log.d("Pass", "image  --  is  --  null");
		}
		return tempBitmap;
	}

	/**
	 * Memory is updated first, so the field changes even when no row exists; -1 means no cup.
	 */
	public final void setCupType(int cupType) {
		// 先修改内存中的数据，
		this.cupType = cupType;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("cup_type", this.cupType);
			database = dbHelper.getWritableDatabase();
			// The WHERE clause is built from the current indexes; if no row matches, the update
			// changes nothing and reports no error.
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	public final void setNext(Pass next) {
		this.next = next;
	}

	public final void setSubject(Subject subject) {
		this.subject = subject;
	}

	public final void setImageWebUrl(String imageWebUrl) {
		// 先修改内存中的数据，
		this.imageWebUrl = imageWebUrl;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("image_web_url", this.imageWebUrl);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	public final void setLocked(boolean locked) {
		// 先修改内存中的数据，
		this.locked = locked;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			// The boolean goes into the is_lock column; SQLite stores it as 1 or 0.
			values.put("is_lock", this.locked);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	public final int getCupType() {
		return cupType;
	}

	public final void setDataVersion(int dataVersion) {
		// 先修改内存中的数据，
		this.dataVersion = dataVersion;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("data_version", this.dataVersion);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	public final void setImageSdcardPath(String imageSdcardPath) {
		// 先修改内存中的数据，
		this.imageSdcardPath = imageSdcardPath;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("image_sdcard_path", this.imageSdcardPath);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	public final void setPassed(boolean passed) {
		// 先修改内存中的数据，
		this.passed = passed;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("is_passed", this.passed);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}
	
	public final Pass getNext() {
		return next;
	}

	/**
	 * Unlike the persisted setters, coins change only in memory, so the value is lost unless
	 * written elsewhere.
	 */
	public final void setCoins(int coins) {
		this.coins = coins;
	}

	public final void setImageResName(String imageResName) {
		// 先修改内存中的数据，
		this.imageResName = imageResName;

		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("image_res_name", this.imageResName);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
	}

	/**
	 * Stars, like coins, are kept only in memory.
	 */
	public final void setStars(int stars) {
		this.stars = stars;
	}

	public final void setImageNature(String imageNature) {
		// 先修改内存中的数据，
		this.imageNature = imageNature;
		
		if (persisted == true) {
			// 如果数据库中已经有数据，就应该修改数据库中的数据
			ContentValues values = new ContentValues();
			values.put("image_nature", this.imageNature);
			database = dbHelper.getWritableDatabase();
			database.update("pass", values, "subject_index=" + this.subjectIndex + " and pass_index=" + this.passIndex, null);
			database.close();
		}
		
	}

	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Changing this after markPersisted points every later UPDATE at a different row.
	 */
	public final void setSubjectIndex(int subjectIndex) {
		this.subjectIndex = subjectIndex;
	}

	public final boolean isPassed() {
		return passed;
	}

	public final int getCoins() {
		return coins;
	}

	/**
	 * Same as subjectIndex: the pair together selects the row that updates touch.
	 */
	public final void setPassIndex(int passIndex) {
		this.passIndex = passIndex;
	}

	public final int getStars() {
		return stars;
	}

	public final int getSubjectIndex() {
		return subjectIndex;
	}

	public final int getPassIndex() {
		return passIndex;
	}

	public final String getImageNature() {
		return imageNature;
	}

	public final String getImageWebUrl() {
		return imageWebUrl;
	}
	
	/**
	 * Size is 0.274 of the screen width by 0.325 of the screen height; loading follows the same
	 * branches as getImage, without the null log.
	 */
	public final Bitmap getLargeImage(){
		Bitmap bmp = null;
		int width = ((SimpleActivity) this.context).getScreenWidthFromWeight(0.274f);
		int height = ((SimpleActivity) this.context).getScreenHeightFromWeight(0.325f);
		
		if (imageNature.equals("local")) {
			int res = SimpleActivity.isUserRes(context, "drawable", imageResName);
			if (res != -1){
				bmp = BitmapScaler.scaleResource(context, res, width + "x" + height);
			}
		} else if (imageNature.equals("web")) {
			
		} else if (imageNature.equals("sdcard")) {
			// 从sd卡获取图片
			
			bmp = BitmapFactory.decodeFile(FilePaths.imageDirectory + File.separator + imageResName);
			bmp = BitmapScaler.scaleBitmap(bmp, width + "x" + height);
		} else if (imageNature.equals("null")) {
			/* 什么都不做 */
		}
		
		return bmp;
	}
	
	/**
	 * Same loading as getLargeImage, sized at 0.125 of the screen width by 0.150 of the screen
	 * height.
	 */
	public final Bitmap getSmallImage(){
		Bitmap bmp = null;
		int width = ((SimpleActivity) this.context).getScreenWidthFromWeight(0.125f);
		int height = ((SimpleActivity) this.context).getScreenHeightFromWeight(0.150f);
		
		if (imageNature.equals("local")) {
			int res = SimpleActivity.isUserRes(context, "drawable", imageResName);
			if (res != -1){
				bmp = BitmapScaler.scaleResource(context, res, width + "x" + height);
			}
		} else if (imageNature.equals("web")) {
			
		} else if (imageNature.equals("sdcard")) {
			// 从sd卡获取图片
			
			bmp = BitmapFactory.decodeFile(FilePaths.imageDirectory + File.separator + imageResName);
			bmp = BitmapScaler.scaleBitmap(bmp, width + "x" + height);
		} else if (imageNature.equals("null")) {
			/* 什么都不做 */
		}
		
		return bmp;
	}
	
	public final boolean isLast(){
		// A pass with no next pass is the last one in its chain.
		return next == null;
	}

	/**
	 * Call only once the row exists in the "pass" table; this writes nothing itself and only turns
	 * on write-through for the setters.
	 */
	public final void markPersisted() {
		this.persisted = true;
	}

}
