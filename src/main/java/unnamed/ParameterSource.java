/*
 * Runtime-retained annotation whose single value is a SourceValue.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterSource {
    SourceValue value();
}
