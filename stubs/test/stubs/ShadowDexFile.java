/* Stand-in for dalvik.system.DexFile under Robolectric, whose natives do nothing:
 * a shadow that lists the class entries of the APK file it is given. */
package stubs;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
	private File file;

	@Implementation
	protected void __constructor__(File file) {
		this.file = file;
	}

	@Implementation
	protected Enumeration<String> entries() throws IOException {
		Vector<String> names = new Vector<String>();
		try (ZipFile zip = new ZipFile(file)) {
			for (ZipEntry e : Collections.list(zip.entries())) {
				String n = e.getName();
				// Android's real DexFile reads dex code, but this shadow instead lists .class zip
				// entries as dotted names.
				if (n.endsWith(".class")) names.add(n.substring(0, n.length() - 6).replace('/', '.'));
			}
		}
		return names.elements();
	}
}
