package com.daldevex.storeharmony.api.model;

import java.io.Serializable;

/**
 * Delivery areas of a store. The server sends none of its fields yet.
 */
public class DeliveryInfo implements Serializable {
}
