package unnamed;

/** What the card answers to a challenge signed with PIN1: the signature or an error. */
public interface AuthResult {
}
