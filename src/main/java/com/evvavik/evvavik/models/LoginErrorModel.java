/*
 * Holds a failed-login reply: status, error text and flags, phone-verification settings and
 * two-factor details. logout_reason starts at -99 instead of Java's default 0, and
 * two_factor_required starts at false. lock and both nested objects start as null.
 */
package com.evvavik.evvavik.models;

public class LoginErrorModel {
    public String status;
    public int logout_reason = -99;
    public Boolean two_factor_required = false;
    public String error_type;
    public Boolean lock;
    public String message = "";
    public String checkpoint_url;
    /**
     * This field uses PhoneVerificationSettings2, while TwoFactorInfo uses
     * PhoneVerificationSettings. The two have the same four fields but are distinct types, so one
     * cannot be assigned to the other.
     */
    public PhoneVerificationSettings2 phone_verification_settings;
    public TwoFactorInfo two_factor_info;

    public class PhoneVerificationSettings2 {
        public int max_sms_count;
        public int resend_sms_delay_sec;
        public Boolean robocall_after_max_sms;
        public int robocall_count_down_time_sec;

        public PhoneVerificationSettings2() {
        }
    }

    public class TwoFactorInfo {
        public String username;
        public String two_factor_identifier;
        public PhoneVerificationSettings phone_verification_settings;
        public String obfuscated_phone_number;
        public Boolean show_messenger_code_option;
        public Boolean show_new_login_screen;
        public Boolean sms_two_factor_on;
        public Boolean totp_two_factor_on;

        public TwoFactorInfo() {
        }
    }

    public class PhoneVerificationSettings {
        public int max_sms_count;
        public int resend_sms_delay_sec;
        public Boolean robocall_after_max_sms;
        public int robocall_count_down_time_sec;

        public PhoneVerificationSettings() {
        }
    }

    public LoginErrorModel() {
    }
}
