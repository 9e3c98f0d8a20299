/*
 * Builds the language choices offered to the user. Each entry pairs a language tag with its
 * display text from string resources, English first and then Spanish. getEnglishLanguage returns
 * the same English entry as a new object.
 */
package com.welmelio.mycity.languageselection;

import android.content.Context;

import com.welmelio.mycity.base.CodeLabel;
import com.welmelio.mycity.qa.R;

import java.util.ArrayList;
import java.util.List;

public final class SupportedLanguages {
    public List<CodeLabel> getSupportedLanguages(Context context) {
        // Each call builds a new list and new entries, so callers may change the result.
        ArrayList<CodeLabel> languages = new ArrayList<>();
        String code = context.getString(R.string.city_supportedlanguage_english);
        addLanguage(languages, "en", code);
        String code2 = context.getString(R.string.city_supportedlanguage_spanish);
        addLanguage(languages, "es", code2);
        return languages;
    }

    private void addLanguage(ArrayList<CodeLabel> languages, String language, String code) {
        CodeLabel cl = new CodeLabel(language, code);
        languages.add(cl);
    }

    public CodeLabel getEnglishLanguage(Context context) {
        String code = context.getString(R.string.city_supportedlanguage_english);
        String language = "en";
        return new CodeLabel(language, code);
    }
}
