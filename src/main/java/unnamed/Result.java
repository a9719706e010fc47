package unnamed;

public interface Result {
}
