// Replacement for EpMedia's Jni.VideoUitls (not served by any registry): asks Debian's ffprobe for durations.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class VideoUitls {
    // Media duration in microseconds: video track, else audio track, else container; 0 on error.
    public static long getDuration(String path) {
        String[][] queries = {{"-select_streams", "v:0", "stream=duration"},
                {"-select_streams", "a:0", "stream=duration"}, {"-select_streams", "v:0", "format=duration"}};
        for (String[] q : queries) {
            try {
                Process p = new ProcessBuilder("ffprobe", "-v", "error", q[0], q[1], "-show_entries", q[2],
                        "-of", "default=nw=1:nk=1", path).redirectErrorStream(true).start();
                BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = r.readLine();
                while (r.readLine() != null) { }
                if (p.waitFor() == 0 && line != null && line.matches("[0-9.]+")) {
                    return (long) (Double.parseDouble(line) * 1000000);
                }
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }
}
