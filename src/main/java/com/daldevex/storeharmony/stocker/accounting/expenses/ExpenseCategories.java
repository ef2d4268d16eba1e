/*
 * A locally stored entity that holds a list of expense accounts. The KeepType annotation names the
 * element type of the list field. getListType turns that into the generic list Type that list
 * deserialization needs.
 */
package com.daldevex.storeharmony.stocker.accounting.expenses;

import com.daldevex.droid.utils.keep.KeepType;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.storeharmony.api.modellocal.ExpenseAccounts;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExpenseCategories extends SQLKeepEntityAbstract<ExpenseCategories> {

    @KeepType(type = ExpenseAccounts.class)
    private List<ExpenseAccounts> expenseCategories;

    public ExpenseCategories() {

    }


    public List<ExpenseAccounts> getExpenseCategories() {
        return expenseCategories;
    }

    public void setExpenseCategories(List<ExpenseAccounts> expenseCategories) {
        this.expenseCategories = expenseCategories;
    }


    @Override
    public Type getListType(KeepType valuetype) {
        // Only an ExpenseAccounts element type gets a Type. Any other annotated type gets null.
        if (valuetype.type() == ExpenseAccounts.class)
            return new TypeToken<ArrayList<ExpenseAccounts>>() {
            }.getType();
        else
            return null;
    }

}
