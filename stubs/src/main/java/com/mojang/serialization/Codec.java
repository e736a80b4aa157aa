// Stand-in for DataFixerUpper's Codec, reading and writing JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    DataResult<A> read(JsonElement json);

    JsonElement write(A value);

    Codec<Boolean> BOOL = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(j.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j), JsonPrimitive::new);
    Codec<Integer> INT = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber()
            ? DataResult.success(j.getAsInt()) : DataResult.error(() -> "Not a number: " + j), JsonPrimitive::new);
    Codec<String> STRING = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()
            ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j), JsonPrimitive::new);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, JsonElement> writer) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) { return reader.apply(json); }

            public JsonElement write(A value) { return writer.apply(value); }
        };
    }

    /**
     * Ignores ops and casts the input to JsonElement, so only JSON input works; DataFixerUpper's
     * parse decodes any format through the given ops.
     */
    @SuppressWarnings("unchecked")
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read((JsonElement) input); }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return of(j -> read(j).flatMap(check), this::write);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(j -> read(j).map(to), s -> write(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        return of(j -> read(j).flatMap(to), s -> write(from.apply(s)));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(j -> {
            if (!j.isJsonObject()) return DataResult.error(() -> "Not a map: " + j);
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                DataResult<K> k = keys.read(new JsonPrimitive(e.getKey()));
                DataResult<V> v = values.read(e.getValue());
                if (k.result().isEmpty()) return DataResult.error(() -> k.errorMessage().orElse(""));
                if (v.result().isEmpty()) return DataResult.error(() -> v.errorMessage().orElse(""));
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(out);
        }, map -> {
            JsonObject o = new JsonObject();
            map.forEach((k, v) -> o.add(keys.write(k).getAsString(), values.write(v)));
            return o;
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, xmap(Optional::of, Optional::get), Optional.empty());
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
