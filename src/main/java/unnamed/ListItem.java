package unnamed;

/** One conversation entry kept in a list of messages. */
public class ListItem {
}
