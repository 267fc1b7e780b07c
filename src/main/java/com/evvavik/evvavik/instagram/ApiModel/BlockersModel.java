/*
 * Holds a list of BlockersUserModel entries, each pairing a user id with a username.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class BlockersModel {
    public List<BlockersUserModel> users;
}
