/*
 * Holds process-wide feed settings in static fields behind the INSTANCE singleton. initialize
 * stores the config and the app message provider, then overrides the two button colors from an
 * optional map. The pager, repository and posts adapter call getSocialFeedConfig and use its
 * result without a null check, so initialize must run before any of them is used.
 */
package app.feed.config;

import java.util.HashMap;
import java.util.Map;

import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;
import com.ralvitia.networklib.remoteupdate.provider.ErrorMessageProvider;

public final class SocialFeedManager
{

          public static AppMessageProvider appMessageProvider;
          public static SocialFeedConfig socialFeedConfig;
          public static final SocialFeedManager INSTANCE = new SocialFeedManager();
          /**
           * These defaults stay in effect until a map passed to initialize carries the matching
           * key. Because the field is static, an override also survives later initialize calls
           * whose map lacks that key.
           */
          private static String buttonBackgroundColor = "#0d72b9";
          private static String buttonTextColor = "#ffffff";

          private SocialFeedManager() {}

          public final AppMessageProvider getAppMessageProvider() {
            return appMessageProvider;
          }

          public final SocialFeedConfig getSocialFeedConfig() {
            return socialFeedConfig;
          }

          public final String getButtonBackgroundColor() {
            return buttonBackgroundColor;
          }

          public final String getButtonTextColor() {
            return buttonTextColor;
          }

          public final void initialize(
            SocialFeedConfig socialFeedConfig,
            AppMessageProvider appMessageProvider,
            ErrorMessageProvider errorMessageProvider,
            HashMap<String, String> updatedColorCodes
          )
           {
            SocialFeedManager.socialFeedConfig = socialFeedConfig;
            SocialFeedManager.appMessageProvider = appMessageProvider;
            boolean isColorCodesNullOrEmpty = updatedColorCodes == null || updatedColorCodes.isEmpty();

            if (!isColorCodesNullOrEmpty)
            {
              applyColorCodes(updatedColorCodes);
            }
    }

    /**
     * Keys must match exactly and unknown keys are skipped. Values are stored as given: for
     * example, {color_button_text=#000000} changes only the text color, and the background stays
     * #0d72b9.
     */
    private final void applyColorCodes(HashMap<String, String> updatedColorCodes) {
            for (Map.Entry<String, String> it : updatedColorCodes.entrySet()) {
              switch (it.getKey()) {
                case "color_button_background":
                  buttonBackgroundColor = it.getValue();
                  break;
                case "color_button_text":
                  buttonTextColor = it.getValue();
                  break;

              }
            }
    }

}
