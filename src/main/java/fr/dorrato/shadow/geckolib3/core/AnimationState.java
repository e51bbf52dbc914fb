/*
 * The three states an animation can be in: running, transitioning or stopped.
 */
package fr.dorrato.shadow.geckolib3.core;

public enum AnimationState {
	Running, Transitioning, Stopped;
}
