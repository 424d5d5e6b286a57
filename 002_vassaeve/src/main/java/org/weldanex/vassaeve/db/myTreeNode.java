package org.weldanex.vassaeve.db;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the DBPanel group tree.
 */
public class myTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 1L;

    public myTreeNode(Object userObject) {
        super(userObject);
    }
}
