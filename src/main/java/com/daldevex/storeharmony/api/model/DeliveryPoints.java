/*
 * Models a named delivery point with a type and an id, mapped to JSON keys pname, ptype and pid
 * through SerializedName. Values can be set with plain setters or with fluent methods named after
 * each field that return this for chaining. Equality, hashing and toString all use the same three
 * fields, so equal points hash the same. Nothing checks the type string against the example values
 * listed in the property descriptions.
 */
package com.daldevex.storeharmony.api.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Arrays;
import java.util.Objects;

public class DeliveryPoints {

    @SerializedName("pname")
    private String pname = null;
    @SerializedName("ptype")
    private String ptype = null;
    @SerializedName("pid")
    private String pid = null;

    /**
     * Fluent setter returning this, so a point can be built in one expression, such as new
     * DeliveryPoints().pname("X").ptype("state").pid("7").
     */
    public DeliveryPoints pname(String pname) {
        this.pname = pname;
        return this;
    }

    /**
     * the parent country which defaults to 'NIGERIA'
     *
     * @return pname
     **/
    @ApiModelProperty(example = "null", value = "the parent country which defaults to 'NIGERIA'")
    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public DeliveryPoints ptype(String ptype) {
        this.ptype = ptype;
        return this;
    }

    /**
     * the type of point e.g. 'country' or 'state' or 'lga' or 'area'
     *
     * @return ptype
     **/
    @ApiModelProperty(example = "null", value = "the type of point e.g. 'country' or 'state' or 'lga' or 'area'")
    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public DeliveryPoints pid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * the id of the point
     *
     * @return pid
     **/
    @ApiModelProperty(example = "null", value = "the id of the point")
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass is never equal to a base
        // instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DeliveryPoints deliveryPoints = (DeliveryPoints) o;
        // Two points are equal only when name, type and id all match. Objects.equals counts a pair
        // of nulls as a match.
        return Objects.equals(this.pname, deliveryPoints.pname) &&
                Objects.equals(this.ptype, deliveryPoints.ptype) &&
                Objects.equals(this.pid, deliveryPoints.pid);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so two equal points always produce the same
        // hash.
        return Arrays.hashCode(new Object[]{pname, ptype, pid});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class DeliveryPoints {\n");

        sb.append("    pname: ").append(toIndentedString(pname)).append("\n");
        sb.append("    ptype: ").append(toIndentedString(ptype)).append("\n");
        sb.append("    pid: ").append(toIndentedString(pid)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Null fields print as the literal text null.
        if (o == null) {
            return "null";
        }
        // Indents each following line by four spaces, so multi-line values stay aligned inside the
        // printed block.
        return o.toString().replace("\n", "\n    ");
    }
}
