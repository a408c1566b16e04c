// Replacement for EpMedia's EpEditor (not served by any registry): builds ffmpeg commands and runs
// Debian's ffmpeg as a process on a worker thread; listener callbacks arrive on that thread.
package VideoHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public enum PTS { VIDEO, AUDIO, ALL }

    // Output option: path and optional size (odd values rounded down to even).
    public static class OutputOption {
        final String out;
        int w, h;

        public OutputOption(String outPath) {
            out = outPath;
        }

        public void setWidth(int width) {
            w = width & ~1;
        }

        public void setHeight(int height) {
            h = height & ~1;
        }
    }

    // One video: trim, crops and size (if set).
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        List<String> args = new ArrayList<>(video.input());
        List<String> vf = new ArrayList<>(video.filters);
        if (output.w > 0 && output.h > 0) vf.add("scale=" + output.w + ":" + output.h);
        if (!vf.isEmpty()) { args.add("-vf"); args.add(String.join(",", vf)); }
        args.add(output.out);
        run(args, video.duration > 0 ? (long) (video.duration * 1e6) : Jni.VideoUitls.getDuration(video.path), output.out, listener);
    }

    // Raw command: "ffmpeg -y" + cmd split on spaces; the last token is taken as the output file.
    public static void execCmd(String cmd, long durationMicros, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        for (String s : cmd.trim().split(" +")) if (!s.isEmpty()) args.add(s);
        run(args, durationMicros, args.isEmpty() ? "" : args.get(args.size() - 1), listener);
    }

    // Joins the clips (concat filter), each scaled and padded to the output size (480x360 if unset).
    public static void merge(List<EpVideo> videos, OutputOption output, OnEditorListener listener) {
        if (videos == null || videos.size() < 2) throw new IllegalArgumentException("need at least 2 videos");
        int w = output.w > 0 ? output.w : 480, h = output.h > 0 ? output.h : 360;
        boolean audio = true;
        long total = 0;
        List<String> args = new ArrayList<>();
        StringBuilder fc = new StringBuilder(), cat = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            EpVideo v = videos.get(i);
            args.addAll(v.input());
            audio &= hasAudio(v.path);
            total += v.duration > 0 ? (long) (v.duration * 1e6) : Jni.VideoUitls.getDuration(v.path);
            fc.append("[").append(i).append(":v]").append(String.join(",", v.filters)).append(v.filters.isEmpty() ? "" : ",")
                    .append("scale=").append(w).append(":").append(h).append(":force_original_aspect_ratio=decrease,pad=")
                    .append(w).append(":").append(h).append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
        }
        for (int i = 0; i < videos.size(); i++) {
            cat.append("[v").append(i).append("]");
            if (audio) {
                fc.append("[").append(i).append(":a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a").append(i).append("];");
                cat.append("[a").append(i).append("]");
            }
        }
        fc.append(cat).append("concat=n=").append(videos.size()).append(":v=1:a=").append(audio ? 1 : 0).append(audio ? "[v][a]" : "[v]");
        args.addAll(Arrays.asList("-filter_complex", fc.toString(), "-map", "[v]"));
        if (audio) args.addAll(Arrays.asList("-map", "[a]"));
        args.add(output.out);
        run(args, total, output.out, listener);
    }

    // Speed change: setpts for video, chained atempo for audio; VIDEO drops audio, AUDIO drops video.
    public static void changePTS(String in, String out, float speed, PTS pts, OnEditorListener listener) {
        if (!(speed >= 0.25f && speed <= 4f)) { listener.onFailure(); return; }
        List<String> args = new ArrayList<>(Arrays.asList("-i", in));
        if (pts != PTS.AUDIO) args.addAll(Arrays.asList("-vf", "setpts=PTS/" + speed));
        else args.add("-vn");
        if (pts != PTS.VIDEO) {
            StringBuilder af = new StringBuilder();
            double s = speed;
            for (; s < 0.5; s /= 0.5) af.append("atempo=0.5,");
            for (; s > 2; s /= 2) af.append("atempo=2.0,");
            args.addAll(Arrays.asList("-af", af.append("atempo=").append(s).toString()));
        } else args.add("-an");
        args.add(out);
        run(args, (long) (Jni.VideoUitls.getDuration(in) / speed), out, listener);
    }

    private static boolean hasAudio(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
                    "stream=index", "-of", "csv=p=0", path).redirectErrorStream(true).start();
            Scanner sc = new Scanner(p.getInputStream());
            boolean any = sc.hasNextLine() && sc.nextLine().trim().matches("\\d+");
            while (sc.hasNextLine()) sc.nextLine();
            return p.waitFor() == 0 && any;
        } catch (Exception e) {
            return false;
        }
    }

    // Runs "ffmpeg -nostdin -y args" on a new thread, reporting time= progress, then success or failure.
    private static void run(List<String> args, long durationMicros, String out, OnEditorListener listener) {
        final List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        cmd.addAll(args);
        final File f = new File(out);
        new Thread(() -> {
            boolean ok;
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                Scanner sc = new Scanner(p.getInputStream()).useDelimiter("[\r\n]+");
                while (sc.hasNext()) {
                    Matcher m = TIME.matcher(sc.next());
                    if (m.find() && durationMicros > 0) {
                        double t = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3));
                        listener.onProgress((float) Math.min(1, t * 1e6 / durationMicros));
                    }
                }
                ok = p.waitFor() == 0 && f.isFile() && f.length() > 0;
            } catch (Exception e) {
                ok = false;
            }
            if (ok) {
                listener.onSuccess();
                return;
            }
            if (f.isFile() && f.length() == 0) f.delete(); // empty leftover of a failed run
            listener.onFailure();
        }, "ffmpeg").start();
    }
}
