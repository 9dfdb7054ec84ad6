/*
 * Stand-in for the renamed dom4j DocumentException; carries dom4j's exception.
 */
package org.a;

public class g extends Exception {

    public g(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
