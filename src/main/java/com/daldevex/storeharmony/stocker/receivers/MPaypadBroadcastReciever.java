/*
 * Turns broadcasts whose action is exactly "com.esl.paypadlib" into toasts about the payment
 * terminal, and keeps the shared terminal manager's initialized flag current. The "response"
 * string extra picks the case, and the "responsearray" extra is read only for transaction results.
 * On the two initialization outcomes the manager is fetched from MyApplication and set to true or
 * false; if no manager exists yet, only the toast appears. Progress events fall through with no
 * effect.
 */
package com.daldevex.storeharmony.stocker.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.connectivity.PaypadStoreHarmonyConnectivityManager;

public class MPaypadBroadcastReciever extends BroadcastReceiver {

    private final Context context;

    public MPaypadBroadcastReciever(Context context){
        this.context = context;

    }

    /** The manifest entry needs a public no-argument constructor; onReceive uses the context it is given. */
    public MPaypadBroadcastReciever(){
        this(null);
    }

  @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent != null && intent.getAction() != null)
        {
            // Any other action, or a missing action, is ignored without reading extras.
            if(intent.getAction().equals("com.esl.paypadlib"))
            {
                String response1 = intent.getStringExtra("response"); // for intents in the callback fuction
                String[] responseArray = intent.getStringArrayExtra("responsearray");
                // Matching is exact and case-sensitive, and a value matching no branch does
                // nothing. For example, "InitializeComplete" would not match "initializecomplete",
                // so no toast would show and no flag would change.
                if(response1.equals("activatecomplete"))
                    Toast.makeText(context.getApplicationContext(), "Activated Successfully", Toast.LENGTH_LONG).show();
                else if(response1.equals("invalidcode"))
                    Toast.makeText(context.getApplicationContext(), "Invalid Activation Code", Toast.LENGTH_LONG).show();
                else if(response1.equals("failedactivation"))
                    Toast.makeText(context.getApplicationContext(), "Activation not Successful", Toast.LENGTH_LONG).show();

                else if(response1.equals("startInitializeprogress"))
                    Toast.makeText(context.getApplicationContext(), "Payment Terminal Initializing", Toast.LENGTH_LONG).show();

                else if(response1.equals("initializecomplete")){
                    Toast.makeText(context.getApplicationContext(), "Payment Terminal Initialized Successfully", Toast.LENGTH_LONG).show();
                    // The manager is looked up on each event rather than held, so one created
                    // after this receiver still gets the flag.
                    PaypadStoreHarmonyConnectivityManager mPaypadManager = MyApplication.getInstance().getPayPadManager();
                    if(mPaypadManager != null){
                        mPaypadManager.setInitialized(true);
                    }

                }else if(response1.equals("Initializenotcomplete")) {
                    Toast.makeText(context.getApplicationContext(), "Unable to Initialize Payment Terminal", Toast.LENGTH_LONG).show();
                    PaypadStoreHarmonyConnectivityManager mPaypadManager = MyApplication.getInstance().getPayPadManager();
                    if(mPaypadManager != null){
                        mPaypadManager.setInitialized(false);
                    }
                }

                else if(response1.equals("stopInsertStartBusy")
                        || response1.equals("enterPIN")
                        || response1.equals("PINentered")
                        || response1.equals("stopBusyStartProcessing"))
                {
                    // progress events need no handling here
                }

                else if(response1.equals("errorTranx"))
                    Toast.makeText(context.getApplicationContext(), "Critical error occured", Toast.LENGTH_LONG).show();

                else if(response1.equals("transactionresponse")){
                    // One short toast is queued per element, in order; an array of three entries
                    // gives three toasts shown one after another.
                    for(int i =0 ; i< responseArray.length; i++) {
                        Toast.makeText(context.getApplicationContext(), responseArray[i], Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
}
