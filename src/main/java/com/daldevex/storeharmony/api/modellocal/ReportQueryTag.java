/*
 * A persisted entity whose only field, dateTag, is marked @KeepId; it has no accessors.
 */
package com.daldevex.storeharmony.api.modellocal;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

public class ReportQueryTag extends SQLKeepEntityAbstract<ReportQueryTag> {

    @KeepId
    private String dateTag;
}
