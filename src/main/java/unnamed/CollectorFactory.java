package unnamed;

public interface CollectorFactory {
    /**
     * Single abstract method: the function this collector stands for, which equality compares.
     */
    CallableReference descriptor();
}
