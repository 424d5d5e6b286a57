/*
 * Executable plugin contract: Execute takes named parameters and returns a boolean, alongside
 * caption, an options dialog, the options table and a trace flag.
 */
package org.weldanex.vassaeve.plugins.base;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Map;

public interface iPluginFunc {
    boolean Execute(Map<String, Object> params);
    String getCaption();
    boolean hasOptions();
    void openOptionDialog(Frame parent);
    Hashtable<String, Object> getOptions();
    void setTrace(boolean trace);
}
