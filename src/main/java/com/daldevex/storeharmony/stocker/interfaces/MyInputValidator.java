/*
 * Contract for name, email and password checks plus a save-on-type hook.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public interface MyInputValidator {
    boolean validateName();
    boolean validateEmail();
    boolean validatePassword();
    void saveOnType();
}
