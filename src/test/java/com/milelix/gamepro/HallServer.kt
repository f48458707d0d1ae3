package com.milelix.gamepro

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * What the device and push tests need from the game-hall server stand-in (stubs/server): HTTP and the Pusher
 * protocol on one port, the app pointed at it through the system property `gamepro.server`.
 */
interface HallServer {
    /** Base URL, e.g. "http://127.0.0.1:8899/". */
    val url: String

    /** A machine number the server knows: banknote/getData and down_score answer code 0 with data.amount > 0 for it. */
    val machineNo: String

    /** Form fields of the next request to [path] (e.g. "api/machine/banknote/getData"), or null after [timeoutMs]. */
    fun takeRequest(path: String, timeoutMs: Long = 5000): Map<String, String>?

    /** Sends a Pusher event (data is the JSON text) to the client subscribed to [channel]; false if none subscribes in time. */
    fun push(channel: String, event: String, data: String): Boolean
}

/** The server the tests share (one per JVM, since the app reads its address once). */
object TestHall {
    val server: HallServer by lazy { MockHallServer().also { System.setProperty("gamepro.server", it.url) } }
}

/** Interim HallServer on okhttp's MockWebServer until stubs/server is joined: an unknown machine gets code 1. */
class MockHallServer : HallServer {
    private val web = MockWebServer()
    private val requests = ConcurrentHashMap<String, LinkedBlockingQueue<Map<String, String>>>()
    private val subscribed = ConcurrentHashMap<String, WebSocket>()
    override val machineNo = "M-TEST-1"

    private val pusher = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send(frame("pusher:connection_established", null, """{"socket_id":"1.1","activity_timeout":120}"""))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = JsonParser.parseString(text).asJsonObject
            val channel = msg.getAsJsonObject("data")?.get("channel")?.asString
            when (msg.get("event").asString) {
                "pusher:subscribe" -> {
                    subscribed[channel!!] = webSocket
                    webSocket.send(frame("pusher_internal:subscription_succeeded", channel, "{}"))
                }
                "pusher:unsubscribe" -> subscribed.remove(channel)
                "pusher:ping" -> webSocket.send(frame("pusher:pong", null, "{}"))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = forget(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = forget(webSocket)

        private fun forget(webSocket: WebSocket) {
            subscribed.values.removeIf { it == webSocket }
        }
    }

    init {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath.removePrefix("/")
                if (path.startsWith("app/")) return MockResponse().withWebSocketUpgrade(pusher)
                val form = request.body.readUtf8().split("&").filter { it.contains("=") }.associate {
                    val (k, v) = it.split("=", limit = 2)
                    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
                }
                requests.getOrPut(path) { LinkedBlockingQueue() }.add(form)
                val known = form["machine_no"] == machineNo
                val amount = if (path == "api/machine/down_score") "50" else form["amount"]
                return MockResponse().setBody(
                    if (known) """{"code":0,"msg":"ok","data":{"machineId":"$machineNo","amount":$amount}}"""
                    else """{"code":1,"msg":"machine not found","data":null}"""
                )
            }
        }
        web.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    override val url: String get() = web.url("/").toString()

    override fun takeRequest(path: String, timeoutMs: Long): Map<String, String>? =
        requests.getOrPut(path) { LinkedBlockingQueue() }.poll(timeoutMs, TimeUnit.MILLISECONDS)

    override fun push(channel: String, event: String, data: String): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            subscribed[channel]?.let { return it.send(frame(event, channel, data)) }
            Thread.sleep(20)
        }
        return false
    }

    private fun frame(event: String, channel: String?, data: String) = JsonObject().apply {
        addProperty("event", event)
        if (channel != null) addProperty("channel", channel)
        addProperty("data", data)
    }.toString()
}
