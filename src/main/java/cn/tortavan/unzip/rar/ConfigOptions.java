/*
 * Holds one named option whose value, required flag, priority and enabled flag are set once in the
 * constructor and never change afterwards, readable both through public final fields and through
 * getters.
 */
package cn.tortavan.unzip.rar;

import androidx.annotation.Nullable;

public final class ConfigOptions {
    public final String name;
    /**
     * May be null, and getValue returns it unchanged; required has no getter and is read through
     * its field.
     */
    @Nullable
    public final String value;
    public final boolean required;
    public final int priority;
    public final boolean enabled;

    public ConfigOptions(String name, @Nullable String value, boolean required, int priority, boolean enabled) {
        this.name = name;
        this.value = value;
        this.required = required;
        this.priority = priority;
        this.enabled = enabled;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
