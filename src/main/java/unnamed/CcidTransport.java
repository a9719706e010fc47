/*
 * A single CCID exchange: send one command and return its transmit result.
 */
package unnamed;

/**
 * Sends one CCID command and reads its reply.
 */
public interface CcidTransport {
    TransmitResult transmit(CcidCommand command);
}
