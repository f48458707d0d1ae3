/*
 * Wraps Android Log calls behind a process-wide switch, so every message is dropped while
 * debugging is off. Each level has overloads that take a fixed tag, a tag from the caller, or a
 * class whose simple name becomes the tag. e(msg), i(msg) and i(tag, msg) split messages longer
 * than 4000 characters into consecutive pieces, logged one after another under the same tag.
 */
package com.milelix.gamepro.util

import android.util.Log

/**
 * Cannot be instantiated; all members live on the companion object and are called as
 * LogUtils.d(...) and so on.
 */
class LogUtils private constructor() {

    companion object {

        /**
         * Shared by every overload and read on each call; it starts true, so logging stays on
         * until setDebug(false) runs.
         */
        private var isDebug = true
        /**
         * Tag used by the overloads that take neither a tag nor a class.
         */
        private const val TAG = "BIKAOVIDEO"

        fun isDebug(): Boolean {
            return isDebug
        }

        fun setDebug(debug: Boolean) {
            isDebug = debug
        }

        fun d(msg: String?) {
            if (isDebug) {
                // msg must be non-null: the !! throws NullPointerException before anything is
                // logged, and the other overloads that do not split share this rule.
                Log.d(TAG, msg!!)
            }
        }

        fun v(msg: String?) {
            if (isDebug) {
                Log.v(TAG, msg!!)
            }
        }

        fun w(msg: String?) {
            if (isDebug) {
                Log.w(TAG, msg!!)
            }
        }

        fun d(tag: String?, msg: String?) {
            if (isDebug) {
                Log.d(tag, msg!!)
            }
        }

        fun v(tag: String?, msg: String?) {
            if (isDebug) {
                Log.v(tag, msg!!)
            }
        }

        fun w(tag: String?, msg: String?) {
            if (isDebug) {
                Log.w(tag, msg!!)
            }
        }

        /**
         * The tag is the class's simple name, without its package.
         */
        fun d(clazz: Class<*>, msg: String?) {

            if (isDebug) {
                val tag = clazz.simpleName
                Log.d(tag, msg!!)
            }
        }

        fun v(clazz: Class<*>, msg: String?) {

            if (isDebug) {
                val tag = clazz.simpleName
                Log.v(tag, msg!!)
            }
        }

        fun w(clazz: Class<*>, msg: String?) {

            if (isDebug) {
                val tag = clazz.simpleName
                Log.w(tag, msg!!)
            }
        }

        fun e(msg: String) {

            if (isDebug) {
                val MAX_LENGTH = 4000
                // 超长日志按 MAX_LENGTH 分段
                if (msg.length > MAX_LENGTH) {
                    // Piece index covers [4000*index, 4000*(index+1)); e.g. 9000 characters gives
                    // chunkCount 2 and pieces 0–4000, 4000–8000 and 8000–9000, the last one taken
                    // by the end >= length branch.
                    val chunkCount = msg.length / MAX_LENGTH
                    for (index in 0..chunkCount) {
                        val end = MAX_LENGTH * (index + 1)
                        val chunk = if (end >= msg.length) {
                            msg.substring(MAX_LENGTH * index)
                        } else {
                            msg.substring(MAX_LENGTH * index, end)
                        }
                        Log.e(TAG, chunk)
                    }
                } else {
                    Log.e(TAG, msg)
                }
            }
        }

        fun i(msg: String) {
            if (isDebug) {
                val MAX_LENGTH = 4000
                // 超长日志按 MAX_LENGTH 分段
                if (msg.length > MAX_LENGTH) {
                    val chunkCount = msg.length / MAX_LENGTH
                    for (index in 0..chunkCount) {
                        val end = MAX_LENGTH * (index + 1)
                        val chunk = if (end >= msg.length) {
                            msg.substring(MAX_LENGTH * index)
                        } else {
                            msg.substring(MAX_LENGTH * index, end)
                        }
                        Log.i(TAG, chunk)
                    }
                } else {
                    Log.i(TAG, msg)
                }
            }
        }

        /**
         * Unlike the single-argument e, this overload logs msg in one call without splitting.
         */
        fun e(tag: String?, msg: String?) {
            if (isDebug) {
                Log.e(tag, msg!!)
            }
        }

        fun i(tag: String?, msg: String) {
            if (isDebug) {
                val MAX_LENGTH = 4000
                // Splits the same way as i(msg), but under the caller's tag; messages of at most
                // 4000 characters go out in one call.
                if (msg.length > MAX_LENGTH) {
                    val chunkCount = msg.length / MAX_LENGTH
                    for (index in 0..chunkCount) {
                        val end = MAX_LENGTH * (index + 1)
                        val chunk = if (end >= msg.length) {
                            msg.substring(MAX_LENGTH * index)
                        } else {
                            msg.substring(MAX_LENGTH * index, end)
                        }
                        Log.i(tag, chunk)
                    }
                } else {
                    Log.i(tag, msg)
                }
            }
        }

        fun e(clazz: Class<*>, msg: String?) {

            if (isDebug) {
                val tag = clazz.simpleName
                Log.e(tag, msg!!)
            }
        }

        fun i(clazz: Class<*>, msg: String?) {

            if (isDebug) {
                val tag = clazz.simpleName
                Log.i(tag, msg!!)
            }
        }
    }
}
