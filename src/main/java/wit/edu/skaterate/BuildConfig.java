package wit.edu.skaterate;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
