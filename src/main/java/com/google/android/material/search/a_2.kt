/*
 * Routes a view's attach and detach events to one of several targets, chosen by the integer a,
 * with b holding the object that the chosen branch casts and works on. On attach, kinds 0, 1 and 4
 * register accessibility or touch-exploration listeners, and on detach the same kinds remove them.
 * On detach, kinds 2 and 3 also take a global layout listener off and unregister this object from
 * the view, and any other kind disposes the compose view's c unless an ancestor is tagged. The
 * value of a must fit the real type of b, because every branch casts b without a check.
 */
package com.google.android.material.search

import accessibilityutil.TouchExplorationListener
import android.view.View
import androidx.compose.ui.platform.AbstractComposeView
import com.google.android.material.textfield.l_2
import composeplatform.ExploreHolder
import menupopup.LayoutHolderA
import menupopup.LayoutHolderB
import viewtags.ComposeTags
import viewutil.ParentFunction

/**
 * a picks the branch in both callbacks and b is cast to the type that branch expects, so a
 * mismatched pair throws ClassCastException at the first callback that reaches that branch.
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any
) : View.OnAttachStateChangeListener {

    private fun a(view: View) {
    }

    private fun b(view: View) {
    }

    private fun c(view: View) {
    }

    override fun onViewAttachedToWindow(v: View) {
        when (a) {
            0 -> {
                val searchBar = b as SearchBar
                val listener = TouchExplorationListener(searchBar.H0)
                searchBar.G0.addTouchExplorationStateChangeListener(listener)
            }
            1 -> {
                val textField = b as l_2
                val target = textField.u
                if (target != null) {
                    val manager = textField.t
                    // Registration happens only while the text field itself is attached, so an
                    // attach callback that arrives after the field has left the window adds
                    // nothing.
                    if (manager != null && textField.isAttachedToWindow) {
                        val listener = TouchExplorationListener(target)
                        manager.addTouchExplorationStateChangeListener(listener)
                    }
                }
            }
            4 -> {
                val exploreHolder = b as ExploreHolder
                val manager = exploreHolder.accessibilityManager
                manager.addAccessibilityStateChangeListener(exploreHolder.stateListener)
                manager.addTouchExplorationStateChangeListener(exploreHolder.touchListener)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (a) {
            0 -> {
                val searchBar = b as SearchBar
                val listener = TouchExplorationListener(searchBar.H0)
                searchBar.G0.removeTouchExplorationStateChangeListener(listener)
            }
            1 -> {
                val textField = b as l_2
                val target = textField.u
                if (target != null) {
                    val manager = textField.t
                    // Unlike attach, removal does not check whether the field is attached, so it
                    // runs whenever u and t are both non-null.
                    if (manager != null) {
                        val listener = TouchExplorationListener(target)
                        manager.removeTouchExplorationStateChangeListener(listener)
                    }
                }
            }
            2 -> {
                val layoutWaiter = b as LayoutHolderA
                val trigger = layoutWaiter.viewTreeObserver
                if (trigger != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so the stored
                    // observer is first replaced with v's current one before the layout listener
                    // is removed.
                    if (!trigger.isAlive) {
                        layoutWaiter.viewTreeObserver = v.viewTreeObserver
                    }
                    layoutWaiter.viewTreeObserver.removeGlobalOnLayoutListener(layoutWaiter.layoutListener)
                }
                // Removing this object from v makes kind 2 fire once: later attach and detach
                // cycles of v no longer reach it.
                v.removeOnAttachStateChangeListener(this)
            }
            3 -> {
                val layoutWaiter = b as LayoutHolderB
                val trigger = layoutWaiter.viewTreeObserver
                if (trigger != null) {
                    if (!trigger.isAlive) {
                        layoutWaiter.viewTreeObserver = v.viewTreeObserver
                    }
                    layoutWaiter.viewTreeObserver.removeGlobalOnLayoutListener(layoutWaiter.layoutListener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            4 -> {
                val exploreHolder = b as ExploreHolder
                // The pending runnable is cancelled before the listeners are dropped, so it does
                // not fire on the host after detach.
                exploreHolder.hostView.removeCallbacks(exploreHolder.pendingRunnable)
                val manager = exploreHolder.accessibilityManager
                manager.removeAccessibilityStateChangeListener(exploreHolder.stateListener)
                manager.removeTouchExplorationStateChangeListener(exploreHolder.touchListener)
            }
            else -> {
                val composeView = b as AbstractComposeView
                // Walk up the parents and look for one tagged as a container
                val inTaggedContainer = generateSequence(composeView.parent, ParentFunction.INSTANCE)
                    .any { it is View && (it.getTag(ComposeTags.containerTag) == true) }

                // The tag must equal true exactly, so a false tag or one of another type counts as
                // untagged, and disposal happens only when no ancestor carries it.
                if (!inTaggedContainer) {
                    val cancellable = composeView.c
                    cancellable?.dispose()
                    // c is set to null after dispose, so a repeated detach hits the null-safe call
                    // and does not dispose it twice.
                    composeView.c = null
                    composeView.requestLayout()
                }
            }
        }
    }
}
