package org.weldanex.vassaeve.func;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ExtTest {

    @Test
    public void getClassFromJarLoadsAClassKeptInPlugins() throws Exception {
        File src = new File("plugsrc/demo/Plug.java");
        src.getParentFile().mkdirs();
        FileWriter w = new FileWriter(src);
        w.write("package demo; public class Plug { public String toString() { return \"plugged\"; } }");
        w.close();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        new File("plugins").mkdirs();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream("plugins/plug.jar"));
        jar.putNextEntry(new JarEntry("demo/Plug.class"));
        jar.write(java.nio.file.Files.readAllBytes(new File("plugsrc/demo/Plug.class").toPath()));
        jar.close();
        Class c = ext.getClassFromJar("demo.Plug", "plug.jar");
        assertEquals("plugged", c.getDeclaredConstructor().newInstance().toString());
    }
}
