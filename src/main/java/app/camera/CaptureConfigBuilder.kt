/*
 * Builds a CaptureConfig from mutable parts: a target set, mutable options, a template type, a
 * callback list, a flag and a mutable tag bundle. The builder can start empty or from an existing
 * config, gains callbacks through addCallback and options through mergeOptions, and build copies
 * its parts into a new CaptureConfig. A third constructor puts a node chain, a node, an offset and
 * two element vectors into the same untyped fields, and isSameTypeAt reads them from there. Each
 * method casts the fields to the types one constructor stores, so build, addCallback and
 * mergeOptions need an instance from the first two constructors and isSameTypeAt needs one from
 * the third.
 */
package app.camera

import android.util.ArrayMap
import app.collection.ObjectVector
import app.modifier.ModifierElement
import app.modifier.ModifierNode
import app.node.NodeChain
import app.options.MultiValueSet
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * Builder 模式构建 [CaptureConfig]
 */
class CaptureConfigBuilder {
    /**
     * Output targets held in a HashSet, so adding the same target twice keeps one entry; in
     * comparison mode this field holds the node.
     */
    @JvmField
    var targets: Any?

    @JvmField
    var sessionConfig: Any?

    @JvmField
    var templateType: Int

    /**
     * Capture callbacks in an ArrayList in builder mode; in comparison mode this holds the new
     * element vector that isSameTypeAt reads.
     */
    @JvmField
    var callbacks: RandomAccess?

    @JvmField
    var useCaptureCallbacks: Boolean

    /**
     * Mutable tag bundle in builder mode, or the node chain in comparison mode.
     */
    @JvmField
    var parameters: Any?

    constructor() {
        targets = HashSet<Any?>()
        sessionConfig = MutableOptions.create()
        // The template type stays -1 until a caller sets it or it is copied from a config.
        templateType = -1
        callbacks = ArrayList<Any?>()
        useCaptureCallbacks = false
        parameters = MutableTagBundle.create()
    }

    /** 创建一个 [CaptureConfigBuilder] 实例，并预填充指定从中复制的 [CaptureConfig].  */
    constructor(config: CaptureConfig) {
        // The fields are first set to the same empty defaults as the no-argument constructor, then
        // filled from the config; targetSet and callbackList are the same objects as the fields,
        // so the addAll calls below fill the builder itself.
        val targetSet = HashSet<Any?>()
        targets = targetSet
        sessionConfig = MutableOptions.create()
        templateType = -1
        val callbackList = ArrayList<Any?>()
        callbacks = callbackList
        useCaptureCallbacks = false
        parameters = MutableTagBundle.create()
        targetSet.addAll(config.targets)
        // Replaces the empty options created above with a mutable options object built from the
        // config's options.
        sessionConfig = MutableOptions.from(config.options)
        templateType = config.templateType
        callbackList.addAll(config.callbacks)
        useCaptureCallbacks = config.useCaptureCallbacks
        // Tags are copied key by key into a new ArrayMap, so adding tags to this builder does not
        // change the config's own tag map.
        val copiedTags = ArrayMap<String, Any?>()
        val tagBundle: TagBundle = config.tagBundle
        for (key in tagBundle.tagMap.keys as Set<String>) {
            copiedTags[key] = tagBundle.getTag(key)
        }
        parameters = MutableTagBundle(copiedTags)
    }

    /**
     * 用于比较两个元素列表：字段依次保存节点链、节点、偏移量、旧列表、新列表和附加标志。
     */
    constructor(
        nodeChain: NodeChain?,
        node: ModifierNode?,
        offset: Int,
        before: ObjectVector?,
        after: ObjectVector?,
        shouldAttach: Boolean
    ) {
        // Comparison mode: the offset goes into templateType, the old vector into sessionConfig
        // and the new vector into callbacks, which are the slots isSameTypeAt reads.
        this.parameters = nodeChain
        this.targets = node
        this.templateType = offset
        this.sessionConfig = before
        this.callbacks = after
        this.useCaptureCallbacks = shouldAttach
    }

    /**
     * 添加相机采集回调到要添加到配置中的回调列表中。
     */
    fun addCallback(callback: CameraCaptureCallback?) {
        // The duplicate check uses equals through contains, so adding an equal callback twice
        // throws IllegalArgumentException from require and leaves the list unchanged.
        val callbackList = callbacks as ArrayList<Any?>
        require(!callbackList.contains(callback)) {
            "duplicate camera capture callback"
        }
        callbackList.add(callback)
    }

    /**
     * 将给定配置中的所有选项合并到此 [CaptureConfigBuilder] 中的选项中。
     */
    fun mergeOptions(config: OptionsHolder) {
        // For each option of the source, the current value is looked up first; an
        // IllegalArgumentException from the lookup is treated as no value, so existing stays null.
        for (option in config.listOptions() as Set<ConfigOption>) {
            val options: OptionsBundle = sessionConfig as MutableOptions
            var existing: Any? = null
            try {
                existing = options.retrieveOption(option)
            } catch (e: IllegalArgumentException) {
            }
            var optionValue = config.retrieveOption(option)
            // 多值选项：追加到已有的值中，而不是替换
            if (existing is MultiValueSet) {
                val incoming = optionValue as MultiValueSet
                val validValues = Collections.unmodifiableList(ArrayList(incoming.values))
                existing.values.addAll(validValues)
                continue
            }
            // An incoming multi-value set is copied into a new set before insertion, so later
            // merges that append to the builder's set do not add to the source's set.
            if (optionValue is MultiValueSet) {
                val copy = MultiValueSet.create()
                val validValues = Collections.unmodifiableList(ArrayList(optionValue.values))
                copy.values.addAll(validValues)
                optionValue = copy
            }
            (sessionConfig as MutableOptions).insertOption(
                option, config.getOptionPriority(option),
                optionValue
            )
        }
    }

    /**
     * 比较旧列表与新列表中给定位置（加上偏移量）的元素是否相等或属于同一类型。
     *
     * @param requestIndex 旧列表中元素的索引
     * @param targetIndex  新列表中元素的索引
     * @return 如果元素相等或类相同则返回 `true`，否则返回 `false`
     */
    fun isSameTypeAt(requestIndex: Int, targetIndex: Int): Boolean {
        // Both indices are shifted by the offset kept in templateType; with offset 2, requestIndex
        // 0 and targetIndex 1 compare the old element at 2 with the new element at 3, and the
        // result is true when they are equal or share a runtime class.
        val before = sessionConfig as ObjectVector
        val offset = this.templateType
        val previous = before.content[requestIndex + offset] as ModifierElement?
        val next = (callbacks as ObjectVector).content[offset + targetIndex] as ModifierElement?
        return previous == next || previous!!.javaClass == next!!.javaClass
    }

    /**
     * 创建一个新的 [CaptureConfig] 从目前为止构建的集合。
     */
    fun build(): CaptureConfig {
        // The target set is copied into a new list, so its order follows the HashSet's iteration
        // order rather than the order targets were added.
        val targetList = ArrayList(targets as HashSet<*>)
        val options = OptionsBundle.from(sessionConfig as MutableOptions)
        // Tags are copied into a new map here as well, so tags added to the builder after build
        // are not seen by the returned config.
        val copiedTags = ArrayMap<String, Any?>()
        val tagBundle: TagBundle = parameters as MutableTagBundle
        for (key in tagBundle.tagMap.keys as Set<String>) {
            copiedTags[key] = tagBundle.getTag(key)
        }
        return CaptureConfig(
            targetList,
            options,
            templateType,
            callbacks as ArrayList<*>,
            useCaptureCallbacks,
            TagBundle(copiedTags)
        )
    }
}
