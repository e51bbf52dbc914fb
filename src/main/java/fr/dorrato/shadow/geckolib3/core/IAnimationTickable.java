/*
 * Contract for objects that have a tick step and an integer tick timer.
 */
package fr.dorrato.shadow.geckolib3.core;

public interface IAnimationTickable {
	void tick();

	int tickTimer();
}
