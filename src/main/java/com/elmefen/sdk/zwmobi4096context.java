/*
 * Overrides nothing from ContextWrapper, so every call goes to the wrapped base Context.
 */
package com.elmefen.sdk;

import android.content.Context;
import android.content.ContextWrapper;

public class zwmobi4096context extends ContextWrapper {

	public zwmobi4096context(Context base) {
		super(base);
	}

}
