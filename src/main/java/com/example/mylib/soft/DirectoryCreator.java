/*
 * Collects directory paths through addPath, and createDirs makes each missing one, parent folders
 * included, then empties the list.
 */
package com.example.mylib.soft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * L:com.example.mylib.soft.DirectoryCreator
 * 作用：创建目录集合
 * */
public final class DirectoryCreator {
	
	private List paths=new ArrayList();
	
	private void clearPaths(){
		while(!paths.isEmpty()){
			paths.remove(0);
		}
	}

	/**
	 * 批量创建已添加的目录，完成后清空路径列表
	 * */
	public  final void createDirs(){
		String[] array=(String[])paths.toArray(new String[0]);
		if(array.length!=0){
			File[] files = new File[array.length];
			for (int i = 0; i < files.length; i++) {
				 files[i] = new File(array[i]);
				 // Paths already present are skipped, including a repeated path made earlier in
				 // this same loop.
				 if (!files[i].exists()) {
					 files[i].mkdirs();
				 }
			}
			// This line is reached only when the loop finishes, so an exception inside the loop
			// leaves the pending paths in place.
			clearPaths();
		}
	}
	
	public final void addPath(String path){
		paths.add(path);
	}
}
