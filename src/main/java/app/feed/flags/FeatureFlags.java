/*
 * Static flag that SocialFeedFetcher passes to its Facebook and Twitter loaders.
 */
package app.feed.flags;

public final class FeatureFlags {
  private static boolean enabled;

  public static final boolean isEnabled() {
    return enabled;
  }
}
