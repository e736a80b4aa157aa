// Stand-in for Minecraft's resource: a data file that can be read.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;

@FunctionalInterface
public interface Resource {
    BufferedReader openAsReader() throws IOException;
}
