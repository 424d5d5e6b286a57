/*
 * Adds a tree position to the base item: a numeric parent_id, an in-memory Parent link with a
 * Children vector, a group/element flag and a code from the old database. add and remove keep
 * Parent and Children in step, but parent_id changes only through its setter or the constructors.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class extItemGroup extends extItem_1{

    private long parent_id = 0;
    private int group_ = 0;
    private String _code_; 

    /**
     * @return код для соответствия старой базе
     */
    public String get_code_() {
        return _code_;
    }





    /**
     * задает код из старой версии
     * @param _code_
     */
    public void set_code_(String _code_) {
        this._code_ = _code_;
    }




    /**
     * @return признак группы/элемента
     */
    public int getGroup() {
        return group_;
    }

    @Override
    public extItemGroup clone() {
        // Copies the four fields declared here onto the superclass clone; Parent is copied as the
        // same reference, so the clone has the original's parent.
        extItemGroup item = (extItemGroup) super.clone();
        item.set_code_(_code_);
        item.setGroup(group_);
        item.setParent(Parent);
        item.setParent_id(parent_id);
        return item;
    }

    /**
     *
     * @param i признак группы/элемента
     */
    public void setGroup(int i) {
        group_ = i;
    }

    /**
     * @param ig элемент или подгруппа, добавляемые в эту группу
     */
    public void add(extItemGroup ig) {
        // The back link is set before the child is appended, and parent_id is left alone. Vector
        // accepts duplicates, so adding the same item twice lists it twice.
        ig.setParent(this);
        Children.add(ig);
    }

    public void remove(extItemGroup ig) {
        // The parent link is cleared even when ig is not in the list; Vector.remove drops only the
        // first equal entry.
        ig.setParent(null);
        Children.remove(ig);
    }

    public extItemGroup getParent() throws SQLException {
        return Parent;
    }

    public void setParent(extItemGroup parent) {
        Parent = parent;
    }

    public Vector getChildren() {
        return Children;
    }


    private extItemGroup Parent = null;

    private Vector Children = new Vector();

    public long getParent_id() {
        return parent_id;
    }

    /**
     * @param parent_id Идентификатор Группы
     */
    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public extItemGroup(long difid) {
        super(difid);
    }

    public extItemGroup(ResultSet rs) throws SQLException {
        super(rs);
        setParent_id(rs.getLong("parent_id"));
        setGroup(rs.getInt("group_"));
        set_code_(rs.getString("_code_"));
    }


    public extItemGroup(Hashtable ht) throws SQLException {
        super(ht);

        long parent_id_ = 0;
        try {
            // A missing key yields null, and unboxing null throws; that case and a non-Long value
            // both reach the catch and give 0.
            parent_id_ = (Long) ht.get("parent_id");
            setParent_id(parent_id_);
        } catch (Exception e) {
            setParent_id(0);
        }

        int group__ = 0;
        try {
            group__ = (Integer) ht.get("group_");
            setGroup(group__);
        } catch (Exception e) {
            setGroup(0);
        }

        String code ="";
        try {
            // Casting null to String does not throw, so a missing key leaves the code null. Only a
            // non-String value reaches the catch, which builds the code from the parent_id field
            // already set above; for example, parent_id 42 gives "_42".
            code = (String) ht.get("_code_");
            set_code_(code);
        } catch (Exception e) {
            set_code_("_" + parent_id);
        }
    }

    public extItemGroup() {
        super();
    }


}
