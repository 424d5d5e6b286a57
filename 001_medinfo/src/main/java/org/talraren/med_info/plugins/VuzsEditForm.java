package org.talraren.med_info.plugins;

import java.awt.Frame;

import javax.swing.JTextField;

import org.talraren.med_info.db.Vuzs;

/**
 * Modal dialog that edits one university in place: short name, full name and description. setVuz
 * must be called before the dialog is shown, because saving writes into that object.
 */
public class VuzsEditForm extends NameEditForm
{
    private Vuzs vuz;

    public VuzsEditForm(Frame parent)
    {
        super(parent, "VuzsEditForm", "Отсутствует краткое наименование ВУЗа", new JTextField(), new JTextField(), new JTextField());
    }

    public Vuzs getVuz()
    {
        return this.vuz;
    }

    public void setVuz(Vuzs vuz)
    {
        this.vuz = vuz;
        text(0).setText(vuz.getName_short());
        text(1).setText(vuz.getName_long());
        text(2).setText(vuz.getDescription());
    }

    void save()
    {
        this.vuz.setName_short(text(0).getText());
        this.vuz.setName_long(text(1).getText());
        this.vuz.setDescription(text(2).getText());
    }
}
