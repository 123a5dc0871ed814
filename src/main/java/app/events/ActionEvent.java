package app.events;

/**
 * An option chosen from a menu.
 */
public class ActionEvent {
}
