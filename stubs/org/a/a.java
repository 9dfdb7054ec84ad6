/*
 * Stand-in for the renamed dom4j Attribute; hands on to dom4j 2.1.4. b_() is getValue, e() getText.
 */
package org.a;

public class a {

    private final org.dom4j.Attribute attribute;

    a(org.dom4j.Attribute attribute) {
        this.attribute = attribute;
    }

    public String b_() {
        return attribute.getValue();
    }

    public String e() {
        return attribute.getText();
    }
}
