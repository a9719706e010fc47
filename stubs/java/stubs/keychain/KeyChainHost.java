/*
 * Binds the provider service under Robolectric and calls its binder directly with Parcels built
 * here. The uid the service reads as its caller comes from callingUid, set through ShadowBinder
 * before each transaction, rather than from the calling process as with a real binder call.
 */
package stubs.keychain;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;

/**
 * Stands in for the system's KeyChain: finds the app's external key provider service through its
 * manifest declaration, binds it under Robolectric and sends transactions 1 to 4 in Parcels the
 * way KeyChain does, as uid 1000 (the system) or as any other uid.
 */
public final class KeyChainHost implements AutoCloseable {
    public static final String DESCRIPTOR = "com.android.keychain.external.IExternalKeyProviderService";

    public record Identity(byte[] certificate, byte[] chain, long generation) {
    }

    public record SignResult(int status, byte[] signature) {
    }

    public final ServiceController<? extends Service> controller;
    public final IBinder binder;
    public volatile int callingUid = Process.SYSTEM_UID;

    private KeyChainHost(ServiceController<? extends Service> controller, IBinder binder) {
        this.controller = controller;
        this.binder = binder;
    }

    public static KeyChainHost bind(Context context) throws ClassNotFoundException {
        Intent intent = new Intent(DESCRIPTOR).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || !info.serviceInfo.exported) {
            throw new IllegalStateException("no exported service for " + DESCRIPTOR);
        }
        Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        // onBind is called straight on the created service, so no Context.bindService,
        // ServiceConnection or bind-permission check takes part, as they would on a device.
        return new KeyChainHost(controller, controller.get().onBind(intent));
    }

    /** Transaction 1. */
    public int ping() throws RemoteException {
        Parcel reply = call(1, data -> { });
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    /** Transaction 2: the offered certificate, its CA chain and generation, or null. */
    public Identity identity() throws RemoteException {
        Parcel reply = call(2, data -> { });
        try {
            return reply.readInt() == 0 ? null : new Identity(reply.createByteArray(), reply.createByteArray(), reply.readLong());
        } finally {
            reply.recycle();
        }
    }

    /** Transaction 3, for the app with appUid and its packages; blocks until the provider answers. */
    public SignResult sign(int appUid, String[] packages, String alias, long generation, int algorithm, byte[] digest)
            throws RemoteException {
        IBinder callback = new Binder();
        Parcel reply = call(3, data -> {
            data.writeInt(appUid);
            data.writeStringArray(packages);
            data.writeString(alias);
            data.writeLong(generation);
            data.writeInt(algorithm);
            data.writeByteArray(digest);
            data.writeStrongBinder(callback);
        });
        try {
            if (reply.readInt() == 0) {
                return null;
            }
            return new SignResult(reply.readInt(), reply.createByteArray());
        } finally {
            reply.recycle();
        }
    }

    /** Transaction 4: withdraws the generation; true when it was the one offered. */
    public boolean refresh(long generation) throws RemoteException {
        Parcel reply = call(4, data -> data.writeLong(generation));
        try {
            return reply.readInt() == 1;
        } finally {
            reply.recycle();
        }
    }

    private Parcel call(int code, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            arguments.accept(data);
            ShadowBinder.setCallingUid(callingUid);
            if (!binder.transact(code, data, reply, 0)) {
                throw new RemoteException("transaction " + code + " not handled");
            }
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public void close() {
        controller.destroy();
    }
}
