/*
 * Build helper: java build-support/AarResFilter.java <dir with unpacked AARs>
 * Debian's aapt2 predates <macro>: this expands every @macro/name reference in the unpacked AARs' res/ and drops the
 * <macro> definitions (material uses them). Nothing else is rewritten.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class AarResFilter {
  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

  public static void main(String[] args) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(Paths.get(args[0]))) {
      files = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
    }
    Map<String, String> macros = new HashMap<>();
    Map<Path, String> texts = new HashMap<>();
    for (Path p : files) {
      String t = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
      if (!t.contains("<macro ")) continue;
      Matcher m = MACRO.matcher(t);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      texts.put(p, MACRO.matcher(t).replaceAll(""));
    }
    if (macros.isEmpty()) return;
    for (Path p : files) {
      String t = texts.containsKey(p) ? texts.get(p) : new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
      String o = t;
      if (t.contains("@macro/")) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
        StringBuffer b = new StringBuffer();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(b);
        t = b.toString();
      }
      if (texts.containsKey(p) || !t.equals(o)) Files.write(p, t.getBytes(StandardCharsets.UTF_8));
    }
  }
}
