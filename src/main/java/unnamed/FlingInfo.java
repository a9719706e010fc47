/*
 * Immutable pair of a time value and a reverse flag.
 */
package unnamed;

public final class FlingInfo extends TimedBase {
   public final long time;
   public final boolean reverse;

   public FlingInfo(final long time, final boolean reverse) {
      this.time = time;
      this.reverse = reverse;
   }
}
