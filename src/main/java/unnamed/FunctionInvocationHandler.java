/*
 * Routes calls on a proxy interface to one native JNA Function, converting Java arguments to
 * native form and copying native changes back afterwards. toString, hashCode and equals are
 * answered by the handler itself. Every other call flattens a variadic tail, converts each
 * argument, calls function.invoke with the options map, then reads back structures and buffers.
 * The options map is shared state: it supplies the invoking method, string encoding and flags
 * here, and it is handed whole to the native call.
 */
package unnamed;

import com.sun.jna.Callback;
import com.sun.jna.CallbackReference;
import com.sun.jna.Function;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.NativeMappedConverter;
import com.sun.jna.Pointer;
import com.sun.jna.StringArray;
import com.sun.jna.Structure;
import com.sun.jna.WString;

import java.lang.invoke.VarHandle;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

public final class FunctionInvocationHandler implements InvocationHandler {
    /**
     * Native function that every proxied call is forwarded to.
     */
    public Function function;
    /**
     * Call options keyed by string. "invoking-method", "type-mapper", "allow-objects" and
     * "string-encoding" are read here, and the whole map is passed on to Function.invoke.
     */
    public HashMap options;

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] args) {
        HashMap hashMap = this.options;
        Function function = this.function;
        // Text is "Proxy interface to " plus the function, then the callback class found from the
        // invoking method's declaring class in parentheses; this needs "invoking-method" to be
        // present in the options.
        if (ObjectMethods.TO_STRING.equals(method)) {
            String str = "Proxy interface to " + function;
            Class<?> callbackClass = CallbackRefs.findCallbackClass(((Method) hashMap.get("invoking-method")).getDeclaringClass());
            return new StringBuilder(str).append(" (").append(callbackClass.getName()).append(")").toString();
        }
        // Uses this handler's own hashCode, so all proxies sharing one handler hash alike.
        if (ObjectMethods.HASH_CODE.equals(method)) {
            return Integer.valueOf(hashCode());
        }
        boolean equals = ObjectMethods.EQUALS.equals(method);
        VarArgsSupport varArgs = VarArgsSupport.INSTANCE;
        if (equals) {
            // Equal only to another proxy whose handler is this same instance; null or non-proxy
            // arguments give false.
            Object other = args[0];
            return Boolean.valueOf((other == null || !Proxy.isProxyClass(other.getClass()) || Proxy.getInvocationHandler(other) != this) ? false : true);
        }
        // A variadic call's trailing array is spread into the argument list, Floats are widened to
        // Double in place in the caller's array, and a null slot is appended. Example: args (p,
        // [1.5f, s]) becomes (p, 1.5d, s, null), length 2 + 2 = 4.
        if (varArgs.isVarArgs(method) && args != null && args.length > 0) {
            Object last = args[args.length - 1];
            Class<?> lastClass = last != null ? last.getClass() : null;
            if (lastClass != null && lastClass.isArray()) {
                Object[] varArgValues = (Object[]) last;
                for (int i = 0; i < varArgValues.length; i++) {
                    Object value = varArgValues[i];
                    if (value instanceof Float) {
                        varArgValues[i] = Double.valueOf(((Float) value).doubleValue());
                    }
                }
                Object[] expanded = new Object[args.length + varArgValues.length];
                System.arraycopy(args, 0, expanded, 0, args.length - 1);
                System.arraycopy(varArgValues, 0, expanded, args.length - 1, varArgValues.length);
                expanded[expanded.length - 1] = null;
                args = expanded;
            }
        }
        Class<?> returnType = method.getReturnType();
        function.getClass();
        Method invokingMethod = (Method) hashMap.get("invoking-method");
        Class<?>[] parameterTypes = invokingMethod != null ? invokingMethod.getParameterTypes() : null;
        // Copying leaves args untouched by conversion, because the read-back after the call pairs
        // each original args[i] with converted[i].
        Object[] converted = new Object[0];
        if (args != null) {
            // More than 256 arguments are rejected before any conversion.
            if (args.length > 256) {
                throw new UnsupportedOperationException("Maximum argument count is 256");
            }
            converted = new Object[args.length];
            System.arraycopy(args, 0, converted, 0, args.length);
        }
        // Any type mapper in the options stops the call: ErrorReporter.unsupported() runs and null
        // is returned without invoking the function.
        if (hashMap.get("type-mapper") != null) {
            ErrorReporter.unsupported();
            return null;
        }
        boolean allowObjects = Boolean.TRUE.equals(hashMap.get("allow-objects"));
        // Counts as variadic only when there are arguments and a known invoking method that is
        // variadic; this decides which declared type each index maps to below.
        boolean isVarArgs = (!(converted.length > 0)) || invokingMethod == null ? false : varArgs.isVarArgs(invokingMethod);
        int fixedArgs;
        // fixedArgs counts the declared parameters before the variadic one, e.g. f(Pointer, int,
        // Object...) gives 2. It stays 0 when varArgs.kind is 0, when the method is not variadic,
        // or when there are no arguments.
        if (converted.length > 0 && invokingMethod != null) {
            switch (varArgs.kind) {
                case 0:
                    fixedArgs = 0;
                    break;
                default:
                    if (invokingMethod.isVarArgs()) {
                        fixedArgs = invokingMethod.getParameterTypes().length - 1;
                        break;
                    }
                    fixedArgs = 0;
                    break;
            }
        } else {
            fixedArgs = 0;
        }
        for (int index = 0; index < converted.length; index++) {
            // Declared type for this index: the parameter itself, or, in the variadic tail, the
            // last parameter's component type. With (Pointer, Object...) index 0 gives Pointer and
            // index 3 gives Object; it is null when no invoking method is known.
            Class<?> componentType = invokingMethod != null ? (!isVarArgs || index < parameterTypes.length - 1) ? parameterTypes[index] : parameterTypes[parameterTypes.length - 1].getComponentType() : null;
            String functionName = function.getName();
            // Encoding comes from the options, falling back to JNA's default; String and String[]
            // arguments use it.
            String encoding = hashMap.get("string-encoding") != null ? (String) hashMap.get("string-encoding") : Native.getDefaultStringEncoding();
            Object arg = converted[index];
            if (arg != null) {
                Class<?> argClass = arg.getClass();
                if ((NativeMapped.class.isAssignableFrom(argClass) ? NativeMappedConverter.getInstance(argClass) : null) != null) {
                    java.util.Objects.requireNonNull(arg);
                    throw null;
                }
            }
            // null and primitive arrays go through unchanged, and leaving this labelled block with
            // break convert likewise keeps arg as it is.
            convert:
            if (!(arg == null || (arg.getClass().isArray() && arg.getClass().getComponentType().isPrimitive()))) {
                Class<?> argClass = arg.getClass();
                if (arg instanceof NativeStructure) {
                    NativeStructure structure = (NativeStructure) arg;
                    // autoWrite copies the Java field values into the structure's native memory
                    // before the call reads it.
                    structure.autoWrite();
                    if (arg instanceof ByValueStructure) {
                        // a by-value structure stays as is only where the declared parameter takes it by value
                        Class<?> declaredType = arg.getClass();
                        if (invokingMethod != null) {
                            Class<?>[] declaredTypes = invokingMethod.getParameterTypes();
                            if (varArgs.isVarArgs(invokingMethod)) {
                                if (index < declaredTypes.length - 1) {
                                    declaredType = declaredTypes[index];
                                } else {
                                    Class<?> elementType = declaredTypes[declaredTypes.length - 1].getComponentType();
                                    // In a variadic tail declared as Object, declaredType stays
                                    // the argument's own by-value class, so such a structure is
                                    // passed by value.
                                    if (elementType != Object.class) {
                                        declaredType = elementType;
                                    }
                                }
                            } else {
                                declaredType = declaredTypes[index];
                            }
                        }
                        if (!ByValueStructure.class.isAssignableFrom(declaredType)) {
                            // Otherwise its native address is passed, as for every other
                            // structure.
                            arg = structure.getPointer();
                        }
                    } else {
                        arg = structure.getPointer();
                    }
                } else if (arg instanceof Callback) {
                    // Callbacks become a native function pointer.
                    arg = CallbackReference.getFunctionPointer((Callback) arg);
                } else if (arg instanceof String) {
                    // Strings are copied into native memory in the chosen encoding and passed as a
                    // pointer.
                    arg = new NativeStringBuffer((String) arg, encoding).pointer;
                } else if (arg instanceof WString) {
                    // WStrings use NativeStringBuffer's constructor without an encoding.
                    arg = new NativeStringBuffer(arg.toString()).pointer;
                } else if (arg instanceof Boolean) {
                    // true maps to -1 (all bits set) and false maps to 0.
                    arg = Boolean.TRUE.equals(arg) ? -1 : 0;
                } else if (String[].class == argClass) {
                    // String[] and WString[] become native string arrays; only String[] uses the
                    // encoding.
                    arg = new StringArray((String[]) arg, encoding);
                } else if (WString[].class == argClass) {
                    arg = new StringArray((WString[]) arg);
                } else if (Pointer[].class == argClass) {
                    // Pointer arrays go into a PointerBuffer, which is read back after the call if
                    // it implements PostCallRead.
                    arg = new PointerBuffer((Pointer[]) arg);
                } else if (NativeMapped[].class.isAssignableFrom(argClass)) {
                    NativeMapped[] mappedValues = (NativeMapped[]) arg;
                    // Memory is sized by Native.getNativeSize for the whole array, and the values
                    // are written from offset 0; the fence makes the stored fields visible before
                    // the memory is passed on.
                    MappedArray mappedArray = new MappedArray(Native.getNativeSize(mappedValues.getClass(), mappedValues));
                    NativeMemory memory = mappedArray;
                    mappedArray.values = mappedValues;
                    memory.writeValue(0L, mappedValues.getClass(), mappedValues);
                    VarHandle.storeStoreFence();
                    arg = memory;
                } else if (NativeStructure[].class.isAssignableFrom(argClass)) {
                    NativeStructure[] structures = (NativeStructure[]) arg;
                    Class<?> elementType = argClass.getComponentType();
                    // Arrays whose element class is by-reference are passed as an array of
                    // pointers; all other element classes are passed as one block addressed by the
                    // first element.
                    boolean isAssignableFrom = ByReferenceStructure.class.isAssignableFrom(elementType);
                    if (componentType != null && !ByReferenceStructure[].class.isAssignableFrom(componentType)) {
                        if (isAssignableFrom) {
                            // A by-reference element array is refused where the declared parameter
                            // is a plain structure array.
                            throw new IllegalArgumentException("Function " + functionName + " declared Structure[] at parameter " + index + " but array of " + elementType + " was passed");
                        }
                        for (NativeStructure unusedStructure : structures) {
                        }
                    }
                    if (isAssignableFrom) {
                        NativeStructure.autoWriteAll(structures);
                        // One extra slot stays null after the element pointers: 3 structures give
                        // 4 pointers, the last one null. Null elements also become null pointers.
                        Pointer[] pointers = new Pointer[structures.length + 1];
                        for (int i = 0; i < structures.length; i++) {
                            NativeStructure element = structures[i];
                            pointers[i] = element != null ? element.getPointer() : null;
                        }
                        arg = new PointerBuffer(pointers);
                    } else {
                        // A contiguous array needs a first element to supply the address; an empty
                        // one is reported through ErrorReporter.illegalArgument and null is
                        // returned.
                        if (structures.length == 0) {
                            ErrorReporter.illegalArgument("Structure array must have non-zero length");
                            return null;
                        }
                        // With no first element, a fresh instance of the element class fills the
                        // array through toArray. By-value instances have auto sync turned off
                        // first.
                        if (structures[0] == null) {
                            ReentrantReadWriteLock lock = NativeStructure.LOCK;
                            NativeStructure first = (NativeStructure) Structure.newInstance((Class) elementType);
                            if (first instanceof ByValueStructure) {
                                first.setAutoSync(false);
                            }
                            first.toArray(structures);
                            arg = structures[0].getPointer();
                        } else {
                            // Existing elements are written out and the first one's address is
                            // passed.
                            NativeStructure.autoWriteAll(structures);
                            arg = structures[0].getPointer();
                        }
                    }
                } else {
                    // Any other array type is rejected. Any other object, unless "allow-objects"
                    // is set, must have a non-zero Native.getNativeSize to pass unchanged; an
                    // IllegalArgumentException from that size check counts as unsupported.
                    if (argClass.isArray()) {
                        throw new IllegalArgumentException("Unsupported array argument type: " + argClass.getComponentType());
                    }
                    if (!allowObjects) {
                        Class<?> objectClass = arg.getClass();
                        Logger log = Logger.getLogger(Native.class.getName());
                        if (!NativeStructure.class.isAssignableFrom(objectClass)) {
                            try {
                                if (Native.getNativeSize(objectClass) != 0) {
                                    break convert;
                                }
                            } catch (IllegalArgumentException unused) {
                            }
                            throw new IllegalArgumentException("Unsupported argument type " + arg.getClass().getName() + " at parameter " + index + " of function " + functionName);
                        }
                    }
                }
            }
            converted[index] = arg;
        }
        NativeMappedConverter resultConverter;
        // A NativeMapped return type gets its converter, and the raw call is made with a null
        // return type.
        if (NativeMapped.class.isAssignableFrom(returnType)) {
            resultConverter = NativeMappedConverter.getInstance(returnType);
            returnType = null;
        } else {
            resultConverter = null;
        }
        // The options carry the invoking method, from which the call finds where variadic
        // arguments begin (fixedArgs above).
        Object result = function.invoke(returnType, converted, hashMap);
        if (resultConverter != null) {
            throw null;
        }
        // After the call, native changes are copied back into the Java objects, pairing each
        // original argument with its converted form by index; for variadic calls this is the
        // expanded list.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object original = args[i];
                if (original != null) {
                    if (original instanceof NativeStructure) {
                        // By-value structures are skipped; every other structure argument re-reads
                        // its native memory.
                        if (!(original instanceof ByValueStructure)) {
                            ((NativeStructure) original).autoRead();
                        }
                    } else if (converted[i] instanceof PostCallRead) {
                        ((PostCallRead) converted[i]).read();
                        // For a by-reference structure array, pointer slot j sits at offset
                        // POINTER_SIZE * j (slot 2 is at offset 16 with 8-byte pointers). Each
                        // element is replaced by the structure at that address through
                        // updateByReference.
                        if (converted[i] instanceof PointerBuffer) {
                            NativeMemory pointerBuffer = (PointerBuffer) converted[i];
                            if (ByReferenceStructure[].class.isAssignableFrom(original.getClass())) {
                                Class<?> elementType = original.getClass().getComponentType();
                                NativeStructure[] structures = (NativeStructure[]) original;
                                for (int j = 0; j < structures.length; j++) {
                                    structures[j] = NativeStructure.updateByReference(elementType, structures[j], pointerBuffer.pointerAt(Native.POINTER_SIZE * j));
                                }
                            }
                        }
                    } else if (NativeStructure[].class.isAssignableFrom(original.getClass())) {
                        NativeStructure[] structures = (NativeStructure[]) original;
                        NativeStructure.autoReadAll(structures);
                        // After autoReadAll, if the first element's array field is this very
                        // array, only the first element is read again; otherwise each non-null
                        // element is read on its own.
                        if (structures[0].array == structures) {
                            structures[0].autoRead();
                        } else {
                            for (NativeStructure structure : structures) {
                                if (structure != null) {
                                    structure.autoRead();
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}
