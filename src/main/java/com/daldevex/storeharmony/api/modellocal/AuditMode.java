/*
 * Gives the direction of each AuditTypes constant. The constants shown there use only IN, OUT and
 * PROCESS.
 */
package com.daldevex.storeharmony.api.modellocal;

public enum AuditMode {
    IN,
    OUT,
    PROCESS,
    WEB_IN,
    WEB_OUT,
}
