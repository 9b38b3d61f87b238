/*
 * Checks the timer labels and the conversion between playback position and a 0-100 seek bar value,
 * using the 150000 ms length.
 */
package com.dravalia.swaminarayanringtone;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utils = new Utilities();

    @Test
    public void timerShowsMinutesAndTwoDigitSecondsWithHoursWhenThereAreAny() {
        assertEquals("2:05", utils.milliSecondsToTimer(125000));
        // 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds.
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
    }

    @Test
    public void progressAndPositionConvertBothWays() {
        assertEquals(40, utils.getProgressPercentage(60000, 150000));
        assertEquals(60000, utils.progressToTimer(40, 150000));
    }
}
