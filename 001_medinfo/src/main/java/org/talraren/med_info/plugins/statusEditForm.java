package org.talraren.med_info.plugins;

import java.awt.Frame;

import javax.swing.JTextField;

import org.talraren.med_info.db.Status;

/**
 * Modal dialog that edits one status in place: short and full name. setStatus must be called
 * before the dialog is shown, because saving writes into that object.
 */
public class statusEditForm extends NameEditForm
{
    private Status status;

    public statusEditForm(Frame parent)
    {
        super(parent, "statusEditForm", "Отсутствует краткое наименование статуса", new JTextField(), new JTextField());
    }

    public Status getStatus()
    {
        return this.status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
        text(0).setText(status.getName_short());
        text(1).setText(status.getName_long());
    }

    void save()
    {
        this.status.setName_short(text(0).getText());
        this.status.setName_long(text(1).getText());
    }
}
