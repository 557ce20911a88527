package com.google.firebase.platforminfo;

import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Joins the entries once at construction; source is read again on every call to getUserAgent().
 */
public class DefaultUserAgentPublisherCopy implements UserAgentPublisher {
    private final String components;
    private final GlobalLibraryVersionRegistrar source;

    DefaultUserAgentPublisherCopy(Set components, GlobalLibraryVersionRegistrar source) {
        this.components = joinComponents(components);
        this.source = source;
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String joinComponents(Set components) {
        StringBuilder components1 = new StringBuilder();
        Iterator modules = components.iterator();

        while (modules.hasNext()) {
            LibraryVersion component = (LibraryVersion) modules.next();
            components1.append(component.getLibraryName());
            components1.append('/');
            components1.append(component.getVersion());
            if (modules.hasNext()) {
                components1.append(' ');
            }
        }

        return components1.toString();
    }

    public static Component buildComponent() {
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> new DefaultUserAgentPublisherCopy(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance())).build();
    }

    @Override
    public String getUserAgent() {
        // The space separator is added only when source has entries, so the result never ends with
        // a space.
        return source.getRegisteredVersions().isEmpty() ? components : components + " " + joinComponents(source.getRegisteredVersions());
    }
}
