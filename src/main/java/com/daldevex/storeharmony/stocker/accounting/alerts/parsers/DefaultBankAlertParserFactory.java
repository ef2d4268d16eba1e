/*
 * A single shared factory that keeps one parser for each bank short name. The first request for a
 * bank reads that account's SMS compiler JSON into a map of strings to strings. It then compiles
 * the map into a new AbstractBankAlertParser. Later accounts with the same short name get the
 * cached parser, whatever their own compiler string says.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts.parsers;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DefaultBankAlertParserFactory implements BankAlertParserFactory {

    private static final DefaultBankAlertParserFactory INSTANCE = new DefaultBankAlertParserFactory();

    private final Map<String, BankAlertParser> PARSERS = new HashMap<>();

    public static DefaultBankAlertParserFactory get() {
        return INSTANCE;
    }

    @Override
    public BankAlertParser createParser(BankAccount account) throws Exception {

        // The cache is keyed only by getBankShortName().
        if (PARSERS.get(account.getBankShortName()) != null) {
            return PARSERS.get(account.getBankShortName());
        }

        String compiler = account.getSmsAlertCompiler();

        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> pts = gson.fromJson(compiler, mapType);

        AbstractBankAlertParser parser = new AbstractBankAlertParser();
        // If compilation throws, nothing is cached and the exception reaches the caller, so the
        // next call for that bank tries again.
        parser.initCompilePattern(pts);
        PARSERS.put(account.getBankShortName(), parser);

        return parser;
    }
}
