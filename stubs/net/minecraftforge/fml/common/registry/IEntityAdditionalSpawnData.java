// Stand-in for Forge's IEntityAdditionalSpawnData: extra data an entity writes when it is spawned on the clients.
package net.minecraftforge.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
