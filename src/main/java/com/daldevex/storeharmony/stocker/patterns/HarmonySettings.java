/*
 * A settings entity that extends SQLKeepEntityAbstract and stores one value, the hostname of the
 * LAN printer.
 */
package com.daldevex.storeharmony.stocker.patterns;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;

public class HarmonySettings extends SQLKeepEntityAbstract<HarmonySettings> {

  private String lanPrinterHostname;

  public String getLanPrinterHostname() {
    return lanPrinterHostname;
  }

  public void setLanPrinterHostname(String lanPrinterHostname) {
    this.lanPrinterHostname = lanPrinterHostname;
  }
}
