/*
 * Holds four lists that Gson reads from the JSON keys POLICE_CRO_ZONE, ROW, GEM_PROPERTY and
 * TRASH, with equals, hashCode and toString based on all four values. An instance is built
 * directly, through the mask constructor that nulls the chosen lists, or through the no-argument
 * constructor, which nulls every list. The fields are final, so an instance never changes after
 * construction.
 */
package com.welmelio.mycity.myservicerequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GisAttributes implements Serializable {

    @SerializedName(value = "POLICE_CRO_ZONE")
    private final List<Object> policeCroZone;

    @SerializedName(value = "ROW")
    private final List<Object> row;

    @SerializedName(value = "GEM_PROPERTY")
    private final List<Object> gemProperty;

    @SerializedName(value = "TRASH")
    private final List<Object> trash;

    public GisAttributes(List<Object> policeCroZone, List<Object> row, List<? extends Object> gemProperty, List<Object> trash) {
        this.policeCroZone = policeCroZone;
        this.row = row;
        // The wider wildcard type is accepted and cast unchecked to List<Object>. The cast changes
        // only the static type, so a list of any element type is stored as given.
        this.gemProperty = (List<Object>) gemProperty;
        this.trash = trash;
    }

    /**
     * Each set bit in mask replaces one argument with null: 1 for policeCroZone, 2 for row, 4 for
     * gemProperty and 8 for trash. The marker is never read. For example, mask 5 nulls
     * policeCroZone and gemProperty but keeps row and trash.
     */
    public GisAttributes(List policeCroZone, List row, List gemProperty, List trash, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : policeCroZone, (mask & 2) != 0 ? null : row, (mask & 4) != 0 ? null : gemProperty,
                (mask & 8) != 0 ? null : trash);
    }

    public GisAttributes() {
        // Mask 15 sets all four bits, so every list is null whatever arguments are passed.
        this(null,null,null,null,15,null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof GisAttributes) {
                GisAttributes other = (GisAttributes) o;
                if (Intrinsics.areEqual(this.policeCroZone, other.policeCroZone) && Intrinsics.areEqual(this.row, other.row) && Intrinsics.areEqual(this.gemProperty, other.gemProperty) && Intrinsics.areEqual(this.trash, other.trash)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the field hashes in equals order with multiplier 31, counting a null list as 0, so
        // objects that are equal under equals hash the same.
        int rowHash = 0;
        int result = (this.policeCroZone != null ? this.policeCroZone.hashCode() : 0) * 31;
        List<Object> list = this.row;
        if (list != null) {
            rowHash = list.hashCode();
        }

        result = (result + rowHash) * 31;
        list = this.gemProperty;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.trash;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GisAttributes(pOLICECROZONE=" + this.policeCroZone + ", rOW=" + this.row + ", gEMPROPERTY=" + this.gemProperty + ", tRASH=" + this.trash + ")";
    }
}
