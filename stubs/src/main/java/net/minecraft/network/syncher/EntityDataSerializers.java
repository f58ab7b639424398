// Stand-in for Minecraft's EntityDataSerializers (the game is not available here): nothing is sent, so a serializer is a type tag.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Serializer<Integer> INT = new Serializer<>();

    private EntityDataSerializers() {}

    public static final class Serializer<T> {}
}
