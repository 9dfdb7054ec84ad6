/*
 * Stand-in for the old Tencent Open API's request listener (obfuscated name "j"): a file error, an
 * I/O error, or the reply text, each with the caller's state object.
 */
package com.tencent.a.b;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface j {
	void a(FileNotFoundException e, Object state);

	void a(IOException e, Object state);

	void a(String response, Object state);
}
