/*
 * Creates view models by reflection, choosing the constructor by whether the class is a Scope
 * subtype: Scope models get a public constructor that takes an Application, and all others go
 * through MiscUtils.instantiatePublicClass. The Application comes from the factory's own field
 * when that is set, and otherwise from the creation extras under APPLICATION_KEY.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory that creates view models, passing the {@link Application} to the constructor
 * of models that extend {@link Scope}.
 */

public final class AndroidViewModelFactory extends Factory {

    public static AndroidViewModelFactory instance;

    /**
     * Key under which the creation extras hold the {@link Application}.
     */
    public static final Factory APPLICATION_KEY = new Factory((byte) 24);

    public final Application application;

    public AndroidViewModelFactory(Application application) {
        super((byte) 25);
        this.application = application;
    }

    /**
     * Works only when the factory holds an Application; without one it throws
     * UnsupportedOperationException and points callers to the overload that takes extras.
     */
    @Override
    public final CloseableViewModel create(Class modelClass) {
        Application application = this.application;
        if (application == null) {
            throw new UnsupportedOperationException("AndroidViewModelFactory constructed "
                    + "with empty constructor works only with create(modelClass: Class<T>, "
                    + "extras: CreationExtras).");
        }
        return createWithApplication(modelClass, application);
    }

    /**
     * A factory that holds an Application ignores extras entirely. Without one, the Application in
     * the extras is used if present. If it is absent, plain models are still built and only Scope
     * subtypes are rejected, since their constructor needs an Application.
     */
    @Override
    public final CloseableViewModel create(Class modelClass, CreationExtras extras) {
        if (application != null) {
            return create(modelClass);
        } else {
            Application application =
                    (Application) extras.map.get(APPLICATION_KEY);
            if (application != null) {
                return createWithApplication(modelClass, application);
            } else {
                if (!Scope.class.isAssignableFrom(modelClass)) {
                    return MiscUtils.instantiatePublicClass(modelClass);
                }
                ErrorReporter.throwIllegalArgument("CreationExtras must have an application by `APPLICATION_KEY`");
                return null;
            }
        }
    }

    /**
     * Scope subtypes must declare a public constructor taking exactly one Application, because
     * getConstructor finds only public constructors. Each of the four reflective failures goes to
     * throwInstantiationFailure together with the class, including an exception thrown by the
     * model's own constructor, which arrives wrapped in InvocationTargetException.
     */
    public final CloseableViewModel createWithApplication(
            Class modelClass,
            Application application
    ) {
        boolean needsApplication = Scope.class.isAssignableFrom(modelClass);
        CloseableViewModel result;
        if (needsApplication) {
            try {
                result = (CloseableViewModel) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                ErrorReporter.throwInstantiationFailure("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                ErrorReporter.throwInstantiationFailure("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InstantiationException e) {
                ErrorReporter.throwInstantiationFailure("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                ErrorReporter.throwInstantiationFailure("Cannot create an instance of ", modelClass, e);
                return null;
            }
        } else {
            result = MiscUtils.instantiatePublicClass(modelClass);
        }

        return result;
    }
}
