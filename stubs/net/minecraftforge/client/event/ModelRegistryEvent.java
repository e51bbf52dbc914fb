// Stand-in for Forge's ModelRegistryEvent: the moment the client registers its item models.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
