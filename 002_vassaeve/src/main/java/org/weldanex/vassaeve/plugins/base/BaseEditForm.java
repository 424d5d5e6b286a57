/*
 * Base dialog that subclasses extend to build edit forms, open modal or modeless over a parent
 * frame. The constructor lays out an empty content pane, then binds Escape to closing and
 * Ctrl+Enter to an overridable hook. The close button, Escape and doClose all reach doClose, which
 * records a return status, hides and disposes the dialog. Callers read getReturnStatus afterwards,
 * which is 0 unless a subclass passes another value. An Interval copy is also held, and each
 * setInterval announces itself to listeners as "intervalChanged".
 */
package org.weldanex.vassaeve.plugins.base;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.env.Interval;
import org.weldanex.vassaeve.event.CommonLogger;
import org.weldanex.vassaeve.event.LogEvent;
import org.weldanex.vassaeve.func.ext;

public class  BaseEditForm extends javax.swing.JDialog
{
	private static final long serialVersionUID = 3998960656468057438L;
   private Interval interval=null;
    public void setInterval(Interval value)
    {
        // Stores a fresh Interval built from the argument's start and end, so later changes to the
        // caller's object do not reach this form; a null argument throws here.
        interval=new Interval(value.getStart(),value.getEnd());
        // The old value is always null, so listeners are notified on every call; they receive the
        // caller's object, not the stored copy.
        firePropertyChange("intervalChanged", null, value);
    }
    public Interval getInterval()
    {
        return interval;
    }

    public BaseEditForm(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);

        initComponents();
        final JComponent contentPane = (JComponent)this.getContentPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while any child control has focus.
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");

        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), "CTRL_ENTER");
         AbstractAction act_ESC=new AbstractAction() {
				private static final long serialVersionUID = -2L;
				public void actionPerformed(ActionEvent e) {
				                            escExit(e);
				                        }
				                    };
         AbstractAction act_CTRL_ENTER=new AbstractAction() {
				private static final long serialVersionUID = -1L;
				public void actionPerformed(ActionEvent e) {
				              CTRL_ENTER_PRESSED(e);
				                        }
				                    };
        // These action-map keys must match the strings put in the input map above, or the keys do
        // nothing.
        contentPane.getActionMap().put("ESC",act_ESC);
        contentPane.getActionMap().put("CTRL_ENTER",act_CTRL_ENTER);

}
    public void escExit(java.awt.event.ActionEvent evt)
    {
        // Escape closes with status 0, the same result as the window close button.
        doClose(0);
    }
    /**
     * Sends the exception's stack text to CommonLogger as an error-level event tagged with marker,
     * then prints it to standard error as well.
     */
    protected void logError(String marker, Exception ex)
    {
        String stack=ext.printStackTrace(ex);
        CommonLogger.LogAlert(new LogEvent(this, marker, stack,CONST.LOG_ERROR));
            ex.printStackTrace();
    }
    /**
     * Empty hook for subclasses to override.
     */
    public void CTRL_ENTER_PRESSED(java.awt.event.ActionEvent evt)
    {
    }
    public int getReturnStatus()
    {
        return returnStatus;
    }
    private void initComponents()
    {
        setTitle("");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Minimum 0, preferred 414 by 269, maximum unbounded, so pack sizes the empty pane to 414
        // by 269.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 414, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 269, Short.MAX_VALUE)
        );
        pack();
    }

    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        doClose(0);
    }
     /**
      * Status is set before hiding, so a caller blocked in a modal setVisible(true) sees it when
      * that call returns.
      */
     protected void doClose(int retStatus)
    {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
     
    private int returnStatus = 0;
}
