/*
 * Extension helpers that put named parameters into fragments and intents and launch activities
 * from an intent. Fragment parameters go through bundleOf. Intent parameters are matched one pair
 * at a time, by runtime type, to a putExtra overload, so a later pair with the same key overwrites
 * an earlier one. Both withParams helpers return their receiver, so a call can be chained into
 * start or startForResult.
 */
package com.telrenia.module.ptcore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.Serializable

fun <T : Fragment> T.withParams(vararg pairs: Pair<String, Any?>) : T = apply{
    // Replaces any arguments already set instead of merging into them.
    arguments = bundleOf(*pairs)
}

fun Intent.withParams(vararg pairs: Pair<String, Any?>) : Intent = apply{
    for ((key, value) in pairs) {
        // Branch order matters: String values land in the CharSequence branch, and the Array
        // branch must come before Serializable because JVM object arrays are themselves
        // Serializable.
        when (value) {
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)

            is ByteArray -> putExtra(key, value)
            is CharArray -> putExtra(key, value)
            is ShortArray -> putExtra(key, value)
            is IntArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)

            is Array<*> -> when {
                // The element type is read from the array's runtime class, so an Array<Bundle>
                // takes this branch and is stored through the covariant cast.
                Parcelable::class.java.isAssignableFrom(value.javaClass.componentType!!) -> @Suppress("UNCHECKED_CAST") // Checked by reflection.
                putExtra(key, value as Array<Parcelable>)
                // Tested before CharSequence so that a String array reaches the String[] overload.
                String::class.java.isAssignableFrom(value.javaClass.componentType!!) -> @Suppress("UNCHECKED_CAST") // Checked by reflection.
                putExtra(key, value as Array<String>)
                CharSequence::class.java.isAssignableFrom(value.javaClass.componentType!!) -> @Suppress("UNCHECKED_CAST") // Checked by reflection.
                putExtra(key, value as Array<CharSequence>)
                // Other element types, such as Integer from an Array<Int>, store the whole array
                // as one Serializable extra.
                Serializable::class.java.isAssignableFrom(value.javaClass.componentType!!) -> putExtra(key, value as Serializable)
                else -> throw IllegalArgumentException("Illegal value array type ${value.javaClass.componentType!!.canonicalName} for key \"$key\"")
            }
            is Serializable -> putExtra(key, value)

            else -> throw IllegalArgumentException("Illegal value type ${value!!::class.java.canonicalName} for key \"$key\"")
        }
    }
}

fun Intent.start(from: Activity){
    from.startActivity(this)
}

fun Intent.startForResult(from: Activity, code: Int){
    from.startActivityForResult(this, code)
}

/**
 * Builds the modules' screens; each module adds its factory functions as extensions.
 */
class PTHub internal constructor()
