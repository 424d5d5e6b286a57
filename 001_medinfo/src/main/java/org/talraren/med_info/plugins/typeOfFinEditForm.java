package org.talraren.med_info.plugins;

import java.awt.Frame;

import javax.swing.JTextField;

import org.talraren.med_info.db.TypeOfFIN;

/**
 * Modal dialog that edits one financing type in place: its name. setTypeOfFin must be called
 * before the dialog is shown, because saving writes into that object.
 */
public class typeOfFinEditForm extends NameEditForm
{
    private TypeOfFIN typeOfFin;

    public typeOfFinEditForm(Frame parent)
    {
        super(parent, "typeOfFinEditForm", "Отсутствует наименование вида финансирования", new JTextField());
    }

    public TypeOfFIN getTypeOfFin()
    {
        return this.typeOfFin;
    }

    public void setTypeOfFin(TypeOfFIN typeOfFin)
    {
        this.typeOfFin = typeOfFin;
        text(0).setText(typeOfFin.getName_short());
    }

    void save()
    {
        this.typeOfFin.setName_short(text(0).getText());
    }
}
