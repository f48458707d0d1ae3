package com.milelix.gamepro

import java.io.Closeable
import kotlin.concurrent.thread

/**
 * A serial device played over a pseudo-terminal in raw mode (needs python3): [path] is the port the app opens,
 * [send] writes one message to the app, [expect] waits for bytes the app wrote (hex, lower case).
 */
class PtyDevice : Closeable {
    private val process = ProcessBuilder("python3", "-c", SCRIPT).redirectError(ProcessBuilder.Redirect.INHERIT).start()
    private val input = process.outputStream.bufferedWriter()
    private val output = process.inputStream.bufferedReader()
    val path: String = output.readLine()
    private val received = StringBuffer()
    private var cursor = 0

    init {
        thread(isDaemon = true) { output.forEachLine { received.append(it) } }
    }

    fun send(hex: String) {
        input.write(hex + "\n")
        input.flush()
    }

    /** True when the app has written [hex] since the last match (byte-aligned). */
    fun expect(hex: String, timeoutMs: Long = 5000): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            var i = received.indexOf(hex, cursor)
            while (i >= 0 && i % 2 != 0) i = received.indexOf(hex, i + 1)
            if (i >= 0) {
                cursor = i + hex.length
                return true
            }
            Thread.sleep(20)
        }
        return false
    }

    override fun close() {
        process.destroy()
    }

    private companion object {
        val SCRIPT = """
import os, pty, select, tty
m, s = pty.openpty()
tty.setraw(s)
print(os.ttyname(s), flush=True)
pending = b""
while True:
    for fd in select.select([m, 0], [], [])[0]:
        if fd == m:
            print(os.read(m, 256).hex(), flush=True)
        else:
            chunk = os.read(0, 4096)
            if not chunk:
                raise SystemExit
            pending += chunk
            while b"\n" in pending:
                line, pending = pending.split(b"\n", 1)
                os.write(m, bytes.fromhex(line.decode()))
"""
    }
}
