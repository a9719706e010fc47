/*
 * The check sees the full URI, so scheme, port and path are available to it, not only the host.
 */
package unnamed;

import java.net.URI;

/**
 * Decides whether the HTTP client may send a request to an address.
 */
public interface HostPolicy {
    boolean permits(URI uri);
}
