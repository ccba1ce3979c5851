/*
 * Plain profile holder. name and photoUrl have only getters, while email, the new-user flag and
 * the auth type have setters, so code that builds a profile can set only those three.
 */
package com.midatia.common.socialnetworks.data;

import android.text.TextUtils;

/**
 * The signed-in user's profile, stored as JSON by Preferences.saveLoginProfile.
 */
public class MidatiaProfile {
    private String name;
    private String email;
    private String photoUrl;
    private boolean newFocsyUser;
    private int authType;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setNewFocsyUser(boolean newFocsyUser) {
        this.newFocsyUser = newFocsyUser;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * A profile counts as empty when it is missing or has neither a name nor an email.
     */
    public static boolean isEmpty(MidatiaProfile profile) {
        // For example, a profile with only an email set is not empty, while one whose name and
        // email are both null or "" is.
        return profile == null || (TextUtils.isEmpty(profile.name) && TextUtils.isEmpty(profile.email));
    }
}
