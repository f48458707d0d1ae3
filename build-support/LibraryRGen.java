/*
 * Build helper: java build-support/LibraryRGen.java <linked R.txt> <out source dir> <dir with unpacked AARs>
 * Writes one R class per library package, holding only the symbols of that library's own R.txt, with the ids of the
 * linked resource table (fields are not final, as in a library R).
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class LibraryRGen {
  public static void main(String[] a) throws IOException {
    Map<String, String> values = new HashMap<>(); // "type name" -> "int x" line value part
    for (String l : Files.readAllLines(Paths.get(a[0]), StandardCharsets.UTF_8)) {
      String[] p = l.split(" ", 4);
      if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + "\t" + p[3]);
    }
    Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
    Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
    File[] aars = new File(a[2]).listFiles();
    if (aars == null) return;
    for (File aar : aars) {
      File rtxt = new File(aar, "R.txt"), manifest = new File(aar, "AndroidManifest.xml");
      if (!rtxt.isFile() || !manifest.isFile()) continue;
      Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
      if (!m.find()) continue;
      TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
      for (String l : Files.readAllLines(rtxt.toPath(), StandardCharsets.UTF_8)) {
        String[] p = l.split(" ", 4);
        if (p.length == 4) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
      }
    }
    for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
      StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
        b.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String name : t.getValue()) {
          String v = values.get(t.getKey() + " " + name);
          if (v == null) continue;
          String[] kv = v.split("\t", 2);
          b.append("    public static ").append(kv[0]).append(' ').append(name).append(" = ")
              .append(kv[0].equals("int[]") ? "new int[] " + kv[1] : kv[1]).append(";\n");
        }
        b.append("  }\n");
      }
      b.append("}\n");
      Path out = Paths.get(a[1], e.getKey().replace('.', '/'), "R.java");
      Files.createDirectories(out.getParent());
      Files.write(out, b.toString().getBytes(StandardCharsets.UTF_8));
    }
  }
}
