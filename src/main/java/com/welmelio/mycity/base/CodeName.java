/*
 * Holds a final code and name, both readable through getters. toString gives the name alone, while
 * equals and hashCode take both fields into account.
 */
package com.welmelio.mycity.base;

/**
 * Simple class to hold 2 string objects. Used to attach codes to String displays.
 */

public final class CodeName {
    private final String code;
    private final String name;

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }


    public CodeName(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Two instances are equal only when code and name both match, where a null field matches only
     * another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodeName)) return false;

        CodeName codeName = (CodeName) o;

        if (code != null ? !code.equals(codeName.code) : codeName.code != null) return false;
        return name != null ? name.equals(codeName.name) : codeName.name == null;

    }

    /**
     * Each null field counts as 0, so two objects that equals accepts, nulls included, always give
     * the same hash.
     */
    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
