/*
 * Panel for choosing a date period: two read-only date fields, each with a button that opens a
 * date selector just to its right. A picked start is kept only if it is before the end, and a
 * picked end only if it is after the start. An accepted pick fires START_DATE_CHANGED or
 * END_DATE_CHANGED as a property change. After every button click, whether a date was taken or
 * not, registered PeriodListeners get a PERIOD_CHANGED event through the multicaster chain. The
 * setters and setInterval write the fields directly, with no order check and no events.
 */
package org.weldanex.vassaeve.other;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.date_selector.Date_selector_panel;
import org.weldanex.vassaeve.date_selector.Navigable_date_selector;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.env.Interval;
import org.weldanex.vassaeve.event.PeriodEvent;
import org.weldanex.vassaeve.event.PeriodEventMulticaster;
import org.weldanex.vassaeve.event.PeriodListener;

public class periodPanel
    extends JPanel {
  private static final long serialVersionUID = -111553222l;
  /**
   * getDate sets this to the nearest JDialog or JFrame ancestor, which then owns the selector
   * dialog.
   */
  Container rootDialog = null;
  /**
   * Head of the chain built by PeriodEventMulticaster; it stays null while no listener is
   * registered, and the button handlers test for that before firing.
   */
  private PeriodListener periodListener;
  /**
   * Synchronized together with removal, so two threads replacing the chain head cannot overwrite
   * each other's change.
   */
  public synchronized void addPeriodListener(PeriodListener listener) {
    periodListener = PeriodEventMulticaster.add(periodListener, listener);
  }

  public synchronized void removePeriodListener(PeriodListener listener) {
    periodListener = PeriodEventMulticaster.remove(periodListener, listener);
  }
  public final void setStartDate(Date date){
    bDay.setValue(date);
  }
  
  public final void setEndDate(Date date){
    eDay.setValue(date);
  }
  
  /**
   * Copies start and end as given. Nothing checks that the start comes first, and no event fires.
   */
  public final void setInterval(Interval interval){
    bDay.setValue(interval.getStart());
    eDay.setValue(interval.getEnd());
  }

  /**
   * Each call takes its own new Date, so the end can be a few milliseconds after the start.
   */
  public periodPanel() {
    initComponents();
    this.setStartDate(new Date());
     this.setEndDate(new Date());
  }

  private void initComponents() {

    jLabel5 = new JLabel();
    // A Date value makes JFormattedTextField install a date formatter. Because the fields are not
    // editable, values change only through the buttons or the setters.
    bDay = new JFormattedTextField(new java.sql.Date(System.currentTimeMillis()));
    bDayButt = new org.weldanex.vassaeve.other.myButton();
    eDay = new JFormattedTextField(new java.sql.Date(System.currentTimeMillis()));
    eDayButt = new org.weldanex.vassaeve.other.myButton();
    jLabel1 = new JLabel();

    setBackground(CONST.HARD_BACKGROUND);

    java.util.ResourceBundle rb=java.util.ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
    jLabel5.setText(rb.getString("periodPanel.period")); // NOI18N

    bDay.setBackground(CONST.LIGHT_BACKGROUND);
    bDay.setEditable(false);

    bDayButt.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
    bDayButt.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        bDayButtActionPerformed(evt);
      }
    });

    eDay.setBackground(CONST.LIGHT_BACKGROUND);
    eDay.setEditable(false);

    eDayButt.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
    eDayButt.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        eDayButtActionPerformed(evt);
      }
    });

    jLabel1.setText(rb.getString("periodPanel.to")); // NOI18N
    

    // One row: label, start field (85), its button (31), the "to" label, end field (87), its
    // button (26), then a gap that takes any extra width.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                   .addContainerGap()
                   .add(jLabel5)
                   .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                   .add(bDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                   .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                   .add(bDayButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                   .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                   .add(jLabel1)
                   .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                   .add(eDay, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                   .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                   .add(eDayButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26,
                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                   .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                   .addContainerGap()
                   .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.
                                                   LEADING)
                        .add(bDay)
                        .add(bDayButt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 20,
                             Short.MAX_VALUE)
                        .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 20,
                             Short.MAX_VALUE)
                        .add(eDay)
                        .add(eDayButt, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 20,
                             Short.MAX_VALUE)
                        .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 20,
                             Short.MAX_VALUE))
                   .addContainerGap())
    );
  }

  public final Date getStartDate(){
    return (java.util.Date)bDay.getValue();
  }

  public final Date getEndDate(){
    return (java.util.Date)eDay.getValue();
  }

  /**
   * Builds a selector for the clicked button, places it and returns what select() gives; callers
   * treat null as no choice. Only the start button seeds the selector with the field's value; for
   * the end button it starts at the current time.
   */
  private Date getDate(ActionEvent evt) {
    Date result = new Date(System.currentTimeMillis());
    if (evt.getSource() == bDayButt) {
      result = (java.util.Date) bDay.getValue();
    }
    Date_selector_panel dsp = new Date_selector_panel(result);

    Navigable_date_selector nds = new Navigable_date_selector(dsp);
    // walk up to the enclosing dialog or frame to own the date selector
    rootDialog=this;
    while ((!(rootDialog instanceof javax.swing.JDialog)) &
           (!(rootDialog instanceof javax.swing.JFrame))){
      rootDialog=rootDialog.getParent();
    }
    Date_selector_dialog dialog=null;
    if(rootDialog instanceof javax.swing.JDialog)
    dialog = new Date_selector_dialog(
        (javax.swing.JDialog) rootDialog, nds);
    else
    if(rootDialog instanceof javax.swing.JFrame)
    dialog = new Date_selector_dialog(
        (java.awt.Frame)rootDialog, nds);
    // Example: a button at screen point (200,100) with preferred width 31 puts the selector's
    // top-left corner at (231,100).
    java.awt.Point p = ((JButton) evt.getSource()).getLocationOnScreen();
    java.awt.Dimension d = ((JButton) evt.getSource()).getPreferredSize();
    dialog.setLocation(p.x + d.width, p.y);
    return dialog.select();
  }

  /**
   * A new start is taken only when the end compares strictly greater, time included. Example:
   * picking the exact instant of the end gives compareTo 0, so the start field keeps its old
   * value.
   */
  private void bDayButtActionPerformed(ActionEvent evt) {
    Date new_date = getDate(evt);
    if (new_date != null){
      if (
          ((java.util.Date) eDay.getValue()).compareTo(new_date) > 0) {
        Date old_date = (java.util.Date) bDay.getValue();
        bDay.setValue(new_date);
        // Fired after the field is updated, so a listener calling getStartDate sees the new value.
        firePropertyChange(CONST.START_DATE_CHANGED, old_date, new_date);
      }
    }
    // Reached even when the selector returned null or the date was rejected, so PERIOD_CHANGED
    // does not by itself mean a field changed.
    if (this.periodListener == null) {
      return;
    }
    PeriodEvent event = new PeriodEvent(this, PeriodEvent.PERIOD_CHANGED);
    periodListener.periodChanged(event);
  }

  /**
   * Mirrors the start handler: a new end is taken only if it is strictly after the current start.
   */
  private void eDayButtActionPerformed(ActionEvent evt) {
    Date new_date = getDate(evt);
    if (new_date != null){
      if (
          ((java.util.Date) bDay.getValue()).compareTo(new_date) < 0) {
        Date old_date = (java.util.Date) eDay.getValue();
        eDay.setValue(new_date);
        firePropertyChange(CONST.END_DATE_CHANGED, old_date, new_date);
      }
    }
    if (this.periodListener == null) {
      return;
    }
    PeriodEvent event = new PeriodEvent(this, PeriodEvent.PERIOD_CHANGED);
    periodListener.periodChanged(event);
  }

  private org.weldanex.vassaeve.other.myButton bDayButt;
  private org.weldanex.vassaeve.other.myButton eDayButt;
  private JFormattedTextField bDay;
  private JFormattedTextField eDay;
  private JLabel jLabel1;
  private JLabel jLabel5;

}
