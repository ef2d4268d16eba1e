/*
 * Single-method contract for sending an integer code with an object.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public interface Mediator {

    void sendMessage(int code, Object item);
}
