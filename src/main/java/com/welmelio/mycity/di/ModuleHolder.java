/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.welmelio.mycity.di;

public final class ModuleHolder {
}
