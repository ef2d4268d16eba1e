package com.daldevex.storeharmony.stocker.accounting.alerts.parsers.banks;

/**
 * Declares nothing of its own and inherits only from GTBankParser.
 */
public class EcobankParser extends GTBankParser {
}
