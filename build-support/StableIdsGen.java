/*
 * Build helper: java build-support/StableIdsGen.java <R.java> <res dir> <package> <out stable-ids file>
 * Turns the app's hand-written R.java into an aapt2 --stable-ids file, so that the linked resource table gives every
 * resource the id that R.java lists. Styleables are arrays and are skipped; a style field such as Theme_GamePro names
 * the <style name="Theme.GamePro"> found in res/.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class StableIdsGen {
  public static void main(String[] a) throws IOException {
    Map<String, String> styles = new HashMap<>();
    try (Stream<Path> s = Files.walk(Paths.get(a[1]))) {
      for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
        while (m.find()) styles.put(m.group(1).replace('.', '_'), m.group(1));
      }
    }
    Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    Pattern field = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(-?\\d+|0x[0-9a-fA-F]+);");
    List<String> out = new ArrayList<>();
    Set<Integer> seen = new HashSet<>();
    String type = null;
    for (String line : Files.readAllLines(Paths.get(a[0]), StandardCharsets.UTF_8)) {
      Matcher c = cls.matcher(line);
      if (c.find() && !c.group(1).equals("R")) type = c.group(1);
      Matcher f = field.matcher(line);
      if (type == null || type.equals("styleable") || !f.find()) continue;
      int id = Integer.decode(f.group(2));
      if (!seen.add(id)) throw new IllegalStateException("duplicate id " + f.group(2) + " for " + f.group(1));
      String name = type.equals("style") ? styles.getOrDefault(f.group(1), f.group(1)) : f.group(1);
      out.add(String.format("%s:%s/%s = 0x%08x", a[2], type, name, id));
    }
    Files.write(Paths.get(a[3]), out, StandardCharsets.UTF_8);
  }
}
