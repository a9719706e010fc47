/*
 * Binds C library functions through a FunctionInvocationHandler placed behind a dynamic proxy of a
 * JNA Callback interface. It checks that a Java String argument reaches native code as C text, and
 * that toString and equals on the proxy work.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;

import com.sun.jna.Callback;
import com.sun.jna.Function;
import org.junit.Test;

public class NativeCallTest {
    public interface TextToInt extends Callback {
        int invoke(String text);
    }

    private static TextToInt bind(String name) throws Exception {
        FunctionInvocationHandler handler = new FunctionInvocationHandler();
        handler.function = Function.getFunction("c", name);
        handler.options = new HashMap();
        // The options map carries the interface method under "invoking-method" before the proxy is
        // built around the handler.
        handler.options.put("invoking-method", TextToInt.class.getMethod("invoke", String.class));
        return (TextToInt) Proxy.newProxyInstance(TextToInt.class.getClassLoader(), new Class<?>[]{TextToInt.class}, handler);
    }

    @Test
    public void stringsAreCopiedToNativeMemoryForTheCall() throws Exception {
        // strlen returns 11 for the eleven-character text only if the string arrives as a
        // terminated native string.
        assertEquals(11, bind("strlen").invoke("hello world"));
        TextToInt atoi = bind("atoi");
        assertEquals(-42, atoi.invoke("-42"));
        assertTrue(atoi.toString().endsWith("(" + TextToInt.class.getName() + ")"));
        assertTrue(atoi.equals(atoi));
    }
}
