/*
 * Loads the native library megjb when the application runs its preload classes.
 */
package com.elmefen.sdk;

import android.app.Application;

import com.elmefen.sdk.core.IPre_Init;

public class init_mobile_game extends IPre_Init {

	@Override
    public void init(Application app) {
		System.loadLibrary("megjb"); 
    }

}
