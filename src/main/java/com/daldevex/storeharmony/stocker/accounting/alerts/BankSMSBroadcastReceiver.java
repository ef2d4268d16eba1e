/*
 * Turns one incoming SMS, passed as intent extras, into a stored bank alert. A receiver built with
 * an account list keys those accounts by bank short name. When the sender matches one, that
 * account's parser tries the body as a credit alert and then as a debit alert. An alert that
 * parses gets sender, timestamps, hash id, currency and raw body and is persisted through the
 * application's KeepDataEntityManager; anything else is dropped.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.tools.ObjectHexUtils;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.accounting.alerts.parsers.BankAlertParser;
import com.daldevex.storeharmony.stocker.accounting.alerts.parsers.DefaultBankAlertParserFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankSMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * All fields are set by the list constructor; the no-argument one leaves them null.
     */
    private KeepDataEntityManager sqlKeep;
    private List<String> banktags;
    private List<BankAccount> accountsList;
    private Map<String,BankAccount> bankIdMap;
    private DefaultBankAlertParserFactory factory;

    /**
     * The instance the manifest registers: each SMS_RECEIVED_ACTION that StoreHarmonySMSReceiver sends
     * goes to a receiver built with the signed-in store's bank accounts at that moment.
     */
    public BankSMSBroadcastReceiver() {
    }

    public BankSMSBroadcastReceiver(List<BankAccount> accountsList) {
        this.accountsList = accountsList;
        this.sqlKeep = MyApplication.getInstance().geteManager();
        this.banktags = new ArrayList<>();
        this.bankIdMap = new HashMap<>();
        this.factory = DefaultBankAlertParserFactory.get();

        // A short name shared by two accounts maps to the later one.
        for (BankAccount account:accountsList ) {
            banktags.add(account.getBankShortName());
            bankIdMap.put(account.getBankShortName(),account);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null list marks the no-argument instance, which builds a configured receiver for each
        // message and forwards to it; with no default store the message is dropped.
        if (accountsList == null) {
            Store store = MyApplication.getInstance().getDefStore().getResult();
            if (store != null) new BankSMSBroadcastReceiver(store.getBankAccounts()).onReceive(context, intent);
            return;
        }

        List<BankProcessedText> response = new ArrayList<>();
        try
        {
            Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
            if (bundle != null)
            {
                //---retrieve the SMS message received---
                String smsBody = bundle.getString("sms");
                String smsSender = bundle.getString("sender");
                // Bundle.getLong returns 0 for a missing key, giving an epoch-zero date.
                long smsDate = bundle.getLong("time");

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(smsDate);
                Date dateReceived = cal.getTime();

                // The sender must equal a bank short name exactly.
                if(banktags.contains(smsSender))
                {
                    BankAccount bankAccount = bankIdMap.get(smsSender);
                    BankAlertParser parser = factory.createParser(bankAccount);
                    // Credit is tried first, so a body both parsers accept is stored as a credit
                    // alert.
                    BankProcessedText bankText = parser.processMessage(smsBody,"credit",accountsList);
                    Log.v("PARSER","BankProcessedText:  " + bankText);

                    if(bankText == null)
                    {
                        // We check for a debit transfer for the message been sent
                        bankText = parser.processMessage(smsBody,"debit",accountsList);
                    }

                    if(bankText == null)
                    {
                        // Neither a credit nor a debit alert, so the message is discarded
                        return;
                    }

                    bankText.setFromSender(smsSender);
                    // The intent carries only one timestamp, so the recorded and received times
                    // are the same.
                    bankText.setDateRecorded(dateReceived);
                    bankText.setDateReceived(dateReceived);

                    // Built the same way as in BankAlertsProcessor, from body, sender and received
                    // time.
                    bankText.setHashId(ObjectHexUtils.stringHashSHA256(smsBody + smsSender + bankText.getDateReceived()));

                    bankText.setCurr("NGN");
                    bankText.setRem(smsBody);

                    response.add(bankText);
                    sqlKeep.persistEntity(bankText);
                }
            }

        } catch(Exception m) {
            // Any failure is only logged; nothing is rethrown to the broadcast.
            Log.e("PARSER", "Failed to process bank alert from sender", m);

        }

    }


}
