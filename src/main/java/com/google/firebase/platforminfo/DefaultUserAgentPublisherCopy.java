package com.google.firebase.platforminfo;

import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/**
 * Joins the entries once at construction; the registrar is read again on every call to
 * getUserAgent().
 * <p>
 * A copy of firebase-common's DefaultUserAgentPublisher, which the library on the class path
 * already holds in this package; it keeps another name so the two don't collide. Nothing calls it.
 */
public class DefaultUserAgentPublisherCopy implements UserAgentPublisher {
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisherCopy(Set components, GlobalLibraryVersionRegistrar registrar) {
        this.userAgent = toUserAgent(components);
        this.registrar = registrar;
    }

    // Joins the entries as "first/second" pairs separated by spaces
    private static String toUserAgent(Set components) {
        StringBuilder joined = new StringBuilder();
        Iterator libraries = components.iterator();

        while (libraries.hasNext()) {
            LibraryVersion library = (LibraryVersion) libraries.next();
            joined.append(library.getLibraryName());
            joined.append('/');
            joined.append(library.getVersion());
            if (libraries.hasNext()) {
                joined.append(' ');
            }
        }

        return joined.toString();
    }

    public static Component component() {
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> new DefaultUserAgentPublisherCopy(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance())).build();
    }

    @Override
    public String getUserAgent() {
        // The space separator is added only when the registrar has entries, so the result never
        // ends with a space.
        return registrar.getRegisteredVersions().isEmpty() ? userAgent : userAgent + " " + toUserAgent(registrar.getRegisteredVersions());
    }
}
