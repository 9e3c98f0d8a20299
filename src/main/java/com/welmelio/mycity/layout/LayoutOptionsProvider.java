package com.welmelio.mycity.layout;

import android.content.Context;

import com.welmelio.mycity.base.CodeName;
import com.welmelio.mycity.qa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen layouts the user can pick, by the codes the home screen understands.
 */
public final class LayoutOptionsProvider {
    public List<CodeName> getLayoutOptions(Context context) {
        List<CodeName> options = new ArrayList<>();
        options.add(new CodeName("LIST", context.getString(R.string.city_supported_layout_list)));
        options.add(new CodeName("GRID_TILE", context.getString(R.string.city_supported_layout_small_grid)));
        return options;
    }
}
