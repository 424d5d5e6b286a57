package org.weldanex.vassaeve.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader whose class path grows at run time, for classes kept in plugin jars.
 */
public class ExtendableClassLoader extends URLClassLoader {

    public ExtendableClassLoader() {
        super(new URL[0], Thread.currentThread().getContextClassLoader());
    }

    public void setCurrentThreadClassLoader() {
        Thread.currentThread().setContextClassLoader(this);
    }

    public void addClassPath(String path) throws MalformedURLException {
        addURL(new File(path).toURI().toURL());
    }
}
