// Small replacement of ARouter: init registers every class of the app's own code (its class files
// under com/rentatro) that carries @Route; build(path) looks the page up.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final String ROOT = "com/rentatro/";
    private static final String MARK = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    public static final Map<String, Class<?>> routes = new HashMap<>();
    public static Application app;

    /**
     * Returns the instance even before init, whereas ARouter throws until init has run.
     */
    public static ARouter getInstance() { return INSTANCE; }

    public Postcard build(String path) { return new Postcard(path); }

    public static void init(Application application) {
        app = application;
        Class<?> appClass = application.getClass();
        ClassLoader loader = appClass.getClassLoader();
        try {
            CodeSource code = appClass.getProtectionDomain().getCodeSource();
            URL location = code == null ? null : code.getLocation();
            if (location == null) { // Robolectric defines classes without a code source
                String self = appClass.getName().replace('.', '/') + ".class";
                String url = loader.getResource(self).toString();
                url = url.substring(0, url.length() - self.length());
                if (url.startsWith("jar:")) url = url.substring(4, url.length() - 2);
                location = new URL(url);
            }
            File source = new File(location.toURI());
            if (source.isDirectory()) {
                Path root = source.toPath();
                try (Stream<Path> files = Files.walk(root.resolve(ROOT))) {
                    for (Path f : (Iterable<Path>) files::iterator)
                        register(root.relativize(f).toString().replace(File.separatorChar, '/'), () -> Files.newInputStream(f), loader);
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (entry.getName().startsWith(ROOT)) register(entry.getName(), () -> jar.getInputStream(entry), loader);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("ARouter: cannot scan the app's classes", e);
        }
    }

    private interface Opener { InputStream open() throws IOException; }

    /** Loads (without initializing) a class file that names @Route and records its path. */
    private static void register(String file, Opener opener, ClassLoader loader) throws IOException {
        if (!file.endsWith(".class")) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = opener.open()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        if (!new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).contains(MARK)) return;
        try {
            Class<?> c = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
            Route route = c.getAnnotation(Route.class);
            if (route != null) routes.put(route.path(), c);
        } catch (Throwable ignored) { // a class whose dependencies are absent is no page
        }
    }
}
