/*
 * Profile of the signed-in user, mapped to JSON by Gson and handled by the SQL keep layer through
 * its base class, with userId as the @KeepId field. The storeGroups list is tagged with
 * @KeepType(Store.class), and getListType answers with the generic ArrayList<Store> type for that
 * tag, which Gson needs because a raw List class loses the element type. Several getters replace a
 * null field with a default (false for the flags, a fixed picture id, a fixed version string,
 * "Admin" for a missing name) while the field itself keeps its null. equals and hashCode use five
 * identity fields, and toString renders the whole object as pretty-printed JSON.
 */
package com.daldevex.storeharmony.api.model;

import com.daldevex.droid.utils.keep.KeepType;
import com.daldevex.droid.utils.keep.sqlite.KeepId;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepEntityAbstract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * This holds the details of the logged in user
 */
@ApiModel(description = "contains the basic profile of the logged in user")
public class User extends SQLKeepEntityAbstract<User> {

    @SerializedName("sessionId")
    private String sessionId = null;

    @KeepId
    @SerializedName("userId")
    private String userId = null;

    @SerializedName("fullname")
    private String fullname = null;

    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("role")
    private String role = null;

    @SerializedName("transPrefix")
    private String transPrefix = null;

    private Store defStore = null;
    /**
     * Starts at a fixed default, the same value getPictureId falls back to if the field is later
     * set to null.
     */
    private String pictureId = "5tA0K";

    @KeepType(type=Store.class)
    @SerializedName("storeGroups")
    private List<Store> storeGroups = new ArrayList<>();

    @Override
    public Type getListType(KeepType keepType){
        // Compares class identity, so only the exact Store tag matches; any other KeepType gets
        // null, meaning no list type is offered for it.
        if(keepType.type() == Store.class){
            // The anonymous TypeToken subclass keeps ArrayList<Store> together with its element
            // type, which erasure would otherwise drop.
            return new TypeToken<ArrayList<Store>>() {}.getType();
        }
        return null;
    }

    public User sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    private String centralAccId;

    public String getCentralAccId() {
        return centralAccId;
    }

    public void setCentralAccId(String centralAccId) {
        this.centralAccId = centralAccId;
    }


    private Boolean allowAdminOverride;


    public Boolean getAllowAdminOverride() {
        // An unset value reads as false, so callers can unbox the result without a null check; the
        // field itself stays null.
        return allowAdminOverride==null? Boolean.FALSE:allowAdminOverride;
    }

    public void setAllowAdminOverride(Boolean allowAdminOverride) {
        this.allowAdminOverride = allowAdminOverride;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public User userId(String userId) {
        this.userId = userId;
        return this;
    }

    @SerializedName("storeStaffId")
    private String storeStaffId;

    public String getStoreStaffId() {
        return storeStaffId;
    }

    public void setStoreStaffId(String storeStaffId) {
        this.storeStaffId = storeStaffId;
    }

    public String getPictureId() {
        // Falls back to the same fixed default as the initialiser once the field has been set to
        // null.
        return pictureId==null?"5tA0K":pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getPwduser() {
        return pwduser;
    }

    public void setPwduser(String pwduser) {
        this.pwduser = pwduser;
    }

    @SerializedName("pwduser")
    private String pwduser;

    @ApiModelProperty(example = "null", value = "")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public User fullname(String fullname) {
        this.fullname = fullname;
        return this;
    }

    @SerializedName("smsBalance")
    private Double smsBalance;

    public Double getSmsBalance() {
        return smsBalance;
    }

    public void setSmsBalance(Double smsBalance) {
        this.smsBalance = smsBalance;
    }

    public String getAppLatestVersion() {
        // Returns a fixed version string when none has been set, so callers that parse it always
        // get text.
        return appLatestVersion==null?"{code:1;name:1.0.0;}":appLatestVersion;
    }

    public void setAppLatestVersion(String appLatestVersion) {
        this.appLatestVersion = appLatestVersion;
    }

    @SerializedName("appLatestVersion")
    private String appLatestVersion;

    public String getRecentInfo() {
        return recentInfo;
    }

    public void setRecentInfo(String recentInfo) {
        this.recentInfo = recentInfo;
    }

    @SerializedName("recentInfo")
    private String recentInfo;


    public Long getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(Long walletBalance) {
        this.walletBalance = walletBalance;
    }

    @SerializedName("walletBalance")
    private Long walletBalance;

    @SerializedName("totalCreditScore")
    private Double totalCreditScore;

    public Double getTotalCreditScore() {
        return totalCreditScore;
    }

    public void setTotalCreditScore(Double totalCreditScore) {
        this.totalCreditScore = totalCreditScore;
    }

    private Boolean updateAvailable;

    public Boolean getUpdateAvailable() {
        // Like getAllowAdminOverride, null reads as false so the result can be unboxed safely.
        return updateAvailable==null?Boolean.FALSE:updateAvailable;
    }

    public void setUpdateAvailable(Boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getFullname() {
        // Any name containing the text "null", such as "null null" or "John null", is replaced by
        // "Admin", and so is a real null.
        if(fullname==null || fullname.contains("null")){
            return "Admin";
        }
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public User mobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getTransPrefix() {
        return transPrefix;
    }

    public List<Store> getStoreGroups() {
        return storeGroups;
    }

    public void setStoreGroups(List<Store> storeGroups) {
        this.storeGroups = storeGroups;
    }

    public void setTransPrefix(String transPrefix) {
        this.transPrefix = transPrefix;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public User role(String role) {
        this.role = role;
        return this;
    }

    @SerializedName("sessionExpireDate")
    private Date sessionExpireDate;

    public Date getSessionExpireDate() {
        return sessionExpireDate;
    }

    public void setSessionExpireDate(Date sessionExpireDate) {
        this.sessionExpireDate = sessionExpireDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Store getDefStore() {
        return defStore;
    }

    public void setDefStore(Store defStore) {
        this.defStore = defStore;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getRole() {
        return role;
    }

    //The role without its "_KEY" suffix, or "N/A" when no role is set
    public String getSimpleRole(){
        if(role!=null){
            // replace removes every occurrence, not only a trailing one: "STORE_KEY_ADMIN_KEY"
            // becomes "STORE_ADMIN".
            return role.replace("_KEY","");
        }
        return "N/A";
    }

    public void setRole(String role) {
        this.role = role;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        User user = (User) o;
        // Compares the raw fields, not the getter defaults, so a null fullname and one that reads
        // "null" are unequal even though both display as "Admin"; store groups, balances and the
        // other fields are ignored.
        return Objects.equals(sessionId, user.sessionId) && Objects.equals(userId, user.userId) && Objects.equals(fullname, user.fullname) && Objects.equals(mobile, user.mobile) && Objects.equals(role, user.role);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal users share a hash; changing sessionId or
        // role on a User already in a hash-based collection changes its hash, and the collection
        // can no longer find it.
        return Arrays.hashCode(new Object[]{sessionId, userId, fullname, mobile, role});
    }

    @Override
    public String toString() {

        // Builds a new Gson on each call; the output holds every non-transient field except those
        // that are null, since Gson skips nulls unless serializeNulls is set.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        StringBuilder sb = new StringBuilder();
        sb.append(gson.toJson(this));
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
