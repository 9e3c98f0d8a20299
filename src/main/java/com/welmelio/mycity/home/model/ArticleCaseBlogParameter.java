/*
 * Holds three optional string identifiers as an immutable value that Gson reads and writes under
 * the keys articleId, caseTypeId and blogId. Every constructor path ends in the three-argument
 * one, and equals, hashCode and toString all cover the same three fields, so instances with equal
 * identifiers behave the same as map keys.
 */
package com.welmelio.mycity.home.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class ArticleCaseBlogParameter {

    @SerializedName("articleId")
    private final String articleId;

    @SerializedName("caseTypeId")
    private final String caseTypeId;

    @SerializedName("blogId")
    private final String blogId;

    /**
     * Default Constructor
     */
    public ArticleCaseBlogParameter() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields start null; Gson uses this no-argument
        // constructor when one exists, then writes any JSON values into the final fields by
        // reflection.
        this(null, null, null, 7, null);
    }

    public ArticleCaseBlogParameter(String articleId, String caseTypeId, String blogId) {
        this.articleId = articleId;
        this.caseTypeId = caseTypeId;
        this.blogId = blogId;
    }

    // Each set bit of mask replaces the matching argument with null.
    public ArticleCaseBlogParameter(String articleId, String caseTypeId, String blogId, int mask, DefaultConstructorMarker marker) {
        // The marker argument is never read; only the mask decides. For example mask 5 (bits 1 and
        // 4) keeps caseTypeId and nulls articleId and blogId.
        this((mask & 1) != 0 ? null : articleId, (mask & 2) != 0 ? null : caseTypeId, (mask & 4) != 0 ? null : blogId);
    }

    public final String getCaseTypeId() {
        return caseTypeId;
    }

    public final String getBlogId() {
        return blogId;
    }

    public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ArticleCaseBlogParameter) {
                    ArticleCaseBlogParameter articleCaseBlogParameter = (ArticleCaseBlogParameter) other;
                    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on
                    // the first value, so the fields compare by content, not identity.
                    if (Intrinsics.areEqual(this.articleId, articleCaseBlogParameter.articleId) && Intrinsics.areEqual(this.caseTypeId, articleCaseBlogParameter.caseTypeId) && Intrinsics.areEqual(this.blogId, articleCaseBlogParameter.blogId)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
    }

    public int hashCode() {
            String value = this.articleId;
            // Folds each field in as (result + hash) * 31, with null counting as 0: articleId "a"
            // (hash 97) and two null fields give 97*31 = 3007, then 3007*31 = 93217, plus 0.
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.caseTypeId;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.blogId;
            result += value != null ? value.hashCode() : 0;
            return result;
    }

    public String toString() {
            // The text starts with Parameter rather than the class name.
            return "Parameter(articleId=" + this.articleId + ", caseTypeId=" + this.caseTypeId + ", blogId=" + this.blogId + ")";
    }
}
