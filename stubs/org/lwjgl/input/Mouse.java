// Stand-in for LWJGL 2's Mouse: real button, position and wheel state, set by the host's console instead of a device.
package org.lwjgl.input;

public class Mouse {
    private static final int BUTTON_COUNT = 16;

    private static final boolean[] buttons = new boolean[BUTTON_COUNT];
    // Position in display pixels, LWJGL's way: x from the left, y from the BOTTOM of the window.
    private static int x;
    private static int y;
    // Wheel movement not yet read through getDWheel().
    private static int pendingWheel;

    // The current event.
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static int eventX;
    private static int eventY;
    private static int eventDX;
    private static int eventDY;
    private static int eventDWheel;

    private Mouse() {
    }

    public static boolean isButtonDown(int button) {
        return button >= 0 && button < BUTTON_COUNT && buttons[button];
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    /** Wheel movement since the last call; reading it resets it. */
    public static int getDWheel() {
        int d = pendingWheel;
        pendingWheel = 0;
        return d;
    }

    /** Button of the current event, or -1 if the event is a move or a wheel turn. */
    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    public static int getEventX() {
        return eventX;
    }

    public static int getEventY() {
        return eventY;
    }

    public static int getEventDX() {
        return eventDX;
    }

    public static int getEventDY() {
        return eventDY;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }

    // ---- Host side: the console drives the mouse through these. ----

    /** Presses or releases a button at the current position and makes that the current event. */
    public static void setButtonState(int button, boolean isDown) {
        if (button >= 0 && button < BUTTON_COUNT) {
            buttons[button] = isDown;
        }
        setEvent(button, isDown, 0, 0, 0);
    }

    /**
     * Moves the pointer (display pixels, y counted from the bottom as in LWJGL) and makes the move
     * the current event, its DX/DY being the distance moved.
     */
    public static void setPosition(int newX, int newY) {
        int dx = newX - x;
        int dy = newY - y;
        x = newX;
        y = newY;
        setEvent(-1, false, dx, dy, 0);
    }

    /** Turns the wheel (positive is away from the user) and makes that the current event. */
    public static void setWheel(int delta) {
        pendingWheel += delta;
        setEvent(-1, false, 0, 0, delta);
    }

    /** Releases every button, clears pending wheel movement and the current event; keeps the position. */
    public static void releaseAll() {
        java.util.Arrays.fill(buttons, false);
        pendingWheel = 0;
        setEvent(-1, false, 0, 0, 0);
    }

    private static void setEvent(int button, boolean state, int dx, int dy, int dWheel) {
        eventButton = button;
        eventButtonState = state;
        eventX = x;
        eventY = y;
        eventDX = dx;
        eventDY = dy;
        eventDWheel = dWheel;
    }
}
