/*
 * Describes a login response that Gson fills from JSON: a status string and a user object whose
 * fields are matched to JSON keys by their names.
 */
package com.evvavik.evvavik.models

import com.google.gson.annotations.SerializedName

class UserLoginModel {

    var status: String? = null

    /**
     * Gson reads this field from either the "user" key or the "logged_in_user" key, so both
     * response shapes land here.
     */
    @SerializedName(alternate = ["logged_in_user"], value = "user")
    var user: UserModel? = null

    /**
     * Primitive fields start at false or 0, so any key absent from the JSON keeps those values.
     */
    class UserModel {
        var can_link_entities_in_bio: Boolean = false
        var is_verified: Boolean = false
        var pk: Long = 0
        var isIs_private: Boolean = false
        var isHas_anonymous_profile_picture: Boolean = false
        var profile_pic_id: String? = null
        var full_name: String? = null
        var isIs_verified: Boolean = false
        var allowed_commenter_type: String? = null
        var phone_number: String? = null
        var gender: Int = 0
        var username: String? = null
        var profile_pic_url: String? = null
        var reel_auto_archive: String? = null
        var external_url: String? = null
        var biography: String? = null
        var email: String? = null
        var show_conversion_edit_entry: Boolean = false
        var isAllow_contacts_sync: Boolean = false
        var needs_email_confirm: Boolean = false
        var isShow_feed_biz_conversion_icon: Boolean = false
    }
}
