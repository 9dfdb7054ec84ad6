/*
 * Stand-in for the renamed dom4j Document the older client was built against; hands on to
 * dom4j 2.1.4. b() is getRootElement.
 */
package org.a;

public class f {

    public final org.dom4j.Document document;

    public f(org.dom4j.Document document) {
        this.document = document;
    }

    public j b() {
        return j.wrap(document.getRootElement());
    }
}
