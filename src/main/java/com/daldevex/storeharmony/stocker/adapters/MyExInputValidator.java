/*
 * Declares three boolean checks, named for password, email and name, plus saveOnType.
 */
package com.daldevex.storeharmony.stocker.adapters;

public interface MyExInputValidator {
    boolean validatePassword();
    boolean validateEmail();
    boolean validateName();
    void saveOnType();
}
