/*
 * Checks the gold coin item from its display name through to its texture file. The item model JSON
 * is looked up on the classpath under the item's registry key. The PNG named by the model's layer0
 * texture is then loaded and must be 16 by 16.
 */
package ru.zenrotix.economy_core.init.items;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import standin.ExampleHost;

class EcoItemsTest {
    @Test
    void theGoldCoinHasANameAModelAndATexture() throws Exception {
        ExampleHost.boot();
        ClassLoader res = getClass().getClassLoader();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(EcoItems.GOLD_COIN.get());

        assertEquals("Gold Coin", new ItemStack(EcoItems.GOLD_COIN.get()).getHoverName().getString());
        // The model path is assets/<namespace>/models/item/<path>.json; if the file is absent the
        // stream is null and the InputStreamReader constructor throws.
        JsonObject model = JsonParser.parseReader(new InputStreamReader(res.getResourceAsStream(
                "assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json"))).getAsJsonObject();
        String layer = model.getAsJsonObject("textures").get("layer0").getAsString();
        assertEquals("economy_core:item/gold_coin", layer);
        // economy_core:item/gold_coin parses to namespace economy_core and path item/gold_coin, so
        // the image is read from assets/economy_core/textures/item/gold_coin.png.
        ResourceLocation tex = ResourceLocation.parse(layer);
        BufferedImage png = ImageIO.read(res.getResource("assets/" + tex.getNamespace() + "/textures/" + tex.getPath() + ".png"));
        assertEquals(16, png.getWidth());
        assertEquals(16, png.getHeight());
    }
}
