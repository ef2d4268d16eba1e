/*
 * Turns a bank SMS alert into a BankProcessedText holding the amount in minor units, a CREDIT or
 * DEBIT type and the matching registered account number. initCompilePattern must run first, with a
 * map that has the keys accno, amount, credit and debit. Until it runs, the pattern getters return
 * null and processMessage cannot work. isCompliant is a quick keyword screen. processMessage finds
 * the amount, confirms the alert type and then matches the account suffix, and it returns null as
 * soon as any step fails.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts.parsers;

import android.util.Log;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AbstractBankAlertParser implements BankAlertParser {
    private Pattern accountNoPattern;
    private Pattern amountPattern;
    private Pattern creditPatten;
    private Pattern debitPattern;

    @Override
    public void initCompilePattern(Map<String, String> compiler) throws Exception {
        // A null or empty map is rejected here. A map that lacks one of the four keys passes this
        // check, and then Pattern.compile(null) throws NullPointerException.
        if (compiler == null || compiler.isEmpty())
            throw new Exception("Illegal Parser");

        this.accountNoPattern = Pattern.compile(compiler.get("accno"));
        this.amountPattern = Pattern.compile(compiler.get("amount"));
        this.creditPatten = Pattern.compile(compiler.get("credit"));
        this.debitPattern = Pattern.compile(compiler.get("debit"));
    }

    public Pattern getAccountNoPattern() {
        return accountNoPattern;
    }

    public Pattern getAmountPattern() {
        return amountPattern;
    }

    public Pattern getCreditPatten() {
        return creditPatten;
    }

    public Pattern getDebitPattern() {
        return debitPattern;
    }

    @Override
    public boolean isCompliant(String rawMessage) {
        if (rawMessage == null)
            return false;

        if (rawMessage.isEmpty())
            return false;

        // The text qualifies if it contains both "acct" and "amt" in any case, or the lowercase
        // "desc" exactly. For example, "Acct:..Amt:.." passes and a message with only "DESC" does
        // not.
        return (rawMessage.toLowerCase().contains("acct") && rawMessage.toLowerCase().contains("amt")) || (rawMessage.contains("desc"));

    }

    @Override
    public BankProcessedText processMessage(String rawMessage, String alertType, List<BankAccount> userBanks) {
        BankProcessedText rst = new BankProcessedText();

        Matcher matchAccNo = null, matchAmt = null;

        // Only the first match of the amount pattern is used.
        matchAmt = getAmountPattern().matcher(rawMessage);
        if (matchAmt.find()) {
            String amtFound = matchAmt.group().toString();

            String g = amtFound.replaceAll("[$,]", "");
            // A character class removes each N, G and comma one by one, not the word as a whole.
            // For example, "NGN1,250.50" becomes "1250.50", which gives 125050 minor units.
            g = g.replaceAll("[NGN,]", "");
            double d = 0.0d;
            try {
                // Multiplying by 100 converts the major unit to minor units. Text that cannot be
                // parsed after stripping gives null for the whole message.
                d = Double.parseDouble(g) * 100;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }

            // Rounding removes any floating point error left after multiplying by 100.
            rst.setValue1(Math.round(d));//Store only the minor integer

            // For a credit request, the first credit-pattern match must contain one of the
            // keywords. Because "cr" is among them, any match containing "cr" is accepted. An
            // alertType that is neither credit nor debit skips both checks and leaves the type
            // unset.
            if (alertType.equalsIgnoreCase("credit")) {
                Matcher match1 = getCreditPatten().matcher(rawMessage);

                if (match1.find()) {
                    String g1 = match1.group();
                    if (g1.toLowerCase().contains("credited") || g1.toLowerCase().contains("credit") || g1.toLowerCase().contains("cr:") ||
                            g1.toLowerCase().contains("crd") || g1.toLowerCase().contains("credited") || g1.toLowerCase().contains("cr"))
                        rst.setType("CREDIT");
                    else
                        return null;
                } else return null;
            }

            if (alertType.equalsIgnoreCase("debit")) {
                Matcher match1 = getDebitPattern().matcher(rawMessage);

                if (match1.find()) {
                    String g1 = match1.group();
                    Log.v("PARSER", "debit  : " + g1 + "...");
                    // "dr" and "deb" cover every other keyword in this list, so a match containing
                    // either one is treated as a debit.
                    if (g1.toLowerCase().contains("debited") || g1.toLowerCase().contains("debit") || g1.toLowerCase().contains("dr:") ||
                            g1.toLowerCase().contains("deb") || g1.toLowerCase().contains("dr") || g1.toLowerCase().contains("dr "))
                        rst.setType("DEBIT");
                    else
                        return null;
                } else return null;
            }

            matchAccNo = getAccountNoPattern().matcher(rawMessage);

            if (matchAccNo.find()) {
                // The literal "Acct:" (case-sensitive) is removed, and only the text after the
                // last '*' is kept. For example, "Acct:12****3456" becomes "3456". With no '*',
                // lastIndexOf gives -1 and the whole string is kept.
                String match = matchAccNo.group().replaceAll("Acct:", "");
                match = match.substring(match.lastIndexOf("*") + 1);

                Log.v("PARSER", "last4  : " + match + "...");
                // Match against the user's registered bank accounts
                String acctNo = "";
                // Accounts are tried in list order. An empty suffix is skipped, because every
                // string ends with the empty string and would match the first account.
                for (int i = 0; i < userBanks.size(); i++) {
                    acctNo = userBanks.get(i).getUserBankAccNo();

                    Log.v("BANK_CHECK", "Comparing " + acctNo + " - " + match);

                    // The registered account must end with these digits; the first such
                    // account wins.
                    if (!match.isEmpty() && acctNo.endsWith(match)) {
                        rst.setAccNo(acctNo);
                        return rst; // Found so early return
                    }
                }
            }
        }

        // Reached when there is no amount match, no account match, or no registered account that
        // ends with the extracted digits.
        return null;
    }
}
