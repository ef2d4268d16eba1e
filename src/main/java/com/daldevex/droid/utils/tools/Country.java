/*
 * Holds one country's ISO code, dialling code, name, currency and language, all set by the
 * constructor and read through getters. toString joins the values with " - " and shows the name
 * upper-cased.
 */
package com.daldevex.droid.utils.tools;

    /**
     * Holds a country's ISO code, dialling code, name, currency and language
     */
    public class Country {
        private String iso;
        private String code;
        /**
         * Unlike the other fields, name is public, so it can be reassigned directly.
         */
        public String name;
        private String currency;
        private String language;

        public Country(String iso, String code, String name, String currency, String language) {
            this.iso = iso;
            this.code = code;
            this.name = name;
            this.currency = currency;
            this.language = language;
        }

        public String getCode() {
            return code;
        }

        public String getCurrency() {
            return currency;
        }

        public String getIso() {
            return iso;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Produces "iso - code - NAME - currency - language". A null name throws
            // NullPointerException at toUpperCase.
            return getIso() + " - " + getCode() + " - " + getName().toUpperCase() + " - " + getCurrency
                    () + " - " + getLanguage();
        }
    }
