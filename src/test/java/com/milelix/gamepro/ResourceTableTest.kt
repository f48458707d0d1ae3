/*
 * Checks that the hand-written R.java and the table aapt2 writes agree. rJava and rTxt each parse
 * their file into a map keyed "type name" with decimal values, so both sides compare as plain
 * strings. The first test flags any field present in both whose ids differ; the second scans the
 * compiled sources for R.type.name references and flags those R.java declares but the table lacks.
 */
package com.milelix.gamepro

import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * 资源表检查：aapt2 写出的 target/R.txt 必须给手写 R.java 的每个字段同样的 id，
 * 且编译进来的代码用到的每个 R.java 资源都在表里。
 */
class ResourceTableTest {
    // "type name" -> 值（int 为十进制，数组为逗号连接）
    private fun rJava(): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        var type = ""
        // Matches both int and int[] fields, with or without final and new int[]; group 3 is the
        // raw value, braces excluded.
        val field = Regex("""public static (?:final )?int(\[])? (\w+)\s*=\s*(?:new int\[]\s*)?\{?([^;}]*)}?;""")
        File("src/main/java/com/milelix/gamepro/R.java").forEachLine { line ->
            Regex("""class (\w+)\s*\{""").find(line)?.let { if (it.groupValues[1] != "R") type = if (it.groupValues[1] == "ViewIds") "id" else it.groupValues[1] }
            field.find(line)?.let { m ->
                out["$type ${m.groupValues[2]}"] = m.groupValues[3].split(',').filter { it.isNotBlank() }
                    .joinToString(",") { Integer.decode(it.trim()).toString() }
            }
        }
        return out
    }

    private fun rTxt(): Map<String, String> = File("target/R.txt").readLines().associate { line ->
        val m = Regex("""int(?:\[])? (\w+) (\w+) \{?\s*([^}]*?)\s*}?$""").find(line)!!
        "${m.groupValues[1]} ${m.groupValues[2]}" to m.groupValues[3].split(',').filter { it.isNotBlank() }
            .joinToString(",") { java.lang.Long.decode(it.trim()).toInt().toString() }
    }

    @Test
    fun everyFieldOfRJavaInTheTableHasItsId() {
        val table = rTxt()
        // Only keys found in both maps are compared; a field absent from the table is the second
        // test's concern.
        val wrong = rJava().filter { (k, v) -> k in table && table[k] != v }.map { (k, v) -> "$k: R.java=$v table=${table[k]}" }
        assertTrue(wrong.joinToString("\n"), wrong.isEmpty())
    }

    @Test
    fun everyResourceTheCodeUsesIsInTheTable() {
        val table = rTxt()
        val listed = rJava()
        // the sources that are compiled (src/main/java less the excluded ones, plus stubs); library R classes left out
        val used = File("target/build-src").walk().filter { (it.extension == "kt" || it.extension == "java") && it.name != "R.java" }
            .flatMap { Regex("""(?<![\w.])(?:com\.milelix\.gamepro\.)?R\.(\w+)\.(\w+)""").findAll(it.readText()).map { m -> "${m.groupValues[1]} ${m.groupValues[2]}" } }
            .toSortedSet()
        // Only resources that R.java declares are checked, so references to other R classes that
        // slip through are ignored.
        val missing = used.filter { it in listed && it !in table }
        assertTrue("missing from the resource table: $missing", missing.isEmpty())
    }
}
