/*
 * Kinds of device a picker dialog can be opened for; selection handlers branch on it.
 */
package com.daldevex.storeharmony.stocker.connectivity;

public enum DeviceConnectType {
	PRINTER,
	PAYPAD,
	PHONE
}
