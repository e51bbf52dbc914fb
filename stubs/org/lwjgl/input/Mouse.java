// Stand-in for LWJGL 2's Mouse: real button and position state, set by the host's console instead of a device; the wheel does not turn.
package org.lwjgl.input;

public class Mouse {
    private static final int BUTTON_COUNT = 16;

    private static final boolean[] buttons = new boolean[BUTTON_COUNT];
    // Position in display pixels, LWJGL's way: x from the left, y from the BOTTOM of the window.
    private static int x;
    private static int y;

    // The current event.
    private static int eventButton = -1;
    private static boolean eventButtonState;
    private static int eventDX;
    private static int eventDY;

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

    /** Button of the current event, or -1 if the event is a move. */
    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    /** Where the current event happened: the pointer has not moved since. */
    public static int getEventX() {
        return x;
    }

    public static int getEventY() {
        return y;
    }

    public static int getEventDX() {
        return eventDX;
    }

    public static int getEventDY() {
        return eventDY;
    }

    public static int getEventDWheel() {
        return 0;
    }

    // ---- Host side: the console drives the mouse through these. ----

    /** Presses or releases a button at the current position and makes that the current event. */
    public static void setButtonState(int button, boolean isDown) {
        if (button >= 0 && button < BUTTON_COUNT) {
            buttons[button] = isDown;
        }
        setEvent(button, isDown, 0, 0);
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
        setEvent(-1, false, dx, dy);
    }

    private static void setEvent(int button, boolean state, int dx, int dy) {
        // Only one event is kept, and the next one replaces it, where LWJGL queues events for
        // next().
        eventButton = button;
        eventButtonState = state;
        eventDX = dx;
        eventDY = dy;
    }
}
