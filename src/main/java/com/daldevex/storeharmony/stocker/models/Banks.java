/*
 * Serializable bean for a bank with an ID, a name and a short name. Equality and hashing depend
 * only on the ID, so two records with the same ID but different names are equal. `toString` gives
 * the short name.
 */
package com.daldevex.storeharmony.stocker.models;

import java.io.Serializable;

public class Banks implements Serializable {

    private String ID;
    private String Name;
    private String ShortName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null ID adds 0, so any record without an ID hashes to 97 × 7 = 679.
        hash = 97 * hash + (this.ID != null ? this.ID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Banks other = (Banks) obj;
        // Null-safe comparison: two null IDs count as equal, and a null ID against a non-null one
        // does not.
        if ((this.ID == null) ? (other.ID != null) : !this.ID.equals(other.ID)) {
            return false;
        }
        return true;
    }
    @Override
    public String toString(){
        // Returns null if no short name was set.
        return getShortName();
    }
}
