/*
 * Pairs a user id with a username; the constructor stores its user_id argument in the _id field.
 */
package com.evvavik.evvavik.instagram.ApiModel;

public class BlockersUserModel {
    public  String _id;
    public String username;
    public BlockersUserModel(String user_id, String username){
        this._id = user_id;
        this.username = username;
    }
}
