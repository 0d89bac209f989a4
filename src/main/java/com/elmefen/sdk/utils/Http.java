/*
 * Reads a whole file into one string, decoding its bytes as UTF-8.
 */
package com.elmefen.sdk.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Http {

	public static String readFile(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

}
