/*
 * Immutable value holding three credential states (two typed PinState, one PukState) plus a
 * scheme, an activation scheme and activation needs. equals, hashCode and toString each visit the
 * six fields in constructor order.
 */
package unnamed;

public final class CredentialHealth {
   public final PinState pin1State;
   public final PukState pin2State;
   public final PinState pukState;
   public final Scheme scheme;
   public final ActivationScheme activationScheme;
   public final ActivationNeeds activationNeeds;

   public CredentialHealth(PinState pin1State, PukState pin2State, PinState pukState, Scheme scheme, ActivationScheme activationScheme, ActivationNeeds activationNeeds) {
      this.pin1State = pin1State;
      this.pin2State = pin2State;
      this.pukState = pukState;
      this.scheme = scheme;
      this.activationScheme = activationScheme;
      this.activationNeeds = activationNeeds;
   }

   @Override
   public final boolean equals(Object obj) {
      // A reference to itself is equal at once, and any object that is not a CredentialHealth,
      // null included, is unequal.
      if(this != obj) {
         if(obj instanceof CredentialHealth) {
            CredentialHealth other = (CredentialHealth)obj;
            if(!this.pin1State.equals(other.pin1State)) {
               return false;
            }

            if(!this.pin2State.equals(other.pin2State)) {
               return false;
            }

            if(!this.pukState.equals(other.pukState)) {
               return false;
            }

            // scheme and activationScheme are compared by reference, while the other four fields
            // go through their own equals.
            if(this.scheme != other.scheme) {
               return false;
            }

            if(this.activationScheme != other.activationScheme) {
               return false;
            }

            if(!this.activationNeeds.equals(other.activationNeeds)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Standard 31-multiplier chain, so pin1State's hash is weighted by 31 to the fifth power and
      // int overflow wraps. If every field hash were 1, the steps give 32, 993, 30784, 954305 and
      // finally 29583456.
      return (((((this.pin1State.hashCode() * 31 + this.pin2State.hashCode()) * 31 + this.pukState.hashCode()) * 31 + this.scheme.hashCode()) * 31 + this.activationScheme.hashCode()) * 31) + this.activationNeeds.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CredentialHealth(pin1State=");
      builder.append(this.pin1State);
      builder.append(", pin2State=");
      builder.append(this.pin2State);
      builder.append(", pukState=");
      builder.append(this.pukState);
      builder.append(", scheme=");
      builder.append(this.scheme);
      builder.append(", activationScheme=");
      builder.append(this.activationScheme);
      builder.append(", activationNeeds=");
      builder.append(this.activationNeeds);
      builder.append(")");
      return builder.toString();
   }
}
