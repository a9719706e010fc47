package unnamed;

import com.sun.jna.Callback;
import com.sun.jna.CallbackReference;
import com.sun.jna.Pointer;

public final class CallbackRefs {
    private CallbackRefs() {
    }

    // The interface that declares the callback: the type itself when it is an interface
    // extending Callback, else the first such interface it implements.
    public static Class<?> findCallbackClass(Class<?> type) {
        if (!Callback.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is not derived from com.sun.jna.Callback");
        }
        if (type.isInterface()) {
            return type;
        }
        for (Class<?> candidate : type.getInterfaces()) {
            if (Callback.class.isAssignableFrom(candidate)) {
                return candidate;
            }
        }
        return type.getSuperclass() != null && Callback.class.isAssignableFrom(type.getSuperclass()) ? findCallbackClass(type.getSuperclass()) : type;
    }

    public static Pointer functionPointerOf(Callback callback) {
        return CallbackReference.getFunctionPointer(callback);
    }
}
