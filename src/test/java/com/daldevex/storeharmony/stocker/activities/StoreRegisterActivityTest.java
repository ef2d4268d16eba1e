/*
 * Drives store registration on StoreRegisterActivity against StandIn. The form is filled and
 * submitted, the screen switches to a verification form, and the code the server wrote to its log
 * is typed back to finish. setUp builds a fresh activity for each test after StandIn starts. fill
 * and type set the fields, registered waits for the verification form, and the tests read
 * StandInServer's log both for the code and to prove that nothing was sent.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/** Registering a store, and verifying it with the code the server sent (its log). */
@RunWith(RobolectricTestRunner.class)
public class StoreRegisterActivityTest {

    private StoreRegisterActivity register;

    @Before
    public void setUp() {
        StandIn.start();
        // Built after StandIn.start so that any request the form sends finds the server running.
        register = Robolectric.buildActivity(StoreRegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Uses a fixed email and mobile and puts the same password in both password fields; only the
     * name and password vary between tests. It clicks agreeToTerms on every call and then submits.
     */
    private void fill(String name, String password) {
        type(R.id.input_name, name);
        type(R.id.input_email, "ade@shop.test");
        type(R.id.input_mobile, "08031234567");
        type(R.id.input_password, password);
        type(R.id.input_password2, password);
        register.findViewById(R.id.agreeToTerms).performClick();
        register.findViewById(R.id.btn_signup).performClick();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * The verification layout becoming visible is the sign that registration went through; callers
     * wait on it before looking for the code.
     */
    private void registered() {
        View verify = register.findViewById(R.id.layout_verify);
        StandIn.await(() -> verify.getVisibility() == View.VISIBLE);
    }

    @Test
    public void registeringAStoreShowsTheVerificationForm() {
        fill("Ade Stores", "shop#2024");
        registered();
        assertEquals(View.GONE, register.findViewById(R.id.layout_register).getVisibility());
    }

    @Test
    public void theFormRefusesAShortNameOrAWeakPasswordWithoutSending() {
        // "Ade" is three characters, which the form refuses as a business name, while "Ade Stores"
        // passes.
        fill("Ade", "shop#2024");
        assertEquals("Business name must be provided adequately", ((EditText) register.findViewById(R.id.input_name)).getError().toString());
        // "shop2024" has digits but no special character, unlike "shop#2024", so it is refused
        // with the password message.
        fill("Ade Stores", "shop2024");
        assertEquals("Password must contain at least 1 numbers and 1 special characters e.g. $,# or %",
                ((EditText) register.findViewById(R.id.input_password)).getError().toString());
        // No registration line in the log shows that neither refused form reached the server.
        assertFalse(StandInServer.logLines().stream().anyMatch(l -> l.contains("registration of store")));
    }

    @Test
    public void theCodeFromTheServerVerifiesTheStoreAndOpensItsHome() {
        fill("Ade Stores", "shop#2024");
        registered();
        // Scans every log line and keeps the last match, so the newest code wins if the log holds
        // several.
        String code = null;
        for (String line : StandInServer.logLines()) {
            Matcher m = Pattern.compile("verification code (\\w+)").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        ((EditText) register.findViewById(R.id.input_verify)).setText(code);
        register.findViewById(R.id.btn_verify).performClick();
        Intent[] home = new Intent[1];
        // The home screen starts only after an asynchronous verify, so the test polls until an
        // activity has started and keeps it in a one-element array the lambda can write to.
        StandIn.await(() -> (home[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        // After verification the default store holds the registered business name and the profile
        // holds the admin role.
        assertEquals("Ade Stores", MyApplication.getInstance().getDefStore().getResult().getBusinessname());
        assertEquals("ADMIN_KEY", MyApplication.getInstance().getUserProfile().getRole());
    }
}
