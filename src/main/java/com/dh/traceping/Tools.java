/*
 * Traces the route to a host with the system ping, one probe per TTL, and logs the hops as one
 * "mtr" record.
 */
package com.dh.traceping;

import android.content.Context;

import com.dh.log.DHLogger;
import com.dh.logsdk.log.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tools {
    /**
     * Caps the probes at 30 even when trace_time would allow more.
     */
    private static final int MAX_TTL = 30;
    private static final Pattern HOP = Pattern.compile("(bytes from|From) ([^\\s:]+)");

    private final String appid;
    private final String areaid;
    private final String uid;
    private final String host;
    /**
     * The trace's time budget in seconds.
     */
    private final int trace_time;

    public Tools(Context context, String appid, String areaid, String uid, String host, int trace_time) {
        this.appid = appid;
        this.areaid = areaid;
        this.uid = uid;
        this.host = host;
        this.trace_time = trace_time;
    }

    /**
     * Stops when the host itself answers or trace_time seconds have passed.
     */
    public void doTrace() {
        JSONArray hops = new JSONArray();
        // The long multiplier keeps large trace_time values from overflowing int; the deadline is
        // checked only before each probe, so the last ping can run past it.
        long end = System.currentTimeMillis() + trace_time * 1000L;
        try {
            for (int ttl = 1; ttl <= MAX_TTL && System.currentTimeMillis() < end; ttl++) {
                // -c 1 sends one probe, -W 1 waits at most a second for it and -t sets its TTL;
                // stderr is merged so error text goes through the same reader.
                Process ping = new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                        .redirectErrorStream(true).start();
                // A hop that sends nothing back stays "*".
                String hop = "*";
                boolean reached = false;
                try (BufferedReader out = new BufferedReader(new InputStreamReader(ping.getInputStream()))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        Matcher m = HOP.matcher(line);
                        // Only the first matching line counts, but reading goes on to drain the
                        // output so the process can finish before waitFor.
                        if ("*".equals(hop) && m.find()) {
                            hop = m.group(2);
                            reached = "bytes from".equals(m.group(1));
                        }
                    }
                }
                ping.waitFor();
                hops.put(hop);
                // Reaching the host ends the trace; otherwise it ends at the TTL cap or the
                // deadline.
                if (reached) {
                    break;
                }
            }
            DHLogger.log("mtr", new JSONObject()
                    .put("appid", appid)
                    .put("areaid", areaid)
                    .put("uid", uid)
                    .put("host", host)
                    .put("hops", hops)
                    .toString());
        } catch (Exception e) {
            // Any failure, such as ping not starting, loses the whole trace, including hops
            // already gathered.
            Log.e("mtr failed: " + e);
        }
    }
}
