/*
 * Holds the four strings shown on the biometric prompt: title, subtitle, description and cancel
 * text. A value is made either by chaining Builder setters and calling build, or through
 * Companion.create, which hands a fresh Builder to a Kotlin lambda and then builds it. A field
 * left unset stays null, and PromptAuthenticator replaces nulls with its own defaults.
 */
package com.ralvitia.commonlibrary.biometric.info;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PromptInfo {
    public static final Companion Companion = new Companion();
    private String title;
    private String subTitle;
    private String cancelText;
    private String description;

    /**
     * Copies the builder's current values, so later setter calls on the same builder don't change
     * this instance.
     */
    public PromptInfo(Builder builder) {
        this.title = builder.getTitle();
        this.subTitle = builder.getSubTitle();
        this.cancelText = builder.getCancelText();
        this.description = builder.getDescription();
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubTitle() {
        return subTitle;
    }

    public final String getDescription() {
        return description;
    }

    public final String getCancelText() {
        return cancelText;
    }

    public static final class Builder {
        private String title;
        private String subTitle;
        private String description;
        private String cancelText;

        public final String getTitle() {
            return title;
        }

        public final String getSubTitle() {
            return subTitle;
        }

        public final String getDescription() {
            return description;
        }

        public final String getCancelText() {
            return cancelText;
        }

        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public final Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public final Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Each call snapshots the builder, so one builder can produce several independent
         * PromptInfo values.
         */
        public final PromptInfo build() {
            return new PromptInfo(this);
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The lambda only configures the builder, and its Unit return is ignored. For example, a
         * lambda that calls setTitle("Sign in") yields title "Sign in", with subtitle, description
         * and cancel text all null.
         */
        public final PromptInfo create(Function1<? super Builder, Unit> buildPromptInfo) {
            Builder builder = new Builder();
            buildPromptInfo.invoke(builder);
            return builder.build();
        }
    }
}
