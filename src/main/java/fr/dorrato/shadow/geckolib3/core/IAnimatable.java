/*
 * Contract for animated objects: they register controllers into AnimationData and supply their
 * AnimationFactory.
 */
package fr.dorrato.shadow.geckolib3.core;

import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

public interface IAnimatable {
	void registerControllers(AnimationData data);

	AnimationFactory getFactory();
}
