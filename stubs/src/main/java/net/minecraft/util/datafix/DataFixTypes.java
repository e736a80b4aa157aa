// Stand-in for Minecraft's data fixer types; no data is upgraded.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
