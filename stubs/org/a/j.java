/*
 * Stand-in for the renamed dom4j Element the older client was built against; hands on to dom4j
 * 2.1.4. g = elements, h = elementIterator, f = element, i = elementText, d = attribute,
 * e(String) = attributeValue, e() = getText, k = setText, m = getName.
 */
package org.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class j {

    private final org.dom4j.Element element;

    private j(org.dom4j.Element element) {
        this.element = element;
    }

    static j wrap(org.dom4j.Element element) {
        return element == null ? null : new j(element);
    }

    private static List<j> wrap(List<org.dom4j.Element> elements) {
        List<j> list = new ArrayList<j>();
        for (org.dom4j.Element e : elements) {
            list.add(new j(e));
        }
        return list;
    }

    public List<j> g() {
        return wrap(element.elements());
    }

    public List<j> g(String name) {
        return wrap(element.elements(name));
    }

    public Iterator<j> h() {
        return g().iterator();
    }

    public Iterator<j> h(String name) {
        return g(name).iterator();
    }

    public j f(String name) {
        return wrap(element.element(name));
    }

    public String i(String name) {
        return element.elementText(name);
    }

    public a d(String name) {
        org.dom4j.Attribute attribute = element.attribute(name);
        return attribute == null ? null : new a(attribute);
    }

    public String e(String name) {
        return element.attributeValue(name);
    }

    public String e() {
        return element.getText();
    }

    public void k(String text) {
        element.setText(text);
    }

    public String m() {
        return element.getName();
    }
}
