package org.talraren.med_info.plugins;

import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.talraren.med_info.db.TypeOfNIR;

/**
 * Modal dialog that edits one research-work type in place: its name and whether it is a
 * dissertation. setTypeOfNIR must be called before the dialog is shown, because saving writes into
 * that object.
 */
public class typeOfNirEditForm extends NameEditForm
{
    private TypeOfNIR typeOfNIR;

    public typeOfNirEditForm(Frame parent)
    {
        super(parent, "typeOfNirEditForm", "Отсутствует наименование вида НИР", new JTextField(), new JCheckBox());
    }

    public TypeOfNIR getTypeOfNIR()
    {
        return this.typeOfNIR;
    }

    public void setTypeOfNIR(TypeOfNIR typeOfNIR)
    {
        this.typeOfNIR = typeOfNIR;
        text(0).setText(typeOfNIR.getName_short());
        check(1).setSelected(typeOfNIR.isDissertation());
    }

    void save()
    {
        this.typeOfNIR.setName_short(text(0).getText());
        this.typeOfNIR.setDissertation(check(1).isSelected());
    }
}
