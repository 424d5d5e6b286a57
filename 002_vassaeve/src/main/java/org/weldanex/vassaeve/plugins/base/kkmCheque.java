package org.weldanex.vassaeve.plugins.base;

import java.util.Date;
import java.util.Vector;

/**
 * One cheque: header, footer, patient, employee, date, id, cut type and an ordered list of rows.
 */
public class kkmCheque {
    /**
     * Text fields start as empty strings, not null, but the setters accept null.
     */
    private String header="";
    private String footer="";
    private String patient="";
    private String employee="";
    private Date chequeDate;
    /**
     * Stays -1L until setCheque_id is called.
     */
    private Long cheque_id=-1L;

        private int CutType=0;

    public int getCutType() {
        return CutType;
    }

    public void setCutType(int CutType) {
        this.CutType = CutType;
    }


    public Long getCheque_id() {
        return cheque_id;
    }

    public void setCheque_id(Long cheque_id) {
        this.cheque_id = cheque_id;
    }

    /**
     * Returns the live Vector, so changes made through it change this cheque.
     */
    public Vector<kkmRow> getRows() {
        return rows;
    }

    public int getRowsCount() {
        return rows.size();
    }
    /**
     * Throws ArrayIndexOutOfBoundsException when indx is negative or not below getRowsCount().
     */
    public kkmRow getRow(int indx) {
        return rows.get(indx);
    }
     /**
      * Null rows and duplicate rows are accepted and kept in insertion order.
      */
     public void addRow(kkmRow row) {
         rows.add(row);
    }
    public void clearRows() {
         rows.clear();
    }
    /**
     * Package-private, so classes in this package can replace the list directly.
     */
    Vector<kkmRow> rows;
    public kkmCheque()
    {
              // The date defaults to the moment of construction.
              this.chequeDate=new java.util.Date(System.currentTimeMillis());
              this.rows=new Vector<kkmRow>();
    }
    /**
     * Get the value of header
     *
     * @return the value of header
     */
    public String getHeader()
    {
        return header;
    }

    /**
     * Set the value of header
     *
     * @param header new value of header
     */
    public void setHeader(String header)
    {
        this.header = header;
    }

    /**
     * Get the value of footer
     *
     * @return the value of footer
     */
    public String getFooter()
    {
        return footer;
    }

    /**
     * Set the value of footer
     *
     * @param footer new value of footer
     */
    public void setFooter(String footer)
    {
        this.footer = footer;
    }

    /**
     * Get the value of patient
     *
     * @return the value of patient
     */
    public String getPatient()
    {
        return patient;
    }

    /**
     * Set the value of patient
     *
     * @param patient new value of patient
     */
    public void setPatient(String patient)
    {
        this.patient = patient;
    }

    /**
     * Get the value of employee
     *
     * @return the value of employee
     */
    public String getEmployee()
    {
        return employee;
    }

    /**
     * Set the value of employee
     *
     * @param employee new value of employee
     */
    public void setEmployee(String employee)
    {
        this.employee = employee;
    }


    /**
     * Get the value of chequeDate
     *
     * @return the value of chequeDate
     */
    public Date getChequeDate() {
        return chequeDate;
    }

    /**
     * Set the value of chequeDate
     *
     * @param chequeDate new value of chequeDate
     */
    public void setChequeDate(Date chequeDate) {
        this.chequeDate = chequeDate;
    }



}
