/*
 * Mutable holder for one service request's data, with a plain getter and setter per field and no
 * validation, defaults or copying, so every field stays null until it is set.
 */
package com.welmelio.mycity.db;

public final class ServiceRequestEntity {
    /**
     * Boxed Long that stays null until setId is called; unboxing it while null throws
     * NullPointerException.
     */
    private Long id;
    private String serviceRequestNo;
    private String category;
    private String subCategory;
    private String description;
    /**
     * As the user row, this slot holds the emergency-notifications flag.
     */
    private Boolean address;
    private String ward;
    private String status;
    /**
     * Dates are kept as raw strings. Nothing here parses or checks their format, so any ordering
     * or comparison is left to the caller.
     */
    private String createdDate;
    private String updatedDate;
    /**
     * The Boolean flags have three states: null, true or false. This class never treats null as
     * false.
     */
    private Boolean isEscalated;
    private Boolean isResolved;
    private String assignee;
    private String remarks;
    private Boolean isAnonymous;
    private Boolean isPublic;
    private Boolean isDeleted;
    private String imageUrl;
    private String middleName;
    private String aliasName;

    public final void setId(Long id) {
        this.id = id;
    }

    public final Long getId() {
        return this.id;
    }

    /**
     * serviceRequestNo is a separate string from id, and neither setter derives one from the
     * other.
     */
    public final void setServiceRequestNo(String serviceRequestNo) {
        this.serviceRequestNo = serviceRequestNo;
    }

    public final String getServiceRequestNo() {
        return this.serviceRequestNo;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public final String getSubCategory() {
        return this.subCategory;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Despite its name this returns a Boolean, not address text. It returns null when setAddress
     * was never called or was given null.
     */
    public final Boolean getAddress() {
        return this.address;
    }

    public final void setAddress(Boolean address) {
        this.address = address;
    }

    public final String getWard() {
        return this.ward;
    }

    public final void setWard(String ward) {
        this.ward = ward;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public final void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public final String getUpdatedDate() {
        return this.updatedDate;
    }

    public final void setEscalated(Boolean isEscalated) {
        this.isEscalated = isEscalated;
    }

    /**
     * Returns the boxed flag. Writing if (entity.isEscalated()) unboxes it and throws
     * NullPointerException when it was never set.
     */
    public final Boolean isEscalated() {
        return this.isEscalated;
    }

    /**
     * Setter names drop the is prefix while getters keep it, so setResolved pairs with isResolved.
     */
    public final void setResolved(Boolean isResolved) {
        this.isResolved = isResolved;
    }

    public final Boolean isResolved() {
        return this.isResolved;
    }

    public final String getAssignee() {
        return this.assignee;
    }

    public final void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final void setAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public final Boolean isAnonymous() {
        return this.isAnonymous;
    }

    public final void setPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public final Boolean isPublic() {
        return this.isPublic;
    }

    /**
     * Storing true only sets this flag; no other field is cleared or changed.
     */
    public final void setDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final Boolean isDeleted() {
        return this.isDeleted;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Stores the string as given; no URL parsing or checking happens here.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public final String getAliasName() {
        return this.aliasName;
    }

    /**
     * Like every setter here, a later call overwrites the earlier value and keeps no history.
     */
    public final void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
