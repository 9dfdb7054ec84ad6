/*
 * Stand-in for the renamed dom4j XMLWriter; hands on to dom4j 2.1.4. a = write, b = flush,
 * c = close.
 */
package org.a.b;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.a.f;

public class i {

    private final org.dom4j.io.XMLWriter writer;

    public i(OutputStream out) throws UnsupportedEncodingException {
        writer = new org.dom4j.io.XMLWriter(out);
    }

    public void a(f document) throws IOException {
        writer.write(document.document);
    }

    public void b() throws IOException {
        writer.flush();
    }

    public void c() throws IOException {
        writer.close();
    }
}
