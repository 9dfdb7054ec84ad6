/*
 * Stand-in for the renamed dom4j SAXReader; hands on to dom4j 2.1.4. a(String) sets the encoding,
 * a(File) and a(InputStream) read a document.
 */
package org.a.b;

import java.io.File;
import java.io.InputStream;

import org.a.f;

public class g {

    private final org.dom4j.io.SAXReader reader = new org.dom4j.io.SAXReader();

    public void a(String encoding) {
        reader.setEncoding(encoding);
    }

    public f a(File file) throws org.a.g {
        try {
            return new f(reader.read(file));
        } catch (org.dom4j.DocumentException e) {
            throw new org.a.g(e);
        }
    }

    public f a(InputStream in) throws org.a.g {
        try {
            return new f(reader.read(in));
        } catch (org.dom4j.DocumentException e) {
            throw new org.a.g(e);
        }
    }
}
