/*
 * Keeps a private jxl Sheet field; its add method has an empty body.
 */
package com.daldevex.storeharmony.stocker.inventory.action;

import jxl.Sheet;

public class ExcelImportAction {

    private Sheet _sheet;
    public void add(){
    }
}
