/*
 * Smallest plugin contract: an implementation only has to supply a caption.
 */
package org.weldanex.vassaeve.plugins.base;

public interface iPlugin {
    String getCaption();
}
