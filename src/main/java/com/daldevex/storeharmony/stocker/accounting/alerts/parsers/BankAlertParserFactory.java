/*
 * Produces the bank alert parser to use for a given bank account.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts.parsers;

import com.daldevex.storeharmony.api.model.BankAccount;

public interface BankAlertParserFactory {
    public BankAlertParser createParser(BankAccount account) throws Exception;
}
