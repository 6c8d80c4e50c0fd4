/*
 * Two fixed protocol version numbers, one for the overlay service and one for the client, printed
 * by dump as indented lines.
 */
package com.miui.launcher.overlay;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class BuildInfo {
    public static final int SERVICE_VERSION = 6;
    public static final int CLIENT_VERSION = 3;

    public static void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println("    serviceVersion: " + SERVICE_VERSION);
        writer.println("    clientVersion: " + CLIENT_VERSION);
    }
}
