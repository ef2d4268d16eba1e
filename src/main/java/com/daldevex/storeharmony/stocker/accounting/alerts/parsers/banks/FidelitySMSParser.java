package com.daldevex.storeharmony.stocker.accounting.alerts.parsers.banks;

import com.daldevex.storeharmony.stocker.accounting.alerts.parsers.AbstractBankAlertParser;

/**
 * Adds nothing, so it behaves exactly like AbstractBankAlertParser.
 */
public class FidelitySMSParser extends AbstractBankAlertParser {
}
