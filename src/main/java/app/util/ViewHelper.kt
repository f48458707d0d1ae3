/*
 * Collects small standalone helpers that share no state: string and StringBuilder concatenation,
 * warning and error logging, simple integer arithmetic, Kotlin reflection shortcuts, and view
 * visibility handling. Every append-named helper mutates the builder it is given and returns that
 * builder's whole content, not just the appended part.
 */
package app.util

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.c0_2
import androidx.fragment.app.z0_2
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView

import com.google.crypto.tink.shaded.protobuf.o_2
import com.milelix.gamepro.util.LogUtils
import com.umeng.commonsdk.debug.UMLogUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

import app.common.CaptureConfig

 /**
  * The message is appended to the caller's builder, so the logged line is whatever the builder
  * already held plus the message. A null message appends "null".
  */
 fun logExceptionMessage(e:Exception,builder:StringBuilder,logger:LogUtils.Companion){
            builder.append(e.message)
            logger.e(builder.toString())
         }


/**
 * The third parameter is the tag and the first two form the message. A null brightness shows up as
 * "null" in the message.
 */
fun logWarning(codeColor: String, brightness: String?, rightBrightnessValue: String?) {

    Log.w(rightBrightnessValue, codeColor+brightness)


}

 fun combineFour(base:Int,first:Int,second:Int,third:Int):Int{
      return o_2.F(base)+first+second+third
 }

// Removes the view from its parent or changes its visibility, depending on the mode.
fun applyVisibilityMode(visibility:Int, view:View){
    // The value returned by CaptureConfig.ordinalOf picks the action. Mode 0 detaches the view,
    // modes 1 to 3 set VISIBLE (0), GONE (8) and INVISIBLE (4), and any other value leaves the
    // view untouched.
    val mode = CaptureConfig.ordinalOf(visibility)
    when(mode){
        0 -> {
            // A view without a parent is left as it is.
            val parent = view.getParent() as ViewGroup?
            if(parent != null){
                if(z0_2.F(2)){
                    view.toString()
                    parent.toString()
                }
                parent.removeView(view)
            }

        }
        1 -> { if(z0_2.F(2)){ Objects.toString(view) }
            view.visibility = 0
        }
        2 -> { if(z0_2.F(2)){ Objects.toString(view) }
            view.visibility = 8
        }

        3 -> { if(z0_2.F(2)){ Objects.toString(view) }
            view.visibility = 4
        }

    }
}

/**
 * Tests cell (i, j) against one of eight rules, and any pattern outside 1 to 7 uses the last rule.
 * For example, pattern 5 with i=3 and j=4 gives 3/2 + 4/3 = 1 + 1 = 2, which is even, so true.
 * Pattern 7 with i=2 and j=2 gives 4 % 6 = 4, which is not below 3, so false.
 */
fun matchesRule(pattern:Int,i:Int,j:Int):Boolean{
    return when(pattern){
        1 -> (i + j) % 2 == 0
        2 -> i % 2 == 0
        3 -> j % 3 == 0
        4 -> (i + j) % 3 == 0
        5 -> (i / 2 + j / 3) % 2 == 0
        6 -> (i * j) % 6 == 0
        7 -> (i * j) % 6 < 3
        else -> (i * j % 3 + (i + j)) % 2 == 0
    }
}

fun combineThree(base:Int,first:Int,second:Int):Int{
    return o_2.E(base)+first+second
}

/**
 * A view that is VISIBLE but fully transparent (alpha 0) reports 4, the same code as INVISIBLE. A
 * VISIBLE view with alpha 0.5 reports 2.
 */
fun getViewState(view: View):Int{
    return if(view.alpha == 0.0f && view.visibility == View.VISIBLE){
       4
   }else{
      visibilityToCode(view.visibility)
   }
}
/**
 * Only the three platform visibility values are accepted; anything else throws
 * IllegalArgumentException with the value in the message.
 */
fun visibilityToCode(visibility:Int):Int{
   return when(visibility){
       View.VISIBLE -> 2
       View.GONE -> 3
       View.INVISIBLE -> 4
       else ->  throw IllegalArgumentException("Unknown visibility $visibility")
   }
}

/**
 * Multiplication happens before the truncating division. With 7, 3, 2 and 1 this gives 21 / 2 =
 * 10, plus 1 = 11, whereas dividing 7 by 2 first would give 3 * 3 + 1 = 10.
 */
fun scaleAndOffset(value:Int,multiplier:Int,divisor:Int,offset:Int):Int{
     return value * multiplier / divisor + offset
}

/**
 * For example, seed 1, factor 31 and "A" (hash 65) give (1 + 65) * 31 = 2046.
 */
fun hashMix(seed:Int,factor:Int,simpleName:String):Int{
      return (seed+simpleName.hashCode())*factor
}


fun createCastException(index:Int,list:ArrayList<*>):ClassCastException{
     list.get(index)!!.javaClass
    return ClassCastException()
}

/**
 * The offset counts back from the end: 1 returns the last element and list.size returns the first.
 * An offset of 0 or one larger than the size throws IndexOutOfBoundsException.
 */
fun getFromEnd(offset:Int,list:List<*>):Any?{
     return list.get(list.size-offset)
}

fun buildPairString(first:Int, second:Int,prefix:String,separator:String):String{
     return prefix+first+separator+second
}

/**
 * For example, 3, "(", 4, ", " and ")" yield "(3, 4)".
 */
fun buildFormattedString(first:Int,prefix:String, second:Int,separator:String,suffix:String):String{
     return prefix+first+separator+second+suffix
}

fun concatWithLong(value:Long,prefix:String):String{
     return prefix+value
}


fun appendExceptionLabel(recyclerView:RecyclerView,builder:StringBuilder):String{
      builder.append(recyclerView.exceptionLabel())
      return builder.toString()
}


fun buildWithFragment(prefix:String,value:c0_2,suffix:String):String{
     return prefix+value+suffix
}

fun concat(first:String,second:String):String{
     return first+second
}

fun appendIntChar(stringBuilder: StringBuilder, index:Int,rgx:Char):String{
    stringBuilder.append(index)
    stringBuilder.append(rgx)
    return stringBuilder.toString()
}

fun appendIntString(stringBuilder: StringBuilder, index:Int,rgx:String):String{
    stringBuilder.append(index)
    stringBuilder.append(rgx)
    return stringBuilder.toString()
}

fun appendUrl(stringBuilder: StringBuilder,value:String):String{
    stringBuilder.append(UMLogUtils.makeUrl(value))
    return stringBuilder.toString()
}

/**
 * lastTime is appended before suffix, the reverse of the parameter order.
 */
fun appendLongString(stringBuilder: StringBuilder,suffix:String,lastTime:Long):String{
      stringBuilder.append(lastTime)
      stringBuilder.append(suffix)
      return stringBuilder.toString()
}

fun appendTwoStrings(stringBuilder: StringBuilder,histLogDir:String,suffix:String):String{
    stringBuilder.append(histLogDir)
    stringBuilder.append(suffix)
    return stringBuilder.toString()
}

/**
 * Uses the same layout as buildFormattedString but returns the builder, so more text can be
 * appended.
 */
fun newFormattedBuilder(first:Int,prefix:String, second:Int,separator:String,suffix:String):StringBuilder{
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
}

fun newConcatBuilder(first:String,second:String,third:String):StringBuilder{
    return StringBuilder(first).append(second).append(third)
}


fun getKotlinClassOf(type:Class<*>,firstName:String,secondName:String,thirdName:String): KClass<out Any> {
      return type.kotlin
}


/**
 * Wraps a mutable property reference for name and sig on owner through Kotlin's Reflection
 * factory; flags is passed to the reference unchanged.
 */
fun createMutableProperty(owner:Class<*>,name:String,sig:String,flags:Int):KMutableProperty1<*,*>{
     return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner,name,sig,flags))
}


fun logWarningWithInt(seq:Int,msg:String,tag:String){
     Log.w(tag,msg+seq)

}

/**
 * Writes top under key and key2 under key3. If key equals key3, only key2 remains.
 */
fun putTwoEntries(top:Int,inputs:HashMap<String,Int>,key:String,key2:Int,key3:String){
   inputs[key] = top
   inputs[key3] = key2
}
