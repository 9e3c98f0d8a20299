/*
 * Immutable pair of a code and a display name. toString returns only the name, so a widget that
 * renders items by toString shows the name while getCode gives the value behind it. Only the code
 * has a getter.
 */
package com.welmelio.mycity.base;

public final class CodeLabel  {

    private final String code;
    private final String name;

    public final String getCode() {
        return this.code;
    }

    public CodeLabel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodeLabel)) return false;

        CodeLabel codeLabel = (CodeLabel) o;

        if (code != null ? !code.equals(codeLabel.code) : codeLabel.code != null) return false;
        return name != null ? name.equals(codeLabel.name) : codeLabel.name == null;

    }

    /**
     * The hash is 31 times the code hash plus the name hash, each null counting as 0, which keeps
     * it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
