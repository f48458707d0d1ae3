/*
 * Adapts one object to many callback interfaces, picking its behavior from an integer kind and an
 * untyped target that each method casts to the type it needs. The constructors fix the kind and
 * build or store the target. Depending on the kind, the target is a collection, an interpolator, a
 * ViewGroup overlay, an EditText wrapper, a caption track sink or a configured ComponentRegistry.
 * Menu, insets, result and animation callbacks forward to whatever view or holder the target is,
 * and kind 4 or kind 1 switch some methods to a second path. The class also contains a
 * Reed-Solomon decoder that runs over a GaloisField target and an SEI caption parser that feeds a
 * MediaTrackSink target.
 */
package app.action

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.r0
import app.camera.ComponentRegistry
import binding.Bindable
import tracks.MediaTrackSink
import com.google.android.exoplayer.MediaFormat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.h0_2
import com.google.android.material.internal.i0_2
import futures.ViewCallback
import config.Keys
import typefaces.TypefaceCallback
import widgets.MenuHolder
import widgets.PresenterRef
import animation.AnimatorProvider
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import reedsolomon.GaloisField
import reedsolomon.GfPolynomial
import reedsolomon.ErrorCorrectionException
import menu.MenuModel
import menu.MenuCallback
import reactive.CompletionObserver
import reactive.Signal
import sizing.SizeProvider
import state.StateCallback
import viewsupport.InsetsCompat
import viewsupport.InsetsListener
import viewsupport.ViewSupport
import functions.BiConsumerFn
import functions.ConsumerFn
import functions.SupplierFn
import functions.ValueFn
import results.ResultHolder
import textinput.EditTextWrapper
import mapping.Mapper
import bytes.ByteReader
import operators.CombineSource

class CompositeHelper : ViewCallback, MenuCallback, Bindable, ValueFn, ConsumerFn, SupplierFn,
    InsetsListener, h0_2, SizeProvider, TypefaceCallback, AnimatorProvider,
    StateCallback {

    /**
     * Fixed at construction and read by onMenuModeChange, onMenuItemSelected, onFailure and
     * onSuccess to choose between two treatments of the same target.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose: each method casts it to its own expected type, so calling a method whose
     * type does not match the stored target fails with a cast exception at call time.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null, so it must be assigned through the public field before any method that
     * casts it is used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the group's overlay rather than the group itself.
     */
    constructor(group: ViewGroup) {
        this.kind = 16
        this.target = group.overlay
    }

    constructor(b1: MediaTrackSink) {
        this.kind = 22
        this.target = b1
        // The caption format is declared here, once, so that the consumeData and
        // writeSampleMetadata calls from parseSeiCaptions always go to a track that already has an
        // "application/eia-608" format.
        b1.setFormat(
            MediaFormat.p(
                null, "application/eia-608", -1, -1L, null, Long.Companion.MAX_VALUE
            )
        )
    }

    constructor(text: EditText) {
        this.kind = 20
        this.target = EditTextWrapper(text)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 12, 25 and 29 get a simple target; every other kind, including ones later
        // tested elsewhere, builds and configures a ComponentRegistry.
        when (kind) {
            12 -> this.target = HashSet<Any>()
            25 -> this.target = ArrayList<Any>()
            // createAnimator casts the target to this interpolator, so only instances built with
            // kind 29 suit that method.
            29 -> this.target = DecelerateInterpolator(1.3f)
            else -> {
                // Registers the default target class and, if missing, a unique target name.
                val editor = ComponentRegistry.create()
                this.target = editor

                var defaultKey: Any? = null
                // An IllegalArgumentException from get is treated the same as an absent value.
                try {
                    defaultKey = editor.get(Keys.targetKey)
                } catch (ignored: java.lang.IllegalArgumentException) {
                }

                // A null value or CaptionHost itself passes, so configuring an already configured
                // registry a second time does not throw; any other class does.
                if (defaultKey != null && defaultKey != CaptionHost::class.java) {
                    throw IllegalArgumentException(
                        "Invalid target class configuration for $this: $defaultKey"
                    )
                }
                val registry = this.target as ComponentRegistry
                registry.put(Keys.targetKey, CaptionHost::class.java)

                var defaultKey2: Any? = null
                try {
                    defaultKey2 = registry.get(Keys.idKey)
                } catch (ignored: java.lang.IllegalArgumentException) {
                }

                // An existing id is kept; only a missing one is generated, as the canonical class
                // name, a hyphen and a random UUID.
                if (defaultKey2 == null) {
                    val name = CaptionHost::class.java.canonicalName + "-" + UUID.randomUUID().toString()
                    registry.put(Keys.idKey, name)
                }
            }
        }
    }

    /**
     * Passes the event, cast to Signal, to the BiConsumerFn target and returns the first argument
     * unchanged, so the call acts as a pass-through.
     */
    override fun apply(target: Any?, event: Any?): Any? {
        val emitter = event as Signal?
        val consumer = this.target as BiConsumerFn
        consumer.accept(target, emitter)
        return target
    }

    override fun apply(target: Any?): Any? {
        // The single input is wrapped in a one-element array for the combiner, and a null result
        // becomes an NPE with a message rather than a null return.
        val source = this.target as CombineSource
        val res = source.combiner.apply(arrayOf(target))
        return res ?: throw NullPointerException("The combiner returned a null value")
    }

    override fun onMenuModeChange(menu: MenuModel) {
        // Kind 4 treats the target as an ActionMenuView and forwards only to its v when that is
        // set; every other kind treats the target as a Toolbar.
        if (this.kind == 4) {
            val v = (this.target as ActionMenuView).v
            v?.onMenuModeChange(menu)
            return
        }

        val toolbar = this.target as Toolbar
        val presenter = toolbar.a.t
        // The provider loop runs only when toolbar.a.t is null or its i() returns false. The list
        // is iterated as a CopyOnWriteArrayList, so the loop works on a snapshot and does not see
        // providers added or removed during it.
        if (presenter == null || !presenter.i()) {
            for (provider in toolbar.G.providers as CopyOnWriteArrayList<*>) {
                (provider as r0).a.s(menu)
            }
        }

        // Forwarded whether or not the provider loop ran.
        val callback = toolbar.n0
        callback?.onMenuModeChange(menu)
        return
    }

    override fun a(view: View?, insets: InsetsCompat, initialPadding: i0_2): InsetsCompat {
        val bar = this.target as BottomAppBar
        // Each of F0, G0 and H0 gates whether the bottom, left or right inset is copied into the
        // bar.
        if (bar.F0) {
            bar.L0 = insets.bottomInset()
        }

        var leftChanged = false
        var rightChanged = false

        if (bar.G0) {
            leftChanged = bar.N0 != insets.leftInset()
            bar.N0 = insets.leftInset()
        }
        if (bar.H0) {
            rightChanged = bar.M0 != insets.rightInset()
            bar.M0 = insets.rightInset()
        }

        // The cancel and re-run sequence happens only when a side inset actually changed, so
        // repeated identical insets do nothing beyond storing the values. The insets are returned
        // unconsumed.
        if (leftChanged || rightChanged) {
            bar.w0?.cancel()
            bar.v0?.cancel()
            bar.I()
            bar.H()
        }
        return insets
    }

    /**
     * The first argument is ignored; only the second goes through the mapper.
     */
    override fun combine(first: Any?, second: Any?): Any? {
        val combiner = this.target as Mapper
        return combiner.apply(second)
    }

    override fun onViewRemoved(group: ViewGroup?, view: View?) {
    }

    /** Forwards caption payloads carried in SEI messages to the track sink. */
    fun parseSeiCaptions(timeUs: Long, p: ByteReader) {
        // Loops while at least two bytes remain, so a final single byte is left unread. Each SEI
        // message header holds a type and then a size, each coded as a run of bytes summed while
        // the byte is 255: for example, the bytes 255 and 10 give 265.
        while (p.bytesLeft() > 1) {
            var start = 0
            do {
                val short = p.readUnsignedByte()
                start += short
            } while (short == 255)
            var count = 0
            do {
                val int = p.readUnsignedByte()
                count += int
            } while (int == 255)

            // Only type 4 with a size of at least 8 is inspected; the 8 covers the 1+2+4+1 header
            // bytes peeked below. Anything else is skipped by its size.
            if (start != 4 || count < 8) {
                p.skipBytes(count)
                continue
            }
            val pos = p.position
            val countryCode = p.readUnsignedByte()
            val providerCode = p.readUnsignedShort()
            val userIdentifier = p.readInt()
            val userDataType = p.readUnsignedByte()
            // Rewinds after peeking, so consumeData receives the whole payload, header included.
            p.setPosition(pos)

            // A mismatch in any of the four header fields skips the message by its size.
            if (countryCode != 181 || providerCode != 49 || userIdentifier != 1195456820 || userDataType != 3) {
                p.skipBytes(count)
                continue
            }
            (this.target as MediaTrackSink).consumeData(count, p)
            (this.target as MediaTrackSink).writeSampleMetadata(timeUs, 1, count, 0, null)
        }
    }

    override fun getWidth(): Int {
        // Width and height both return collapsedSize, so the reported size is square.
        return (this.target as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getHeight(): Int {
        return (this.target as ExtendedFloatingActionButton).collapsedSize
    }

    /** Corrects [locator] in place and returns the number of corrected symbols. */
    @Throws(ErrorCorrectionException::class)
    fun decodeReedSolomon(syndromeCount: Int, locator: IntArray): Int {
        var received = locator
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        // Leading zeros are stripped into a copy used only for evaluation: [0,0,5,7] becomes
        // [5,7], and all zeros become [0]. Error offsets are still measured from the original
        // array length.
        if (received.size > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < received.size && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == received.size) {
                received = intArrayOf(0)
            } else {
                received = IntArray(locator.size - firstNonZero)
                System.arraycopy(locator, firstNonZero, received, 0, received.size)
            }
        }

        val syndromes = IntArray(syndromeCount)
        var allZero = 1
        var index = 0
        val field = this.target as GaloisField
        while (index < syndromeCount) {
            val position = field.generatorBase + index
            val point = field.expTable[position]
            // Point 0 yields the constant term and point 1 the XOR of all coefficients. Any other
            // point uses Horner's rule: for [a,b,c] at x, the result is ((a·x) xor b)·x xor c.
            val value = if (point == 0) {
                received[received.size - 1]
            } else if (point == 1) {
                var sum = 0
                for (i in 0 until received.size) {
                    sum = sum xor received[i]
                    val defaultField = GaloisField.DEFAULT
                }
                sum
            } else {
                var result = received[0]
                for (i in 1 until received.size) {
                    result = field.multiply(point, result) xor received[i]
                }
                result
            }
            // Syndromes are stored back to front, so the one for generatorBase lands in the last
            // slot.
            syndromes[syndromeCount - 1 - index] = value
            if (value != 0) allZero = 0
            index++
        }
        // All-zero syndromes mean no detected error: the method returns 0 and leaves locator
        // untouched.
        if (allZero != 0) {
            return 0
        }

        // Euclid starts from x^syndromeCount and the syndrome polynomial, swapped if needed so
        // that the dividend has the higher degree.
        var dividend = GfPolynomial(field, syndromes)
        var divisor = field.monomial(syndromeCount, 1)
        var higher = dividend
        var lower = divisor
        if (divisor.degree() >= dividend.degree()) {
            lower = dividend
            higher = divisor
        }
        dividend = higher
        divisor = lower
        val initial = arrayOf<GfPolynomial>(field.zero, field.one)
        var tLast = initial[0]
        var t = initial[1]
        // Stops once the remainder degree is below half of syndromeCount: with 4, it stops at
        // degree 1.
        while (divisor.degree() * 2 >= syndromeCount) {
            if (divisor.isZero()) {
                throw ErrorCorrectionException("r_{i-1} was zero")
            }
            var remainder = dividend
            // The inner loop cancels the remainder's leading term only if this value is the
            // inverse of the divisor's leading coefficient. The degree check after the loop throws
            // if a step fails to reduce.
            val leadInverse = field.exp(divisor.coefficient(divisor.degree()))
            var quotient = initial[0]
            while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                val degreeDiff = remainder.degree() - divisor.degree()
                val scale = field.multiply(remainder.coefficient(remainder.degree()), leadInverse)
                quotient = quotient.addOrSubtract(field.monomial(degreeDiff, scale))
                remainder = remainder.addOrSubtract(divisor.multiplyByMonomial(degreeDiff, scale))
            }
            dividend = divisor
            divisor = remainder
            // This is the Bezout coefficient update, t = q·t + tLast; addition and subtraction
            // coincide in this field.
            val nextT = quotient.multiply(t).addOrSubtract(tLast)
            if (divisor.degree() >= dividend.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $divisor, rLast: $dividend")
            }
            tLast = t
            t = nextT
        }

        val sigmaTildeAtZero = t.coefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ErrorCorrectionException("sigmaTilde(0) was zero")
        }

        // Scaling both polynomials by one factor makes the locator's constant term 1 and keeps the
        // pair consistent.
        val inverse = field.exp(sigmaTildeAtZero)
        val sigma1 = t.scale(inverse)
        val omega = divisor.scale(inverse)
        val sigma = arrayOf(sigma1, omega)
        val errorLocator = sigma[0]
        val errorEvaluator = sigma[1]
        val errorCount = errorLocator.degree()

        val errorLocations = if (errorCount == 1) {
            // With the locator equal to 1 + c·x, the single root is c inverted, so the location is
            // c itself.
            intArrayOf(errorLocator.coefficient(1))
        } else {
            val arr = IntArray(errorCount)
            var found = 0
            var candidate = 1
            // Trial search over every nonzero field element stops early once errorCount roots are
            // found; fewer roots throw.
            while (candidate < field.size && found < errorCount) {
                if (errorLocator.evaluateAt(candidate) == 0) {
                    arr[found] = field.exp(candidate)
                    found++
                }
                candidate++
            }
            if (found != errorCount) {
                throw ErrorCorrectionException("Error locator degree does not match number of roots")
            }
            arr
        }

        val magnitudes = IntArray(errorLocations.size)
        for (i in magnitudes.indices) {
            val locationInverse = field.exp(errorLocations[i])
            var denominator = 1
            for (j in 0 until errorLocations.size) {
                if (i != j) {
                    val term = field.multiply(errorLocations[j], locationInverse)
                    // The branch flips the lowest bit, which equals term xor 1, that is, 1 + term
                    // in this characteristic-2 field. This is the factor Forney's denominator
                    // needs.
                    denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            magnitudes[i] = field.multiply(errorEvaluator.evaluateAt(locationInverse), field.exp(denominator))
            // The extra factor of the inverted location is applied only when generatorBase is
            // nonzero.
            if (field.generatorBase != 0) {
                magnitudes[i] = field.multiply(magnitudes[i], locationInverse)
            }
        }

        var errorIndex = 0
        while (errorIndex < errorLocations.size) {
            val last = locator.size - 1
            val location = errorLocations[errorIndex]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The offset counts from the end of the original array: with size 10 and a log of 2,
            // index 7 is corrected. Corrections are applied one at a time, so one written before a
            // later throw stays in locator.
            val offset = last - field.logTable[location]
            if (offset < 0) {
                throw ErrorCorrectionException("Bad error location")
            }
            locator[offset] = locator[offset] xor magnitudes[errorIndex]
            errorIndex++
        }
        return errorLocations.size
    }

    fun createPresenter(): MenuHolder {
        val presenter = this.target as ToolbarPresenter
        // A new holder is returned on each call, with the presenter as its target.
        val holder = MenuHolder(22, false)
        holder.target = presenter
        return holder
    }

    override fun getPaddingStart(): Int {
        return (this.target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun createAnimator(view: View): Animator {
        // Slides the view up from its measured height to its resting place over 400 ms. A view
        // with a measured height of 0 does not move.
        val animator = ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0.0f)
        animator.duration = 400
        animator.interpolator = this.target as DecelerateInterpolator?
        return animator
    }

    override fun onFailure(throwable: Throwable) {
        // Kind 1 closes the handle on failure and ignores success; other kinds record into a
        // ResultHolder.
        if (this.kind == 1) {
            (this.target as ResourceHandle).close()
            return
        }

        (this.target as ResultHolder).setFailure(throwable)
    }

    override fun onSuccess(result: Any?) {
        if (this.kind == 1) return

        val holder = this.target as ResultHolder
        try {
            holder.setResult(result)
        } catch (e: Throwable) {
            // If storing the result throws, that throwable is recorded instead, so the holder is
            // not left without an outcome.
            holder.setFailure(e)
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        if (this.kind == 4) {
            val menuView = this.target as ActionMenuView
            val listener = menuView.A
            var handled = false
            if (listener != null) {
                val toolbar = (listener as MenuHolder).target as Toolbar

                val itemSelect = if (toolbar.G.dispatchItemSelected(item)) {
                    true
                } else {
                    val clickListener = toolbar.I
                    if (clickListener != null) {
                        ((clickListener as PresenterRef).target as androidx.appcompat.app.m0_2).b.a
                            .onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                }

                if (itemSelect) {
                    handled = true
                }
            }
            return handled
        }

        val callback = (this.target as Toolbar).n0
        // Without n0 the selection is reported as unhandled.
        return callback != null && callback.onMenuItemSelected(menu, item)
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        val fab = this.target as ExtendedFloatingActionButton
        // Both sides are collapsedSize, matching getWidth and getHeight.
        return ViewGroup.LayoutParams(fab.collapsedSize, fab.collapsedSize)
    }

    override fun run() {
        (this.target as CompletionObserver).onComplete()
    }

    override fun applyTypeface(typeface: Typeface?) {
        val textHelper = this.target as com.google.android.material.internal.b_2
        // i(false) runs only when m accepts the typeface.
        if (textHelper.m(typeface)) {
            textHelper.i(false)
        }
    }

    override fun setVisibility(i: Int) {
        (this.target as View).visibility = i
    }

    override fun getPaddingEnd(): Int {
        // Start and end padding are both collapsedPadding, so the collapsed button is symmetric.
        return (this.target as ExtendedFloatingActionButton).collapsedPadding
    }

    companion object {
        @JvmField
        var reflectClass: Class<*>? = null

        @JvmField
        var reflectClassLoaded = false

        @JvmField
        var reflectMethod: Method? = null

        @JvmField
        var reflectMethodLoaded = false

        @JvmField
        var reflectSetMethod: Method? = null

        @JvmField
        var reflectSetLoaded = false
    }

    override fun onWindowInsets(view: View?, insets: InsetsCompat?): InsetsCompat? {
        val appBarLayout = this.target as AppBarLayout
        val viewMap = ViewSupport.viewMap
        // Insets are kept only when the layout fits system windows; otherwise null is stored.
        val appliedInsets = if (appBarLayout.fitsSystemWindows) insets else null
        // Kotlin's != compares with equals, so equal insets skip the update and layout. A change
        // updates whether the layout draws and requests a new layout, and the insets are returned
        // unconsumed either way.
        if (appBarLayout.g != appliedInsets) {
            appBarLayout.g = appliedInsets
            appBarLayout.setWillNotDraw(appBarLayout.v == null || appBarLayout.getTopInset() <= 0)
            appBarLayout.requestLayout()
        }

        return insets
    }
}
