/*
 * Robolectric tests of the application class that capture standard output around each test. They
 * check what starting the app prints and loads, and that pre_init run off the main thread takes
 * the non-main-looper path without running init again. They also check that crashes reach
 * CrashHandler and then the earlier handler, and that read_config returns a stored config file as
 * written, or defaults merged with an APK's META-INF/elmefen.config.
 */
package com.elmefen.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.elmefen.sdk.core.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class zwmobi4096AppTest {
	/**
	 * Kept so release can restore the real stream and then echo what the test printed.
	 */
	private final PrintStream old = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void release() {
		System.setOut(old);
		old.print(out);
	}

	private zwmobi4096App start() {
		// With lazy loading on, the application is created on this first request, so its startup
		// output lands in the captured buffer; the cast expects the manifest to name
		// zwmobi4096App.
		return (zwmobi4096App) RuntimeEnvironment.getApplication();
	}

	@Test
	public void startRunsTheInitClassesOnTheMainThreadOnly() throws Exception {
		final zwmobi4096App app = start();
		String started = out.toString();
		assertTrue(started.contains("init=============result:"));
		// The process memory map shows whether startup loaded the native library; this path exists
		// only on Linux hosts.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
		// get() blocks until the task ends and rethrows its failure, so the output is complete
		// before it is read.
		Executors.newSingleThreadExecutor().submit(() -> {
			app.pre_init(app);
			return null;
		}).get();
		// Only output printed after startup is checked, so the init marker from start is not
		// counted again.
		String later = out.toString().substring(started.length());
		assertTrue(later.contains("preLooper out mainlooper"));
		assertFalse(later.contains("init=============result:"));
	}

	@Test
	public void uncaughtExceptionReachesCrashHandlerThenTheEarlierHandler() throws Exception {
		final Throwable[] handed = new Throwable[1];
		// Set before start so that the CrashHandler installed during startup records this lambda
		// as the handler it forwards to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
		start();
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		// The uncaught-exception handler runs on the dying thread, so join also waits for it to
		// finish.
		t.join();
		assertTrue(out.toString().contains("IllegalStateException: boom"));
		assertEquals("boom", handed[0].getMessage());
	}

	@Test
	public void configFileIsTheConfigAsWritten() throws Exception {
		zwmobi4096App app = start();
		File f = new File(app.getFilesDir(), "elmefen/config");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), "{\"channel\":\"c1\"}".getBytes());
		assertEquals("{\"channel\":\"c1\"}", app.read_config(app).toString());
	}

	@Test
	public void apkConfigComesBackBesideTheDefaults() throws Exception {
		zwmobi4096App app = start();
		JSONObject own = app.read_config(app);
		assertEquals("sdk_" + service.api2.getVersion() + ".jar", own.getString("jar_file"));
		// With no config entry in the APK, the defaults carry no channel.
		assertFalse(own.has("channel"));
		File apk = File.createTempFile("game", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("META-INF/elmefen.config"));
			zip.write("{\"channel\":\"c1\"}".getBytes());
		}
		// Points the app's recorded APK path at the temporary zip so read_config finds the entry
		// there.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.sourceDir = apk.getPath();
		JSONObject config = app.read_config(app);
		assertEquals("c1", config.getString("channel"));
		// very_small_sdk comes from the defaults, showing they are merged in beside the APK's
		// channel.
		assertEquals(1, config.getInt("very_small_sdk"));
	}
}
