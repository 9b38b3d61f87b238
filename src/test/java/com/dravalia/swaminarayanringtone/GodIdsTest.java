/*
 * Opens each of the twelve godids on the swaminarayan screen and checks its title. Each godid is
 * opened twice against one shared local server. The first open must download exactly one ringtone
 * into that god's folder and play it from there. The second open must play the same file without
 * any new request, because the file is already on the device.
 */
package com.dravalia.swaminarayanringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/* The twelve godids of the swaminarayan screen: each its title, and one folder for download and replay */
@RunWith(RobolectricTestRunner.class)
public class GodIdsTest {

    @Test
    public void eachGodHasItsTitleAndFolder() throws Exception {
        // Row k holds the expected title and the folder name for godid k+1. Rows 10 and 12 both
        // hold "mataji", but their positions (9%3=0 and 11%3=2) name different files, so each
        // still downloads.
        String[][] gods = {
                {"SHREE GANESH", "ganesh"}, {"SWAMINARAYAN", "swaminarayan"}, {"SAI BABA", "saibaba"},
                {"LORD SHIVA", "shiv"}, {"SHREE KRISHNA", "krishna"}, {"HANUMAN", "hanuman"},
                {"SHRI RAM", "ram"}, {"RAMDEV PIR", "ramapir"}, {"SHREENATHJI", "shreenathji"},
                {"MATAJI", "mataji"}, {"JALARAM BAPA", "jalaram"}, {"MATAJI", "mataji"}};
        List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        HttpServer server = SingleContactActivityTest.serve(requests);
        try {
            for (int god = 0; god < gods.length; god++) {
                // Godids are strings, stored under "godid" in the "god" preferences by open.
                String godid = String.valueOf(god + 1);
                String folder = "swaminarayanringtone/" + gods[god][1] + "/" + gods[god][1];
                // Positions cycle through 0, 1 and 2, matching the three list entries that build
                // supplies.
                int position = god % 3;
                Activity first = SingleContactActivityTest.open(SingleContactActivity.class, godid, server.getAddress().getPort(), position);
                assertEquals(godid, gods[god][0], ((TextView) first.findViewById(R.id.titlelast)).getText().toString());
                assertTrue(godid, SingleContactActivityTest.plays(first, SingleContactActivityTest.ringtone(folder, position)));
                int asked = requests.size();
                // Requests pile up across the loop, so after god index k exactly k+1 paths have
                // been asked for, one per godid.
                assertEquals(godid, god + 1, asked);
                Activity again = SingleContactActivityTest.open(SingleContactActivity.class, godid, server.getAddress().getPort(), position);
                // The reopen must be served from the file that the first open saved.
                assertEquals(godid, asked, requests.size());
                assertTrue(godid, SingleContactActivityTest.plays(again, SingleContactActivityTest.ringtone(folder, position)));
            }
        } finally {
            // The server stops even if an assertion fails, which frees its port.
            server.stop(0);
        }
    }
}
