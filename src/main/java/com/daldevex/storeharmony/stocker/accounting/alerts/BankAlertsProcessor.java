/*
 * Collects bank alerts from the device's SMS inbox on a worker thread and, when a view model was
 * given, posts them to it on the main thread. Each constructor fixes alertType and a date window:
 * either six weeks back to the end of today, or the caller's two dates widened to whole days.
 * getRecentAlerts keys the accounts by bank short name and picks a parser from
 * DefaultBankAlertParserFactory for each message whose sender matches. It completes each parsed
 * alert with sender, timestamps, hash id, currency and raw body, and keeps it if it falls inside
 * the window.
 */
package com.daldevex.storeharmony.stocker.accounting.alerts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.tools.ObjectHexUtils;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.accounting.alerts.parsers.BankAlertParser;
import com.daldevex.storeharmony.stocker.accounting.alerts.parsers.DefaultBankAlertParserFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// AsyncTask<Params, Progress, Result>
public class BankAlertsProcessor extends AsyncTask<BankAccount,Void,List<BankProcessedText>> {

    private final Context context;
    private final String alertType;
    private Date startDate;
    /**
     * Both bounds are set only by the constructors and are already snapped to whole days.
     */
    private Date endDate;

    /**
     * Null when a constructor without a model is used; onPostExecute then drops the result.
     */
    private GeneralDataReportModel<BankProcessedText> smsModel;

    public BankAlertsProcessor(Context context, String type) {
        this.context = context;
        alertType = type;
        // nextNWeeks(-6) steps six weeks back, and the start is moved to the beginning of that
        // day.
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNWeeks(-6));
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
    }


    public BankAlertsProcessor(Context context, String type, GeneralDataReportModel<BankProcessedText> smsModel) {
        this.context = context;
        alertType = type;
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNWeeks(-6));
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight();
        this.smsModel =smsModel;
    }


    public String getAlertType() {
        return alertType;
    }

    @Override
    protected List<BankProcessedText> doInBackground(BankAccount... accounts) {

        // Runs off the main thread, so the content resolver query and the parsing do not block the
        // UI.
        return getRecentAlerts(accounts);

    }


    @Override
    protected void onPostExecute(List<BankProcessedText> result) {
        // onPostExecute runs on the main thread, so the model receives the list there.
        if(smsModel != null)
            smsModel.postData(result);

    }

    public BankAlertsProcessor(Context context, Date startDate, Date endDate, String type) {
        this.context = context;
        alertType = type;
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
    }

    public BankAlertsProcessor(Context context, Date startDate, Date endDate, String type, GeneralDataReportModel<BankProcessedText> smsModel) {
        this.context = context;
        alertType = type;
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(endDate);
        this.smsModel = smsModel;

    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /*
    * Reads the SMS inbox and parses messages from the accounts' bank tags,
    * stopping once a message is older than the start date.
    * */

    public List<BankProcessedText> getRecentAlerts(BankAccount[] bankAccounts) {

        // Returned as it stands on every path, including after an exception, so a caller may get a
        // partial list.
        List<BankProcessedText> bankTextAlerts = new ArrayList<BankProcessedText>();

        List<String> banktags = new ArrayList<>();
        Map<String,BankAccount> bankIdMap = new HashMap<>();

       DefaultBankAlertParserFactory parserFactory= DefaultBankAlertParserFactory.get();

        // Collect the bank tags of the accounts
        for(int i = 0; i < bankAccounts.length;i++)
        {
            BankAccount account = bankAccounts[i];
            banktags.add(account.getBankShortName());
            // Accounts sharing a short name each add a tag, but the map keeps only the last one,
            // so that account's parser handles every message from that sender.
            bankIdMap.put(account.getBankShortName(),account);
        }

        // With no accounts the inbox is never queried and the empty list is returned.
        if(banktags.isEmpty())
        {
            Log.v("PARSER","Unable to find any bank tags to use");
            return bankTextAlerts;
        } else
        {
            Log.v("PARSER","tags: " + bankIdMap);
        }

        try {

            Uri messageUri = Uri.parse("content://sms/inbox");
            ContentResolver cr = context.getContentResolver();

            // No projection is given, so every column is returned; the later reads look columns up
            // by name.
            Cursor c = cr.query(messageUri,null,"",null,null);

            try {
            if (c.moveToFirst()) {
                String address, body;
                do {
                    Calendar dateTime = Calendar.getInstance();
                    // Columns are read by name: the sender and the body.
                    address = c.getString(c.getColumnIndexOrThrow("address"));
                    body = c.getString(c.getColumnIndexOrThrow("body"));
                    // The sender address must equal a bank short name exactly, character for
                    // character.
                    if(banktags.contains(address))
                    {
                        BankAccount present = bankIdMap.get(address);
                        BankAlertParser parser = parserFactory.createParser(present);
                        Log.v("PARSER","Found a parser for " + address);
                        // The whole account list goes to the parser along with the alert type
                        // passed to the constructor.
                        BankProcessedText bankText = parser.processMessage(body,alertType,Arrays.asList(bankAccounts));
                        Log.v("PARSER","BankProcessedText:  " + bankText);

                        if(bankText != null) // Its a valid alert that needs to be listed
                        {
                            // We add the sender also for it to processed better
                            bankText.setFromSender(address);

                            // date_sent gives the recorded time and date the received time, both
                            // in epoch milliseconds.
                            dateTime.setTimeInMillis(Long.parseLong(c.getString(c.getColumnIndexOrThrow("date_sent"))));
                            bankText.setDateRecorded(dateTime.getTime());

                            // Long.parseLong throws on a missing or non-numeric value, which ends
                            // the whole scan through the outer catch.
                            dateTime.setTimeInMillis(Long.parseLong(c.getString(c.getColumnIndexOrThrow("date"))));
                            bankText.setDateReceived(dateTime.getTime());

                            // after is strict, so an alert received exactly at endDate or later is
                            // skipped and the scan goes on to the next message.
                            if(getEndDate().after(bankText.getDateReceived()))
                            {
                                // An identical body, sender and received time always produce the
                                // same id.
                                bankText.setHashId(ObjectHexUtils.stringHashSHA256(body + address + bankText.getDateReceived()));
                                // The currency is fixed here, not taken from the message or the
                                // account.
                                bankText.setCurr("NGN");
                                bankText.setRem(body);

                                Date smsDate = bankText.getDateReceived();
                                // The first alert not after the start date stops the loop and is
                                // not listed.
                                if(getStartDate().before(smsDate))
                                {
                                    bankTextAlerts.add(bankText);
                                    // In a do-while, continue jumps to the moveToNext test, so the
                                    // scan goes on to the next message.
                                    continue;
                                } else {
                                    Log.v("PARSER","SMS Date Past: " + smsDate );
                                    break; // We stop now
                                }
                            }

                        }
                    }



                } while (c.moveToNext());
            }
            } finally {
                // Closing in finally frees the cursor even when a parse throws; the outer catch
                // then handles the error.
                c.close();
            }

        } catch(Exception e)
        {
            // Any failure is only printed; the alerts collected so far are still returned.
            e.printStackTrace();
        }
        return  bankTextAlerts;
    }





}
