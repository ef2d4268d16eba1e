/*
 * Declares an empty settings entity that takes all behaviour from `SQLKeepEntityAbstract`.
 */
package com.daldevex.storeharmony.stocker.models;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

public class StockerSettings extends SQLKeepEntityAbstract<StockerSettings> {

}
