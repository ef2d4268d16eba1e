/*
 * Reads accounts.json from the classpath, resolved relative to this class's package, and parses it
 * with Gson as a list of ExpenseAccounts. A JSON syntax error or read error is printed, and the
 * method then returns an empty, modifiable list instead.
 */
package com.daldevex.storeharmony.api.modellocal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountsList {

    public List<ExpenseAccounts> createAccounts() {
        InputStream inputStream = getClass().getResourceAsStream("accounts.json");
        Type res = new TypeToken<ArrayList<ExpenseAccounts>>() {
        }.getType();

        try (InputStreamReader reader = new InputStreamReader(inputStream)) {
            return new Gson().fromJson(reader, res);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

}
