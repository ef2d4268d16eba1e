/*
 * Holds one store's id, api token, username and Store result as an entity on
 * SQLKeepEntityAbstract. RemoteFactory reads the api token of the default store for its order and
 * customer requests.
 */
package com.daldevex.storeharmony.stocker.patterns;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.daldevex.storeharmony.api.model.Store;

public class StoreWrapper extends SQLKeepEntityAbstract<StoreWrapper>
{
  private  Store result;
  private  String storeId;
  private  String api_token;
  private  String username;

 
  public void setStoreId(String storeId) {
	  this.storeId = storeId;
  }
  
  public String getStoreId() {
	  return storeId;
  }

public Store getResult() {
	return result;
}

public void setResult(Store result) {
	this.result = result;
}


public void setApi_token(String api_token) {
	this.api_token = api_token;
}

public String getApi_token() {
	return api_token;
}
  public String getUsername() {
	  // Returns an empty string instead of null when no username has been set.
	  return (username==null)?"":username;
  }

  public void setUsername(String username) {
	  this.username = username;
  }


}
