/*
 * Walks every pass of every subject and, for each one still marked web, downloads its zip to one
 * cache file, unpacks it into the sdcard image directory and repoints the pass at the archive's
 * first entry as an sdcard picture. Each subject with a changed pass is relinked so Next can reach
 * the new pass, and the service shows its notification once if any download succeeded.
 */
package com.jalretia.game.jigsaw;

import com.example.mylib.soft.DirectoryCreator;
import com.example.mylib.soft.NetworkUtil;
import com.example.mylib.soft.ZipExtractor;
import com.jalretia.game.jigsaw.data.FilePaths;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.SubjectLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipFile;

/**
 * 图片更新任务：下载网络关卡的图片包，解压到sd卡的图片目录。
 */
final class UpdateRunnable implements Runnable {
	
	final FishyJigsawService service;
	
	/**
	 * 构造一个图片更新任务。
	 * 
	 * @param service 后台服务。
	 */
	UpdateRunnable(FishyJigsawService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		// Without a network the run ends before any directory or file is touched.
		if (!NetworkUtil.isNetworkConnected(service)) {
			return;
		}
		//创建图片目录
		DirectoryCreator creator = new DirectoryCreator();
		creator.addPath(FilePaths.imageDirectory);
		creator.createDirs();
		
		// Each download overwrites this same file; it is deleted once, after the loop.
		File zip = new File(service.getCacheDir(), "update.zip");
		boolean updated = false;
		for (int i = 0; i < SubjectLoader.getSubjectCount(); i++) {
			for (Pass pass : SubjectLoader.getSubject(i).getAllPasses()) {
				if (!pass.getImageNature().equals("web")) {
					continue;
				}
				// A failed download leaves the pass "web", so the next update tries it again.
				try {
					//下载图片包
					HttpURLConnection connection = (HttpURLConnection) new URL(pass.getImageWebUrl()).openConnection();
					InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(zip);
					byte[] data = new byte[2048];
					int count;
					while ((count = in.read(data)) != -1) {
						out.write(data, 0, count);
					}
					out.close();
					in.close();
					connection.disconnect();
					
					//解压到图片目录
					ZipExtractor.unzip(zip, new File(FilePaths.imageDirectory));
					ZipFile file = new ZipFile(zip);
					// The picture path comes from the archive's first entry, e.g. an entry
					// s0_p12.png gives imageDirectory/s0_p12.png.
					String name = file.entries().nextElement().getName();
					file.close();
					pass.setImageSdcardPath(FilePaths.imageDirectory + File.separator + name);
					pass.setImageNature("sdcard");
					// Relinking now lets the subject's Next chain include the pass that just
					// became sdcard.
					SubjectLoader.link(SubjectLoader.getSubject(i));
					updated = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		zip.delete();
		
		if (updated) {
			service.showLoginNotification();
		}
	}
}
