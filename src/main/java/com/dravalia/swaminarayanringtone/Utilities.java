package com.dravalia.swaminarayanringtone;

/* Time and progress arithmetic of the player's seek bar and labels */
public class Utilities {

    /* Milliseconds as the labels show them: m:ss, or h:mm:ss when there are hours */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        if (hours > 0) {
            return hours + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        }
        return minutes + ":" + String.format("%02d", seconds);
    }

    /* How far playback is, 0 to 100 */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) (currentDuration * 100.0 / totalDuration);
    }

    /* The position in milliseconds that a 0-100 seek bar value stands for */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) (progress / 100.0 * totalDuration);
    }
}
