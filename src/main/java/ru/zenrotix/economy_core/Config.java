package ru.zenrotix.economy_core;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * COMMON config of the mod. It holds no values yet, since no code reads any.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
