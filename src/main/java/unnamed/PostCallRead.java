/*
 * A one-method interface; implementers do their copying back inside read.
 */
package unnamed;

// Native memory handed to a call that is read back into Java objects after the call.
public interface PostCallRead {
    void read();
}
