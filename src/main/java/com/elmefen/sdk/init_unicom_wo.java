/*
 * Starts the Unicom payment SDK during application startup, only on the main thread, and prints
 * the result its listener reports.
 */
package com.elmefen.sdk;

import android.app.Application;
import android.os.Looper;

import com.unicom.dcLoader.Utils;
import com.elmefen.sdk.core.IPre_Init;

public class init_unicom_wo extends IPre_Init {




	@Override
	public void init(Application app) {

		 // Called off the main thread, init does nothing at all.
		 if (Looper.myLooper() == Looper.getMainLooper()) {
			 Utils.getInstances().initSDK(app, new Utils.UnipayPayResultListener() {
					public void PayResult(String resultCode, int flag, int type, String message) {
			        	System.out.println("init=============result:"+resultCode+";"+flag+";"+type+";"+message);
			        }
					
				});
			}
	}	

	 
	 
}
