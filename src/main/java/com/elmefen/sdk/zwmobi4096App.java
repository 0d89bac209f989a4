/*
 * Application subclass that, on creation, registers a crash handler, runs every preload class in
 * its own apk, and then assembles a JSON config. pre_init scans the apk's dex for top-level
 * com.elmefen.sdk.init_ classes and calls init on each one, but only on the main thread.
 * read_config returns a saved config file if one exists, otherwise the elmefen.config asset, and
 * otherwise defaults built on the META-INF entry.
 */
package com.elmefen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Looper;

import com.elmefen.sdk.core.IPre_Init;
import com.elmefen.sdk.core.service;
import com.elmefen.sdk.debug.debug;
import com.elmefen.sdk.utils.Http;

import dalvik.system.DexFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class zwmobi4096App extends Application {
	private final static String appkey="APPLICATION_CLASS_NAME";
	private String apkFileName;
	private String libPath;
	private String odexPath;
	@Override  
    protected void attachBaseContext(Context base) {  
        try {  
        	self_context = new zwmobi4096context(base);
            super.attachBaseContext(base);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  
	
	public void pre_init(Context context) throws Exception{
        PackageManager manager=context.getPackageManager();
        String package_name = context.getPackageName();
        ApplicationInfo app_info = manager.getApplicationInfo(package_name,PackageManager.GET_META_DATA);
        String src = app_info.sourceDir;
        File jar = new File(src);
		// DexFile over sourceDir lists every class name in the installed apk, so adding an init_
		// class is enough to make it run.
		DexFile dexfile=new DexFile(jar);	
		Enumeration<String> classes = dexfile.entries();
		ArrayList<String> init_class=new ArrayList<String>();
		// collect top-level init_* classes from the apk's dex
		while(classes.hasMoreElements()) {
		    String c = classes.nextElement();
		    // Rejecting names that contain $ drops inner and anonymous classes, such as the
		    // listener inside init_unicom_wo.
		    if (c.startsWith("com.elmefen.sdk.init_")&&c.indexOf("$")==-1) {
		     	init_class.add(c);
		    }
		}
		dexfile.close();
		int i_size=init_class.size();
		String c_s;
		Class<?> c;
		ClassLoader cl = this.getClassLoader();
        for(int i=0;i<i_size;i++){
        	c_s=init_class.get(i);
        	c = cl.loadClass(c_s);
  		    // Each match needs a public no-arg constructor and must extend IPre_Init; otherwise
  		    // the exception ends the loop and the remaining classes are skipped.
  		    IPre_Init api=(IPre_Init)c.newInstance();
  		    debug.out("init classes===="+c_s);
  		    if (Looper.myLooper() == Looper.getMainLooper()) {
  		    	api.init(this);
  		    }
  		    else
  		    	debug.out("preLooper out mainlooper");
        }
	}
	
	@Override
	public void onCreate() {
		System.out.println("zwmobi4096App++++++222222++++++++++++++++++++++++++ onCreate");  
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance(); 
        // 注册crashHandler   
        crashHandler.init(getApplicationContext()); 
        try {
        	// Because both calls share one try block, an exception from pre_init also skips
        	// read_config.
        	pre_init(this);
			read_config(this);
 
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	public String getConfig() throws Exception{
		String ret="";
		PackageManager packageManager = getPackageManager();
		ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
				PackageManager.GET_META_DATA);
        String sourcedir =applicationInfo.sourceDir;
		ZipFile zip=new ZipFile(sourcedir);
		ZipEntry file=zip.getEntry("META-INF/elmefen.config");
		int size;
		byte[] b;
		InputStream in ;
		if(file!=null){
			in = zip.getInputStream(file);
			size =(int) file.getSize();
			b =new byte[size];	
			new DataInputStream(in).readFully(b);
			in.close();
			ret= new String(b);
		}
		zip.close();
        return ret;
	}
	public JSONObject read_config(Context base) throws Exception{
		// A config saved under filesDir/elmefen/config takes priority over everything packaged in
		// the apk.
		File f=new File(base.getFilesDir()+"/elmefen/config");
		if(f.exists()){
			String s=Http.readFile(f);
			JSONObject object=new JSONObject(s);
			if(object!=null)return object;
		}
		AssetManager assetManager = base.getAssets();
		JSONObject config;
		try {
			// An empty or unparsable META-INF entry makes the JSONObject constructor throw, which
			// leaves an empty config as the base.
			config=new JSONObject(getConfig());
		} catch (Exception e) {
			config=new JSONObject();
		}
		InputStream is;
		try {
			is = assetManager.open("elmefen.config");
			int len = is.available();
			byte[] buf  = new byte[len];
			is.read(buf);
			String s = new String(buf, "UTF-8");
			is.close();
			JSONObject object=new JSONObject(s);
			if(object!=null)return object;
		} catch (Exception e2) {
			// Only a missing or invalid asset marks the config with elmefen_skip_application.
			config.put("elmefen_skip_application", true);
		}

		config.put("version", service.api2.getVersion());
		// jar_file is derived from the same version string; for example, version 1.2 gives
		// sdk_1.2.jar.
		config.put("jar_file", "sdk_"+service.api2.getVersion()+".jar");
		config.put("update_url", "http://sdk.vendor.example/pay/last.php");
		config.put("check_url", "http://sdk.vendor.example/pay/version.php");
		
		try {
			is = assetManager.open("elmefen.jar");
			is.close();
		} catch (Exception e2) {
			config.put("very_small_sdk", 1);
			config.put("version", "0.0.1");
		}
		 
		
		return config;
	}

	public  zwmobi4096context  self_context;
}
