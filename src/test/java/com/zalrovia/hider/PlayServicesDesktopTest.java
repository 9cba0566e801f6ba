/*
 * Calls every PlayServices method on PlayServicesDesktop with System.out captured and checks that
 * the calls print one line each.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.junit.Test;

public class PlayServicesDesktopTest {
    @Test
    public void everyCallIsPrinted() throws Exception {
        PlayServices services = new PlayServicesDesktop();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Method[] methods = PlayServices.class.getMethods();
        try {
            System.setOut(new PrintStream(printed, true));
            for (Method method : methods) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                // Int parameters get 1 and any other parameter gets the string Classic.
                for (int i = 0; i < types.length; i++) args[i] = types[i] == int.class ? 1 : "Classic";
                method.invoke(services, args);
            }
        } finally {
            // Restored in finally, so later tests print normally even if an invoke throws.
            System.setOut(out);
        }
        // split drops the trailing empty string, so n printed lines give n parts.
        assertEquals(methods.length, printed.toString().split("\n").length);
    }
}
