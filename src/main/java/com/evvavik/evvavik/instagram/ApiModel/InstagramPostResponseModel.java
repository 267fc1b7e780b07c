/*
 * Holds a list of InstagramPost items with next_max_id and status, each read from an identically
 * named key.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class InstagramPostResponseModel {
   public List<InstagramPost> items;
   public String next_max_id;
   public String status;
}
