package com.daldevex.storeharmony.api.model;

import java.io.Serializable;

/**
 * A shipping provider listing. The server sends none of its fields yet.
 */
public class Shipping implements Serializable {
}
