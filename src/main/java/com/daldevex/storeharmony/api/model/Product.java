package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Persisted inventory item, also exchanged as JSON under the names in the SerializedName
 * annotations. Equality and hashing use only the item id, while sorting uses the item name.
 */
public class Product extends SQLKeepEntityAbstract<Product>  implements Comparable<Product> {
    @KeepId
    @SerializedName("itemId")
    private String itemId = null;

    @SerializedName("slug")
    private String slug = null;

    @SerializedName("itemName")
    private String itemName = null;

    @SerializedName("itemBarcode")
    private String itemBarcode = null;

    @SerializedName("itemForm")
    private String itemForm = null;

    @SerializedName("itemPictureId1")
    private String itemPictureId1 = null;

    @SerializedName("itemPictureId2")
    private String itemPictureId2 = null;

    @SerializedName("category")
    private String category = null;

    @SerializedName("manufacturer")
    private String manufacturer = null;

    @SerializedName("color")
    private String color = null;

    @SerializedName("size")
    private String size = null;

    @SerializedName("price")
    private Long price = null;


    @SerializedName("taxable")
    private Boolean taxable = null;

    @SerializedName("promoprice")
    private Long promoprice = null;

    @SerializedName("unitsOfMeasure")
    private String unitsOfMeasure = null;

    @SerializedName("inStock")
    private Boolean inStock = null;

    @SerializedName("minOrder")
    private Double minOrder = null;

    @SerializedName("addedBy")
    private String addedBy = null;


    @SerializedName("addedDate")
    private Date addedDate = null;

    @SerializedName("expireDate")
    private String expireDate = null;

    @SerializedName("batchNo")
    private String batchNo = null;

    /**
     * Held as a whole number even though the setters and getter take and return Double, so any
     * fraction is cut off when set.
     */
    @SerializedName("maxOrder")
    private Integer maxOrder = null;
    /**
     * Unlike the other fields this starts at zero, not null, so a product built without it reports
     * "0" from getAvailableStr.
     */
    @SerializedName("availableQty")
    private Double availableQty = 0d;

    @SerializedName("aboutItem")
    private String aboutItem = null;

    @SerializedName("tags")
    private String tags = null;

    private String photoCachePath = null;

    public Product itemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * The unique identifier of the product in inventory
     *
     * @return itemId
     **/
    @ApiModelProperty(value = "The unique identifier of the product in inventory")
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Product slug(String slug) {
        this.slug = slug;
        return this;
    }

    /**
     * the user friendly path name for item
     *
     * @return slug
     **/
    @ApiModelProperty(value = "the user friendly path name for item")
    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }


    public Product itemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public String getPhotoCachePath() {
        return photoCachePath;
    }

    public void setPhotoCachePath(String photoCachePath) {
        this.photoCachePath = photoCachePath;
    }

    public String getItemForm() {
        // An unset form reads as finished goods, which lets isServices and isRaw compare it
        // without a null check.
        return itemForm == null ? "FINISHED_GOODS" : itemForm;
    }

    public void setItemForm(String itemForm) {
        this.itemForm = itemForm;
    }

    public String getItemPictureId1() {
        return itemPictureId1;
    }

    public void setItemPictureId1(String itemPictureId1) {
        this.itemPictureId1 = itemPictureId1;
    }

    public String getItemPictureId2() {
        return itemPictureId2;
    }

    public void setItemPictureId2(String itemPictureId2) {
        this.itemPictureId2 = itemPictureId2;
    }


    public String getCategory() {
        // An unset category reads as "N/A" here, so callers of this getter never see the raw null.
        return this.category == null?"N/A":this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


    /**
     * The basic description title of the product
     *
     * @return itemName
     **/
    @ApiModelProperty(value = "The basic description title of the product")
    public String getItemName() {
        return itemName;
    }

    /**
     * Joins name, colour and size with single spaces and leaves out a colour or size that is null
     * or empty. For example "Shirt", "Blue" and "" give "Shirt Blue".
     */
    public  String getFullName(){
        String itemName = getItemName();
        String color = getColor();
        String size = getSize();

        StringBuilder fullname = new StringBuilder();
        fullname.append(itemName);
        if(color != null && !color.isEmpty()){
            fullname.append(" ").append(color);
        }
        if(size != null && !size.isEmpty()){
            fullname.append(" ").append(size);
        }
        return fullname.toString();
    }

    /**
     * Names no longer than the limit come back whole. Longer ones are cut to the limit and get "..."
     * appended, so "Chocolate" with a limit of 5 gives "Choco...". The result can therefore be
     * three characters longer than the limit.
     */
    public String getShortItemName(int maxStrLength) {

        if (getItemName().length() <= maxStrLength) {
            return getItemName();
        }
        return itemName.substring(0, maxStrLength) + "...";
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Product itemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
        return this;
    }

    /**
     * the SKU. Note that multiple batches of the same product can have
     *
     * @return itemBarcode
     **/
    @ApiModelProperty(value = "the SKU. Note that multiple batches of the same product can have")
    public String getItemBarcode() {
        return itemBarcode;
    }

    public void setItemBarcode(String itemBarcode) {
        this.itemBarcode = itemBarcode;
    }

    /**
     * Builds a new list on each call, with the first picture before the second and unset ones
     * skipped. It is empty when neither is set, and changing it does not touch the product.
     */
    public List<String> getPictures() {
        List<String> list = new ArrayList<>();

        if (itemPictureId1 != null) {
            list.add(itemPictureId1);
        }
        if (itemPictureId2 != null) {
            list.add(itemPictureId2);
        }
        return list;
    }


    public Product price(Long price) {
        this.price = price;
        return this;
    }

    public  String getAvailableStr(){
        if(availableQty == null) return "N/A";
        // Whole quantities print without a decimal part, so 3.0 gives "3" while 2.5 stays "2.5".
        return availableQty % 1 == 0 ? +((int)(double) availableQty)+"":availableQty+"";
    }

    /**
     * shelf price of product.
     *
     * @return price
     **/
    @ApiModelProperty(value = "shelf price of product.")
    public BigDecimal getPrice() {
        // Going through the decimal text of the long keeps its exact value at scale zero, so 1500
        // becomes a BigDecimal of 1500.
        return price == null ? null : new BigDecimal(""+price);
    }

    public Long getShelfPrice() {
        // Returns the stored Long as it is, including null when no price was set.
        return  price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Product taxable(Boolean taxable) {
        this.taxable = taxable;
        return this;
    }

    /**
     * if true, tax rate must be applied to product
     *
     * @return taxable
     **/
    @ApiModelProperty(value = "if true, tax rate must be applied to product")
    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public Product promoprice(Long promoprice) {
        this.promoprice = promoprice;
        return this;
    }

    /**
     * promo price if ongoing promo
     *
     * @return promoprice
     **/
    @ApiModelProperty(value = "promo price if ongoing promo")
    public Long getPromoprice() {
        return promoprice;
    }

    public void setPromoprice(Long promoprice) {
        this.promoprice = promoprice;
    }

    public Product unitsOfMeasure(String unitsOfMeasure) {
        this.unitsOfMeasure = unitsOfMeasure;
        return this;
    }

    /**
     * the units of measurement e.g. kg, pcs or grams
     *
     * @return unitsOfMeasure
     **/
    @ApiModelProperty(value = "the units of measurement e.g. kg, pcs or grams")
    public String getUnitsOfMeasure() {
        return unitsOfMeasure;
    }

    public void setUnitsOfMeasure(String unitsOfMeasure) {
        this.unitsOfMeasure = unitsOfMeasure;
    }

    public Product inStock(Boolean inStock) {
        this.inStock = inStock;
        return this;
    }

    /**
     * informs upfront if item is available. this is not definitive as it is possible for state to change even after the status is sent
     *
     * @return  in stock
     **/
    @ApiModelProperty(value = "informs upfront if item is available. this is not definitive as it is possible for state to change even after the status is sent")
    public Boolean getInStock() {
        return inStock;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public Product minOrder(Double minOrder) {
        this.minOrder = minOrder;
        return this;
    }

    /**
     * minimum order that can be placed
     *
     * @return  min order
     **/
    @ApiModelProperty(value = "minimum order that can be placed")
    public Double getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(Double minOrder) {
        this.minOrder = minOrder;
    }

    public Product addedBy(String addedBy) {
        this.addedBy = addedBy;
        return this;
    }

    /**
     * the staff or supplier who submitted it
     *
     * @return addedBy
     **/
    @ApiModelProperty(value = "the staff or supplier who submitted it")
    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public Product addedDate(Date addedDate) {
        this.addedDate = addedDate;
        return this;
    }

    /**
     *
     * @return addedDate
     **/
    @ApiModelProperty(value = "")
    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }


    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }


    public Product maxOrder(Double maxOrder) {
        // intValue drops the fraction, so 2.7 is stored as 2.
        this.maxOrder = maxOrder.intValue();
        return this;
    }

    /**
     * maximum order that can be placed. Corresponds mostly with available inventory quantity
     *
     * @return maxOrder
     **/
    @ApiModelProperty(value = "maximum order that can be placed. Corresponds mostly with available inventory quantity")
    public Double getMaxOrder() {
        // An unset maximum order reads as 1.
        return maxOrder != null ? maxOrder.doubleValue() : 1;
    }

    public void setMaxOrder(Double maxOrder) {
        // Same truncation as maxOrder(Double), so 2.7 is stored as 2.
        this.maxOrder = maxOrder.intValue();
    }

    public Product availableQty(Double availableQty) {
        this.availableQty = availableQty;
        return this;
    }

    /**
     * quantity available right now if supported by store
     *
     * @return availableQty
     **/
    @ApiModelProperty(value = "quantity available right now if supported by store")
    public Double getAvailableQty() {
        return availableQty;
    }

    public void setAvailableQty(Double availableQty) {
        this.availableQty = availableQty;
    }


    public Product aboutItem(String aboutItem) {
        this.aboutItem = aboutItem;
        return this;
    }

    /**
     * information provided about retailer on the item
     *
     * @return aboutItem
     **/
    @ApiModelProperty(value = "information provided about retailer on the item")
    public String getAboutItem() {
        return aboutItem;
    }

    public void setAboutItem(String aboutItem) {
        this.aboutItem = aboutItem;
    }

    public Product tags(String tags) {
        this.tags = tags;
        return this;
    }

    public boolean isServices(){
        // The match ignores case, so "service" and "Service" also count.
        return  getItemForm().equalsIgnoreCase("SERVICE");
    }
    public boolean isRaw(){
        return  getItemForm().equalsIgnoreCase("RAW");
    }

    @ApiModelProperty(value = "The various tags or categories that characterise the product")
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }


    /**
     * Two products are equal when the other product has a non-null item id equal to this one's.
     *
     * @param o the object to compare this instance with.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Product product = (Product) o;
        // A product whose item id is null equals nothing but itself, so two products without ids
        // never match.
        if(product.getItemId() == null) return false;
        return Objects.equals(this.itemId, product.itemId);
    }

    /**
     * Returns a hash code value for the object. This method is supported for the benefit of hash tables such as those provided by {@link java.util.HashMap}.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Hashes the item id alone so that equal products share a hash code, as equals requires.
        return Arrays.hashCode(new Object[]{itemId});
    }

    @Override
    public String toString() {
        // Gson writes the fields as indented JSON over several lines. Fields without a
        // SerializedName annotation, such as the photo cache path, are written under their field
        // names.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     *
     * @param o the object to convert
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }


    @Override
    public int compareTo(Product another) {
        String title = this.getItemName();
        String anotherTitle = another.getItemName();
        // String.compareTo is case-sensitive and sorts uppercase letters before lowercase ones.
        // Two different products with the same name compare as 0, so a sorted set keeps only one
        // of them.
        return title.compareTo(anotherTitle);
    }


}
