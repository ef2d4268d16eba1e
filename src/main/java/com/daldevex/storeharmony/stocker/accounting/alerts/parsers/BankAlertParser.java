/*
 * Contract for bank SMS parsers. Patterns are compiled from a map of names to regexes first. After
 * that, messages can be screened with isCompliant and parsed with processMessage against the
 * user's bank accounts.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts.parsers;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;

import java.util.List;
import java.util.Map;

public interface BankAlertParser {

    public void initCompilePattern(Map<String, String> pattrns) throws Exception;

    public boolean isCompliant(String rawvalue);

    public BankProcessedText processMessage(String rawvalue, String alertType, List<BankAccount> userBanks);
}
