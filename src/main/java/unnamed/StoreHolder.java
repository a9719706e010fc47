package unnamed;

public abstract class StoreHolder {
    /**
     * One Store is created at class load, and every reader shares that instance.
     */
    public static final Store defaultStore = new Store();
}
