package unnamed;

import java.util.List;

/** The application that asks KeyChain for a signature: its uid and the packages KeyChain names. */
public final class CallerIdentity {
    public final int uid;
    public final List<String> packageNames;

    public CallerIdentity(int uid, List<String> packageNames) {
        this.uid = uid;
        this.packageNames = packageNames;
    }

    public static CallerIdentity fromCaller(int uid, String[] packageNames) {
        if (packageNames.length == 0) {
            throw new IllegalArgumentException("external-key caller has no packages");
        }
        return new CallerIdentity(uid, List.of(packageNames));
    }

    @Override
    public String toString() {
        return "ExternalKeyCaller(uid=" + uid + ", packages=" + packageNames + ")";
    }
}
