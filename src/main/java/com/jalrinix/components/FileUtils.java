/*
 * Counts the regular files under the given paths, descending into directories and passing a
 * running total through each recursive call.
 */
package com.jalrinix.components;

import java.io.File;

public class FileUtils {
	/**
	 * 取得该路径下所有文件总数
	 * @param files
	 * @return
	 */
    public static int getFileNumber(File[] files){
    	int size = 0;
    	for(File temp : files){
    		// Each root starts at zero and the results are summed, so one plain file plus a
    		// directory holding two files gives 3.
    		size+=FileUtils.getFileNumber(temp, 0);
    	}
    	return size;
    }
    /**
     *  求该文件总数
     * @param file
     * @return int size
     */
    public static int getFileNumber(File file,int size){
        if(file.isDirectory()){
        	File[] children = file.listFiles();
        	for(File temp : children != null ? children : new File[0]){
        		size=FileUtils.getFileNumber(temp, size);
        	}
        	return size;
        }
        else{
        	size++;
            return size;
        }
    }
}
