package org.weldanex.vassaeve.classloader;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Adds a jar to the system class path where the system class loader is a URLClassLoader. Newer
 * JDKs have another system loader; there the jar is reached through ExtendableClassLoader.
 */
public class ClassPathHacker {

    public ClassPathHacker() {
    }

    public static void addURL(URL u) throws IOException {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if (!(loader instanceof URLClassLoader)) {
            return;
        }
        try {
            Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
            method.setAccessible(true);
            method.invoke(loader, u);
        } catch (Exception ex) {
            throw new IOException("Error, could not add URL to system classloader", ex);
        }
    }
}
