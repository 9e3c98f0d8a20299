/*
 * Value holder for a title and a URL, with value-based equality, hashing and string form. Both
 * fields may be null, and this class has no setters for them.
 */
package com.ralvitia.commonlibrary;

import kotlin.jvm.internal.Intrinsics;

/** Data class describing a titled URL. */
public final class AppUrl {
    /** Human readable name representing the URL*/
    private String title;
    /** URL itself*/
    private String url;

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        // Two objects are equal when they are the same reference, or when the other is an AppUrl
        // whose title and url both match, with null matching null.
        if(this != o) {
            if(o instanceof AppUrl) {
                AppUrl other = (AppUrl)o;
                if(Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.url, other.url)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.title;
        // The hash is the title's hash times 31 plus the url's hash, with null counting as 0; for
        // example, both fields null give 0.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.url;
        return result + (value != null?value.hashCode():0);
    }

    @Override
    public String toString() {
        return "AppUrl(title=" + this.title + ", url=" + this.url + ")";
    }
}
