/*
 * Checked exception that keeps its cause in its own field ex and returns it from both getCause and
 * getException; the superclass is always given a null cause.
 */
package org.weldanex.vassaeve.env;

public class ConnectionPropertiesNotDefined extends Exception {

    private static final long serialVersionUID = 900;
    private Throwable ex;

    public ConnectionPropertiesNotDefined() {
        super((Throwable) null);
      
    }

    public ConnectionPropertiesNotDefined(String msg) {
        super(msg, (Throwable)null);
    }

    @Override
    public Throwable getCause() {
        return this.ex;
    }

    public Throwable getException() {
        return this.ex;
    }


    public ConnectionPropertiesNotDefined(String msg, Throwable ex) {
        super(msg, (Throwable)null);
        this.ex = ex;
    }
}
