// Replacement for EpMedia's EpVideo (not served by any registry): an input path plus trim and crop settings.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String path;
    float start, duration = -1;
    final List<String> filters = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    // Trim: start offset and length in seconds.
    public EpVideo clip(float start, float duration) {
        this.start = start;
        this.duration = duration;
        return this;
    }

    // Crop a w x h rectangle at (x, y); width and height rounded down to even for yuv420p.
    public EpVideo crop(float w, float h, float x, float y) {
        filters.add("crop=" + ((int) w & ~1) + ":" + ((int) h & ~1) + ":" + (int) x + ":" + (int) y);
        return this;
    }

    // Input options (-ss/-t) followed by -i path.
    List<String> input() {
        List<String> r = new ArrayList<>();
        if (start > 0) { r.add("-ss"); r.add(String.valueOf(start)); }
        if (duration > 0) { r.add("-t"); r.add(String.valueOf(duration)); }
        r.add("-i");
        r.add(path);
        return r;
    }
}
