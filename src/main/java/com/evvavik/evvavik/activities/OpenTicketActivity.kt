/*
 * Collects support ticket details and opens the Zendesk request list with them, asking for an
 * email first when none is stored. onCreate checks the "active_user_email" preference. When it is
 * empty, the layout shows an email field, a reason spinner and a submit button whose handler
 * validates the address, saves it, sets an anonymous Zendesk identity and then calls enterTicket.
 * When it is set, enterTicket runs at once. Both paths read the "isReportAProblem" extra with
 * `!!`, so the launching intent must carry extras.
 */
package com.evvavik.evvavik.activities

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.billing.BillingConstants

import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.CustomField
import zendesk.support.UiConfig
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

class OpenTicketActivity : AppCompatActivity() {

    /**
     * Returns "" for null or empty input and returns a string that already starts in uppercase
     * unchanged; otherwise only the first character is uppercased, e.g. "samsung" becomes
     * "Samsung".
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    /**
     * The flag only picks the reason value: "help___support" when true and "make_a_suggestion"
     * otherwise. Every other field is built the same way on both paths, from preferences, build
     * constants and package info.
     */
    private fun enterTicket(isReportAProblem: Boolean) {
        val reasonField = CustomField(360000797060, "${if (isReportAProblem) "help___support" else "make_a_suggestion"}")
        val subReasonField = CustomField(360000797080, "android")
        val userPremiumField = CustomField(360000911779,
                "${SharePref.getInstance().getUserPremium()}")
        // Joins the release name and the API level, e.g. release "13" with SDK 33 gives
        // "13_sdk_version_33".
        val androidVersionField = CustomField(360000923020,
                "${Build.VERSION.RELEASE}_sdk_version_${Build.VERSION.SDK_INT}")
        val appVersionField = CustomField(360000923040, "${getVersionName()}")
        val deviceInfoField = CustomField(360001021720, getDeviceName())
        val deviceAndroidIdField = CustomField(360000911839, SharePref.getPreference("jklsdfjksdfjklsdfjkjk"))

        // The subscription field is added in every case. It is empty for non-premium users, and
        // also when the stored product text contains none of the three constants.
        val subscriptionTypeOrDate = if (SharePref.getInstance().getUserPremium()) {
            val subType = SharePref.getPreference("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsa")
            // The checks run from 12 months down to 1 month and the first contains-match wins, so
            // a stored value that contains more than one constant maps to the longer term.
            if (subType.contains(BillingConstants.IN_APP_SUB12)) {
                CustomField(360000923340, "12_months")
            } else if (subType.contains(BillingConstants.IN_APP_SUB6)) {
                CustomField(360000923340, "6_months")
            } else if (subType.contains(BillingConstants.IN_APP_SUB1)) {
                CustomField(360000923340, "1_month")
            } else {
                CustomField(360000923340, "")
            }
        } else CustomField(360000923340, "")

        val config: UiConfig = RequestActivity.builder()
                .withRequestSubject("Android ticket")
                .withTags("android", "mobile")
                .withCustomFields(Arrays.asList(
                        reasonField,
                        subReasonField,
                        userPremiumField,
                        androidVersionField,
                        appVersionField,
                        deviceAndroidIdField,
                        subscriptionTypeOrDate,
                        deviceInfoField
                )).config()
        // The config carries the subject, tags and fields into the request list, so they apply to
        // requests started from that screen.
        RequestListActivity.builder()
                .show(this, config)
        // Finishing removes this screen from the back stack, so going back from the support UI
        // does not return to the email form.
        finish()
    }

    /**
     * If the model already begins with the manufacturer (compared in lowercase), only the model is
     * used, which avoids repeating the manufacturer name. For example, manufacturer "samsung" and
     * model "SM-G991B" give "Samsung SM-G991B".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException.
     */
    private fun getVersionName(): String {
        var version = ""
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            version = pInfo.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

    companion object {
        fun isEmailValid(email: String): Boolean {
            val pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(email)
            return matcher.matches()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_open_ticket)
        // The email form appears only while no address is stored; once the submit handler saves
        // one, later launches go straight to enterTicket.
        if (SharePref.getPreference("active_user_email").isEmpty()) {
            val edtEmail = findViewById<View>(R.id.appCompatEditText) as AppCompatEditText
            edtEmail.visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btnDrawer)?.visibility = View.GONE
            findViewById<ImageButton>(R.id.btnReload)?.visibility = View.GONE

            findViewById<ImageButton>(R.id.btnBack)?.visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.btnBack)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onBackPressed()
                }
            })

            findViewById<AppCompatTextView>(R.id.toolBarTitle)?.text = getString(R.string.report_problem)

            val adapter: ArrayAdapter<*> = ArrayAdapter(
                    this,
                    R.layout.custom_spinner_item,
                    resources.getStringArray(R.array.reasons)
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            findViewById<Spinner>(R.id.spinner)!!.adapter = adapter

            findViewById<AppCompatTextView>(R.id.button)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    // The stored email is checked again at click time, so validation is skipped if
                    // an address was saved in the meantime.
                    if (SharePref.getPreference("active_user_email").isEmpty()) {
                        val editText = findViewById<View>(R.id.appCompatEditText) as AppCompatEditText
                        val text = editText.text!!.toString()
                        // Whitespace-only input and a malformed address both show the same toast
                        // and return before anything is saved or sent.
                        if (text.trim { it <= ' ' }.isEmpty()) {
                            Toast.makeText(
                                    this@OpenTicketActivity,
                                    this@OpenTicketActivity.getString(R.string.please_check_your_email),
                                    Toast.LENGTH_SHORT
                            ).show();
                            return
                        }

                        if (!isEmailValid(editText.text!!.toString())) {
                            Toast.makeText(
                                    this@OpenTicketActivity,
                                    this@OpenTicketActivity.getString(R.string.please_check_your_email),
                                    Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }

                    //region USER_ACTIVE_EMAIL
                    if (SharePref.getPreference("active_user_email").isEmpty()) {
                        val editText = findViewById<View>(R.id.appCompatEditText) as AppCompatEditText
                        // The address is saved before the identity is set and the ticket opens; it
                        // also serves as the identity's name identifier.
                        SharePref.getInstance().setPreference("active_user_email", editText.text!!.toString())
                        val identity = AnonymousIdentity.Builder()
                                .withNameIdentifier(editText.text!!.toString())
                                .build()
                        Zendesk.INSTANCE.setIdentity(identity)
                    }
                    //endregion
                    enterTicket(intent.extras!!.getBoolean("isReportAProblem", false))
                }
            })
        } else {
            // With an email already stored, the ticket opens straight from onCreate and the form's
            // listeners are never attached.
            enterTicket(intent.extras!!.getBoolean("isReportAProblem", false))
        }
    }
}
