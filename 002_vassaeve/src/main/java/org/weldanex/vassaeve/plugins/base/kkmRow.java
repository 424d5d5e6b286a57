package org.weldanex.vassaeve.plugins.base;

/**
 * One row of a kkmCheque.
 */
public class kkmRow {
}
