// Stand-in for the Xposed framework (the host program that loads this module): no registry serves it.
package de.robv.android.xposed;

import android.app.ActivityThread;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Reads, read-only, the default preferences that another package saved. */
public final class XSharedPreferences {

    private final String packageName;
    private Map<String, ?> map;

    public XSharedPreferences(String packageName) {
        this.packageName = packageName;
        reload();
    }

    /**
     * Reads shared_prefs/PACKAGE_preferences.xml in the package's data dir again; a missing or
     * unreadable file leaves no values.
     */
    public void reload() {
        Map<String, ?> read = new HashMap<String, Object>();
        try {
            String dataDir = ActivityThread.currentApplication().getPackageManager()
                    .getApplicationInfo(packageName, 0).dataDir;
            File file = new File(dataDir, "shared_prefs/" + packageName + "_preferences.xml");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    read = XmlUtils.readMapXml(in);
                }
            }
        } catch (Exception e) {
            XposedBridge.log(e);
        }
        map = read;
    }

    public String getString(String key, String defValue) {
        Object v = map.get(key);
        // Here and in the other getters a value of another type gives the default, where Xposed's
        // cast would throw ClassCastException.
        return v instanceof String ? (String) v : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object v = map.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = map.get(key);
        return v instanceof Set ? (Set<String>) v : defValues;
    }
}
