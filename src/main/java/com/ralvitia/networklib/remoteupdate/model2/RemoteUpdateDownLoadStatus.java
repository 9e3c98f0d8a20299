/*
 * Pairs an update status string with a category id string, and the constructor requires both to be
 * non-null. Only the category id has a getter and there are no setters, so the status is reachable
 * from outside only through equals, hashCode and toString.
 */
package com.ralvitia.networklib.remoteupdate.model2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Download status of a remote update category.
 */
public final class RemoteUpdateDownLoadStatus {
    private String updateStatus;
    private String categoryId;

    public RemoteUpdateDownLoadStatus(String updateStatus, String categoryId) {
        Intrinsics.checkParameterIsNotNull(updateStatus, "updateStatus");
        Intrinsics.checkParameterIsNotNull(categoryId, "categoryId");
        this.updateStatus = updateStatus;
        this.categoryId = categoryId;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteUpdateDownLoadStatus)) {
            return false;
        }
        RemoteUpdateDownLoadStatus other = (RemoteUpdateDownLoadStatus) o;
        // Two statuses are equal only when both the status text and the category id match exactly,
        // including case.
        return Intrinsics.areEqual((Object) updateStatus, (Object) other.updateStatus)
                && Intrinsics.areEqual((Object) categoryId, (Object) other.categoryId);
    }

    @Override
    public int hashCode() {
        int result = (updateStatus != null ? updateStatus.hashCode() : 0) * 31;
        return result + (categoryId != null ? categoryId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RemoteUpdateDownLoadStatus(updateStatus=" + updateStatus + ", categoryId=" + categoryId + ")";
    }
}
