// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public DataResult<A> read(JsonObject obj) {
        JsonElement e = obj.get(name);
        if (e == null) return defaultValue != null ? DataResult.success(defaultValue)
                : DataResult.error(() -> "No key " + name + " in " + obj);
        DataResult<A> r = codec.read(e);
        return r.result().isPresent() ? r : DataResult.error(() -> name + ": " + r.errorMessage().orElse(""));
    }

    /**
     * Writes every value that is not an Optional, a default included; DataFixerUpper's
     * optionalFieldOf with a default omits a value equal to that default.
     */
    public void write(A value, JsonObject obj) {
        if (value instanceof Optional<?> o && o.isEmpty()) return;
        obj.add(name, codec.write(value));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
