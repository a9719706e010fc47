/*
 * Renders a lambda as text, either by its reference name or by its first interface type.
 */
package unnamed;

import java.lang.reflect.Type;

public class ReflectionFactory {
    public static String renderLambdaToString(Object lambda) {
        if (lambda instanceof CallableReference) {
            return "function " + ((CallableReference) lambda).name + " (Kotlin reflection is not available)";
        }
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String text = interfaces.length > 0 ? interfaces[0].toString() : lambda.getClass().getName();
        // A raw interface prints as "interface a.B", so the prefix is cut off; a parameterized one
        // already prints its name with type arguments.
        return text.startsWith("interface ") ? text.substring("interface ".length()) : text;
    }
}
