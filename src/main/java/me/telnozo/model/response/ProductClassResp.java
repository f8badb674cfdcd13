/*
 * Serializable holder of one parent ProductClass and a list of child ProductClass entries. The two
 * fields are independent, and nothing here links the children to the parent.
 */
package me.telnozo.model.response;

import java.io.Serializable;
import java.util.List;

public class ProductClassResp implements Serializable
{

    private ProductClass parentClass;
    private List<ProductClass> childClasses;

    public ProductClass getParentClass()
    {
        return parentClass;
    }

    public void setParentClass(ProductClass parentClass)
    {
        this.parentClass = parentClass;
    }

    public List<ProductClass> getChildClasses()
    {
        return childClasses;
    }

    /**
     * Stores the list reference itself. Passing null makes getChildClasses return null.
     */
    public void setChildClasses(List<ProductClass> childClasses)
    {
        this.childClasses = childClasses;
    }
}
