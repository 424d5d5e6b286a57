/*
 * Holds one schedule entry, read by scheduleCellPanel to fill and colour its table: Услуга and
 * Пациент text, the Сотрудник name and id, a date, and two flags.
 */
package org.weldanex.vassaeve.other;

public class scheduleCellInfo {

    String Услуга = "";
    java.util.Date дата = null;
  /**
   * The id is -1 until setСотрудникId is called; that setter takes a primitive long.
   */
  Long empl_id=-1l;
    /**
     * Starts true, and scheduleCellPanel's renderer draws such entries pink.
     */
    boolean услугаОказана = true;
    String Сотрудник = "";
    String Пациент = "";
    boolean paintTime=false;

    public boolean isУслугаОказана() {
        return услугаОказана;
    }

    public void setУслугаОказана(boolean услугаОказана) {
        this.услугаОказана = услугаОказана;
    }

    public java.util.Date getДата() {
        return дата;
    }

    public void setДата(java.util.Date дата) {
        this.дата = дата;
    }

    public String getПациент() {
        return Пациент;
    }

    public void setПациент(String Пациент) {
        this.Пациент = Пациент;
    }

    public String getСотрудник() {
        return Сотрудник;
    }

    public void setСотрудник(String Сотрудник) {
        this.Сотрудник = Сотрудник;
    }

    public String getУслуга() {
        return Услуга;
    }
  public void setСотрудникId(long id){
    this.empl_id=id;
  }

  public Long getСотрудникId(){
    return this.empl_id;
  }
    public void setУслуга(String Услуга) {
        this.Услуга = Услуга;
    }
    public boolean isPaintTime(){
        return this.paintTime;
    }
    /**
     * Package-private and one-way: once called, the time is shown even when the entry is alone in
     * its panel.
     */
    void paintTime(){
        this.paintTime=true;
    }
}
