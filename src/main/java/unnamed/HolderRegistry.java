package unnamed;

public final class HolderRegistry {
    public static final ShareTargets shareTargets = new ShareTargets();
}
