/*
 * Checks that the parsers from DefaultBankAlertParserFactory read GTBank, Fidelity and Ecobank
 * texts into BankProcessedText, each giving a type, an amount in kobo and the store's full account
 * number. They must also return null for an alert of the other kind, for a bank the store lacks,
 * or for a text that is not an alert. parse builds a fresh parser from the bank's account for each
 * call and passes the requested type and the store's bank list. assertAlert then compares the
 * three fields.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The parsers the factory gives each bank (the account's alert patterns) against texts of each bank's format. */
@RunWith(RobolectricTestRunner.class)
public class BankAlertParsersTest {
    private static final String GTBANK_DEBIT = "Acct: 012****789\nAmt: NGN15,000.00 DR\nDesc: POS PURCHASE AT SHOPRITE IKEJA\n"
            + "Avail Bal: NGN120,450.25\nDate: 17-Dec-2026 09:14";
    private static final String GTBANK_CREDIT = "Acct: 012****789\nAmt: NGN40,000.00 CR\nDesc: TRANSFER FROM BISI ADE\n"
            + "Avail Bal: NGN160,450.25\nDate: 17-Dec-2026 10:02";
    private static final String FIDELITY_DEBIT = "Debit Alert\nAcct:******4321\nAmt:NGN2,500.00\nDesc:AIRTIME 08030000001\n"
            + "Date:17/12/2026 10:05\nBal:NGN48,200.00";
    private static final String FIDELITY_CREDIT = "Credit Alert\nAcct:******4321\nAmt:NGN120,000.00\nDesc:TRF FROM OKON STORES\n"
            + "Date:17/12/2026 12:40\nBal:NGN168,200.00";
    private static final String ECOBANK_DEBIT = "Ecobank: Txn Debit on Acct:29****7654. Amt:NGN7,250.50 Desc:TRF TO ADEBAYO STORES "
            + "Bal:NGN310,000.00 17-Dec-26 11:30";

    /**
     * Only the short name and the account number are set; the factory picks the parser from this
     * account, and the alert's account is matched against these numbers.
     */
    private static BankAccount account(String shortName, String accNo) {
        BankAccount account = new BankAccount();
        account.setBankShortName(shortName);
        account.setUserBankAccNo(accNo);
        return account;
    }

    private static final BankAccount GTBANK = account("GTBank", "0123456789");
    private static final BankAccount FIDELITY = account("Fidelity", "5060014321");
    private static final BankAccount ECOBANK = account("Ecobank", "2920017654");
    private static final List<BankAccount> STORE_BANKS = Arrays.asList(GTBANK, FIDELITY, ECOBANK);

    private static BankProcessedText parse(BankAccount bank, String text, String type, List<BankAccount> banks) throws Exception {
        return DefaultBankAlertParserFactory.get().createParser(bank).processMessage(text, type, banks);
    }

    private static void assertAlert(String type, long minor, String accNo, BankProcessedText alert) {
        assertEquals(type, alert.getType());
        assertEquals(Long.valueOf(minor), alert.getValue1());
        assertEquals(accNo, alert.getAccNo());
    }

    @Test
    public void eachBanksAlertGivesItsTypeAmountAndAccount() throws Exception {
        // Amounts are in kobo, the naira value × 100: NGN15,000.00 gives 1500000 and NGN7,250.50
        // gives 725050.
        assertAlert("DEBIT", 1500000, "0123456789", parse(GTBANK, GTBANK_DEBIT, "debit", STORE_BANKS));
        assertAlert("CREDIT", 4000000, "0123456789", parse(GTBANK, GTBANK_CREDIT, "credit", STORE_BANKS));
        assertAlert("DEBIT", 250000, "5060014321", parse(FIDELITY, FIDELITY_DEBIT, "debit", STORE_BANKS));
        assertAlert("CREDIT", 12000000, "5060014321", parse(FIDELITY, FIDELITY_CREDIT, "credit", STORE_BANKS));
        assertAlert("DEBIT", 725050, "2920017654", parse(ECOBANK, ECOBANK_DEBIT, "debit", STORE_BANKS));
    }

    @Test
    public void keepsEveryKoboAndTheAccountEndingInTheAlertsDigits() throws Exception {
        // 2,285.93 must become 228593 with no rounding. The Fidelity account 7890014321 starts
        // with 789 and is listed first, yet GTBank's 0123456789 is expected, so the masked
        // 012****789 must be matched on the number's ending.
        assertAlert("DEBIT", 228593, "0123456789", parse(GTBANK, GTBANK_DEBIT.replace("15,000.00", "2,285.93"), "debit",
                Arrays.asList(account("Fidelity", "7890014321"), GTBANK)));
    }

    @Test
    public void refusesAnAlertOfTheOtherKindOrOfAnotherAccount() throws Exception {
        // Null for a credit parsed as a debit, a debit parsed as a credit, a store list with no
        // GTBank account, and a token message with no alert fields.
        assertNull(parse(GTBANK, GTBANK_CREDIT, "debit", STORE_BANKS));
        assertNull(parse(FIDELITY, FIDELITY_DEBIT, "credit", STORE_BANKS));
        assertNull(parse(GTBANK, GTBANK_DEBIT, "debit", Arrays.asList(FIDELITY, ECOBANK)));
        assertNull(parse(GTBANK, "Your GTWorld token is 123456. Do not share it.", "debit", STORE_BANKS));
    }
}
