/*
 * JButton that starts flat on the shared dark background with no border. It draws an etched border
 * while the mouse is over it, and a compound border with no inner or outer edge after the mouse
 * leaves.
 */
package org.weldanex.vassaeve.other;

import org.weldanex.vassaeve.env.CONST;

public class myButton extends javax.swing.JButton { 

    public myButton() {
        super();
        initComponents();

    }

    private void initComponents() {
        setBackground(CONST.HARD_BACKGROUND);
        // No border at first keeps the button flat until the first hover.
        setBorder(null);
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });
    }

    private void mouseEntered() {
        setBorder(javax.swing.BorderFactory.createEtchedBorder());
    }

    private void mouseExited() {
        setBorder(javax.swing.BorderFactory.createCompoundBorder());
    }

    private void formMouseExited(java.awt.event.MouseEvent evt) {
        mouseExited();
    }

    private void formMouseEntered(java.awt.event.MouseEvent evt) {
        mouseEntered();
    }

    
}
