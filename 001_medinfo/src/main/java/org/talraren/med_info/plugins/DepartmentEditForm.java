package org.talraren.med_info.plugins;

import java.awt.Frame;

import javax.swing.JTextField;

import org.talraren.med_info.db.Departments;

/**
 * Modal dialog that edits one department in place: short and full name. setDepartment must be
 * called before the dialog is shown, because saving writes into that object.
 */
public class DepartmentEditForm extends NameEditForm
{
    private Departments department;

    public DepartmentEditForm(Frame parent)
    {
        super(parent, "DepartmentEditForm", "Отсутствует краткое наименование кафедры", new JTextField(), new JTextField());
    }

    public Departments getDepartment()
    {
        return this.department;
    }

    public void setDepartment(Departments department)
    {
        this.department = department;
        text(0).setText(department.getName_short());
        text(1).setText(department.getName_long());
    }

    void save()
    {
        this.department.setName_short(text(0).getText());
        this.department.setName_long(text(1).getText());
    }
}
