package snap.solutions.alinjilalmoukaddasbiloughatikom;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
