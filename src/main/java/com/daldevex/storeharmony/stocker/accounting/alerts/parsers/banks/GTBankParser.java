package com.daldevex.storeharmony.stocker.accounting.alerts.parsers.banks;

/**
 * Has no members and does not implement BankAlertParser.
 */
public class GTBankParser {

}
