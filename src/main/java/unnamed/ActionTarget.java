package unnamed;

public interface ActionTarget {
    void perform();
}
