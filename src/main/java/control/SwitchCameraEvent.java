package control;

/**
 * The call's switch-camera button was clicked.
 */
public class SwitchCameraEvent {
}
