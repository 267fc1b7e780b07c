/*
 * Holds one cookie's parts plus login details tied to it. Only domain, name and value have
 * accessors, and the rest are public fields used directly. getDomain reads cookieDomain, not
 * attribs.domain, because Attribs keeps its own separate domain, path and expiry strings.
 */
package com.evvavik.evvavik.models;

import com.google.gson.annotations.SerializedName;

public class CookieModel {
    public String cookieDomain;
    public String cookieExpiryDate;
    public String name;
    public String value;
    public String cookiePath;
    public String userLoginType;
    public String gui = "";
    public String userId = "";
    public String finalCookie = "";
    public String simpleCookie = "";
    /**
     * This is a Boolean wrapper, so it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean isSecure;
    public int cookieVersion;
    public Attribs attribs;
    public boolean userLoginWithInstagramWeb = false;

    public CookieModel() {

    }

    public String getDomain() {
        return this.cookieDomain;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public class Attribs {
        /**
         * Gson reads and writes this field under the annotated key instead of maxAge.
         */
        @SerializedName("__invalid_name__max-age")
        public String maxAge;
        public String domain;
        public String expires;
        public String path;

        public Attribs() {

        }
    }
}
