/*
 * Rebuilds a parcelable object from a Parcel and makes typed arrays, choosing the class by the
 * type code given at construction. Codes 0 to 16 each name one class, and any other code yields
 * BadgeState.State in both methods, so an instance must use the code that matches the data
 * written. Each branch reads values in a fixed order that must mirror the order used when writing.
 * A mismatch gives wrong values or an exception.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableByte
import androidx.databinding.ObservableChar
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.databinding.ObservableParcelable
import androidx.databinding.ObservableShort
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl
import coil.memory.MemoryCache
import com.google.android.material.badge.BadgeState
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import receiver.AdapterItemClickListener
import receiver.ResultReceiverInterface
import receiver.ResultReceiverProxy
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 类描述：自定义序列化数据体 实现Parcelable中的Creator接口的createFromParcel与newArray方法的封装
 * [type] 序列化体类型
 * @see android.os.Parcelable.Creator
 */
class ParcelableCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (type) {
            0 -> ObservableParcelable<Parcelable>().apply { mValue = parcel.readParcelable(ParcelableCreator::class.java.classLoader) }
            // The boolean travels as an int, and only 1 reads as true, so 0, 2 or -1 all give
            // false.
            1 -> ObservableBoolean().apply { mValue = parcel.readInt() == 1 }
            2 -> ObservableByte().apply { mValue = parcel.readByte() }
            // Narrowed from a full int, so 65 gives 'A'.
            3 -> ObservableChar().apply { mValue = parcel.readInt().toChar() }
            4 -> ObservableDouble().apply { mValue = parcel.readDouble() }
            5 -> ObservableFloat().apply { mValue = parcel.readFloat() }
            6 -> ObservableInt().apply { mValue = parcel.readInt() }
            7 -> ObservableLong().apply { mValue = parcel.readLong() }
            // Narrowed from an int, so 70000 becomes 4464 after wrapping past the short range.
            8 -> ObservableShort().apply { mValue = parcel.readInt().toShort() }
            // Reads a string, then a count n, then n key/value string pairs into an
            // insertion-ordered map. A null string throws NullPointerException at !!, and a
            // negative count makes the LinkedHashMap constructor throw IllegalArgumentException.
            9 -> MemoryCache.Key(parcel.readString()!!, parcel.readInt().let { size ->
                LinkedHashMap<String, String>(size).apply { repeat(size) { put(parcel.readString()!!, parcel.readString()!!) } }
            })

            // Layout is a count n, an int array of keys, then a boolean array of values, put pair
            // by pair. For example, n = 2, keys [4, 9] and values [true, false] give 4 to true and
            // 9 to false. Each array read throws if the stored length differs from n.
            10 -> parcel.readInt().let { ParcelableSparseBooleanArray(it).also { array -> IntArray(it).also { bits -> BooleanArray(it).also { flags -> parcel.readIntArray(bits); parcel.readBooleanArray(flags); repeat(it) { index -> array.put(bits[index], flags[index]) } } } } }
            // Same layout as code 10, but the values are an int array.
            11 -> parcel.readInt().let { ParcelableSparseIntArray(it).also { array -> IntArray(it).also { bits -> IntArray(it).also { ints -> parcel.readIntArray(bits); parcel.readIntArray(ints); repeat(it) { index -> array.put(bits[index], ints[index]) } } } } }
            12 -> ResultReceiver().also {
                // A null binder leaves mReceiver null.
                val binder: IBinder? = parcel.readStrongBinder()
                AdapterItemClickListener.code
                // 本进程内的接口直接使用，否则用代理包装远端 Binder
                it.mReceiver = if (binder == null) {
                    null
                } else {
                    val local = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                    // The type check means a local object under this descriptor that is not a
                    // ResultReceiverInterface is also wrapped in the proxy.
                    if (local != null && local is ResultReceiverInterface) {
                        local
                    } else {
                        ResultReceiverProxy().apply { remote = binder }
                    }
                }
            }
            // These types read their own fields from the parcel in their constructors.
            13 -> ActivityResult(parcel)
            // Reads a non-null IntentSender (a null one throws at !!), an optional fill-in Intent,
            // then the flags mask and flags values.
            14 -> IntentSenderRequest(parcel.readParcelable(IntentSender::class.java.classLoader)!!, parcel.readParcelable(Intent::class.java.classLoader), parcel.readInt(), parcel.readInt())
            15 -> ParcelImpl(parcel)
            16 -> NavBackStackEntryState(parcel)
            else -> BadgeState.State(0).apply {
                // Each of these defaults is overwritten below: d, e and f by int reads and l by a
                // nullable Boolean read, so the final values come only from the parcel.
                d = 255
                e = -2
                f = -2
                l = true
                a = parcel.readInt()
                // Values read as Serializable may be null. Each is cast, so a different type
                // written there throws ClassCastException.
                b = parcel.readSerializable() as Int?
                c = parcel.readSerializable() as Int?
                d = parcel.readInt()
                e = parcel.readInt()
                f = parcel.readInt()
                h = parcel.readString()
                i = parcel.readInt()
                k = parcel.readSerializable() as Int?
                m = parcel.readSerializable() as Int?
                n = parcel.readSerializable() as Int?
                o = parcel.readSerializable() as Int?
                p = parcel.readSerializable() as Int?
                q = parcel.readSerializable() as Int?
                r = parcel.readSerializable() as Int?
                l = parcel.readSerializable() as Boolean?
                g = parcel.readSerializable() as Locale?
            }
        }
    }

    /**
     * Returns size nulls in an array whose element type matches the createFromParcel branch for
     * the same code. The cast to Array<Any?> is unchecked, so storing a different type into the
     * array later throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<ObservableParcelable<*>>(size)
        1 -> arrayOfNulls<ObservableBoolean>(size)
        2 -> arrayOfNulls<ObservableByte>(size)
        3 -> arrayOfNulls<ObservableChar>(size)
        4 -> arrayOfNulls<ObservableDouble>(size)
        5 -> arrayOfNulls<ObservableFloat>(size)
        6 -> arrayOfNulls<ObservableInt>(size)
        7 -> arrayOfNulls<ObservableLong>(size)
        8 -> arrayOfNulls<ObservableShort>(size)
        9 -> arrayOfNulls<MemoryCache.Key>(size)
        10 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
        11 -> arrayOfNulls<ParcelableSparseIntArray>(size)
        12 -> arrayOfNulls<ResultReceiver>(size)
        13 -> arrayOfNulls<ActivityResult>(size)
        14 -> arrayOfNulls<IntentSenderRequest>(size)
        15 -> arrayOfNulls<ParcelImpl>(size)
        16 -> arrayOfNulls<NavBackStackEntryState>(size)
        else -> arrayOfNulls<BadgeState.State>(size)
    } as Array<Any?>
}
