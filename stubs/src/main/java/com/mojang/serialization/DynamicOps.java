// Stand-in for DataFixerUpper's DynamicOps: the stand-in codecs work on JSON only.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
