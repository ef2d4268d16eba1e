/*
 * Names the kinds of product update; the stock-edit fragments pass one to AuditProductCallback.
 */
package com.daldevex.storeharmony.stocker.inventory.stockedit;

public  enum ProductUpdateFlag{
    update_info,
    update_picture,
    update_increase_level,
    update_decrease_level,
    update_add_new_batch;
}
