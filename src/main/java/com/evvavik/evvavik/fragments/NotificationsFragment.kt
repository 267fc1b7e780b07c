/*
 * Shows two notification switches drawn as images and keeps each in step with a stored boolean
 * preference and a OneSignal tag. setValuesForBoxes draws the icons from the stored values and
 * attaches the listeners. onClick, throttled by lastClickTime, changes the icon, sends the
 * matching tag with the new state and then inverts the stored preference. The icon and tag are
 * chosen from the value read before it is inverted, so the read must come before the write.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.magictouch.evvavik.R
import com.onesignal.OneSignal
import com.evvavik.evvavik.base.BaseFragment
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.SharePref

class NotificationsFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setValuesForBoxes()
    }

    /**
     * The stored preferences are the only state; the icons are drawn from them each time the view
     * is created.
     */
    private fun setValuesForBoxes() {
        // The first switch is stored under this key and is mirrored by the unfollowersPushEnabled
        // tag in onClick.
        if (!SharePref.getInstance().getBooleanPreference("sdfsdfsdfsdfhgfuytdghf")) {
            requireView().findViewById<ImageView>(R.id.btnNotifications)?.setImageResource(R.drawable.icn_notification_off)
        } else {
            requireView().findViewById<ImageView>(R.id.btnNotifications)?.setImageResource(R.drawable.icn_notification)
        }

        // The second switch is stored under this key and is mirrored by the blockersPushEnabled
        // tag in onClick.
        if (!SharePref.getInstance().getBooleanPreference("dfghtjxdfdtrfjdf")) {
            requireView().findViewById<ImageView>(R.id.btnBlockers)?.setImageResource(R.drawable.icn_notification_off)
        } else {
            requireView().findViewById<ImageView>(R.id.btnBlockers)?.setImageResource(R.drawable.icn_notification)
        }

        // Both listeners delegate to the private onClick, which dispatches by view id.
        requireView().findViewById<ImageView>(R.id.btnNotifications)?.setOnClickListener (object : View.OnClickListener{
            override fun onClick(view: View) {
                this@NotificationsFragment.onClick(view)
            }
        })
        requireView().findViewById<ImageView>(R.id.btnBlockers)?.setOnClickListener (object : View.OnClickListener{
            override fun onClick(view: View) {
                this@NotificationsFragment.onClick(view)
            }
        })
    }

    override fun setTitle(): String {
        return getString(R.string.notifications)
    }

    /**
     * Shared by both switches, so a tap on one also blocks a quick tap on the other within the
     * window.
     */
    private var lastClickTime = 0L
    private fun onClick(view: View) {
        // Ignore clicks that follow the previous one within 700 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) { return }
        when (view.id) {
            R.id.btnNotifications -> {
                // Tests the value before it is toggled. For example, a stored true means the
                // switch is on, so the icon turns off, the tag becomes NO and the stored value
                // ends as false. A stored false gives the on icon, the tag YES and a stored true.
                if (SharePref.getInstance().getBooleanPreference("sdfsdfsdfsdfhgfuytdghf")) {
                    requireView().findViewById<ImageView>(R.id.btnNotifications)?.setImageResource(R.drawable.icn_notification_off)
                    OneSignal.sendTag("unfollowersPushEnabled", "NO");
                } else {
                    requireView().findViewById<ImageView>(R.id.btnNotifications)?.setImageResource(R.drawable.icn_notification)
                    OneSignal.sendTag("unfollowersPushEnabled", "YES");
                }

                // Runs last and reads the preference again, so the stored value ends opposite to
                // the one the branch above tested.
                SharePref.getInstance().setBooleanPreference("sdfsdfsdfsdfhgfuytdghf", !SharePref.getInstance().getBooleanPreference("sdfsdfsdfsdfhgfuytdghf"))
            }
            R.id.btnBlockers -> {
                if (SharePref.getInstance().getBooleanPreference("dfghtjxdfdtrfjdf")) {
                    requireView().findViewById<ImageView>(R.id.btnBlockers)?.setImageResource(R.drawable.icn_notification_off)
                    OneSignal.sendTag("blockersPushEnabled", "NO");
                } else {
                    requireView().findViewById<ImageView>(R.id.btnBlockers)?.setImageResource(R.drawable.icn_notification)
                    OneSignal.sendTag("blockersPushEnabled", "YES");
                }

                // Same toggle as above for the blockers key, after its icon and tag have been set
                // from the old value.
                SharePref.getInstance().setBooleanPreference("dfghtjxdfdtrfjdf", !SharePref.getInstance().getBooleanPreference("dfghtjxdfdtrfjdf"))
            }
        }

        // Stamped only for clicks that passed the throttle check.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
