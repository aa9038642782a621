// Stand-in for DataFixerUpper's Codec: enough to build PathBlock.CODEC, which nothing runs here.
package com.mojang.serialization;

public class Codec<A> {
    public static Codec<Integer> intRange(int min, int max) { return new Codec<>(); }
    public MapCodec<A> fieldOf(String name) { return new MapCodec<>(); }
}
