package ru.zenrotix.economy_core.init.blocks;

import net.neoforged.neoforge.registries.DeferredRegister;

public class EcoBlocks {

    /**
     * Blocks in the "economy_core" namespace; it has no entries yet.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("economy_core");
}
