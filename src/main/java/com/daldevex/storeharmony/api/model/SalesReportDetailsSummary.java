package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a boxed String, Long or Double that starts null. A key missing from the JSON
 * leaves null, and any getter may return null. There is no equals or hashCode, so two summaries
 * are equal only if they are the same object.
 */
public class SalesReportDetailsSummary implements Serializable
{
	  @KeepId
		@SerializedName("itemId")
	  private String itemId = null;

	  @SerializedName("unitPrice")
	  private Long unitPrice = null;

	  @SerializedName("itemName")
	  private String itemName = null;

	  @SerializedName("totalItemsSold")
	  private Long totalItemsSold = null;

	  /**
	   * A Double, so fractional quantities fit, while totalItemsSold is a whole-number Long.
	   */
	  @SerializedName("totalQtySold")
	  private Double totalQtySold = null;

	  @SerializedName("totalAmountSold")
	  private Long totalAmountSold = null;

	  /**
	   * the id of the item
	   * @return itemId
	  **/
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	  /**
	   * the Unit Price of the purchased order item.
	   * @return unitPrice
	  **/
	public Long getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Long unitPrice) {
		this.unitPrice = unitPrice;
	}

	  /**
	   * the name of the item on file
	   * @return itemName
	  **/
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	  /**
	   * the Number of Items Sold.
	   * @return totalItemsSold
	  **/

	public Long getTotalItemsSold() {
		return totalItemsSold;
	}

	public void setTotalItemsSold(Long totalItemsSold) {
		this.totalItemsSold = totalItemsSold;
	}

	  /**
	   * the Number of Items Sold aggregated by Quantity
	   * @return totalQtySold
	  **/

	public Double getTotalQtySold() {
		return totalQtySold;
	}

	public void setTotalQtySold(Double totalQtySold) {
		this.totalQtySold = totalQtySold;
	}

	  /**
	   * the Amount for which the Item has been sold
	   * @return totalAmountSold
	  **/
	public Long getTotalAmountSold() {
		return totalAmountSold;
	}

	public void setTotalAmountSold(Long totalAmountSold) {
		this.totalAmountSold = totalAmountSold;
	}


  @Override
  public String toString() {
    // itemId and itemName are quoted and the numbers are not. A null itemId prints as
    // itemId='null'.
    return "SalesReportDetailsSummary{" +
        "itemId='" + itemId + '\'' +
        ", unitPrice=" + unitPrice +
        ", itemName='" + itemName + '\'' +
        ", totalItemsSold=" + totalItemsSold +
        ", totalQtySold=" + totalQtySold +
        ", totalAmountSold=" + totalAmountSold +
        '}';
  }
}
