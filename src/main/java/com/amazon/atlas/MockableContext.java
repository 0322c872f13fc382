/*
 * Wraps a real Context so that getSystemService first consults a name-keyed map of injectable
 * services and falls back to the wrapped context only for unknown names. The constructor registers
 * two default services, connectivity and system settings, each a thin pass-through to the
 * platform. Subclasses can add services or replace these through addService, because a later put
 * under the same name overwrites the earlier entry.
 */
package com.amazon.atlas;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Map;
import java.util.TreeMap;

/**
 * Context wrapper that provides access to mocked services.
 */
public class MockableContext extends ContextWrapper {

    private Map<String, Object> mServices = new TreeMap<String, Object>();

    public MockableContext(Context realContext) {
        super(realContext);
        // The real ConnectivityManager is looked up once here and kept by the pass-through for the
        // life of this context.
        this.addService(ConnectivityService.NAME,
                new ConnectivityServiceImpl(
                        (ConnectivityManager) realContext.getSystemService(Context.CONNECTIVITY_SERVICE)));
        this.addService(SystemSettingsService.NAME, new SystemSettingsServiceImpl());
    }

    /**
     * Adds a service for injection.
     * 
     * @param name
     *            name of the service
     * @param service
     *            service implementation
     */
    protected final void addService(String name, Object service) {
        mServices.put(name, service);
    }

    @Override
    public Object getSystemService(String name) {
        // The code checks containsKey rather than testing get for null, so a service registered as
        // null is returned as null instead of falling through to the real context.
        return mServices.containsKey(name) ? mServices.get(name) : super.getSystemService(name);
    }

    public interface ConnectivityService {

        public static final String NAME = "com.amazon.atlas.service.Connectivity";

        NetworkInfo getActiveNetworkInfo();
    }

    private class ConnectivityServiceImpl implements ConnectivityService {

        private ConnectivityManager mService;

        public ConnectivityServiceImpl(ConnectivityManager service) {
            mService = service;
        }

        @Override
        public NetworkInfo getActiveNetworkInfo() {
            return mService.getActiveNetworkInfo();
        }
    }

    public interface SystemSettingsService {

        public static final String NAME = "com.amazon.atlas.service.SystemSettings";

        int getInt(ContentResolver cr, String name, int def);
    }

    private class SystemSettingsServiceImpl implements SystemSettingsService {

        @Override
        public int getInt(ContentResolver cr, String name, int def) {
            return Settings.System.getInt(cr, name, def);
        }
    }
}
