// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec over named JSON fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static final class Instance {
        /**
         * Only a 13-field group exists here, whereas DataFixerUpper overloads group for one to
         * sixteen fields, so records of any other size cannot be built with this builder.
         */
        @SuppressWarnings("unchecked")
        public <O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9,
                RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12,
                RecordCodecBuilder<O, T13> f13) {
            return new P13<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13));
        }
    }

    public interface F13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> {
        R apply(T1 a1, T2 a2, T3 a3, T4 a4, T5 a5, T6 a6, T7 a7, T8 a8, T9 a9, T10 a10, T11 a11, T12 a12, T13 a13);
    }

    public static final class P13<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        P13(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public Built<O> apply(Instance i, F13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, O> f) {
            return new Built<>(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                    (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12]));
        }
    }

    public record Built<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <O> Codec<O> create(Function<Instance, Built<O>> builder) {
        Built<O> b = builder.apply(new Instance());
        return Codec.of(json -> {
            if (!json.isJsonObject()) return DataResult.error(() -> "Not an object: " + json);
            Object[] args = new Object[b.fields().size()];
            for (int k = 0; k < args.length; k++) {
                DataResult<?> r = b.fields().get(k).field.read(json.getAsJsonObject());
                if (r.result().isEmpty()) return DataResult.error(() -> r.errorMessage().orElse(""));
                args[k] = r.getOrThrow();
            }
            return DataResult.success(b.constructor().apply(args));
        }, value -> {
            JsonObject obj = new JsonObject();
            for (RecordCodecBuilder f : b.fields()) f.field.write(f.getter.apply(value), obj);
            return obj;
        });
    }
}
