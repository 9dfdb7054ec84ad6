/*
 * Stand-in for the old Tencent Open API's request runner (obfuscated class "a", kept here as a_2).
 * The share service is not rebuilt: a(url, params, listener) sends nothing and reports an I/O
 * error to the listener.
 */
package com.tencent.a.b;

import android.os.Bundle;

import java.io.IOException;

public class a_2 {
	public void a(String url, Bundle params, j listener) {
		listener.a(new IOException("Tencent Open API not available: " + url), null);
	}
}
