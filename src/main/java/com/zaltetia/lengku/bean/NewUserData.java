/*
 * Maps a login response whose data carries the access and refresh tokens with their type, scope
 * and lifetime, plus the user's organisation and role fields. Snake_case JSON keys are bound to
 * camelCase fields through SerializedName.
 */
package com.zaltetia.lengku.bean;

import com.zaltetia.lengku.model.NewBaseData;
import com.google.gson.annotations.SerializedName;

public class NewUserData extends NewBaseData {


    public Data data;

    /**
     * int and boolean fields read 0 or false when absent. reLoginFlag has no key binding and is
     * only set from JSON if a key of that exact name appears.
     */
    public class Data {

        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("empName")
        public String empName;
        /**
         * A lifetime counted from issue (seconds in OAuth 2.0 token responses), not an absolute
         * expiry time.
         */
        @SerializedName("expires_in")
        public int expiresIn;
        @SerializedName("jti")
        public String jti;
        @SerializedName("loginClientId")
        public int loginClientId;
        @SerializedName("loginClientName")
        public String loginClientName;
        @SerializedName("orgId")
        public int orgId;
        @SerializedName("orgManagerFlag")
        public int orgManagerFlag;
        @SerializedName("orgName")
        public String orgName;
        @SerializedName("primaryFlag")
        public int primaryFlag;
        @SerializedName("refresh_token")
        public String refreshToken;
        @SerializedName("scope")
        public String scope;
        @SerializedName("status")
        public int status;
        /**
         * A boolean while the other flags are ints, so the JSON must send true or false here.
         */
        @SerializedName("superManagerFlag")
        public boolean superManagerFlag;
        @SerializedName("superUserId")
        public int superUserId;
        @SerializedName("superUserName")
        public String superUserName;
        @SerializedName("token_type")
        public String tokenType;
        @SerializedName("topOrgId")
        public int topOrgId;
        @SerializedName("userId")
        public int userId;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userType")
        public String userType;
        //是否重新登录
        public boolean reLoginFlag;


    }
}
