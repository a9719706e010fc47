/*
 * Only two request methods exist: GET and POST.
 */
package unnamed;

public enum HttpMethod {
    GET,
    POST
}
