/*
 * Declares a user entity type on SQLKeepEntityAbstract with no fields of its own.
 */
package com.daldevex.storeharmony.stocker.patterns;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

public class UserWrapper extends SQLKeepEntityAbstract<UserWrapper>
{
}
