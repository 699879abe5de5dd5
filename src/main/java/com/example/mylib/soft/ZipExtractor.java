/*
 * Unpacks a whole zip archive into a destination directory in one pass. unzip walks the entries in
 * stream order, creating directories and copying each file's bytes. Every entry name goes through
 * resolveEntry, which refuses any name whose canonical path leads outside the destination. Any
 * IOException, including that refusal, reaches the caller as a ZipException.
 */
package com.example.mylib.soft;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * L:com.example.mylib.soft.ZipExtractor
 * 作用：zip解压类;
 * 特点：一次性解压
 * */
public final class ZipExtractor {
	
	private int unusedCount=0;
	
	/**
	 * 解压缩zip文件
	 * 
	 * @throws ZipException
	 * */
	public static void unzip(File zip, File destination) throws ZipException{
		try (FileInputStream fis = new FileInputStream(zip)) {
			CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
			BufferedInputStream bis = new BufferedInputStream(checksum, 2048);
			ZipInputStream zis = new ZipInputStream(bis);
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) { // 读取解压包下面的每一个文件，对每个文件分别操作
				String name = entry.getName();				
			    // 如果是一个文件夹，在目标目录下创建它 
			    if (entry.isDirectory()) { 
			      resolveEntry(destination, name).mkdirs(); 
			      continue; 
			    }
			    // 如果是一个文件，则使用 FileOutputStream 写出解压之后的内容到目标目录下 
			    int count; 
			    File tmp = resolveEntry(destination, name);
			    // An archive need not hold entries for the folders of its files.
			    tmp.getParentFile().mkdirs();
			    tmp.createNewFile(); 
			    // Opening this stream truncates a file that already exists, so the entry's bytes
			    // replace any earlier content.
			    try (FileOutputStream fos = new FileOutputStream(tmp)) {
			      byte data[] = new byte[2048]; 
			      // read returns -1 at the end of the current entry, not the end of the archive,
			      // so each pass of this loop copies exactly one file.
			      while ((count = zis.read(data, 0, 2048)) != -1) { 
			        fos.write(data, 0, count); 
			      } 
			    }
			} 
			zis.close(); 
		} catch (IOException ex) { 
			 // Only the message is kept; a refusal from resolveEntry, which is itself a
			 // ZipException, is caught and rethrown here with the same message.
			 throw new ZipException(ex.getMessage());
		}   
	}
	
	private static File resolveEntry(File destination, String name) throws IOException {
		File target = new File(destination.getPath() + File.separator + name);
		String base = destination.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		// The name ../x under /data/out resolves to /data/x, which neither equals the base nor
		// starts with /data/out/, so it throws; adding the separator keeps a sibling such as
		// /data/outs from passing.
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new ZipException("Entry is outside of the target directory: " + name);
		}
		return target;
	}
}
