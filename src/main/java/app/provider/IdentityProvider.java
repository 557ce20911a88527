package app.provider;

import P2.d_2;
import P2.f_2;
import P2.i_2;

import java.util.Iterator;
import java.util.Set;

import m2.c_2;
import m2.r_2;

/**
 * Joins the entries once at construction; source is read again on every call to a().
 */
public class IdentityProvider implements i_2 {
    private final String components;
    private final d_2 source;

    IdentityProvider(Set components, d_2 source) {
        this.components = joinComponents(components);
        this.source = source;
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String joinComponents(Set components) {
        StringBuilder components1 = new StringBuilder();
        Iterator modules = components.iterator();

        while (modules.hasNext()) {
            f_2 component = (f_2) modules.next();
            components1.append(component.b());
            components1.append('/');
            components1.append(component.c());
            if (modules.hasNext()) {
                components1.append(' ');
            }
        }

        return components1.toString();
    }

    public static c_2 buildComponent() {
        return c_2.c(i_2.class).b(r_2.m(f_2.class)).e(container -> new IdentityProvider(container.e(f_2.class), d_2.a())).c();
    }

    @Override
    public String a() {
        // The space separator is added only when source has entries, so the result never ends with
        // a space.
        return source.b().isEmpty() ? components : components + " " + joinComponents(source.b());
    }
}
