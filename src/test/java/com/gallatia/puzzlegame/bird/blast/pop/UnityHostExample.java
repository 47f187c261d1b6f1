package com.gallatia.puzzlegame.bird.blast.pop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays the Unity engine's part. Android (Robolectric) starts the app, then each line of
 * the file that the system property "unity.calls" names is one bridge call, "Method arg..." for
 * BirdAdSDK or "EASProSDK.Method arg..." for EASProSDK. Left out of the normal test run; see the
 * README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            Class<?> bridge = words[0].startsWith("EASProSDK.") ? EASProSDK.class : BirdAdSDK.class;
            Method method = find(bridge, words[0].substring(words[0].indexOf('.') + 1), words.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                args[i] = types[i] == int.class ? Integer.parseInt(word)
                        : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            System.out.println("> " + line.trim());
            Object result = method.invoke(null, args);
            ShadowLooper.idleMainLooper();
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
        }
    }

    private static Method find(Class<?> bridge, String name, int argumentCount) {
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount
                    && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("no static " + bridge.getSimpleName() + "." + name
                + " with " + argumentCount + " arguments");
    }
}
