package app.voice;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import app.navigation.Navigator;

/**
 * Hands the user to the phone's voice search or voice assistant.
 */
public class VoiceAssist {

    public static void startGoogleVoiceSearch(Activity activity) {
        Navigator.startActivitySafe(activity, new Intent(RecognizerIntent.ACTION_WEB_SEARCH));
    }

    public static void startVoiceAssist(Activity activity) {
        Navigator.startActivitySafe(activity, new Intent(Intent.ACTION_VOICE_COMMAND));
    }
}
