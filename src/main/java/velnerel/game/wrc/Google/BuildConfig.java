package velnerel.game.wrc.Google;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
