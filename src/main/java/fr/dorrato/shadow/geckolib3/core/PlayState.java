/*
 * Predicate result: CONTINUE keeps the controller animating, and STOP halts it.
 */
package fr.dorrato.shadow.geckolib3.core;

public enum PlayState {
	CONTINUE, STOP;
}
