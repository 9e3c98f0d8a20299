package social.twitter.model;

/**
 * Declares no fields, so Gson skips every key of a place object.
 */
public final class TwitterPlace {
    // Always fails with a NullPointerException.
    @Override
    public int hashCode() {
        throw null;
    }
}
