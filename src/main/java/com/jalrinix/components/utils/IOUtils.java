/*
 * Copies every char from a Reader to a Writer in 4096-char chunks until end of stream, without
 * flushing or closing either one.
 */
package com.jalrinix.components.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * 输入输出工具类
 */
public class IOUtils {
	/**
	 * 将字符输入流全部写入字符输出流
	 */
	public static void copy(Reader input, Writer output) throws IOException {
		char[] buffer = new char[4096];
		int length;
		while ((length = input.read(buffer)) != -1) {
			output.write(buffer, 0, length);
		}
	}
}
